/*
 * Tests the content update end to end. Each test first runs the app once with
 * AppTestSupport.firstRun, then changes the shared server's tables with put and remove. It then
 * starts the update, either from the settings screen, by opening DownloadActivity directly, or by
 * tapping a book that waits for content. until waits for the screen the update lands on. The tests
 * then check the database, a downloaded media file, the update preference and the next screen's
 * extras.
 */
package com.lannotro.adolescentapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.activities.settings.DownloadActivity;
import com.lannotro.adolescentapp.activities.textbooks.ChapterSelectionActivity;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.model.local.McqLocal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    /**
     * The same server object AppTestSupport hands out. Changes made to it between firstRun and the
     * update are what the app's sync sees.
     */
    private final StandInServer server = AppTestSupport.server;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Follows the app from screen to screen, each step waiting up to 1000 ms, until the current
     * activity is of the wanted class. It gives up after 60 s of real wall-clock time. The failure
     * message names the screen last reached.
     */
    private static Activity until(Class<? extends Activity> screen, Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!screen.isInstance(activity) && System.currentTimeMillis() < end) {
            activity = AppTestSupport.follow(activity, 1_000);
        }
        assertTrue("reached " + activity, screen.isInstance(activity));
        return activity;
    }

    @Test
    public void updateFromSettingsBringsNewBookAndMediaAndLandsOnMainMenu() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        // JsonParser accepts this relaxed JSON with unquoted keys and single-quoted strings. The
        // new book has id 3 and is what the test later looks up by id.
        server.put("books", JsonParser.parseString("{id:3,name:'নতুন বই',lang:'bn',status:1,position:1,created_at:'2024-02-01 10:00:00'}").getAsJsonObject());
        server.put("chapters", JsonParser.parseString("{id:31,book_id:3,name:'নতুন অধ্যায়',lang:'bn',created_at:'2024-02-01 10:00:00'}").getAsJsonObject());
        // The new content belongs to the new chapter 31, and its one file points at
        // contents/hygiene_1.png. That is the media file deleted below, so the update must
        // download it again.
        server.put("contents", JsonParser.parseString("{id:311,chapter_id:31,position:1,name:'নতুন বিষয়',tags:'',thumbnail:'',lang:'bn',body:'<p>নতুন</p>',"
                + "files:[{path:'contents/hygiene_1.png',caption:''}],created_at:'2024-02-01 10:00:00'}").getAsJsonObject());
        // Content 112 is removed on the server, so after the sync the local row must be gone.
        server.remove("contents", 112);
        // Where DetailsViewActivity reads a topic's media.
        File media = new File(Environment.getExternalStorageDirectory().getPath() + "/adolescent/contents/hygiene_1.png");
        // Deleting the file after firstRun proves it existed. A non-empty file at the end then
        // proves the update fetched it again.
        assertTrue(media.delete());

        main.findViewById(R.id.settings).performClick();
        Activity settings = AppTestSupport.follow(main, 3_000);
        settings.findViewById(R.id.settings_update).performClick();
        // The first follow leaves the settings screen for the one the update button opens. until
        // then waits for the update to return to the main menu.
        Activity end = until(MainActivity.class, AppTestSupport.follow(settings, 1_000));

        // Read through the final activity's context.
        AppDatabase database = databaseConnection.getDatabase(end);
        assertEquals("নতুন বই", database.getBooksDAO().getBooksByID(3).getName());
        assertEquals(31, database.getContentsDAO().getContentsById(311).getChapter_id());
        assertNull(database.getContentsDAO().getContentsById(112));
        assertTrue(media.length() > 0);
        // The default true means a missing key fails the check. Only a stored false passes.
        assertFalse(end.getSharedPreferences("AdolescentAppPreferences", 0).getBoolean("update_available", true));
    }

    @Test
    public void aServerErrorOnOneListLeavesTheRestOfTheUpdate() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        // The server fails on the books list (HTTP 500) and has a new chapter.
        server.tables.get("books").remove("books");
        server.put("chapters", JsonParser.parseString("{id:15,book_id:1,name:'নতুন অধ্যায়',lang:'bn',created_at:'2024-02-01 10:00:00'}").getAsJsonObject());

        // Opens DownloadActivity directly, without the settings screen, and waits for the update
        // to return to the main menu.
        until(MainActivity.class, AppTestSupport.open(DownloadActivity.class, new Intent(main, DownloadActivity.class)));
        // The new chapter is stored even though the books list failed, so one list's error does
        // not abort the other lists.
        assertEquals("নতুন অধ্যায়", databaseConnection.getDatabase(main).getChaptersDAO().getchapterById(15).getName());
    }

    @Test
    public void deletedItemsOfEachSectionAreRemoved() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        // One item is removed from each of four sections. The checks below expect each one gone
        // locally after the update.
        server.remove("books", 2);
        server.remove("chapters", 21);
        server.remove("mcqs", 1);
        server.remove("clubs", 1);

        until(MainActivity.class, AppTestSupport.open(DownloadActivity.class, new Intent(main, DownloadActivity.class)));

        AppDatabase database = databaseConnection.getDatabase(main);
        assertNull(database.getBooksDAO().getBooksByID(2));
        assertNull(database.getChaptersDAO().getchapterById(21));
        // Checks every remaining question of chapter 11 for id 1. With no questions left in the
        // chapter, the loop checks nothing.
        for (McqLocal mcq : database.getMcqsDAO().getMcqByChapterId(11)) assertTrue(mcq.getId() != 1);
        assertNull(database.getClubsDAO().getClubsBy_Id(1));
        // Club 2 was not removed and must survive, so deletion works per id and does not empty the
        // section.
        assertNotNull(database.getClubsDAO().getClubsBy_Id(2));
    }

    @Test
    public void pendingBookOpensItsChaptersAfterTheUpdate() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        main.findViewById(R.id.textbook_button).performClick();
        Activity books = AppTestSupport.follow(main, 3_000);
        // The shelf by position: book 1, then book 53, which waits for a content update.
        RecyclerView shelf = books.findViewById(R.id.book_recyclerview);
        // Position 1 is book 53. The tap must open DownloadActivity first, not the chapters.
        shelf.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity download = AppTestSupport.follow(books, 1_000);
        assertTrue(download instanceof DownloadActivity);

        Activity chapters = until(ChapterSelectionActivity.class, download);
        // The book id travels as a String extra, so "53" is compared as text.
        assertEquals("53", chapters.getIntent().getStringExtra("BOOK_ID"));
        // The chapter screen's title is the name of the book waiting for content.
        assertEquals("পুষ্টি ও জীবন দক্ষতা", ((TextView) chapters.findViewById(R.id.action_title)).getText().toString());
    }
}
