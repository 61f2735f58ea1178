/*
 * Robolectric test of the emergency contacts screen, reached from the main menu after first run.
 * Each of the six cards must show its number and open the dialler on a tap. A second tap made
 * before the screen resumes must start nothing.
 */
package com.lannotro.adolescentapp.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.emergency.EmergencyContactActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {

    /**
     * Closes the database and restores the server data, so the next test starts from a new
     * install.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /** All the texts a card shows, each as |text|. */
    private static String texts(View view) {
        // The bars let a check match a whole text only. Without them, "109" would also match
        // inside "1098" or "10941".
        if (view instanceof TextView) return "|" + ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void eachCardDialsItsOwnNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppTestSupport.firstRun();
        // Clicks the menu entry, then follows whatever screen that click starts.
        main.findViewById(R.id.emergency_contact).performClick();
        Activity screen = AppTestSupport.follow(main, 5_000);
        assertTrue(screen instanceof EmergencyContactActivity);

        // The two arrays pair by index. Card i must show and dial numbers[i].
        int[] cards = {R.id.emergency_1, R.id.emergency_2, R.id.emergency_3, R.id.emergency_4, R.id.emergency_5, R.id.emergency_6};
        String[] numbers = {"1098", "109", "999", "10941", "16263", "09612600600"};
        for (int i = 0; i < cards.length; i++) {
            View card = screen.findViewById(cards[i]);
            assertTrue(texts(card).contains("|" + numbers[i] + "|"));
            card.performClick();
            // Reads from the application shadow, which records activities started by any screen.
            Intent dial = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The number goes into the URI as shown. For example, 09612600600 gives
            // tel:09612600600 with its leading zero kept.
            assertEquals("tel:" + numbers[i], dial.getDataString());
            // A second, quick tap opens no second dialer.
            screen.findViewById(cards[(i + 1) % cards.length]).performClick();
            // No intent is expected until the screen resumes.
            assertNull(shadowOf(app).getNextStartedActivity());
            // Back from the dialer.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        }
    }
}
