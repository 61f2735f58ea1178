/*
 * Tests both login paths through the real screens, admin with a user name and password and peer
 * leader with a chosen club and secret key, plus the logout that follows. The screens are reached
 * with tap, which clicks a view and waits for the app to settle on the next activity, so
 * assertSame on the result means a failed login stayed on its form. Network state is switched
 * through the ConnectivityManager shadow to check the no-internet dialog and a device without a
 * mobile radio. One test builds the API by itself and inspects unsent requests to see where the
 * login credentials go. The results are read from the static userInfo, which tearDown resets along
 * with the server.
 */
package com.lannotro.adolescentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.group_chat.ChatRoomSelectionActivity;
import com.lannotro.adolescentapp.activities.login.LogOutActivity;
import com.lannotro.adolescentapp.activities.login.LoginAsAdminActivity;
import com.lannotro.adolescentapp.activities.login.LoginAsClubActivity;
import com.lannotro.adolescentapp.activities.login.LoginSelectionActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.commons.userInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Only touches the shared test server before the test runs; the returned port is unused.
        AppTestSupport.server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /** Taps a view and follows the app to the screen it opens. */
    private static Activity tap(Activity screen, int id) throws Exception {
        return tap(screen.findViewById(id), screen);
    }

    /**
     * Takes the view itself rather than an id, so a view inside a dialog, which is not in the
     * screen's own hierarchy, can be tapped.
     */
    private static Activity tap(View view, Activity screen) throws Exception {
        view.performClick();
        return AppTestSupport.follow(screen, 10_000);
    }

    @Test
    public void adminLogsInWithPasswordAndLogsOut() throws Exception {
        Activity screen = tap(AppTestSupport.firstRun(), R.id.login);
        assertTrue(screen instanceof LoginSelectionActivity);
        Activity login = tap(screen, R.id.layerViewAdmin);
        assertTrue(login instanceof LoginAsAdminActivity);

        ((EditText) login.findViewById(R.id.editTextUserName)).setText("admin");
        ((EditText) login.findViewById(R.id.editTextUserPassword)).setText("wrong");
        // Offline, the no-internet dialog shows; its retry tries again once back online.
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real mobile network info so it can be put back before the retry.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Marking mobile as disconnected makes the login button show the no-internet dialog
        // instead of sending the request.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        login.findViewById(R.id.login_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // With the network restored, retry sends the wrong password; the app stays on the same
        // login screen and shows the failure toast.
        assertSame(login, tap(dialog.findViewById(R.id.dialog_retry_button), login));
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(userInfo.logged_in);

        ((EditText) login.findViewById(R.id.editTextUserPassword)).setText("admin1234");
        // Once the password is right, the login button leads to the main menu, which shows the
        // user's name and profile.
        screen = tap(login, R.id.login_button);
        assertTrue(screen instanceof MainActivity);
        assertEquals("admin", ((TextView) screen.findViewById(R.id.textUserName)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.userProfile).getVisibility());

        // While logged in, the main menu's login button opens the logout screen instead of the
        // login chooser.
        screen = tap(screen, R.id.login);
        assertTrue(screen instanceof LogOutActivity);
        assertEquals("admin", ((TextView) screen.findViewById(R.id.textViewUserName)).getText().toString());
        screen = tap(screen, R.id.textViewLogOut);
        assertTrue(screen instanceof MainActivity);
        assertFalse(userInfo.logged_in);
        // After logout, the profile is GONE and the login label is back to its logged-out text.
        assertEquals(View.GONE, screen.findViewById(R.id.userProfile).getVisibility());
        assertEquals(screen.getString(R.string.v3_main_menu_login),
                ((TextView) screen.findViewById(R.id.main_menu_login_textbox)).getText().toString());
    }

    @Test
    public void loginsKeepTheirSecretsOutOfTheRequestAddress() {
        AdolecentApi api = new Retrofit.Builder().baseUrl(AdolecentApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(AdolecentApi.class);
        // request() builds the HTTP request without sending it, so the URL can be checked offline;
        // neither the password nor the club key may appear in it.
        assertFalse(api.loginUser("admin", "admin1234").request().url().toString().contains("admin1234"));
        assertFalse(api.loginPeerLeader("club3key", 3, "Mita").request().url().toString().contains("club3key"));
    }

    /** Opens a dropdown row and picks the item at position in its list. */
    private static void pick(Activity screen, int row, int list, int position) {
        screen.findViewById(row).performClick();
        // Idling after each click lets the list fill first and lets the choice take effect before
        // the next dropdown is opened.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = screen.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // position must be one of the visible rows.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void peerLeaderLogsInWithClubAndSecretKey() throws Exception {
        Activity screen = tap(AppTestSupport.firstRun(), R.id.discuss);
        assertTrue(screen instanceof LoginSelectionActivity);
        Activity login = tap(screen, R.id.layerViewClub);
        assertTrue(login instanceof LoginAsClubActivity);

        pick(login, R.id.division, R.id.division_recycler2, 0);
        pick(login, R.id.district, R.id.district_recycler2, 0);
        // Upazilla 1, then the first club, picks club 3, whose name shows in the selector.
        pick(login, R.id.upazilla, R.id.upazilla_recycler2, 1);
        pick(login, R.id.club, R.id.club_recycler2, 0);
        assertEquals("শ্রীপুর কিশোর-কিশোরী ক্লাব", ((TextView) login.findViewById(R.id.select_club)).getText().toString());
        ((EditText) login.findViewById(R.id.editText_PeerName)).setText("Mita");
        ((EditText) login.findViewById(R.id.secret_key_edittext)).setText("club1key");
        // Club 1's key is wrong for club 3, so the login fails and the form stays open.
        assertSame(login, tap(login, R.id.login_button));
        assertEquals(login.getString(R.string.v3_login_failed), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.secret_key_edittext)).setText("club3key");
        screen = tap(login, R.id.login_button);
        assertTrue(screen instanceof ChatRoomSelectionActivity);
        assertTrue(userInfo.logged_in && userInfo.is_peer_leader);
        assertEquals("Mita", userInfo.user_name);
        // A successful club login fills userInfo with the chosen club's id and the names of its
        // division and upazilla.
        assertEquals(3, userInfo.club_id);
        assertEquals("Dhaka", userInfo.division_name);
        assertEquals("Sreepur", userInfo.upazilla_name);
    }

    @Test
    public void clubLoginOnATabletWithoutMobileRadioGoesOverWifi() throws Exception {
        Activity login = tap(tap(AppTestSupport.firstRun(), R.id.discuss), R.id.layerViewClub);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network info at all, with Wi-Fi connected: the app must still count as online.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((EditText) login.findViewById(R.id.secret_key_edittext)).setText("club3key");
        // No club picked: the server refuses, and the screen says so.
        assertSame(login, tap(login, R.id.login_button));
        // Reaching the server shows the login-failed toast rather than the no-internet dialog,
        // which proves the request went out over Wi-Fi.
        assertEquals(login.getString(R.string.v3_login_failed), ShadowToast.getTextOfLatestToast());
    }
}
