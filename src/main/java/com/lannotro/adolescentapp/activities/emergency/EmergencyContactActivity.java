/*
 * Shows six cards that each open the phone dialer with a fixed number filled in, and logs the
 * chosen number to Firebase Analytics and the Facebook app-events logger. onCreate sets up the
 * header and logs a screen-view event. It then wires the back button and the cards, and asks for
 * the CALL_PHONE permission if it is not yet granted. The flags buttonClicked and backPressed let
 * only the first card tap or back press act. onStart and onResume clear both flags, and onStart
 * also slides three helpline groups in with staggered durations.
 */
package com.lannotro.adolescentapp.activities.emergency;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;

public class EmergencyContactActivity extends AppCompatActivity  {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request code sent with requestPermissions and compared in onRequestPermissionsResult; the
     * two must match for a result to count as this screen's call-permission request.
     */
    private int CALL_PERMISSION_CODE = 1;
    /**
     * Set by the first card tap and checked by every card handler, so further taps before the
     * dialer appears are ignored; cleared in onStart and onResume so the cards respond again after
     * returning.
     */
    private boolean buttonClicked = false;
    /**
     * Same guard for leaving the screen: set on the first back press so repeated presses, hardware
     * or on-screen, cannot pop the activity twice.
     */
    private boolean backPressed = false;

    AppEventsLogger facebookLogger;

    /**
     * Sends one activity_call event, with the dialled number under the key number, to both
     * analytics back ends; each card handler calls it last, after the dial intent has been
     * started.
     */
    private void logEmergencyPress(String emergencyNumber){

        Bundle emergencyLog = new Bundle();
        emergencyLog.putString("number", emergencyNumber);
        mFirebaseAnalytics.logEvent("activity_call", emergencyLog);
        facebookLogger.logEvent("activity_call",emergencyLog);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the theme supplies a support action bar; getSupportActionBar returns null
        // otherwise and this call would throw.
        getSupportActionBar().hide();
        // Runs before setContentView and the getString calls below, so any locale change it makes
        // applies to the inflated layout and header texts.
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_emergency_contact);
        // Both loggers must exist before the screen-view event below and before any card tap
        // reaches logEmergencyPress.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;
        headerBar.changeTitle(this, getString(R.string.v3_emergency_title));
        headerBar.changeTagline(this, getString(R.string.v3_emergency_tagline));
        headerBar.changeColor(this, 333);
        headerBar.playAnimation(this);

        // Screen-view event activity_log with activity_name emergency_contact, sent to both back
        // ends each time onCreate runs.
        Bundle emergencyLog = new Bundle();
        emergencyLog.putString("activity_name", "emergency_contact");
        mFirebaseAnalytics.logEvent("activity_log", emergencyLog);
        facebookLogger.logEvent("activity_log",emergencyLog);

        ImageView backButton = findViewById(R.id.v3_back_button);

        // Goes through onBackPressed rather than finish, so the backPressed guard also covers taps
        // on this on-screen button.
        backButton.setOnClickListener(v -> {
            new soundPlayer(v,this,R.raw.back);
            onBackPressed();
        });

        // Number : 1098
        CardView card1 = findViewById(R.id.emergency_1);
        CardView card2 = findViewById(R.id.emergency_2);
        CardView card3 = findViewById(R.id.emergency_3);
        CardView card4 = findViewById(R.id.emergency_4);
        CardView card5 = findViewById(R.id.emergency_5);
        CardView card6 = findViewById(R.id.emergency_6);
        // Every card handler keeps the same order: check the guard, set it, play the sound, start
        // ACTION_DIAL with a tel: URI, apply the fade, then log. ACTION_DIAL only opens the dialer
        // with the number filled in; the user still presses call.
        card1.setOnClickListener(v -> {
            if(buttonClicked){
                return;
            }

            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);




            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1098"));

            startActivity(intent);
            // overridePendingTransition must come right after startActivity to apply to that
            // launch.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            logEmergencyPress("1098");

        });

        // Number : 109

        card2.setOnClickListener(v -> {
            if(buttonClicked){
                return;
            }

            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:109"));

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            logEmergencyPress("109");

        });


        // Number : 999
        card3.setOnClickListener(v -> {
            if(buttonClicked){
                return;
            }

            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:999"));

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            logEmergencyPress("999");

        });


        // Number : 10941

        card4.setOnClickListener(v -> {
            if(buttonClicked){
                return;
            }

            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10941"));

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            logEmergencyPress("10941");

        });


        // Number : 16263

        card5.setOnClickListener(v -> {
            if(buttonClicked){
                return;
            }

            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:16263"));

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            logEmergencyPress("16263");

        });



        // Number : 09612600600

        card6.setOnClickListener(v -> {
            if(buttonClicked){
                return;
            }

            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);

            // The number is written as a string in both the tel: URI and the log, so its leading
            // zero is kept.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:09612600600"));

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            logEmergencyPress("09612600600");

        });





        // Checked each time onCreate runs, so the request repeats on every visit until the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            requestCallPermission();

        }


    }

    /**
     * Only the first call per visit reaches super.onBackPressed; later calls return early until
     * onStart or onResume clears the flag.
     */
    @Override
    public void onBackPressed() {
        if(backPressed){
            return;
        }

        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    /**
     * Flags are cleared before super so a return from the dialer, which stops and restarts this
     * activity, re-enables the cards.
     */
    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // Each start replays the entry: three groups move from translationY 1000 to 0 while fading
        // in, over 300, 600 and 900 ms, so they arrive one after another.
        ViewAnimator
                .animate(findViewById(R.id.image_helpline_group_1))
                .translationY(1000,0)
                .alpha(0,1)
                .decelerate().duration(300)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.image_helpline_group_2))
                .translationY(1000,0)
                .alpha(0,1)
                .decelerate().duration(600)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.image_helpline_group_3))
                .translationY(1000,0)
                .alpha(0,1)
                .decelerate().duration(900)
                .start();
    }

    private void requestCallPermission() {
        // When this is true, a dialog comes first and the system request is sent only if the user
        // taps ok; cancel just closes the dialog and nothing is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
            //If the user has denied the permission previously your code will come to this block

            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", (dialog, which) -> ActivityCompat.requestPermissions(EmergencyContactActivity.this, new String[] {Manifest.permission.CALL_PHONE}, CALL_PERMISSION_CODE))
                    .setNegativeButton("cancel", (dialog, which) -> dialog.dismiss())
                    .create().show();

        }

        else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.CALL_PHONE}, CALL_PERMISSION_CODE);
        }
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request; the result is not acted upon
        if(requestCode == CALL_PERMISSION_CODE){

            if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            }
        }
    }
}
