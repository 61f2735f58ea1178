/*
 * Shows the details of one club and can open it on a map. onCreate reads the club id from the
 * intent and logs a view event with it. It then loads the matching ClubsLocal row and fills the
 * name, address, member count and peer leader fields in English or Bengali, depending on
 * userInfo.lang. Tapping the map image starts GIS_MapViewActivity with the club's data, and the
 * buttonClicked flag blocks further taps until the activity starts or resumes again. The back
 * press is guarded the same way by backPressed.
 */
package com.lannotro.adolescentapp.activities.gis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.dao.ClubsDAO;
import com.lannotro.adolescentapp.model.local.ClubsLocal;

public class GIS_ClubDetailsActivity extends AppCompatActivity {

    TextView bannerText;
    String selectedClub, type;
    /**
     * Defaults to 0 when the CLUB_ID extra is missing; it both tags the analytics event and
     * selects the database row.
     */
    int club_id;
    ClubsLocal clubsLocal;
    String currentLanguage;
    AppEventsLogger facebookLogger;
    /**
     * Set on the first map tap so a quick second tap cannot start the map screen twice; cleared in
     * onStart and onResume.
     */
    private boolean buttonClicked = false;
    /**
     * Set by the first back press so further presses during closing are ignored; cleared in
     * onStart and onResume.
     */
    private boolean backPressed = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(GIS_ClubDetailsActivity.this);
        setContentView(R.layout.v3_activity_gis_details_club);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(GIS_ClubDetailsActivity.this);;

        buttonClicked = false;
        backPressed = false;

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_gis));
        headerBar.changeTagline(this, getString(R.string.v3_main_menu_gis_sub));
        headerBar.changeColor(this,444);
        headerBar.playAnimation(this);

        ImageView back_button = findViewById(R.id.v3_back_button);
        bannerText = findViewById(R.id.banner_text);
        // Plays the back sound, then goes through the guarded onBackPressed below.
        back_button.setOnClickListener(v -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        selectedClub = getIntent().getStringExtra("CLUB_SELECTED");
        type = getIntent().getStringExtra("TYPE");
        club_id = getIntent().getIntExtra("CLUB_ID", 0);

        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "gis_details_view");
        bundle.putString("type", "club");
        bundle.putInt("club_id", club_id);
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        ClubsDAO clubsDAO = databaseConnection.getDatabase(getApplicationContext()).getClubsDAO();
        currentLanguage = userInfo.lang;

        // The row must exist, because its fields are read below without a check.
        clubsLocal = clubsDAO.getClubsBy_Id(club_id);
        // matches is a whole-string regex match, so only a value exactly equal to en or bn sets
        // the banner; any other value keeps the layout's own text, while the detail fields below
        // take the Bengali branch.
        if (currentLanguage.matches("en")) {
            bannerText.setText("Club's Info");
        }else if (currentLanguage.matches("bn")){
            bannerText.setText("ক্লাবের তথ্য");
        }

        LatLng userClub = new LatLng(clubsLocal.getLatitude(), clubsLocal.getLongitude());
        //club info
        String male = clubsLocal.getMale_members();
        String female = clubsLocal.getFemale_members();
        String count;
        try {
            int male_count = Integer.valueOf(male);
            int female_count = Integer.valueOf(female);
            count = String.valueOf(male_count+female_count);
        }catch (Exception e){
            count = "0";
        }

        TextView club_name = findViewById(R.id.textViewClubName);
        TextView address = findViewById(R.id.textViewAddress);
        TextView number = findViewById(R.id.textViewNumberOfMembers);
        TextView leader = findViewById(R.id.textViewPeerLeaderName);

        // The branch picks the English or Bengali name and address; any language other than en
        // uses the Bengali fields.
        if (currentLanguage.matches("en")){
            club_name.setText("Name: " + clubsLocal.getName());
            address.setText("Address: " + clubsLocal.getAddress());
            number.setText("Number Of Members: " + count);
            leader.setText("Peer Leader Name: " + clubsLocal.getPeer_leader_name());
        }else {
            club_name.setText("ক্লাবের নাম: " + clubsLocal.getName_bn());
            address.setText("ঠিকানা: " + clubsLocal.getAddress_bn());
            number.setText("সদস্য সংখ্যা: " + count);
            // There is no separate Bengali leader name here, so both languages show the same
            // value.
            leader.setText("পিয়ার লিডারের নাম: " + clubsLocal.getPeer_leader_name());
        }

        //imageView onClick implement
        ImageView map = findViewById(R.id.imageViewMap);
        map.setOnClickListener(v -> {
            if (buttonClicked)  return;
            buttonClicked = true;

            Intent intent = new Intent(GIS_ClubDetailsActivity.this, GIS_MapViewActivity.class);

            // Both branches send the club name and address under GIS_NAME and GIS_ADDRESS and
            // leave CLUB_NAME and CLUB_ADDRESS empty; only the language of the text differs.
            if (userInfo.lang.equals("en")){
                intent.putExtra("GIS_NAME", clubsLocal.getName());
                intent.putExtra("GIS_ADDRESS", clubsLocal.getAddress());
                intent.putExtra("CLUB_NAME", "");
                intent.putExtra("CLUB_ADDRESS", "");
            }
            else {
                intent.putExtra("GIS_NAME", clubsLocal.getName_bn());
                intent.putExtra("GIS_ADDRESS", clubsLocal.getAddress_bn());
                intent.putExtra("CLUB_NAME", "");
                intent.putExtra("CLUB_ADDRESS", "");
            }

            intent.putExtra("GIS_PHONE", clubsLocal.getPeer_leader_phone());
            // The user position passed on is the club's position shifted by 0.005 on each axis, so
            // a latitude of 23.800 becomes about 23.805, while the service location below is the
            // exact club position.
            intent.putExtra("USER_LOCATION_LATITUDE", (clubsLocal.getLatitude() + 0.005f));
            intent.putExtra("USER_LOCATION_LONGITUDE", (clubsLocal.getLongitude() + 0.005f));
            intent.putExtra("SERVICELOCATION_LATITUDE", clubsLocal.getLatitude());
            intent.putExtra("SERVICELOCATION_LONGITUDE", clubsLocal.getLongitude());
            intent.putExtra("GIS_TYPE", 0);
            startActivity(intent);
            // Replaces the default window transition with a fade for this launch.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });


        //icon animation

        YoYo.with(Techniques.BounceInUp)
                .duration(450)
                .repeat(0)
                .playOn(findViewById(R.id.v3_back_button));

        //SECOND ANIMATION
        YoYo.with(Techniques.BounceInUp)
                .duration(600)
                .repeat(0)
                .playOn(findViewById(R.id.action_title));

    }

    @Override
    protected void onResume() {
        // Coming back from the map screen runs onStart and onResume, which clear both flags so the
        // map image and back button respond again.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (this.backPressed) return;
        this.backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();
    }

}
