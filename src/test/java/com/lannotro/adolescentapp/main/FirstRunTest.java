/*
 * Checks the install screen: the first run seeds the local database and external storage and lands
 * on the main menu, and later launches skip the seeding. It also covers the install screen's
 * exits, the no-network dialog's retry and cancel and a denied storage permission. launch starts
 * InstallActivity with the package's own launch intent, the way the launcher would. The database,
 * the preferences and userInfo outlive one activity, so tearDown resets them after each test.
 */
package com.lannotro.adolescentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.InstallActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.userInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * The Robolectric application, used to read the database and preferences and to reach the
     * system service shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void firstRunSeedsAndOpensTheMainMenuLaterStartsGoStraightThere() throws Exception {
        MainActivity main = AppTestSupport.firstRun();
        AppDatabase database = databaseConnection.getDatabase(app);
        // The seed fills divisions, Bengali books, two English FAQs and sixteen contents, and
        // writes a guide PDF under external storage.
        assertTrue(database.getDivisionsDAO().getDivisionCount() > 0);
        assertTrue(database.getBooksDAO().getCountByLanguage("bn") > 0);
        assertEquals(2, database.getFaqsDAO().getFaqsByLanguage("en").size());
        assertEquals(16, database.getContentsDAO().getContents().size());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "adolescent/contents/puberty_guide.pdf").isFile());
        // Every main menu button must be on screen after the first run.
        for (int id : new int[] {R.id.textbook_button, R.id.opinion, R.id.service_take, R.id.emergency_contact,
                R.id.discuss, R.id.faq, R.id.settings, R.id.login}) {
            assertTrue(main.findViewById(id).isShown());
        }

        // A new process (userInfo not loaded yet) of the installed app seeds nothing again.
        userInfo.prefs = null;
        // Divisions are deleted here so that any second seeding would show up as a nonzero count.
        database.getDivisionsDAO().deleteAllDivisions();
        Activity again = AppTestSupport.follow(launch(), 3_000);
        assertTrue(again instanceof MainActivity);
        // Still zero after the relaunch, so the installed app went to the main menu without
        // seeding again.
        assertEquals(0, database.getDivisionsDAO().getDivisionCount());
    }

    @Test
    public void withoutNetworkTheDialogRetriesAndCancels() throws Exception {
        // With no active network, the install screen shows its no-internet dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Storage permission is granted up front so the screen gets past the permission step to
        // the network check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity install = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Retry starts the screen again, which checks again and asks again.
        dialog.findViewById(R.id.dialog_retry_button).performClick();
        // Retry finishes this instance; the next screen is a fresh InstallActivity that checks
        // again and shows a new dialog.
        assertTrue(install.isFinishing());
        install = AppTestSupport.follow(install, 3_000);
        assertTrue(install instanceof InstallActivity && !install.isFinishing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // Cancel closes without seeding.
        again.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(again.isShowing());
        assertTrue(install.isFinishing());
        // Cancelling starts nothing, and the installed flag stays false, so the next launch will
        // seed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).getBoolean("_installed_3.0.21", false));
    }

    @Test
    public void deniedStoragePermissionClosesTheScreen() throws Exception {
        // Denied for good: the system asks no more, and the screen closes.
        Activity install = launch();
        // The result is fed straight to the activity with its request code and a denial; with the
        // default of no rationale, the screen takes the denial as final and finishes.
        install.onRequestPermissionsResult(1112, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(install.isFinishing());

        // Cancel on the explanation closes it too.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        install = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(install.isFinishing());
    }

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(InstallActivity.class, intent).setup().get();
    }
}
