/*
 * Shows the user's settings and saves each change through userInfo right away. Changing the
 * language also applies the new locale and restarts the app at MainActivity in a fresh task. The
 * update button checks the internet connection first, then either hands over to DownloadActivity
 * and closes this screen, or shows a dialog to retry or cancel. buttonClicked keeps the update
 * button from firing twice. A static flag makes the entrance animation run once per launch from
 * the main menu, not on every onStart.
 */
package com.lannotro.adolescentapp.activities.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.commons.userInfo;

/**
 * Language (bn or en), sound and vibration, each saved through userInfo as soon as it changes,
 * and the content update, which hands over to DownloadActivity.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Cleared by the main menu before each launch; the entrance animation plays only while false.
     */
    public static boolean init_animation_done;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    /**
     * Set by a tap on update and cleared by onStart, onResume or the dialog's cancel button.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_settings);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;

        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "settings_activity");
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        headerBar.changeTitle(this, getString(R.string.v3_settings));
        headerBar.changeTagline(this, getString(R.string.v3_settings_sub));
        headerBar.changeColor(this, 777);
        headerBar.playAnimation(this);

        ImageView backButton = findViewById(R.id.v3_back_button);
        backButton.setOnClickListener(v -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        // The current language is checked before the listener is set, so only a change reacts.
        RadioGroup language = findViewById(R.id.settings_language);
        // Any language other than "en" checks the settings_language_bn button.
        language.check(userInfo.lang.equals("en") ? R.id.settings_language_en : R.id.settings_language_bn);
        language.setOnCheckedChangeListener((group, checkedId) -> {
            new soundPlayer(group, this, R.raw.front);
            // Every id other than the en button maps to "bn".
            userInfo.lang = checkedId == R.id.settings_language_en ? "en" : "bn";
            // The language is saved and applied before MainActivity is started, so the new task
            // opens in the new language.
            userInfo.updateUser();
            userInfo.updateLocale(this);
            // MainActivity picks its language only when it is created, so the task starts over.
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK ends every activity in the old task, this one
            // included, so back cannot reach screens in the old language.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        SwitchCompat sound = findViewById(R.id.settings_sound);
        sound.setChecked(userInfo.sound);
        sound.setOnCheckedChangeListener((v, isChecked) -> {
            // Each switch writes its field and saves it on every change, so there is no separate
            // save step.
            userInfo.sound = isChecked;
            userInfo.updateUser();
            new soundPlayer(v, this, R.raw.front);
        });

        SwitchCompat vibration = findViewById(R.id.settings_vibration);
        vibration.setChecked(userInfo.vibration);
        vibration.setOnCheckedChangeListener((v, isChecked) -> {
            userInfo.vibration = isChecked;
            userInfo.updateUser();
            new soundPlayer(v, this, R.raw.front);
        });

        findViewById(R.id.settings_update).setOnClickListener(v -> {
            if (buttonClicked) return;
            buttonClicked = true;
            new soundPlayer(v, this, R.raw.front);
            startUpdate();
        });
    }

    /**
     * Without PENDING_BOOK, DownloadActivity opens a new main menu when done; it blocks back, so
     * this screen closes behind it.
     */
    private void startUpdate() {
        // The connection is checked on each call, including each retry from the dialog.
        if (!staticFunction.isConnectedToInternet(this)) {
            NoInternetDialog();
            return;
        }
        // There is no extra here, so DownloadActivity takes its path for a run without
        // PENDING_BOOK.
        startActivity(new Intent(this, DownloadActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Retry checks the connection again; cancel stays on this screen.
     */
    private void NoInternetDialog() {
        final Dialog nointernetdialog = new Dialog(this, R.style.WideDialog);
        nointernetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout's own shape show through.
        nointernetdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nointernetdialog.setContentView(R.layout.v3_dialog_custom_no_internet);

        nointernetdialog.findViewById(R.id.dialog_retry_button).setOnClickListener(v -> {
            new soundPlayer(v, getApplicationContext(), R.raw.back);
            nointernetdialog.dismiss();
            // buttonClicked stays set while retrying, because startUpdate either leaves this
            // screen or opens a fresh dialog.
            startUpdate();
        });

        nointernetdialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(v -> {
            new soundPlayer(v, getApplicationContext(), R.raw.back);
            nointernetdialog.dismiss();
            // Only cancel clears buttonClicked, which lets the update button be tapped again.
            buttonClicked = false;
        });

        nointernetdialog.show();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // The flag is static, so a new instance, or returning here from another screen, skips the
        // animation until the main menu clears it.
        if (init_animation_done) return;
        init_animation_done = true;
        // The durations grow from 300 to 600 ms, so language, sound, vibration and update settle
        // one after another.
        ViewAnimator.animate(findViewById(R.id.settings_language_box)).translationY(1000, 0).alpha(0, 1).decelerate().duration(300).start();
        ViewAnimator.animate(findViewById(R.id.settings_sound)).translationY(1000, 0).alpha(0, 1).decelerate().duration(400).start();
        ViewAnimator.animate(findViewById(R.id.settings_vibration)).translationY(1000, 0).alpha(0, 1).decelerate().duration(500).start();
        ViewAnimator.animate(findViewById(R.id.settings_update)).translationY(1000, 0).alpha(0, 1).decelerate().duration(600).start();
    }

    @Override
    protected void onResume() {
        // Clearing the flags here also covers returning from another screen without onStart
        // running again.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A second back press that arrives before the screen closes is dropped.
        if (backPressed) return;
        backPressed = true;
        super.onBackPressed();
    }
}
