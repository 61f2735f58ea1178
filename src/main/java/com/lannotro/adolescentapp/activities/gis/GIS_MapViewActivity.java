/*
 * Shows one service point, or the club itself, next to the club on a Google map, with both names
 * and addresses and a button that opens the dialer for the point's phone. Every value is read from
 * the intent in onCreate into fields. onMapReady later uses those fields to place two markers and
 * fit the camera around them. If the type id is found in the local database, the header tagline
 * shows that type's name. buttonClicked and backPressed block repeated taps until onStart or
 * onResume clears them.
 */
package com.lannotro.adolescentapp.activities.gis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.local.GisTypesLocal;

/**
 * Shows the service point (or club) and the club on a map, with their names and addresses, and
 * dials the point's phone. Without Google Play services the map stays empty; the rest still works.
 */
public class GIS_MapViewActivity extends AppCompatActivity implements OnMapReadyCallback {

    String gisName, gisAddress, clubName, clubAddress, gisPhone;
    /**
     * When the coordinate extras are missing, both locations fall back to 0,0.
     */
    LatLng clubLocation, serviceLocation;
    int gisType;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_gis_map_view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;

        Intent intent = getIntent();
        gisName = intent.getStringExtra("GIS_NAME");
        gisAddress = intent.getStringExtra("GIS_ADDRESS");
        clubName = intent.getStringExtra("CLUB_NAME");
        clubAddress = intent.getStringExtra("CLUB_ADDRESS");
        gisPhone = intent.getStringExtra("GIS_PHONE");
        // The USER_LOCATION extras hold the club; from the club screen it is the club shifted a
        // little.
        clubLocation = new LatLng(intent.getDoubleExtra("USER_LOCATION_LATITUDE", 0), intent.getDoubleExtra("USER_LOCATION_LONGITUDE", 0));
        serviceLocation = new LatLng(intent.getDoubleExtra("SERVICELOCATION_LATITUDE", 0), intent.getDoubleExtra("SERVICELOCATION_LONGITUDE", 0));
        // 0 is the club itself; any other value is a service type id.
        gisType = intent.getIntExtra("GIS_TYPE", 0);

        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "gis_map_view");
        bundle.putInt("gis_type", gisType);
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_gis));
        headerBar.changeTagline(this, getString(R.string.v3_main_menu_gis_sub));
        // When the lookup returns null, the generic tagline set just above stays.
        GisTypesLocal gisTypesLocal = databaseConnection.getDatabase(getApplicationContext()).getGisTypesDAO().getGisTypesById(gisType);
        if (gisTypesLocal != null) {
            headerBar.changeTagline(this, userInfo.lang.equals("bn") ? gisTypesLocal.getName_bn() : gisTypesLocal.getName());
        }
        headerBar.changeColor(this, 444);
        headerBar.playAnimation(this);

        ImageView backButton = findViewById(R.id.v3_back_button);
        backButton.setOnClickListener(v -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        ((TextView) findViewById(R.id.map_gis_name)).setText(gisName);
        ((TextView) findViewById(R.id.map_gis_address)).setText(gisAddress);
        ((TextView) findViewById(R.id.map_club_name)).setText(clubName);
        ((TextView) findViewById(R.id.map_club_address)).setText(clubAddress);

        // ACTION_DIAL only fills in the number in the dialer and the user places the call, so no
        // call permission is involved.
        findViewById(R.id.map_call_button).setOnClickListener(v -> {
            if (buttonClicked) return;
            buttonClicked = true;
            new soundPlayer(v, this, R.raw.front);
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + gisPhone));
            startActivity(callIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The service point gets the default marker and the club an azure one, so the two can be
        // told apart.
        googleMap.addMarker(new MarkerOptions().position(serviceLocation).title(gisName).snippet(gisAddress));
        googleMap.addMarker(new MarkerOptions().position(clubLocation).title(clubName).snippet(clubAddress)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        // The bounds span both points. The 120 passed below is the padding in pixels kept between
        // them and the map's edges.
        LatLngBounds bounds = new LatLngBounds.Builder().include(serviceLocation).include(clubLocation).build();
        // The bounds can be fitted only once the map has its size.
        googleMap.setOnMapLoadedCallback(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)));
    }

    @Override
    protected void onStart() {
        // The flags are cleared before super.onStart, so the call button works again after
        // returning from the dialer.
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // The info panel slides up from 1000 below and fades in over 400 ms.
        ViewAnimator.animate(findViewById(R.id.map_info)).translationY(1000, 0).alpha(0, 1).decelerate().duration(400).start();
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
