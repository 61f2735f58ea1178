/*
 * Shows the club picked earlier and one row for each service type stored in the local database,
 * and opens the next GIS screen for whichever is tapped. The club, upazila and club ids come in
 * through the intent and are passed on, so the detail screens know where the user is. Tapping the
 * club opens GIS_ClubDetailsActivity, and tapping a type opens GIS_DetailsViewActivity with that
 * type's id. buttonClicked and backPressed block repeated taps until onStart or onResume clears
 * them, which happens when the user comes back to this screen.
 */
package com.lannotro.adolescentapp.activities.gis;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.local.GisTypesLocal;

/**
 * For the upazila and club picked on the selection screen: the club, which opens its details, and
 * one row per service type, which opens that type's service points in the upazila.
 */
public class GIS_ListActivity extends AppCompatActivity {

    String selectedClub;
    /**
     * getIntExtra falls back to 0 when an extra is missing, so a launch without ids passes 0 to
     * the next screens.
     */
    int upazila_id, club_id;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    /**
     * Set by the first tap on any row and cleared only in onStart and onResume, so one tap opens
     * one screen and taps after it are ignored until this screen is shown again.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_gis_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;

        selectedClub = getIntent().getStringExtra("CLUB_SELECTED");
        upazila_id = getIntent().getIntExtra("UPAZILA_ID", 0);
        club_id = getIntent().getIntExtra("CLUB_ID", 0);

        // The same bundle goes to both Firebase and Facebook under the event name "activity_log",
        // with the club id attached.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "gis_list");
        bundle.putInt("club_id", club_id);
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_gis));
        headerBar.changeTagline(this, getString(R.string.v3_main_menu_gis_sub));
        headerBar.changeColor(this, 444);
        headerBar.playAnimation(this);

        ImageView backButton = findViewById(R.id.v3_back_button);
        // The back button has no buttonClicked check; the backPressed flag in onBackPressed keeps
        // repeated taps from going back twice.
        backButton.setOnClickListener(v -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        TextView club = findViewById(R.id.gis_list_club);
        club.setText(selectedClub);
        club.setOnClickListener(v -> {
            if (buttonClicked) return;
            buttonClicked = true;
            new soundPlayer(v, this, R.raw.front);
            // GIS_ClubDetailsActivity reads TYPE as a String.
            Intent intent = new Intent(this, GIS_ClubDetailsActivity.class);
            intent.putExtra("TYPE", "club");
            intent.putExtra("CLUB_ID", club_id);
            intent.putExtra("CLUB_SELECTED", selectedClub);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        LinearLayout typeList = findViewById(R.id.gis_type_list);
        // The rows are built once in onCreate, in the order getGisTypes returns them. An empty
        // result leaves only the club on screen.
        for (GisTypesLocal gisType : databaseConnection.getDatabase(getApplicationContext()).getGisTypesDAO().getGisTypes()) {
            // The inflated root is cast straight to TextView, so the row layout's root view must
            // be a TextView. attachToRoot is false because addView attaches the row below.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.v3_recycler_item_drop_down, typeList, false);
            // Only lang "bn" selects getName_bn, and any other language shows getName.
            row.setText(userInfo.lang.equals("bn") ? gisType.getName_bn() : gisType.getName());
            row.setOnClickListener(v -> {
                if (buttonClicked) return;
                buttonClicked = true;
                new soundPlayer(v, this, R.raw.front);
                Intent intent = new Intent(this, GIS_DetailsViewActivity.class);
                // Here TYPE holds the type's int id, while the club path puts the String "club".
                intent.putExtra("TYPE", gisType.getId());
                intent.putExtra("UPAZILA_ID", upazila_id);
                intent.putExtra("CLUB_ID", club_id);
                intent.putExtra("CLUB_SELECTED", selectedClub);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            });
            typeList.addView(row);
        }
    }

    @Override
    protected void onStart() {
        // The flags are cleared before super.onStart, so when the user returns from a child screen
        // the rows accept taps again.
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // Both views slide up from 1000 below and fade in. The club takes 300 ms and the list 450
        // ms, so the list settles after the club.
        ViewAnimator.animate(findViewById(R.id.gis_list_club)).translationY(1000, 0).alpha(0, 1).decelerate().duration(300).start();
        ViewAnimator.animate(findViewById(R.id.gis_type_list)).translationY(1000, 0).alpha(0, 1).decelerate().duration(450).start();
    }

    @Override
    protected void onResume() {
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
