/*
 * Robolectric test of the FAQ list and of the see-all screen opened from one group. It checks that
 * the seeded Bengali groups show, that each answer opens and closes on a tap with its arrow icon
 * following, and that only one answer is open at a time. Both screens keep that rule.
 */
package com.lannotro.adolescentapp.faq;

import static com.lannotro.adolescentapp.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.faq.FAQActivity;
import com.lannotro.adolescentapp.activities.faq.FaqSeeAllActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    /**
     * Resets the app database and the server data between tests.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Reads a TextView's text inside a list row by its id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each getDrawable call returns a new Drawable, so the objects are never equal. Drawables
     * loaded from the same resource share a ConstantState, so this compares the images by their
     * shared state.
     */
    private static boolean shows(View row, int arrow, int drawable) {
        return ((ImageView) row.findViewById(arrow)).getDrawable().getConstantState()
                == row.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    public void groupsFoldOpenAndSeeAllShowsTheWholeGroup() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        main.findViewById(R.id.faq).performClick();
        Activity faq = AppTestSupport.follow(main, 5_000);
        assertTrue(faq instanceof FAQActivity);

        // The seeded Bengali groups only (the app starts in Bengali).
        RecyclerView list = faq.findViewById(R.id.recycler_faq);
        // The seed has more groups, but only the two Bengali ones are listed, because the app
        // starts in Bengali.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the first group; this only works after layout, once its view holder exists.
        View group = row(faq, R.id.recycler_faq, 0);
        assertEquals("বয়ঃসন্ধি", text(group, R.id.faq_title));
        assertEquals("বয়ঃসন্ধি কখন শুরু হয়?", text(group, R.id.faq1Q));

        View answer1 = group.findViewById(R.id.faq1A);
        View answer2 = group.findViewById(R.id.faq2A);
        // Answers start folded, with the closed arrow.
        assertEquals(View.GONE, answer1.getVisibility());
        assertTrue(shows(group, R.id.textViewdrop1, R.drawable.v3_faq_arrow_off));
        // The tap target is image1, not the answer or the arrow view.
        group.findViewById(R.id.image1).performClick();
        assertEquals(View.VISIBLE, answer1.getVisibility());
        assertTrue(shows(group, R.id.textViewdrop1, R.drawable.v3_faq_arrow_open));
        assertTrue(text(group, R.id.faq1A).startsWith("সাধারণত"));
        // Opening another answer closes the first; tapping it again closes it.
        group.findViewById(R.id.image2).performClick();
        // Opening answer 2 folds answer 1 in the same group.
        assertEquals(View.GONE, answer1.getVisibility());
        assertEquals(View.VISIBLE, answer2.getVisibility());
        // A second tap on the open answer folds it, leaving none open.
        group.findViewById(R.id.image2).performClick();
        assertEquals(View.GONE, answer2.getVisibility());

        // The second group's arrows follow its own answers.
        View second = row(faq, R.id.recycler_faq, 1);
        // Opening an answer in group two must leave group one's arrow closed, so open state is
        // kept per row.
        second.findViewById(R.id.image1).performClick();
        assertTrue(shows(second, R.id.textViewdrop1, R.drawable.v3_faq_arrow_open));
        assertTrue(shows(group, R.id.textViewdrop1, R.drawable.v3_faq_arrow_off));

        // See all of the second group: its three questions, each folding open on a tap.
        second.findViewById(R.id.seeall2).performClick();
        // seeall2 belongs to the second row, so the new screen must show that group.
        Activity all = AppTestSupport.follow(faq, 5_000);
        assertTrue(all instanceof FaqSeeAllActivity);
        assertEquals("মাসিক স্বাস্থ্য", ((TextView) all.findViewById(R.id.action_title)).getText().toString());
        // Three questions in the second group, where the folded list row showed only a few.
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.recyclerview_all)).getAdapter().getItemCount());
        // Row 2 fills the faq3Q view, so each row of this screen writes to the question view
        // numbered for its position.
        View question = row(all, R.id.recyclerview_all, 2);
        assertEquals("মাসিকের ব্যথা হলে কী করব?", text(question, R.id.faq3Q));
        View first = row(all, R.id.recyclerview_all, 0);
        // Here the whole row is the tap target, unlike the image views in the folded list.
        question.performClick();
        assertEquals(View.VISIBLE, question.findViewById(R.id.faq1A).getVisibility());
        // Opening another answer closes the one opened before; a second tap closes it.
        first.performClick();
        // Opening row 0 closes row 2, which was open.
        assertEquals(View.GONE, question.findViewById(R.id.faq1A).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.faq1A).getVisibility());
        // Tapping row 0 again folds it.
        first.performClick();
        assertEquals(View.GONE, first.findViewById(R.id.faq1A).getVisibility());
    }
}
