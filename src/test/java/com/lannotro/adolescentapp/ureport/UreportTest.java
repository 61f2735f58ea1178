/*
 * Robolectric tests walk the poll screens from the main screen's opinion button to the poll list
 * and then to a poll's details, checking both what the polls DAO has stored and what the
 * RecyclerViews show. The fake server's poll JSON in AppTestSupport.server.polls is static state
 * shared by all tests. A test may swap it for a copy, a null or a malformed answer, and tearDown
 * puts the seeded object back before AppTestSupport.reset. Network state is set through
 * Robolectric's ConnectivityManager shadow. Later screens are reached by passing the current
 * activity and a wait in milliseconds to AppTestSupport.follow.
 */
package com.lannotro.adolescentapp.ureport;

import static com.lannotro.adolescentapp.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.activities.ureport.UreportDetailsActivity;
import com.lannotro.adolescentapp.activities.ureport.UreportListActivity;
import com.lannotro.adolescentapp.commons.databaseConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UreportTest {

    /**
     * JUnit builds a new instance for each test, so this holds the seed from before any test body
     * swaps the field.
     */
    private final JsonObject seededPolls = AppTestSupport.server.polls;

    @After
    public void tearDown() throws Exception {
        // Puts the seed back so the next test starts from it; a test that swapped in its own
        // object has left the seed itself untouched.
        AppTestSupport.server.polls = seededPolls;
        AppTestSupport.reset();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if there is no such view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pollsFromTheServerAreStoredAndOpenWithTheirTabs() throws Exception {
        // A deep copy, so adding the fourth poll below does not change the seed object that
        // tearDown restores.
        JsonObject polls = seededPolls.deepCopy();
        // Gson's parseString is lenient, so unquoted keys and single-quoted strings are accepted.
        polls.getAsJsonArray("results").add(JsonParser.parseString("{id: 201, title: 'Safe way to school',"
                + " created_on: '2024-04-01T09:00:00Z', questions: [{title: 'Do you walk to school?',"
                + " statistics: {Yes: 6, No: 4}, locations: {Sylhet: 10}, gender: {Female: 7, Male: 3},"
                + " age: {'10-14': 8, '15-19': 2}}]}"));
        AppTestSupport.server.polls = polls;

        MainActivity main = AppTestSupport.firstRun();
        main.findViewById(R.id.opinion).performClick();
        Activity list = AppTestSupport.follow(main, 5_000);
        // The list fetches the server's polls and, once they are stored, shows itself again.
        for (long end = System.currentTimeMillis() + 20_000; list instanceof UreportListActivity
                && ((RecyclerView) list.findViewById(R.id.all_topic_recyclerview)).getAdapter().getItemCount() < 4
                && System.currentTimeMillis() < end; ) {
            // Repeats in 1 s steps for at most 20 s, stopping once the list shows four rows or the
            // current screen is no longer the list.
            list = AppTestSupport.follow(list, 1_000);
        }
        assertTrue(list instanceof UreportListActivity);
        // The three seeded polls plus the one added above give 4 in the database.
        assertEquals(4, databaseConnection.getDatabase(list).getPollsDAO().getPollsList().getResults().size());
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.all_topic_recyclerview)).getAdapter().getItemCount());
        // Index 3 is the fourth row, the poll appended last to the server's results.
        View poll = row(list, R.id.all_topic_recyclerview, 3);
        assertEquals("Safe way to school", text(poll, R.id.topic_title));

        poll.performClick();
        Activity details = AppTestSupport.follow(list, 5_000);
        assertTrue(details instanceof UreportDetailsActivity);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View question = row(details, R.id.recyclerView, 0);
        assertEquals("Do you walk to school?", text(question, R.id.question_title));
        // The created_on value is shown exactly as received, with no date formatting.
        assertEquals("2024-04-01T09:00:00Z", text(question, R.id.question_date));
        // Counts appear in Bengali digits, one "key: count" per line, so Yes 6 becomes "Yes: ৬"
        // and No 4 becomes "No: ৪".
        assertEquals("Yes: ৬\nNo: ৪", text(question, R.id.layout_statistics));

        // Parallel arrays: the tab at each index controls the panel at the same index.
        int[] tabs = {R.id.textViewStatistics, R.id.textViewlocations, R.id.textViewGender, R.id.textViewAge};
        int[] panels = {R.id.layout_statistics, R.id.layout_location, R.id.layout_gender, R.id.layout_age};
        // Each click must leave only its own panel VISIBLE and the other three GONE; all four tabs
        // are clicked, age first.
        for (int tab = 3; tab >= 0; tab--) {
            question.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < 4; panel++) {
                assertEquals(panel == tab ? View.VISIBLE : View.GONE, question.findViewById(panels[panel]).getVisibility());
            }
        }
        // Text is read even from GONE panels, so these checks hold whichever tab was clicked last.
        assertEquals("Sylhet: ১০", text(question, R.id.layout_location));
        assertEquals("Female: ৭\nMale: ৩", text(question, R.id.layout_gender));
        assertEquals("10-14: ৮\n15-19: ২", text(question, R.id.layout_age));
    }

    @Test
    public void aServerWithoutPollsLeavesTheStoredPollsUsable() throws Exception {
        // With no polls object, the server has no data to answer the list's fetch.
        AppTestSupport.server.polls = null;
        MainActivity main = AppTestSupport.firstRun();
        main.findViewById(R.id.opinion).performClick();
        Activity list = AppTestSupport.follow(main, 8_000);
        // The failed fetch ends the loading: no reload of the screen, the stored polls stay.
        assertSame(list, AppTestSupport.follow(list, 4_000));
        assertEquals(View.GONE, list.findViewById(R.id.cardProgress).getVisibility());
        // The three rows come from storage, since the server sent none.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.all_topic_recyclerview)).getAdapter().getItemCount());

        // An answer that is no poll list: the refresh tells it and the screen stays.
        AppTestSupport.server.polls = JsonParser.parseString("{results: 'none'}").getAsJsonObject();
        // Cleared so the toast checked below can only come from the refresh.
        ShadowToast.reset();
        list.findViewById(R.id.imageViewRefresh2).performClick();
        assertSame(list, AppTestSupport.follow(list, 4_000));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.cardProgress).getVisibility());

        // The stored first poll still opens, with its two questions.
        row(list, R.id.all_topic_recyclerview, 0).performClick();
        Activity details = AppTestSupport.follow(list, 4_000);
        assertTrue(details instanceof UreportDetailsActivity);
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aFirstVisitWithNoStoredPollsFetchesThemOnce() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        // Emptying the store makes the list face a first visit with nothing stored.
        databaseConnection.getDatabase(main).getPollsDAO().deleteAllPolls();
        Activity list = AppTestSupport.open(UreportListActivity.class, new Intent(main, UreportListActivity.class));
        // This runs for about 4 s in 100 ms steps: idleFor runs tasks posted to the main looper,
        // while the sleep gives background work real time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Once the polls are stored the screen shows itself again, once.
        int restarts = 0;
        while (shadowOf(list).getNextStartedActivity() != null) restarts++;
        // Exactly one, because a second start would mean the fetch or the restart happened again.
        assertEquals(1, restarts);
        // All three seeded polls came back from the server.
        assertEquals(3, databaseConnection.getDatabase(list).getPollsDAO().getPollsList().getResults().size());
    }

    @Test
    public void offlineShowsTheStoredPollsAndTheNoInternetDialog() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are reported as available but DISCONNECTED, so the device looks
        // offline.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }

        main.findViewById(R.id.opinion).performClick();
        Activity list = AppTestSupport.follow(main, 5_000);
        assertTrue(list instanceof UreportListActivity);
        // While offline, the list still shows the stored polls.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.all_topic_recyclerview)).getAdapter().getItemCount());
        assertEquals("Menstrual hygiene at school", text(row(list, R.id.all_topic_recyclerview, 0), R.id.topic_title));

        // Retry asks again and, still offline, shows the dialog again; cancel closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_retry_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Retry builds a new dialog rather than reshowing the old one, which is dismissed.
        assertTrue(again != dialog && again.isShowing() && !dialog.isShowing());
        again.findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(!again.isShowing());
    }

    @Test
    public void aTabletWithoutMobileRadioOpensAndRefreshesOverWifi() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry for TYPE_MOBILE imitates a device with no mobile radio, and the
        // connectivity check has to cope with it.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        main.findViewById(R.id.opinion).performClick();
        Activity list = AppTestSupport.follow(main, 5_000);
        assertTrue(list instanceof UreportListActivity);
        // The refresh restarts the list, and the list comes back with the same three polls.
        list.findViewById(R.id.imageViewRefresh2).performClick();
        list = AppTestSupport.follow(list, 5_000);
        assertTrue(list instanceof UreportListActivity);
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.all_topic_recyclerview)).getAdapter().getItemCount());
    }
}
