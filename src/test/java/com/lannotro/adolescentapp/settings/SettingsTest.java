/*
 * Tests SettingsActivity on two paths. The first is persistence of language, sound and vibration
 * across a simulated restart, shown through the main menu's login label and the settings controls.
 * The second is the update button with no active network: a dialog whose cancel starts nothing and
 * whose retry starts DownloadActivity. AppTestSupport.reset runs after each test.
 */
package com.lannotro.adolescentapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.activities.settings.DownloadActivity;
import com.lannotro.adolescentapp.activities.settings.SettingsActivity;
import com.lannotro.adolescentapp.commons.userInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void languageSoundAndVibrationStayAfterRestart() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        // The main menu starts with the Bengali login label, which is the default language.
        assertEquals("লগইন", ((TextView) main.findViewById(R.id.main_menu_login_textbox)).getText().toString());
        main.findViewById(R.id.settings).performClick();
        Activity settings = AppTestSupport.follow(main, 3_000);
        assertTrue(settings instanceof SettingsActivity);

        // Sound and vibration start on, so each click turns one of them off.
        settings.findViewById(R.id.settings_sound).performClick();
        settings.findViewById(R.id.settings_vibration).performClick();
        // Choosing English does not stay on settings: the next followed screen must be the main
        // menu, already showing the English label.
        settings.findViewById(R.id.settings_language_en).performClick();
        Activity next = AppTestSupport.follow(settings, 3_000);
        assertTrue(next instanceof MainActivity);
        assertEquals("Login", ((TextView) next.findViewById(R.id.main_menu_login_textbox)).getText().toString());

        // A restart: the process starts over from the launcher with the defaults in memory.
        userInfo.lang = "bn";
        userInfo.sound = true;
        userInfo.vibration = true;
        // Starting over with the in-memory settings reset means the English label, and the
        // unchecked switches checked next, can only come from storage.
        main = AppTestSupport.firstRun();
        assertEquals("Login", ((TextView) main.findViewById(R.id.main_menu_login_textbox)).getText().toString());
        main.findViewById(R.id.settings).performClick();
        settings = AppTestSupport.follow(main, 3_000);
        assertTrue(((RadioButton) settings.findViewById(R.id.settings_language_en)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.settings_sound)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.settings_vibration)).isChecked());
    }

    @Test
    public void updateWithoutNetworkShowsDialogAndRetryStartsIt() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        main.findViewById(R.id.settings).performClick();
        Activity settings = AppTestSupport.follow(main, 3_000);
        // The current network info is kept so it can be restored before the retry. Setting null
        // then makes the app see no active network.
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        settings.findViewById(R.id.settings_update).performClick();
        // The update click with no network must show a dialog instead of starting anything.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // Cancel dismisses the dialog and no activity was started.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // A second click shows a new dialog. The network is restored before the retry, so the
        // retry finds a connection and starts the update.
        settings.findViewById(R.id.settings_update).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_retry_button).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Settings finishes as the update starts, so going back from the update does not return to
        // it.
        assertTrue(settings.isFinishing());
    }
}
