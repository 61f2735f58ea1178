/*
 * Lets the user narrow a location down four levels (division, district, upazila and club) through
 * four drop-down lists filled from the local database. It then opens GIS_ListActivity with the
 * chosen club's name, upazila id and club id. Tapping a header toggles its list and hides the
 * others. Each header's handler is installed by the handler of the header above it, so the order
 * of taps matters. A pick in any list arrives in onItemClick, which refills the next list down,
 * writes the label and clears every choice below it, while the buttonClicked and backPressed flags
 * stop repeat launches and back presses until onStart or onResume clears them.
 */
package com.lannotro.adolescentapp.activities.gis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_Club;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_District;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_Division;
import com.lannotro.adolescentapp.adapter.CustomAdapterDropDown_Upazilla;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.districts;
import com.lannotro.adolescentapp.model.dao.ClubsDAO;
import com.lannotro.adolescentapp.model.dao.DivisionsDAO;
import com.lannotro.adolescentapp.model.local.ClubsLocal;
import com.lannotro.adolescentapp.model.local.DivisionsLocal;

import java.util.ArrayList;
import java.util.List;

public class GIS_ClubSelectionActivity extends AppCompatActivity implements CustomAdapterDropDown_Division.ItemClickListener,CustomAdapterDropDown_District.ItemClickListener,CustomAdapterDropDown_Upazilla.ItemClickListener,CustomAdapterDropDown_Club.ItemClickListener{

    /**
     * One adapter per level. The division adapter is built once, the district adapter is rebuilt
     * on each division pick, and the upazila and club adapters are kept and refilled through
     * set().
     */
    CustomAdapterDropDown_Division adapter_division;
    CustomAdapterDropDown_District adapter_district;
    CustomAdapterDropDown_Upazilla adapter_upazilla;
    CustomAdapterDropDown_Club adapter_club;

    /**
     * Inner lists that hold the rows; the linearecyclerView_* containers around them are what gets
     * shown or hidden.
     */
    RecyclerView recyclerView_division,recyclerView_district,recyclerView_upazilla,recyclerView_club;

    List<String> divisionList = new ArrayList<>();
    /**
     * All divisions from the database; onItemClick indexes it by the tapped row position to reach
     * that division's districts.
     */
    List<DivisionsLocal> divisionsLocals;
    /**
     * Districts shown in the district list; it starts as the first division's districts and is
     * replaced on each division pick.
     */
    List<districts> districts;
    /**
     * Untyped lists handed to the upazila and club adapters at creation; both start empty, and
     * rows arrive later through set() in onItemClick.
     */
    ArrayList club_list = new ArrayList();
    ArrayList upazillaHolder = new ArrayList();

    /**
     * Containers toggled by the header taps; each handler that opens one hides the other three,
     * and the outside tap hides all four.
     */
    LinearLayout linearecyclerView_division,linearecyclerView_district,linearecyclerView_upazilla,linearecyclerView_club;
    ConstraintLayout clubSelection,containerClick,upazilaSelection,districtSelection,divisionSelection;
    TextView districtTextView,upazillaTextView,divisionTextView,clubTextView; //For title

    /**
     * Labels of the chosen division, district, upazila and club, where null means not chosen. Each
     * header checks the level above before opening its list.
     */
    String selectedDivision = null;
    String selectedDistrict = null;
    String selectedUpazila = null;
    String selectedClub = null;

    /**
     * Kept as a field because onItemClick queries the clubs of each picked upazila.
     */
    ClubsDAO clubsDAO;
    /**
     * Copied from userInfo.lang once at creation; it decides whether Bengali or English names
     * become labels and selections.
     */
    String currentLanguage;

    /**
     * club_id -1 means no club is picked and blocks the proceed button; upazila_id takes the
     * picked upazila's id and is sent as UPAZILA_ID.
     */
    int upazila_id = 0, club_id = -1;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    /**
     * buttonClicked stops a second launch from the proceed button, and backPressed stops a second
     * back press; onStart and onResume clear both.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_club_selection);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;

        headerBar.changeTitle(this,getString(R.string.v3_main_menu_gis));
        headerBar.changeTagline(this,getString(R.string.v3_main_menu_gis_sub));

        headerBar.changeColor(GIS_ClubSelectionActivity.this,444);
        headerBar.playAnimation(this);

        // The same activity_name bundle goes to both analytics loggers.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "gis_selection");
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        AppDatabase appDatabase = databaseConnection.getDatabase(getApplicationContext());

        currentLanguage = userInfo.lang;

        divisionTextView = findViewById(R.id.select_division);
        districtTextView = findViewById(R.id.select_district);
        upazillaTextView = findViewById(R.id.select_upazilla);
        clubTextView = findViewById(R.id.select_club);

        divisionSelection = findViewById(R.id.division);
        districtSelection = findViewById(R.id.district);
        // The district header gets its handler only inside this one, so it does nothing until the
        // division header has been tapped once; each later tap reinstalls that handler and toggles
        // the division list.
        divisionSelection.setOnClickListener(view -> {
            new soundPlayer(view, this, R.raw.front);

            // The division check runs before the upazila header's handler is installed, so the
            // upazila header stays inert until a district header tap passes this check.
            districtSelection.setOnClickListener(view1 -> {
                if(selectedDivision == null){
                    Toast.makeText(GIS_ClubSelectionActivity.this, getText(R.string.v3_gis_select_division), Toast.LENGTH_SHORT).show();
                }else{
                    new soundPlayer(view1, this, R.raw.front);

                    // The upazila header needs a picked district; only then is the club header's
                    // handler installed.
                    upazilaSelection.setOnClickListener(view2 -> {
                        if (selectedDistrict == null) {
                            Toast.makeText(GIS_ClubSelectionActivity.this, getText(R.string.v3_gis_select_district), Toast.LENGTH_SHORT).show();
                        } else {
                            new soundPlayer(view2, this, R.raw.front);

                            // The club header needs a picked upazila before it can open its list.
                            clubSelection.setOnClickListener(view3 -> {
                                if (selectedUpazila == null) {
                                    Toast.makeText(GIS_ClubSelectionActivity.this, getText(R.string.v3_gis_select_upazilla), Toast.LENGTH_SHORT).show();
                                } else {
                                    new soundPlayer(view3, GIS_ClubSelectionActivity.this, R.raw.front);
                                    // A second tap on an open club list closes it.
                                    if (linearecyclerView_club.getVisibility() == View.VISIBLE) {
                                        linearecyclerView_club.setVisibility(View.GONE);
                                    } else {
                                        // An upazila without clubs leaves the club adapter empty,
                                        // so a toast shows instead of an empty list.
                                        if (adapter_club.getItemCount() <= 0) {
                                            Toast.makeText(GIS_ClubSelectionActivity.this, getText(R.string.v3_no_club_found), Toast.LENGTH_SHORT).show();
                                        } else {
                                            linearecyclerView_club.setVisibility(View.VISIBLE);
                                            linearecyclerView_division.setVisibility(View.GONE);
                                            linearecyclerView_district.setVisibility(View.GONE);
                                            linearecyclerView_upazilla.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                            // The upazila list opens or closes on alternate taps, hiding the other
                            // three when it opens.
                            if (linearecyclerView_upazilla.getVisibility() == View.VISIBLE) {
                                linearecyclerView_upazilla.setVisibility(View.GONE);
                            } else {
                                linearecyclerView_upazilla.setVisibility(View.VISIBLE);
                                linearecyclerView_division.setVisibility(View.GONE);
                                linearecyclerView_district.setVisibility(View.GONE);
                                linearecyclerView_club.setVisibility(View.GONE);
                            }
                        }

                    });
                    // The district list opens or closes on alternate taps, hiding the other three
                    // when it opens.
                    if (linearecyclerView_district.getVisibility() == View.VISIBLE) {
                        linearecyclerView_district.setVisibility(View.GONE);
                    } else {
                        linearecyclerView_district.setVisibility(View.VISIBLE);
                        linearecyclerView_division.setVisibility(View.GONE);
                        linearecyclerView_upazilla.setVisibility(View.GONE);
                        linearecyclerView_club.setVisibility(View.GONE);
                    }
                }

            });
            // The division list opens or closes on alternate taps, hiding the other three when it
            // opens.
            if (linearecyclerView_division.getVisibility() == View.VISIBLE) {
                linearecyclerView_division.setVisibility(View.GONE);
            } else {
                linearecyclerView_division.setVisibility(View.VISIBLE);
                linearecyclerView_district.setVisibility(View.GONE);
                linearecyclerView_upazilla.setVisibility(View.GONE);
                linearecyclerView_club.setVisibility(View.GONE);
            }

        });

        upazilaSelection = findViewById(R.id.upazilla);

        clubSelection = findViewById(R.id.club);

        containerClick = findViewById(R.id.outside);
        // A tap outside the headers closes every list.
        containerClick.setOnClickListener(view -> {
            linearecyclerView_division.setVisibility(View.GONE);
            linearecyclerView_district.setVisibility(View.GONE);
            linearecyclerView_upazilla.setVisibility(View.GONE);
            linearecyclerView_club.setVisibility(View.GONE);
        });

        ImageView backButton = findViewById(R.id.v3_back_button);
        // Going through onBackPressed applies the backPressed guard to the on-screen back button
        // too.
        backButton.setOnClickListener(view -> {
            new soundPlayer(view, this, R.raw.back);
            GIS_ClubSelectionActivity.this.onBackPressed();
        });

        ConstraintLayout proceedBtn = findViewById(R.id.login_button);
        proceedBtn.setOnClickListener(view -> {
            new soundPlayer(view, this, R.raw.front);
            // All three labels and a real club id are required. A pick at any level clears the
            // choices below it, so changing an earlier level forces a fresh club pick before this
            // passes.
            if (selectedDistrict == null || selectedUpazila == null || selectedClub == null || club_id == -1) {
                Toast.makeText(GIS_ClubSelectionActivity.this, "Please Select Your Club", Toast.LENGTH_LONG).show();
            }else {
                // Only the first tap launches the list screen; later taps return here until
                // onStart or onResume clears the flag.
                if (buttonClicked) {
                    return;
                }
                buttonClicked = true;
                // GIS_ListActivity receives the club label, the upazila id and the club id as
                // extras.
                Intent list_activity = new Intent(GIS_ClubSelectionActivity.this, GIS_ListActivity.class);
                list_activity.putExtra("CLUB_SELECTED", selectedClub);
                list_activity.putExtra("UPAZILA_ID",upazila_id);
                list_activity.putExtra("CLUB_ID",club_id);
                startActivity(list_activity);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // The handlers above read these fields only when tapped, so assigning them after the
        // handlers are set up works for taps made once onCreate has finished.
        linearecyclerView_division = findViewById(R.id.division_recycler);
        linearecyclerView_district = findViewById(R.id.district_recycler);
        linearecyclerView_upazilla = findViewById(R.id.upazilla_recycler);
        linearecyclerView_club = findViewById(R.id.club_recycler);

        recyclerView_division = findViewById(R.id.division_recycler2);

        recyclerView_district = findViewById(R.id.district_recycler2);

        recyclerView_upazilla = findViewById(R.id.upazilla_recycler2);

        recyclerView_club = findViewById(R.id.club_recycler2);

        // Each list is laid out vertically.
        recyclerView_division.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_district.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_upazilla.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_club.setLayoutManager(new LinearLayoutManager(this));

        // The lists do not scroll on their own; the page scrolls as a whole.
        recyclerView_division.setNestedScrollingEnabled(false);
        recyclerView_district.setNestedScrollingEnabled(false);
        recyclerView_upazilla.setNestedScrollingEnabled(false);
        recyclerView_club.setNestedScrollingEnabled(false);

        DivisionsDAO divisionsDAO = appDatabase.getDivisionsDAO();
        clubsDAO = appDatabase.getClubsDAO();

        // An empty divisions table makes get(0) below throw IndexOutOfBoundsException.
        divisionsLocals = divisionsDAO.getDivisions();
        // Calls getDivisions() a second time to seed the district list with the first division's
        // districts.
        districts  = divisionsDAO.getDivisions().get(0).getDistricts();

        if(currentLanguage == "bn"){
            for(int i = 0;i<1;i++){
                divisionList.add(divisionsLocals.get(i).getBn_name());
            }
        }else{
            for(int i = 0;i<1;i++){
                divisionList.add(divisionsLocals.get(i).getName());
            }
        }
        // Each adapter gets currentLanguage so it can choose which name field to show.
        adapter_division = new CustomAdapterDropDown_Division(this,divisionsLocals,currentLanguage);
        adapter_division.setClickListener(this);
        adapter_district = new CustomAdapterDropDown_District(this,districts,currentLanguage);
        adapter_district.setClickListener(this);
        adapter_upazilla = new CustomAdapterDropDown_Upazilla(this,upazillaHolder,currentLanguage);
        adapter_upazilla.setClickListener(this);
        adapter_club = new CustomAdapterDropDown_Club(this,club_list,currentLanguage);
        adapter_club.setClickListener(this);

        recyclerView_division.setAdapter(adapter_division);
        recyclerView_district.setAdapter(adapter_district);
        recyclerView_upazilla.setAdapter(adapter_upazilla);
        recyclerView_club.setAdapter(adapter_club);

    }

    @Override
    protected void onResume() {
        // Clearing both flags when this screen returns to the front re-enables the proceed button
        // and back after the list screen closes.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The first call goes through and sets the flag; later calls return at once until onStart
        // or onResume clears it, so rapid presses finish only once.
        if (backPressed) {
            return;
        }
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // Each header and the proceed button slide up 1000 pixels while fading in. The durations
        // of 200, 200, 300, 400 and 500 ms make the lower rows land later.
        ViewAnimator
                .animate(findViewById(R.id.division))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(200)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.district))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(200)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.upazilla))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(300)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.club))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(400)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.login_button))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();
    }

    /**
     * dropDownType tells which list sent the tap (0 division, 1 district, 2 upazila, 3 club), and
     * position indexes that list's adapter.
     */
    @Override
    public void onItemClick(View view, int position, int dropDownType){
        // The view two levels above the tapped row is then hidden.
        new soundPlayer(view, this, R.raw.front);
        ((View) view.getParent().getParent()).setVisibility(View.GONE);
        if(dropDownType == 0){

            // For example, tapping the third division row loads
            // divisionsLocals.get(2).getDistricts() into a fresh district adapter.
            districts = divisionsLocals.get(position).getDistricts();
            adapter_district = new CustomAdapterDropDown_District(this,districts,currentLanguage);
            adapter_district.setClickListener(this);
            recyclerView_district.setAdapter(adapter_district);
            adapter_district.notifyDataSetChanged();

            // The three lower labels go back to their prompts because the picks below are cleared
            // further down.
            districtTextView.setText(getResources().getString(R.string.select_the_district));
            upazillaTextView.setText(getResources().getString(R.string.select_the_upazila));
            clubTextView.setText(getResources().getString(R.string.select_the_club));


            Log.d("Current_Language",currentLanguage);
            // Only "bn" and "en" update the label and selectedDivision. Any other language leaves
            // both as they were.
            if(currentLanguage.matches("bn")){
                divisionTextView.setText(adapter_division.getBn_name(position));
                selectedDivision = adapter_division.getBn_name(position);
            }else if(currentLanguage.matches("en")){
                divisionTextView.setText(adapter_division.getName(position));
                selectedDivision = adapter_division.getName(position);
            }

            // Clears every lower choice so the proceed button stays blocked until a club in the
            // new division is picked.
            selectedDistrict = null;
            selectedUpazila = null;
            selectedClub = null;
            club_id = -1;

        }

        if(dropDownType == 1){

            // The district at the tapped row supplies its upazilas to the kept upazila adapter.
            adapter_upazilla.set(adapter_district.getItem(position).getUpazillas());

            adapter_upazilla.notifyDataSetChanged();

            upazillaTextView.setText(getResources().getString(R.string.select_the_upazila));
            clubTextView.setText(getResources().getString(R.string.select_the_club));



            Log.d("Current_Language",currentLanguage);
            // As with divisions, only "bn" and "en" set the label and selectedDistrict.
            if(currentLanguage.matches("bn")){
                districtTextView.setText(adapter_district.getItem(position).getBn_name());
                selectedDistrict = adapter_district.getItem(position).getBn_name();
            }else if(currentLanguage.matches("en")){
                districtTextView.setText(adapter_district.getItem(position).getName());
                selectedDistrict = adapter_district.getItem(position).getName();
            }

            selectedUpazila = null;
            selectedClub = null;
            club_id = -1;
            // upazila_id is set to -1 until an upazila is picked.
            upazila_id = -1;

        }

        if(dropDownType == 2){

            // The club list comes from the database, filtered by the tapped upazila's id.
            List<ClubsLocal> clubsLocals = clubsDAO.getClubsBy_upzilla_Id(adapter_upazilla.getItem(position).getId());

            adapter_club.set(clubsLocals);
            adapter_club.notifyDataSetChanged();

            clubTextView.setText(getResources().getString(R.string.select_the_club));

            // Here any language other than "bn" falls back to the English name, unlike the
            // division and district branches.
            if(currentLanguage.matches("bn")){
                upazillaTextView.setText(adapter_upazilla.getItem(position).getBn_name());
                selectedUpazila = adapter_upazilla.getItem(position).getBn_name();
            }else{
                upazillaTextView.setText(adapter_upazilla.getItem(position).getName());
                selectedUpazila = adapter_upazilla.getItem(position).getName();
            }
            selectedClub = null;
            club_id = -1;
            // This id is what the proceed button passes on as UPAZILA_ID.
            upazila_id = adapter_upazilla.getItem(position).getId();

        }

        // Both language branches store the same club id and differ only in the label; the label
        // and the id together unlock the proceed button.
        if(dropDownType == 3){
            if(currentLanguage.matches("bn")){
                clubTextView.setText(adapter_club.getItem(position).getName_bn());
                selectedClub = adapter_club.getItem(position).getName_bn();
                club_id = adapter_club.getItem(position).getId();
            }else{
                clubTextView.setText(adapter_club.getItem(position).getName());
                selectedClub = adapter_club.getItem(position).getName();
                club_id = adapter_club.getItem(position).getId();
            }
        }


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
