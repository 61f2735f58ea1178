/*
 * Lets the user choose between the admin login and the club login screen, and logs each visit to
 * Firebase Analytics and the Facebook app events logger. onCreate sets up the header, reads the
 * caller's ACTIVITY extra and wires the back, admin and club buttons, while onStart slides the two
 * choice panels in. The two flags buttonClicked and backPressed stop repeated taps from starting
 * several screens or running back handling twice. onStart and onResume clear both flags so the
 * screen works again when the user returns. The club choice is refused with a toast while the
 * local database holds no divisions.
 */
package com.lannotro.adolescentapp.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;

public class LoginSelectionActivity extends AppCompatActivity {


    /* Activity Level Variables */
    ConstraintLayout loginAdmin,loginClub;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    /**
     * Holds the caller's name from the ACTIVITY extra, or "Main" when the extra is absent; only
     * the admin login receives it.
     */
    String previous_activity;
    /**
     * Set by the first admin or club tap; later taps return early until onStart or onResume clears
     * it.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    /* ---------------------------------------------------------------------------------------------
     * ONRESUME
     * -------------------------------------------------------------------------------------------*/
    @Override
    protected void onResume() {

        // Clearing here re-enables the buttons when the user comes back from a login screen this
        // activity started.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }
    /* ---------------------------------------------------------------------------------------------
     * ONBACKPRESSED
     * -------------------------------------------------------------------------------------------*/
    @Override
    public void onBackPressed(){
        // A second press is ignored, so the default back handling runs once per visible period.
        if(backPressed) return;
        backPressed = true;
        super.onBackPressed();
    }
    /* ---------------------------------------------------------------------------------------------
     * ONCREATE
     * -------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and tagline are shown through headerBar instead of the action bar.
        getSupportActionBar().hide();
        // Runs before the layout is inflated and the header strings are read.
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_login);

        /* Firebase and facebook logging */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;


        /* Set the Header variable */
        headerBar.changeTitle(this,getString(R.string.v3_main_menu_login));
        headerBar.changeTagline(this,getString(R.string.v3_main_menu_login_sub));
        headerBar.changeColor(this,555);
        headerBar.playAnimation(this);
        // The same bundle goes to both loggers and tags the event with this screen's name.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name","login_selection");
        mFirebaseAnalytics.logEvent("activity_log",bundle);
        facebookLogger.logEvent("activity_log",bundle);
        /* Extract data for the previous activity */
        Intent intent = getIntent();
        if (intent.hasExtra("ACTIVITY")) {
            previous_activity = intent.getStringExtra("ACTIVITY");
        } else {
            previous_activity = "Main";
        }

        // Obtained once here; the club click handler captures it.
        final AppDatabase db = databaseConnection.getDatabase(getApplicationContext());

        ImageView backButton = findViewById(R.id.v3_back_button);
        backButton.setOnClickListener(view -> {
            new soundPlayer(view,LoginSelectionActivity.this,R.raw.back);
            // Going through onBackPressed puts the back button under the same backPressed guard.
            onBackPressed();
        });

        loginAdmin = findViewById(R.id.layerViewAdmin);
        loginAdmin.setOnClickListener(view -> {
            if(buttonClicked) return;
            buttonClicked = true;
            new soundPlayer(view,LoginSelectionActivity.this,R.raw.front);
            Intent adminIntent = new Intent(this, LoginAsAdminActivity.class);
            // Forwards the original caller, so the admin login receives the name of the screen
            // that opened this one.
            adminIntent.putExtra("ACTIVITY", previous_activity);
            startActivity(adminIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        loginClub = findViewById(R.id.layerViewClub);
        loginClub.setOnClickListener(view -> {
            if(buttonClicked) return;
            buttonClicked = true;
            new soundPlayer(view,LoginSelectionActivity.this,R.raw.front);
            // When the divisions table is empty, the user is asked to update and the club login is
            // not opened.
            if(db.getDivisionsDAO().getDivisionCount() == 0){
                Toast.makeText(getApplicationContext(),getText(R.string.v3_please_update_app), Toast.LENGTH_SHORT).show();
                /* No activity was started, so the buttons must stay usable */
                buttonClicked = false;
                return;
            }
            // Unlike the admin path, no ACTIVITY extra is passed here.
            startActivity(new Intent(this, LoginAsClubActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }

    /* ---------------------------------------------------------------------------------------------
     * onStart
     * -------------------------------------------------------------------------------------------*/
    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // Both panels move up from an offset of 1000 to 0 while fading in. The club panel takes
        // 400 ms and the admin panel 500 ms, so the admin panel settles last. The animation
        // replays each time the screen becomes visible again.
        ViewAnimator
                .animate(findViewById(R.id.layerViewClub))
                .translationY(1000,0)
                .alpha(0,1)
                .decelerate()
                .duration(400)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.layerViewAdmin))
                .translationY(1000,0)
                .alpha(0,1)
                .decelerate()
                .duration(500)
                .start();


    }
}
