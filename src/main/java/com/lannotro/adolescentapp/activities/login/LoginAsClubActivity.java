/*
 * A peer leader logs in here by picking a division, district, upazilla and club from four linked
 * drop-down lists, typing a name and a secret key, and sending them through the Retrofit API. The
 * division list comes from the local database. Picking an item fills the next list down and clears
 * every list below it. The lists then feed the name fields and club_id that are sent at login. A
 * non-empty authorization in the reply is copied, with the picked location, into the shared static
 * userInfo fields before the chat room screen opens. If userInfo already says logged in, the
 * pickers are locked and show the stored location instead.
 */
package com.lannotro.adolescentapp.activities.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.group_chat.ChatRoomSelectionActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_Club;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_District;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_Division;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_Upazilla;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.districts;
import com.lannotro.adolescentapp.entities.primary.peer_leader_login_info;
import com.lannotro.adolescentapp.model.dao.ClubsDAO;
import com.lannotro.adolescentapp.model.dao.DivisionsDAO;
import com.lannotro.adolescentapp.model.local.ClubsLocal;
import com.lannotro.adolescentapp.model.local.DivisionsLocal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A single onItemClick implementation serves all four adapter listener interfaces; the adapter
 * reports which list was tapped through the level argument.
 */
public class LoginAsClubActivity extends AppCompatActivity implements CustomAdapterDropDown_Division.ItemClickListener,
        CustomAdapterDropDown_District.ItemClickListener,
        CustomAdapterDropDown_Upazilla.ItemClickListener,
        CustomAdapterDropDown_Club.ItemClickListener {

    FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    /**
     * Kept as a field because onCreate reads a club's name from it and onItemClick loads the clubs
     * of a picked upazilla from it.
     */
    ClubsDAO clubsDAO;

    // hooks
    ConstraintLayout login_button, divisionSelection, districtSelection, upazilaSelection, clubSelection, containerClick;
    TextView divisionTextView, districtTextView, upazillaTextView, clubTextView;
    EditText peerLeaderName;
    EditText secretKeyEditText;
    ImageView backbutton;
    View click_grabber;
    LinearLayout divisionLinear, districtLinear, upazillaLinear, clubLinear;
    RecyclerView divisionRecycler, districtRecycler, upazillaRecycler, clubRecycler;
    CustomAdapterDropDown_Division divisionAdapter;
    CustomAdapterDropDown_District districtAdapter;
    CustomAdapterDropDown_Upazilla upazillaAdapter;
    CustomAdapterDropDown_Club clubAdapter;

    // retrofit
    Retrofit retrofit;
    AdolecentApi api;

    // variables
    ArrayList clubHolder = new ArrayList<>();
    ArrayList upazillaHolder = new ArrayList<>();
    /**
     * The club sent with the login request. It stays 0 until a club is picked, and a division,
     * district or upazilla pick sets it back to 0.
     */
    int club_id;
    /**
     * Worked out again on every login tap from the current mobile and Wi-Fi state.
     */
    boolean connected = false;
    boolean buttonClicked = false;
    /**
     * Read once in onCreate from userInfo.lang, so each pick shows its Bengali or English name in
     * the language that was active when the screen was created.
     */
    String currentLanguage;
    /**
     * Stops repeated back presses from starting MainActivity more than once. onStart and onResume
     * reset it so the guard works again after the screen comes back.
     */
    private boolean backPressed = false;

    /**
     * Filled from picks in both languages at once, whatever the current language, so that a
     * successful login can store both forms in userInfo.
     */
    String division_name, division_name_bn, district_name, district_name_bn, upazilla_name, upazilla_name_bn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Runs before setContentView and the getString calls below so that the inflated layout and
        // the header texts use the user's chosen language.
        userInfo.updateLocale(this);

        setContentView(R.layout.v3_activity_login_as_club);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        buttonClicked = false;
        backPressed = false;

        headerBar.changeTitle(this,getString(R.string.v3_login_as_club_title));
        headerBar.changeTagline(this,getString(R.string.v3_login_as_club_tagline));
        headerBar.changeColor(this,555);
        headerBar.playAnimation(this);

        click_grabber = findViewById(R.id.click_grabber);




        // Logs the same screen-open event, with the same bundle, to both the Firebase and the
        // Facebook loggers.
        Bundle par=new Bundle();
        par.putString("activity_name", "login_as_club");
        mFirebaseAnalytics.logEvent("activity_log", par);
        facebookLogger.logEvent("activity_log",par);


        // Retrofit
        retrofit = new Retrofit.Builder().baseUrl(AdolecentApi.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        api = retrofit.create(AdolecentApi.class);



        // Find and Assign
        divisionTextView = findViewById(R.id.select_division);
        districtTextView = findViewById(R.id.select_district);
        upazillaTextView = findViewById(R.id.select_upazilla);
        clubTextView = findViewById(R.id.select_club);

        secretKeyEditText = findViewById(R.id.secret_key_edittext);
        // Limits the secret key field to one line; the name field below gets the same limit plus a
        // plain text input type.
        secretKeyEditText .setMaxLines(1);

        peerLeaderName = findViewById(R.id.editText_PeerName);
        peerLeaderName.setMaxLines(1);
        peerLeaderName.setInputType(InputType.TYPE_CLASS_TEXT);

        // For Login Button
        login_button = findViewById(R.id.login_button);

        // On a tap, this checks connectivity first. When connected it sends the login request;
        // when offline it shows the no-internet dialog and sends nothing.
        login_button.setOnClickListener(view -> {

            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile radio (a Wi-Fi-only tablet) has no mobile network info.
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ( (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                    connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
            else {
                connected = false;
            }
            if(connected) {
                // The tap sound plays only on the connected path; on the offline path, sound comes
                // only from the dialog buttons.
                new soundPlayer(view,this, R.raw.front);
                // proceed only if a secret key was entered
                if(secretKeyEditText.length()!=0){
                    // A user already logged in as a peer leader cannot use the pickers, so their
                    // stored location and club replace whatever the fields hold. For any other
                    // user, the values from the picks are sent.
                    if(userInfo.logged_in && userInfo.is_peer_leader) {
                        division_name = userInfo.division_name;
                        division_name_bn = userInfo.division_name_bn;
                        district_name = userInfo.district_name;
                        district_name_bn = userInfo.district_name_bn;
                        upazilla_name = userInfo.upazilla_name;
                        upazilla_name_bn = userInfo.upazilla_name_bn;
                        club_id = userInfo.club_id;
                    }

                    // club_id is still 0 if no club was picked since the last division, district or
                    // upazilla pick and the user is not logged in; that value is sent as is.
                    api.loginPeerLeader(secretKeyEditText.getText().toString(),club_id,(peerLeaderName.getText().toString())).enqueue(new Callback<peer_leader_login_info>() {
                        @Override
                        public void onResponse(@NonNull Call<peer_leader_login_info> call, @NonNull Response<peer_leader_login_info> response) {
                            buttonClicked = false;
                            if (response.isSuccessful()) {
                                peer_leader_login_info info = response.body();
                                String authorization = info.getAuthorization();
                                if (authorization != null) {
                                    if(!authorization.equals("")) {

                                        // storing the value
                                        userInfo.user_id = info.getUser_id();


                                        // The stored name is read from the field again when the
                                        // reply arrives, so it is whatever the field holds at that
                                        // moment.
                                        userInfo.user_name = peerLeaderName.getText().toString();
                                        userInfo.logged_in = true;
                                        userInfo.is_peer_leader = true;
                                        userInfo.is_admin = false;
                                        userInfo.authorization = authorization;
                                        userInfo.division_name = division_name;
                                        userInfo.division_name_bn = division_name_bn;
                                        userInfo.district_name = district_name;
                                        userInfo.district_name_bn = district_name_bn;
                                        userInfo.upazilla_name = upazilla_name;
                                        userInfo.upazilla_name_bn = upazilla_name_bn;
                                        userInfo.club_id = club_id;
                                        // Called only after every userInfo field above is set, so
                                        // that it works with the new login state.
                                        userInfo.updateUser();

                                        Bundle par = new Bundle();
                                        par.putString("user_type", "club");
                                        // The login event carries the user id that the server
                                        // returned, stored just above.
                                        par.putInt("user_id", userInfo.user_id);
                                        mFirebaseAnalytics.logEvent("activity_login", par);
                                        facebookLogger.logEvent("activity_login", par);

                                        Intent i = new Intent(LoginAsClubActivity.this, ChatRoomSelectionActivity.class);
                                        startActivity(i);
                                        // Called straight after startActivity so the fade applies
                                        // to the move into the chat room screen.
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    }
                                    else {
                                        Toast.makeText(LoginAsClubActivity.this, getResources().getText(R.string.v3_login_failed), Toast.LENGTH_LONG).show();
                                    }
                                }
                                else {
                                    Toast.makeText(LoginAsClubActivity.this, getResources().getText(R.string.v3_login_failed), Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(LoginAsClubActivity.this, getResources().getText(R.string.v3_login_failed), Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<peer_leader_login_info> call, @NonNull Throwable t) {
                            // A network or conversion failure gives the same toast as a refused
                            // login.
                            buttonClicked = false;
                            Toast.makeText(LoginAsClubActivity.this, getResources().getText(R.string.v3_login_failed), Toast.LENGTH_LONG).show();
                        }
                    });


                }
            } // closing of connected
            else{
                // Offline dialog: close only dismisses it; retry dismisses it and then taps the
                // login button again, which checks connectivity again.
                final Dialog dialog = new Dialog(this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.v3_dialog_custom_no_internet);
                ConstraintLayout closeButton = dialog.findViewById(R.id.dialog_cancel_button);
                closeButton.setOnClickListener(view1 -> {
                    new soundPlayer(view1,this, R.raw.back);
                    dialog.dismiss();
                });
                ConstraintLayout retryButton = dialog.findViewById(R.id.dialog_retry_button);
                retryButton.setOnClickListener(view1 -> {
                    new soundPlayer(view1,this, R.raw.back);
                    dialog.dismiss();
                    // Calling the button's click runs the whole check again, so a retry while
                    // still offline opens a fresh dialog.
                    login_button.callOnClick();
                });
                dialog.show();
            }
        });



        // Assign
        divisionSelection = findViewById(R.id.division);
        districtSelection = findViewById(R.id.district);
        upazilaSelection = findViewById(R.id.upazilla);
        clubSelection = findViewById(R.id.club);
        // Each of the four headers toggles its own list. Opening one list hides the other three,
        // so at most one list shows at a time. These lambdas read the list fields only when
        // tapped, by which time the assignments further down have run.
        divisionSelection.setOnClickListener(view -> {
            new soundPlayer(view,this, R.raw.front);
            hideKeyboard(this);
            if(divisionLinear.getVisibility()==View.VISIBLE){
                divisionLinear.setVisibility(View.GONE);
            }
            else {
                divisionLinear.setVisibility(View.VISIBLE);
                districtLinear.setVisibility(View.GONE);
                upazillaLinear.setVisibility(View.GONE);
                clubLinear.setVisibility(View.GONE);
            }
        });

        districtSelection.setOnClickListener(view -> {
            new soundPlayer(view,this, R.raw.front);
            hideKeyboard(this);
            if(districtLinear.getVisibility()==View.VISIBLE){
                districtLinear.setVisibility(View.GONE);
            }
            else {
                divisionLinear.setVisibility(View.GONE);
                districtLinear.setVisibility(View.VISIBLE);
                upazillaLinear.setVisibility(View.GONE);
                clubLinear.setVisibility(View.GONE);
            }
        });

        upazilaSelection.setOnClickListener(view -> {
            new soundPlayer(view,this, R.raw.front);
            hideKeyboard(this);
            if(upazillaLinear.getVisibility()==View.VISIBLE){
                upazillaLinear.setVisibility(View.GONE);
            }
            else {
                divisionLinear.setVisibility(View.GONE);
                districtLinear.setVisibility(View.GONE);
                upazillaLinear.setVisibility(View.VISIBLE);
                clubLinear.setVisibility(View.GONE);
            }
        });

        clubSelection.setOnClickListener(view -> {
            new soundPlayer(view,this, R.raw.front);
            hideKeyboard(this);
            if(clubLinear.getVisibility()==View.VISIBLE){
                clubLinear.setVisibility(View.GONE);
            }
            else {
                divisionLinear.setVisibility(View.GONE);
                districtLinear.setVisibility(View.GONE);
                upazillaLinear.setVisibility(View.GONE);
                clubLinear.setVisibility(View.VISIBLE);
            }
        });

        containerClick = findViewById(R.id.outside);
        // A tap on the outside container closes whichever list is open.
        containerClick.setOnClickListener(view -> {
            divisionLinear.setVisibility(View.GONE);
            districtLinear.setVisibility(View.GONE);
            upazillaLinear.setVisibility(View.GONE);
            clubLinear.setVisibility(View.GONE);
        });

        // For Back Button
        backbutton = findViewById(R.id.v3_back_button);
        backbutton.setOnClickListener(view -> {
            // Goes through onBackPressed so the on-screen back button gets the same guard and
            // sound as the system back key.
            onBackPressed();
        });


        // The LinearLayouts are the panels that get shown and hidden; the RecyclerViews inside
        // them hold the rows.
        divisionLinear = findViewById(R.id.division_recycler);
        districtLinear = findViewById(R.id.district_recycler);
        upazillaLinear = findViewById(R.id.upazilla_recycler);
        clubLinear = findViewById(R.id.club_recycler);

        divisionRecycler = findViewById(R.id.division_recycler2);
        districtRecycler = findViewById(R.id.district_recycler2);
        upazillaRecycler = findViewById(R.id.upazilla_recycler2);
        clubRecycler = findViewById(R.id.club_recycler2);
        divisionRecycler.setLayoutManager(new LinearLayoutManager(this));
        districtRecycler.setLayoutManager(new LinearLayoutManager(this));
        upazillaRecycler.setLayoutManager(new LinearLayoutManager(this));
        clubRecycler.setLayoutManager(new LinearLayoutManager(this));

        AppDatabase db = databaseConnection.getDatabase(getApplicationContext()); // database declaration
        currentLanguage = userInfo.lang;
        DivisionsDAO divisionsDAO = db.getDivisionsDAO();
        clubsDAO = db.getClubsDAO();
        // Only divisions are loaded up front. Districts come from the picked division, upazillas
        // from the picked district, and clubs from a database query by upazilla id.
        List<DivisionsLocal> divs = divisionsDAO.getDivisions();

        // The district adapter starts with an empty list; a division pick replaces the whole
        // adapter.
        ArrayList<districts> dis = new ArrayList<>();
        divisionAdapter = new CustomAdapterDropDown_Division(this, divs,currentLanguage);
        districtAdapter = new CustomAdapterDropDown_District(this, dis,currentLanguage);
        upazillaAdapter = new CustomAdapterDropDown_Upazilla(this, upazillaHolder,currentLanguage);
        clubAdapter = new CustomAdapterDropDown_Club(this, clubHolder,currentLanguage);

        divisionRecycler.setAdapter(divisionAdapter);
        districtRecycler.setAdapter(districtAdapter);
        upazillaRecycler.setAdapter(upazillaAdapter);
        clubRecycler.setAdapter(clubAdapter);


        // Only a logged-out user gets listeners on the lists. A logged-in user gets neither row
        // listeners nor header listeners, so the lists cannot be opened and the stored location
        // cannot be changed.
        if(!userInfo.logged_in) {
            divisionAdapter.setClickListener(this);
            districtAdapter.setClickListener(this);
            upazillaAdapter.setClickListener(this);
            clubAdapter.setClickListener(this);
        }
        else {
            divisionSelection.setOnClickListener(null);
            districtSelection.setOnClickListener(null);
            upazilaSelection.setOnClickListener(null);
            clubSelection.setOnClickListener(null);
            // matches() tests the whole string as a pattern, so only a language of exactly "bn"
            // picks the Bengali names.
            if(userInfo.lang.matches("bn")){
                divisionTextView.setText(userInfo.division_name_bn);
                districtTextView.setText(userInfo.district_name_bn);
                upazillaTextView.setText(userInfo.upazilla_name_bn);
                // The club's name is looked up in the local database by the stored club_id,
                // because userInfo keeps only the id for the club.
                clubTextView.setText(clubsDAO.getClubsBy_Id(userInfo.club_id).getName_bn());
            }
            else {
                divisionTextView.setText(userInfo.division_name);
                districtTextView.setText(userInfo.district_name);
                upazillaTextView.setText(userInfo.upazilla_name);
                clubTextView.setText(clubsDAO.getClubsBy_Id(userInfo.club_id).getName());
            }
            // The click grabber gets a listener only on the logged-in path, where a tap on it
            // hides the keyboard.
            click_grabber.setOnClickListener(view -> hideKeyboard(this));
            divisionTextView.setEnabled(false);
            districtTextView.setEnabled(false);
            upazillaTextView.setEnabled(false);
            clubTextView.setEnabled(false);
        }


    } // end of onCreate


    @Override
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;

        // Runs on every start, including a return from another screen, so the fields and the
        // button slide up 1000 pixels and fade in again each time. The button takes 600 ms, the
        // rest 450 ms.
        super.onStart();
        // elements animation
        ViewAnimator.animate(findViewById(R.id.division)) .translationY(1000,0).alpha(0,1).decelerate().duration(450).start();
        ViewAnimator.animate(findViewById(R.id.district)) .translationY(1000,0).alpha(0,1).decelerate().duration(450).start();
        ViewAnimator.animate(findViewById(R.id.upazilla)) .translationY(1000,0).alpha(0,1).decelerate().duration(450).start();
        ViewAnimator.animate(findViewById(R.id.club)) .translationY(1000,0).alpha(0,1).decelerate().duration(450).start();
        ViewAnimator.animate(findViewById(R.id.name_box)) .translationY(1000,0).alpha(0,1).decelerate().duration(450).start();
        ViewAnimator.animate(findViewById(R.id.secret_key)) .translationY(1000,0).alpha(0,1).decelerate().duration(450).start();
        ViewAnimator.animate(findViewById(R.id.login_button)) .translationY(1000,0).alpha(0,1).decelerate().duration(600).start();
    }

    // on back pressed
    @Override
    public void onBackPressed() {

        // Neither super.onBackPressed nor finish is called, so this screen stays in the back stack
        // behind the MainActivity it starts.
        if(backPressed) return;
        backPressed = true;

        new soundPlayer(backbutton,this, R.raw.back);
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }



    @Override
    public void onItemClick(View view, int position, int level) {

        new soundPlayer(view,this, R.raw.front);
        ((View) view.getParent().getParent()).setVisibility(View.GONE);


        if(level==0) {
            if(currentLanguage.matches("bn")) {
                this.divisionTextView.setText(divisionAdapter.getBn_name(position));
            }
            else {
                this.divisionTextView.setText(divisionAdapter.getName(position));
            }
            // A new district adapter is built here and its listener set again, while the upazilla
            // and club adapters below are reused through set().
            districtAdapter = new CustomAdapterDropDown_District(this, divisionAdapter.getDistricts(position),currentLanguage);
            districtAdapter.setClickListener(this);
            districtRecycler.setAdapter(districtAdapter);
            districtAdapter.notifyDataSetChanged();
            this.districtTextView.setText(getResources().getString(R.string.select_the_district));
            this.upazillaTextView.setText(getResources().getString(R.string.select_the_upazila));
            this.clubTextView.setText(getResources().getString(R.string.select_the_club));
            // Their lists and the club id are cleared for the same reason.
            upazillaAdapter.set(new ArrayList<>());
            upazillaAdapter.notifyDataSetChanged();
            clubAdapter.set(new ArrayList<>());
            clubAdapter.notifyDataSetChanged();
            club_id = 0;

            // Both language names are saved whatever the language shown, for use when the login
            // succeeds.
            division_name = divisionAdapter.getName(position);
            division_name_bn = divisionAdapter.getBn_name(position);
        }

        if(level==1){
            if(currentLanguage.matches("bn")) {
                this.districtTextView.setText(districtAdapter.getItem(position).getBn_name());
            }
            else {
                this.districtTextView.setText(districtAdapter.getItem(position).getName());
            }
            // The upazillas come from the district object itself, with no database query, unlike
            // clubs at level 2.
            upazillaAdapter.set(districtAdapter.getItem(position).getUpazillas());
            upazillaAdapter.notifyDataSetChanged();
            this.upazillaTextView.setText(getResources().getString(R.string.select_the_upazila));
            this.clubTextView.setText(getResources().getString(R.string.select_the_club));
            clubAdapter.set(new ArrayList<>());
            clubAdapter.notifyDataSetChanged();
            club_id = 0;

            district_name = districtAdapter.getItem(position).getName();
            district_name_bn = districtAdapter.getItem(position).getBn_name();
        }

        if(level==2){
            this.clubTextView.setText(getResources().getString(R.string.select_the_club));
            club_id = 0;
            if(currentLanguage.matches("bn")) {
                this.upazillaTextView.setText(upazillaAdapter.getItem(position).getBn_name());
            }
            else {
                this.upazillaTextView.setText(upazillaAdapter.getItem(position).getName());
            }

            // Clubs are read from the local database by the picked upazilla's id, each time an
            // upazilla is picked.
            final List<ClubsLocal> clubsLocals =  clubsDAO.getClubsBy_upzilla_Id(upazillaAdapter.getItem(position).getId());
            clubsLocals.size();

            clubAdapter.set(clubsLocals);
            clubAdapter.notifyDataSetChanged();

            upazilla_name = upazillaAdapter.getItem(position).getName();
            upazilla_name_bn = upazillaAdapter.getItem(position).getBn_name();
        }
        if(level==3){
            if(currentLanguage.matches("bn")) {
                this.clubTextView.setText("" + clubAdapter.getItem(position).getName_bn());
            }
            else {
                this.clubTextView.setText("" + clubAdapter.getItem(position).getName());
            }
            // This is the only place club_id is set from a pick (a pick above puts it back to 0);
            // it is what the login request sends.
            club_id = clubAdapter.getItem(position).getId();
        }
    }





    // hide keyboard
    void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Left empty; pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}


} // end of Activity
