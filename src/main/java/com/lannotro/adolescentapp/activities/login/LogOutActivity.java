/*
 * Shows the logged-in user's name with a log out button. Logging out records an analytics event,
 * clears every userInfo field, calls updateUser and opens MainActivity. The buttonClicked and
 * backPressed flags let each action run once until onStart or onResume resets them.
 */
package com.lannotro.adolescentapp.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;

public class LogOutActivity extends AppCompatActivity {

    // Firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;

    TextView logOut;
    TextView text;
    TextView userName;
    /**
     * Set by the first log out tap, so repeated taps cannot log the event twice.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_log_out);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;
        Bundle bundle = new Bundle();
        bundle.putString("activity_name","logout_activity");
        mFirebaseAnalytics.logEvent("activity_log",bundle);
        // For Facebook
        facebookLogger.logEvent("activity_log",bundle);

        headerBar.changeTitle(this,getString(R.string.v3_main_menu_logout));
        headerBar.changeTagline(this,getString(R.string.v3_main_menu_logout_sub));
        headerBar.changeColor(this,555);
        headerBar.playAnimation(this);

        ImageView backButton = findViewById(R.id.v3_back_button);
        backButton.setOnClickListener((v) -> {
           new soundPlayer(v,this,R.raw.back);
           onBackPressed();
        });

        userName = findViewById(R.id.textViewUserName);
        userName.setText(userInfo.user_name);
        text = findViewById(R.id.textView4);

        // Peer leaders do not see the textView4 text.
        if(userInfo.is_peer_leader==true)
        {
            text.setVisibility(View.GONE);
        }


        // Log Out Button
        logOut = findViewById(R.id.textViewLogOut);
        logOut.setOnClickListener((v)->{
            if(buttonClicked==true)
                return;
            buttonClicked = true;

            new soundPlayer(v,this,R.raw.front);

            Bundle logoutBundle = new Bundle();
            // Any user who is not an admin, peer leaders included, is recorded with user_type
            // "club".
            if(userInfo.is_admin==true)
            {
                logoutBundle.putString("user_type","admin");
            }
            else
            {
                logoutBundle.putString("user_type","club");
            }
            // Logged before the fields are cleared, so the event carries the real user id rather
            // than 0.
            logoutBundle.putInt("user_id",userInfo.user_id);
            mFirebaseAnalytics.logEvent("activity_logout",logoutBundle);
            facebookLogger.logEvent("activity_logout",logoutBundle);

            // Every login field is reset to 0, an empty string or false, including the
            // authorization token, so screens that check logged_in treat the user as logged out.
            userInfo.user_id=0;
            userInfo.user_name="";
            userInfo.logged_in=false;
            userInfo.is_peer_leader=false;
            userInfo.is_admin=false;
            userInfo.authorization="";
            userInfo.division_name="";
            userInfo.district_name="";
            userInfo.upazilla_name="";
            userInfo.division_name_bn="";
            userInfo.district_name_bn="";
            userInfo.upazilla_name_bn="";
            userInfo.club_id=0;
            // Called only after all the fields are reset, so it sees the cleared values.
            userInfo.updateUser();
            // This activity is not finished, so it stays under MainActivity in the back stack.
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        });
    }

    @Override
    protected void onStart() {
        // Clears both guards each time the screen becomes visible again.
        buttonClicked = false;
        backPressed = false;
        super.onStart();
    }

    @Override
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed(){
        // Lets one back action through to the default behaviour until the flag is reset.
        if(backPressed==true)
            return;
        backPressed = true;
        super.onBackPressed();
    }
}
