/*
 * Tests MCQ_Activity: answering a chapter's quiz, the score dialog's variants, and the answers
 * screen it leads to. finish taps one option per question through row, which scrolls each question
 * into view, and then opens the score dialog. reused binds one row for one question and then for
 * another, as a recycled row would be. background reads the colour an option shows. The first test
 * reaches the quiz through the textbook screens with TextbooksTest's helpers. The second opens it
 * directly with the chapter extras.
 */
package com.lannotro.adolescentapp.textbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.textbooks.MCQ_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Option number n in a pick maps to OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.mcq1, R.id.mcq2, R.id.mcq3, R.id.mcq4};

    @Before
    public void setUp() {
        // The port is read only for the side effect of the call. The value is discarded.
        AppTestSupport.server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /** The row of question i, scrolled into view as a user does. */
    private static View row(Activity screen, int i) {
        RecyclerView list = screen.findViewById(R.id.mcq_recyclerview);
        // A row far down is not laid out until scrolled to. Idling the main looper for 100 ms lets
        // the layout run, so the holder lookup finds the row instead of returning null.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Picks option (1-4) of each question in turn (0 leaves it open) and opens the score dialog. */
    private static Dialog finish(Activity quiz, int... picks) {
        // picks[i] is the option for question i, so finish(quiz, 2, 4) answers the first two
        // questions and leaves the rest.
        for (int i = 0; i < picks.length; i++)
            if (picks[i] > 0) row(quiz, i).findViewById(OPTIONS[picks[i] - 1]).performClick();
        // The results button opens the score dialog, which is then the latest dialog.
        quiz.findViewById(R.id.seeResults).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A row shown for one question, then reused for another, as on a scroll. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View reused(Activity screen, int from, int to) {
        RecyclerView list = screen.findViewById(R.id.mcq_recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of view type 0 is bound first to question from and then to question to.
        // The second bind must clear everything the first one set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    private static int background(View row, int id) {
        // Assumes the option's background is a plain ColorDrawable, which holds both for the
        // marking colours and for transparent.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void takesAChaptersQuizAndSeesTheAnswers() throws Exception {
        // The path is the first book, its first chapter's card, and that chapter's quiz icon.
        Activity books = TextbooksTest.textbooks(AppTestSupport.firstRun());
        Activity chapters = TextbooksTest.tap(books, R.id.book_recyclerview, 0, 0);
        Activity topics = TextbooksTest.tap(chapters, R.id.chapterlist_recyclerview, 0, R.id.card_view);
        topics.findViewById(R.id.imageViewMcq).performClick();
        Activity quiz = AppTestSupport.follow(topics, 3000);
        assertEquals("৩টি প্রশ্ন", ((TextView) quiz.findViewById(R.id.banner_text)).getText().toString());

        // Two of three right: the normal text with the counts, and the "try again" title.
        Dialog dialog = finish(quiz, 2, 4, 2);
        assertEquals("আবার চেষ্টা করুন", text(dialog, R.id.textMessageTitle));
        assertEquals("৩টির মধ্যে ২টি উত্তর সঠিক", text(dialog, R.id.textMessage));
        // The footer button leads from the score dialog to the answers screen.
        dialog.findViewById(R.id.footer_button).performClick();
        Activity answers = AppTestSupport.follow(quiz, 3000);

        int green = answers.getResources().getColor(R.color.v3_color_mcq_green);
        int red = answers.getResources().getColor(R.color.v3_color_mcq_red);
        // Question 0 was answered with option 2, which is right: green on that option, the checked
        // drawable, and the correct label shown.
        View right = row(answers, 0);
        assertEquals(green, background(right, R.id.mcq2_c));
        assertEquals(R.drawable.v3_radio_check, shadowOf(((ImageView) right.findViewById(R.id.checbox2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, right.findViewById(R.id.textViewCorrect).getVisibility());
        // Question 2 was answered with option 2, which is wrong. The chosen option is red with the
        // checked drawable, and the right option 1 is green.
        View wrong = row(answers, 2);
        assertEquals(red, background(wrong, R.id.mcq2_c));
        assertEquals(R.drawable.v3_radio_check, shadowOf(((ImageView) wrong.findViewById(R.id.checbox2)).getDrawable()).getCreatedFromResId());
        assertEquals(green, background(wrong, R.id.mcq1_c));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.textViewWrong).getVisibility());
        assertEquals(View.GONE, wrong.findViewById(R.id.textViewCorrect).getVisibility());

        // The third question has three answers; a row reused from it for a four-answer question
        // shows all four, and in the answers only that question's own marks and label.
        assertEquals(View.GONE, wrong.findViewById(R.id.mcq4).getVisibility());
        // On the quiz screen, question 1's four options must all show after the row held the
        // three-option question.
        assertEquals(View.VISIBLE, reused(quiz, 2, 1).findViewById(R.id.mcq4).getVisibility());
        // On the answers screen, question 1 was answered with option 4, which is right. Only
        // option 4 is green, the others are transparent, and option 2 stays unchecked, with none
        // of question 2's red or checked marks left over.
        View again = reused(answers, 2, 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.mcq4).getVisibility());
        assertEquals(green, background(again, R.id.mcq4_c));
        assertEquals(Color.TRANSPARENT, background(again, R.id.mcq1_c));
        assertEquals(Color.TRANSPARENT, background(again, R.id.mcq2_c));
        assertEquals(R.drawable.v3_radio_uncheck, shadowOf(((ImageView) again.findViewById(R.id.checbox2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, again.findViewById(R.id.textViewCorrect).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.textViewWrong).getVisibility());
    }

    @Test
    public void scoreDialogFollowsTheScore() throws Exception {
        AppTestSupport.firstRun();
        // All extras are Strings, as the activity reads them. Chapter 11 has three questions with
        // right options 2, 4 and 1.
        Intent intent = new Intent().putExtra("MCQ_CHAPTER_ID", "11").putExtra("MCQ_CHAPTER_NAME", "বয়ঃসন্ধিকাল")
                .putExtra("COLOR_COUNTER", "0");
        Activity quiz = AppTestSupport.open(MCQ_Activity.class, intent);

        // With nothing picked, the dialog shows the no-answer header and text instead of a score.
        Dialog dialog = finish(quiz);
        assertEquals(quiz.getString(R.string.v3_mcq_no_answer_header), text(dialog, R.id.textHeading));
        assertEquals(quiz.getString(R.string.v3_mcq_no_answer_text), text(dialog, R.id.textMessage));
        // Tapping the dialog's outer layout dismisses it.
        dialog.findViewById(R.id.dialog_parent).performClick();
        assertFalse(dialog.isShowing());
        // Two of three questions answered still gives the no-answer text, so every question must
        // be answered before a score shows.
        assertEquals(quiz.getString(R.string.v3_mcq_no_answer_text), text(finish(quiz, 2, 4), R.id.textMessage));

        // The picks from earlier calls stay selected. These picks are all right (2, 4, 1), giving
        // the good title, text and icon.
        dialog = finish(quiz, 2, 4, 1);
        assertEquals(quiz.getString(R.string.v3_mcq_score_title_good), text(dialog, R.id.textMessageTitle));
        assertEquals(quiz.getString(R.string.v3_mcq_score_text_good), text(dialog, R.id.textMessage));
        assertEquals(R.drawable.v3_mcq_icon_good, shadowOf(((ImageView) dialog.findViewById(R.id.dialog_icon)).getDrawable()).getCreatedFromResId());

        // 1, 1 and 2 are all wrong for this chapter, so zero right gives the bad title, text and
        // quit icon.
        dialog = finish(quiz, 1, 1, 2);
        assertEquals(quiz.getString(R.string.v3_mcq_score_title_bad), text(dialog, R.id.textMessageTitle));
        assertEquals(quiz.getString(R.string.v3_mcq_score_text_bad), text(dialog, R.id.textMessage));
        assertEquals(R.drawable.v3_quit_icon, shadowOf(((ImageView) dialog.findViewById(R.id.dialog_icon)).getDrawable()).getCreatedFromResId());
    }
}
