/*
 * Exercises the main menu's search, its update marker and the buttons that have nothing to open,
 * all against seeded data and the shared test server. search types into the search box and then
 * settles, because the filter results and the server's answers come back to the main looper from
 * other threads. tapResult finds a result row by its exact title and clicks it, and
 * AppTestSupport.follow then returns the screen it opens. tearDown resets the shared state, and
 * setUp stubs MediaPlayer for any screen that plays media.
 */
package com.lannotro.adolescentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.faq.FAQActivity;
import com.lannotro.adolescentapp.activities.faq.FaqSeeAllActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.activities.textbooks.DetailsViewActivity;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.model.local.BooksLocal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSearchTest {

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms duration, so MediaPlayer calls made by the screens
        // can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void searchShowsQuotedTermsAndOpensTheirScreens() throws Exception {
        MainActivity main = AppTestSupport.firstRun();

        // A Bengali user types a quoted term of a seeded FAQ group and content; English items stay out.
        search(main, "puberty");
        // An English term gives no rows while the user is Bengali, even though English items
        // exist.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.search_recycler)).getChildCount());
        // The Bengali term matches both a content and a FAQ group; the content result opens the
        // details screen for content 111.
        Activity details = AppTestSupport.follow(tapResult(search(main, "বয়ঃসন্ধি"), "বয়ঃসন্ধি কী?"), 3_000);
        assertTrue(details instanceof DetailsViewActivity);
        assertEquals("111", details.getIntent().getStringExtra("CONTENT_ID"));
        assertEquals("বয়ঃসন্ধি কী?", ((TextView) details.findViewById(R.id.content_title)).getText().toString());

        // Back on the main menu, the FAQ result opens its group.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Here the search picks the row whose title is the FAQ group's name, which opens that
        // group with FAQ_ID 1.
        Activity faq = AppTestSupport.follow(tapResult(search(main, "বয়ঃসন্ধি"), "বয়ঃসন্ধি"), 3_000);
        assertTrue(faq instanceof FaqSeeAllActivity);
        assertEquals("1", faq.getIntent().getStringExtra("FAQ_ID"));
        assertEquals("বয়ঃসন্ধি", ((TextView) faq.findViewById(R.id.action_title)).getText().toString());
    }

    @Test
    public void updateMarkerShowsWhenTheServerHasNewerData() throws Exception {
        // As after a content update: the stored stamp is the server's.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).edit()
                .putString("last_updated", AppTestSupport.server.lastUpdated).commit();
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.updateMarker).getVisibility());

        // Changes FAQ 1 on the server; the next open of the main menu must notice it, show the
        // marker and store update_available as true.
        JsonObject faq = AppTestSupport.server.item("faqs", 1);
        faq.addProperty("name", "বয়ঃসন্ধি ও শরীর");
        AppTestSupport.server.put("faqs", faq);
        main = AppTestSupport.open(MainActivity.class, new Intent());
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.updateMarker).getVisibility());
        assertTrue(main.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).getBoolean("update_available", false));
    }

    @Test
    public void aButtonWithNothingToOpenLeavesTheOthersWorking() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        AppDatabase database = databaseConnection.getDatabase(main);
        database.getDivisionsDAO().deleteAllDivisions();
        // Deletes each Bengali book one by one by id, so the textbook button has nothing to show.
        for (BooksLocal book : database.getBooksDAO().getBooksbyLanguage("bn")) database.getBooksDAO().deleteBooksByID(book.getId());

        main.findViewById(R.id.service_take).performClick();
        // A button with no data shows its own toast and stays on the main menu, so the next button
        // can be tried right away.
        assertEquals(main.getString(R.string.v3_no_gis_available), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.textbook_button).performClick();
        assertEquals(main.getString(R.string.v3_no_books_available), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.faq).performClick();
        // The FAQ data was left in place, so that button still opens its screen.
        assertTrue(AppTestSupport.follow(main, 3_000) instanceof FAQActivity);
    }

    private static MainActivity search(MainActivity main, String text) throws Exception {
        ((EditText) main.findViewById(R.id.searchTextBox)).setText(text);
        settle();
        return main;
    }

    private static MainActivity tapResult(MainActivity main, String title) {
        RecyclerView results = main.findViewById(R.id.search_recycler);
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            // Compares the whole title exactly, so a result that only contains the title does not
            // match; the first matching laid-out row wins.
            if (((TextView) row.findViewById(R.id.text_view1)).getText().toString().equals(title)) {
                row.performClick();
                return main;
            }
        }
        throw new AssertionError("no result " + title);
    }

    // The filter and the server's answer arrive on the main looper from other threads.
    private static void settle() throws Exception {
        // Ten slices of 100 ms advance the looper and real time together, about one second of
        // each.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
