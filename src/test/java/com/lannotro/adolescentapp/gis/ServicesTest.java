/*
 * Walks the finder screens by tapping headers and list rows, as a user would. Each step idles the
 * main looper or follows the started activity before anything is asserted. One test goes down the
 * whole path: the service list, a type's points, dialling, the map, and the club details. The
 * other test checks the order in which levels must be chosen, the case of an upazila with no club,
 * and that changing the division clears the chosen club.
 */
package com.lannotro.adolescentapp.gis;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.gis.GIS_ClubDetailsActivity;
import com.lannotro.adolescentapp.activities.gis.GIS_ClubSelectionActivity;
import com.lannotro.adolescentapp.activities.gis.GIS_DetailsViewActivity;
import com.lannotro.adolescentapp.activities.gis.GIS_ListActivity;
import com.lannotro.adolescentapp.activities.gis.GIS_MapViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The service and club finder, in the app's default language (Bengali), with the seeded divisions,
 * clubs and services.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Resets the database and the server between tests.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Idling after the click lets work posted to the main thread run, such as showing a list or a
     * toast.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of that name in an open picker list. */
    private static void row(Activity screen, int list, String name) {
        RecyclerView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * Opens the header's list, then chooses a row. The list must be visible before row can find
     * it.
     */
    private static void pick(Activity screen, int header, int list, String name) {
        tap(screen, header);
        row(screen, list, name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Menu entry service_take leads to the club selection screen.
     */
    private static Activity services() throws Exception {
        Activity menu = AppTestSupport.firstRun();
        menu.findViewById(R.id.service_take).performClick();
        Activity screen = AppTestSupport.follow(menu, 5_000);
        assertTrue(screen instanceof GIS_ClubSelectionActivity);
        return screen;
    }

    @Test
    public void findsServicesAndClubOfPickedUpazila() throws Exception {
        Activity screen = services();
        // Chosen top down, division then district then upazila then club, since each list depends
        // on the one above.
        pick(screen, R.id.division, R.id.division_recycler2, "ঢাকা");
        pick(screen, R.id.district, R.id.district_recycler2, "গাজীপুর");
        pick(screen, R.id.upazilla, R.id.upazilla_recycler2, "কালিয়াকৈর");
        pick(screen, R.id.club, R.id.club_recycler2, "কালিয়াকৈর যুব ক্লাব");
        // login_button moves on to the service list once a club is chosen.
        tap(screen, R.id.login_button);
        GIS_ListActivity list = (GIS_ListActivity) AppTestSupport.follow(screen, 5_000);

        assertEquals("কালিয়াকৈর যুব ক্লাব", text(list, R.id.gis_list_club));
        ViewGroup types = list.findViewById(R.id.gis_type_list);
        // One row for each seeded service type in this upazila.
        assertEquals(3, types.getChildCount());
        assertEquals("স্বাস্থ্যকেন্দ্র", ((TextView) types.getChildAt(0)).getText().toString());
        // Tapping the first type opens that type's points.
        types.getChildAt(0).performClick();
        GIS_DetailsViewActivity points = (GIS_DetailsViewActivity) AppTestSupport.follow(list, 5_000);

        // Kaliakair's two health points, not its police station nor Sreepur's health complex.
        RecyclerView rows = points.findViewById(R.id.recyclerViewx);
        // Filtering by both type and upazila gives 2, leaving out other types and other upazilas.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        // Rows put a "Name: " label in front of the Bengali name.
        assertEquals("Name: কালিয়াকৈর স্বাস্থ্য কমপ্লেক্স", ((TextView) first.findViewById(R.id.textAudioTimer)).getText().toString());
        first.findViewById(R.id.call_button).performClick();
        // The shadow of this screen is used, because the screen itself starts the dial intent.
        Intent dial = shadowOf(points).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01700000101", dial.getDataString());

        // Resuming stands in for coming back from the dialler before the next tap.
        getInstrumentation().callActivityOnResume(points); // back from the dialer
        // The map shows the point's name together with the club picked earlier, so the club
        // travels with the intents.
        first.findViewById(R.id.map_button).performClick();
        GIS_MapViewActivity map = (GIS_MapViewActivity) AppTestSupport.follow(points, 5_000);
        assertEquals("কালিয়াকৈর স্বাস্থ্য কমপ্লেক্স", text(map, R.id.map_gis_name));
        assertEquals("কালিয়াকৈর যুব ক্লাব", text(map, R.id.map_club_name));
        // The map's call button dials the same number as the row.
        tap(map, R.id.map_call_button);
        assertEquals("tel:01700000101", shadowOf(map).getNextStartedActivity().getDataString());

        // Resuming the list screen before tapping its club header.
        getInstrumentation().callActivityOnResume(list); // back from the service points
        tap(list, R.id.gis_list_club);
        GIS_ClubDetailsActivity club = (GIS_ClubDetailsActivity) AppTestSupport.follow(list, 5_000);
        assertEquals("ক্লাবের নাম: কালিয়াকৈর যুব ক্লাব", text(club, R.id.textViewClubName));
        // The member count keeps Latin digits; nothing here converts it.
        assertEquals("সদস্য সংখ্যা: 25", text(club, R.id.textViewNumberOfMembers));
        // From club details the map shows the club itself, with its upazila and district as the
        // address.
        tap(club, R.id.imageViewMap);
        map = (GIS_MapViewActivity) AppTestSupport.follow(club, 5_000);
        assertEquals("কালিয়াকৈর যুব ক্লাব", text(map, R.id.map_gis_name));
        assertEquals("কালিয়াকৈর, গাজীপুর", text(map, R.id.map_gis_address));
    }

    /**
     * Each header refuses to open until the level above is chosen, and shows a toast naming the
     * missing level.
     */
    @Test
    public void asksForEachLevelInTurnAndSaysWhenNoClub() throws Exception {
        Activity screen = services();
        // The division list opens, but tapping district before a division is chosen only raises
        // the division toast.
        tap(screen, R.id.division);
        tap(screen, R.id.district);
        assertEquals(screen.getString(R.string.v3_gis_select_division), ShadowToast.getTextOfLatestToast());
        row(screen, R.id.division_recycler2, "ঢাকা");
        tap(screen, R.id.district);
        tap(screen, R.id.upazilla);
        assertEquals(screen.getString(R.string.v3_gis_select_district), ShadowToast.getTextOfLatestToast());
        // Each refusal is followed by choosing the missing level from the list that is already
        // open.
        row(screen, R.id.district_recycler2, "নারায়ণগঞ্জ");
        tap(screen, R.id.upazilla);
        tap(screen, R.id.club);
        assertEquals(screen.getString(R.string.v3_gis_select_upazilla), ShadowToast.getTextOfLatestToast());
        row(screen, R.id.upazilla_recycler2, "সোনারগাঁও");

        // This upazila has no club in the seed, so a toast shows and the club list stays hidden.
        tap(screen, R.id.club);
        assertEquals(screen.getString(R.string.v3_no_club_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.club_recycler).getVisibility());
        tap(screen, R.id.login_button);
        // Proceeding without a club shows this literal English text, not a string resource.
        assertEquals("Please Select Your Club", ShadowToast.getTextOfLatestToast());

        // A club picked, then another division: the club is forgotten and proceeding is refused.
        pick(screen, R.id.upazilla, R.id.upazilla_recycler2, "রূপগঞ্জ");
        pick(screen, R.id.club, R.id.club_recycler2, "রূপগঞ্জ কিশোর-কিশোরী ক্লাব");
        // Choosing a new division resets the club label to its prompt, so the earlier club no
        // longer counts.
        pick(screen, R.id.division, R.id.division_recycler2, "রাজশাহী");
        assertEquals(screen.getString(R.string.select_the_club), text(screen, R.id.select_club));
        tap(screen, R.id.login_button);
        // No screen starts, because no club is chosen any more.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
