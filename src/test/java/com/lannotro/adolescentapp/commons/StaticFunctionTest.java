/*
 * Robolectric tests of the shared helpers: number localisation, the connectivity check, and the
 * update marker driven by the test server's stamp. The marker test runs the app's first run, then
 * changes the server stamp and calls updateChecker twice. It checks that the marker and the stored
 * flag follow whether the server's stamp differs from the one saved in preferences.
 */
package com.lannotro.adolescentapp.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaticFunctionTest {

    /**
     * JUnit makes a new instance for each test, so this holds the server's stamp from before the
     * test changes it.
     */
    private final String savedStamp = AppTestSupport.server.lastUpdated;

    @After
    public void tearDown() throws Exception {
        // Put back first, before reset closes the database. reset itself also restores the seeded
        // stamp.
        AppTestSupport.server.lastUpdated = savedStamp;
        AppTestSupport.reset();
    }

    @Test
    public void convertNumberWritesBengaliDigitsOnlyInBengali() {
        Context context = RuntimeEnvironment.getApplication();
        // With "bn", Latin digits are replaced one by one: 12 becomes ১২ and 307 becomes ৩০৭,
        // while the surrounding words and commas stay as they are.
        userInfo.lang = "bn";
        assertEquals("অধ্যায় ১২, ৩০৭", staticFunction.convertNumber(context, "অধ্যায় 12, 307"));
        // With "en", the same kind of input comes back unchanged.
        userInfo.lang = "en";
        assertEquals("Chapter 12, 307", staticFunction.convertNumber(context, "Chapter 12, 307"));
    }

    @Test
    public void isConnectedToInternetFollowsTheNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so the check first passes.
        assertTrue(staticFunction.isConnectedToInternet(context));
        // Removing the active network info is enough to make the helper report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(staticFunction.isConnectedToInternet(context));
    }

    @Test
    public void updateMarkerShowsOnlyWhileTheServerStampDiffers() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        View marker = main.findViewById(R.id.updateMarker);
        // The stamp saved during first run. Using "" as the default keeps the read from returning
        // null.
        String stored = main.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).getString("last_updated", "");

        // Any value unlike the saved stamp counts as an update. A far-off date guarantees the two
        // differ.
        AppTestSupport.server.lastUpdated = "2030-01-01 00:00:00";
        staticFunction.updateChecker(main, main);
        // updateChecker answers through a network callback, so the looper must run before the view
        // changes.
        AppTestSupport.follow(main, 2_000);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertTrue(main.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).getBoolean("update_available", false));

        // Matching the saved stamp again must hide the marker, which shows the check is a
        // comparison and not a one-way flag.
        AppTestSupport.server.lastUpdated = stored;
        staticFunction.updateChecker(main, main);
        AppTestSupport.follow(main, 2_000);
        assertEquals(View.GONE, marker.getVisibility());
    }
}
