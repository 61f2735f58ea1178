/*
 * Robolectric test that the user's login details and language survive a restart. It stores them
 * with updateUser, clears the static fields, and checks that initialize reads them back.
 */
package com.lannotro.adolescentapp.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannotro.adolescentapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void keepsLoggedInUserAcrossRestart() {
        Context context = RuntimeEnvironment.getApplication();
        // initialize must come first, because updateUser writes through the context it sets up.
        userInfo.initialize(context);
        userInfo.logged_in = true;
        userInfo.user_id = 7;
        userInfo.user_name = "Rina";
        userInfo.is_peer_leader = true;
        userInfo.authorization = "token-7";
        userInfo.club_id = 3;
        userInfo.lang = "en";
        // Persists the current static field values.
        userInfo.updateUser();

        // A restart: the static fields start from their defaults again.
        userInfo.logged_in = false;
        // Every field is set away from the saved value, so each assertion below can only pass if
        // initialize reloaded it.
        userInfo.user_id = 0;
        userInfo.user_name = "";
        userInfo.is_peer_leader = false;
        userInfo.authorization = null;
        userInfo.club_id = 0;
        userInfo.lang = "bn";
        // Reads the saved values back into the static fields.
        userInfo.initialize(context);

        assertTrue(userInfo.logged_in);
        assertEquals(7, userInfo.user_id);
        assertEquals("Rina", userInfo.user_name);
        assertTrue(userInfo.is_peer_leader);
        assertEquals("token-7", userInfo.authorization);
        assertEquals(3, userInfo.club_id);
        assertEquals("en", userInfo.lang);

        // Applies the reloaded language to the app's configuration. Checking the locale afterwards
        // shows that "en" reached the resources.
        userInfo.updateLocale(context);
        assertEquals("en", context.getResources().getConfiguration().locale.getLanguage());
        // A string still resolves after the locale change.
        assertFalse(context.getString(R.string.app_name).isEmpty());
    }
}
