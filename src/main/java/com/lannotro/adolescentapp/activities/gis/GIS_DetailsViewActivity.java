/*
 * Shows the GIS entries of one type inside one upazila, with type, upazila and club ids read from
 * the launching intent. The header tagline switches to the type's name when that type is found.
 * Each row's map button opens GIS_MapViewActivity with the entry and the club as the two points;
 * the call button opens the dialer with the entry's phone. A buttonClicked flag lets one row tap
 * through until onStart or onResume, and a backPressed flag likewise allows one back press.
 */
package com.lannotro.adolescentapp.activities.gis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterGisDataList;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.dao.ClubsDAO;
import com.lannotro.adolescentapp.model.dao.GisDataDAO;
import com.lannotro.adolescentapp.model.dao.GisTypesDAO;
import com.lannotro.adolescentapp.model.local.ClubsLocal;
import com.lannotro.adolescentapp.model.local.GisDataLocal;
import com.lannotro.adolescentapp.model.local.GisTypesLocal;

import java.util.List;

public class GIS_DetailsViewActivity extends AppCompatActivity implements CustomAdapterGisDataList.ItemClickListener{

    CustomAdapterGisDataList adapter;
    RecyclerView recyclerView;
    /**
     * Rows read once in onCreate and handed to the adapter.
     */
    List<GisDataLocal> gisDataLocals;

    /**
     * Club record that supplies the club name, address and starting coordinates for the map
     * screen.
     */
    ClubsLocal clubsLocal;

    GisDataDAO gisDataDAO;
    GisTypesDAO gisTypesDAO;
    ClubsDAO clubsDAO;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    TextView gisName,gisAddress,gisPhone;

    /**
     * type selects both the header name and the rows, and is passed on to the map screen as
     * GIS_TYPE.
     */
    int type;
    String selectedClub;
    int upazila_id,club_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_gis_details);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;

        // Missing int extras default to 0.
        selectedClub = getIntent().getStringExtra("CLUB_SELECTED");
        type = getIntent().getIntExtra("TYPE", 0);
        upazila_id = getIntent().getIntExtra("UPAZILA_ID", 0);
        club_id = getIntent().getIntExtra("CLUB_ID", 0);

        // The type name is added to this bundle before logging, only when the type is found.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "gis_details_view");

        headerBar.changeTitle(this,getString(R.string.v3_main_menu_gis));
        headerBar.changeTagline(this,getString(R.string.v3_main_menu_gis_sub));

        AppDatabase appDatabase = databaseConnection.getDatabase(getApplicationContext());

        gisDataDAO = appDatabase.getGisDataDAO();
        gisTypesDAO = appDatabase.getGisTypesDAO();
        clubsDAO = appDatabase.getClubsDAO();

        // A null result leaves the generic tagline in place and logs no "type" key.
        GisTypesLocal gisTypesLocal = gisTypesDAO.getGisTypesById(type);

        // Rows are filtered by both type and upazila.
        gisDataLocals = gisDataDAO.getGisDatasByTypeUpazila(type, upazila_id);

        clubsLocal = clubsDAO.getClubsBy_Id(club_id);

        if(gisTypesLocal != null){
            // Only "bn" shows the Bengali type name; any other language gets the English one,
            // while the logged name is always English.
            if(userInfo.lang.equals("bn")){
                headerBar.changeTagline(this, gisTypesLocal.getName_bn());
            }else{
                headerBar.changeTagline(this, gisTypesLocal.getName());
            }
            bundle.putString("type", gisTypesLocal.getName());
        }

        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        headerBar.changeColor(GIS_DetailsViewActivity.this,444);
        headerBar.playAnimation(this);

        ImageView backButton = findViewById(R.id.v3_back_button);

        gisName = findViewById(R.id.textAudioTimer);
        gisAddress = findViewById(R.id.textViewAddress);
        gisPhone = findViewById(R.id.textViewPhoneNumber);

        backButton.setOnClickListener(view -> {
            new soundPlayer(view, GIS_DetailsViewActivity.this, R.raw.back);
            GIS_DetailsViewActivity.this.onBackPressed();
        });

        recyclerView = findViewById(R.id.recyclerViewx);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setNestedScrollingEnabled(false);  //To not allow the user to scroll in the Recycler View, only main page is allowed to be scrolled

        adapter = new CustomAdapterGisDataList(this,gisDataLocals);

        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, int position){

        // The first tap sets the flag; later taps return here until onStart or onResume clears it,
        // so a quick double tap opens one screen only.
        if (buttonClicked) {
            return;
        }
        buttonClicked = true;
        GisDataLocal item = adapter.getItem(position);
        // The view id tells the row's map button from its call button.
        switch (view.getId()){
            case R.id.map_button:{

                new soundPlayer(view, this, R.raw.front);
                Intent map_activity = new Intent(this,GIS_MapViewActivity.class);
                // "bn" selects the Bengali entry and club texts; any other language gets the
                // English ones.
                if(userInfo.lang.equals("bn")){
                    map_activity.putExtra("GIS_NAME",item.getName_bn());
                    map_activity.putExtra("GIS_ADDRESS",item.getAddress_bn());
                    map_activity.putExtra("CLUB_NAME",clubsLocal.getName_bn());
                    map_activity.putExtra("CLUB_ADDRESS",clubsLocal.getAddress_bn());
                }else{
                    map_activity.putExtra("GIS_NAME",item.getName());
                    map_activity.putExtra("GIS_ADDRESS",item.getAddress());
                    map_activity.putExtra("CLUB_NAME",clubsLocal.getName());
                    map_activity.putExtra("CLUB_ADDRESS",clubsLocal.getAddress());
                }

                // The phone, both coordinate pairs and the type are language-independent: the
                // club's position goes as the user location and the entry's position as the
                // service location.
                map_activity.putExtra("GIS_PHONE",item.getPhone());
                map_activity.putExtra("USER_LOCATION_LATITUDE",clubsLocal.getLatitude());
                map_activity.putExtra("USER_LOCATION_LONGITUDE",clubsLocal.getLongitude());
                map_activity.putExtra("SERVICELOCATION_LATITUDE",item.getLatitude());
                map_activity.putExtra("SERVICELOCATION_LONGITUDE",item.getLongitude());

                map_activity.putExtra("GIS_TYPE",type);

                startActivity(map_activity);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            }

            case R.id.call_button:{
                new soundPlayer(view, this, R.raw.front);
                // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in but
                // does not place the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+item.getPhone()));
                startActivity(callIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            }
        }

    }

    @Override
    protected void onStart() {
        // Returning to this screen clears both guards so rows and back respond again.
        buttonClicked = false;
        backPressed = false;
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Only the first back press goes through until the flag is cleared in onStart or onResume.
        if (backPressed) {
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
}
