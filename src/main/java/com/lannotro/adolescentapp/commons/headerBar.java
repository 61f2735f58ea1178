/*
 * Static helpers for the shared header; each looks its view up in the passed activity, so they
 * only work once that activity's layout holding the header has been set.
 */
package com.lannotro.adolescentapp.commons;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lannotro.adolescentapp.R;

/**
 * Fills the shared header (v3_header) of the screen that calls it.
 */
public class headerBar {

    public static void changeTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.action_title)).setText(title);
    }

    public static void changeTagline(Activity activity, String tagline) {
        ((TextView) activity.findViewById(R.id.banner_text)).setText(tagline);
    }

    /**
     * Colours the header by section: 111 textbooks, 222 U-Report, 333 emergency, 444 services,
     * 555 login and chat, 666 FAQ; any other code gets the main screen's colour.
     */
    public static void changeColor(Activity activity, int section) {
        // For example, section 333 picks v3_header_333, while 0 or 777 fall through to the default
        // tint.
        int color;
        switch (section) {
            case 111: color = R.color.v3_header_111; break;
            case 222: color = R.color.v3_header_222; break;
            case 333: color = R.color.v3_header_333; break;
            case 444: color = R.color.v3_header_444; break;
            case 555: color = R.color.v3_header_555; break;
            case 666: color = R.color.v3_header_666; break;
            default: color = R.color.v3_header_torquiose_tint;
        }
        // ContextCompat turns the colour resource id into an actual ARGB value, which
        // setBackgroundColor needs.
        activity.findViewById(R.id.v3_header_bg).setBackgroundColor(ContextCompat.getColor(activity, color));
    }

    /**
     * Both bounces start together, but the back button's runs 450 ms and the title's 600 ms, so
     * the title settles last; repeat(0) plays each once.
     */
    public static void playAnimation(Activity activity) {
        YoYo.with(Techniques.BounceInUp).duration(450).repeat(0).playOn(activity.findViewById(R.id.v3_back_button));
        YoYo.with(Techniques.BounceInUp).duration(600).repeat(0).playOn(activity.findViewById(R.id.action_title));
    }
}
