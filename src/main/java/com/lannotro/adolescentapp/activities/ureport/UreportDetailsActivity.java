/*
 * Shows the questions of one ureport poll result, picked on the previous screen, and lets the user
 * switch each question's row between statistics, location, gender and age breakdowns. onCreate
 * reads the result name, id and date from the intent, logs the screen view, sets up the header and
 * back button, and prepares a Retrofit call. It then attaches the adapter to questionsList and
 * fills that list from the locally stored polls, keeping only questions of the result whose id
 * matches the passed id. Taps inside a row reach onItemClick through the adapter's listener, which
 * restyles the row's four labels and shows one of its four layouts. The inner LongOperation
 * enqueues the prepared call and, on a response, appends matching questions from the local polls
 * to the same list.
 */
package com.lannotro.adolescentapp.activities.ureport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterOpinionlist;
import com.lannotro.adolescentapp.api.UreportApi;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.primary.polls;
import com.lannotro.adolescentapp.entities.primary.questions;
import com.lannotro.adolescentapp.entities.primary.results;
import com.lannotro.adolescentapp.model.dao.PollsDao;
import com.lannotro.adolescentapp.model.local.PollsLocal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UreportDetailsActivity extends AppCompatActivity implements CustomAdapterOpinionlist.ItemClickListener {
    RecyclerView recyclerView;
    CustomAdapterOpinionlist adapter;
    /**
     * Starts empty and is handed to the adapter in onCreate before any questions are added; it is
     * filled afterwards, in onCreate from the stored polls and again in LongOperation's response
     * callback.
     */
    List<questions> questionsList = new ArrayList<>();
    String resultName;
    /**
     * Kept as the string extra and parsed with Integer.valueOf every time it is compared with a
     * result id, so a missing or non-numeric extra throws NumberFormatException once any stored
     * result is checked.
     */
    String resultID;
    /**
     * Passed unchanged to the adapter together with the questions.
     */
    String resultDate;
    AppDatabase database;
    PollsDao pollsDao;
    PollsLocal localPoll;

    /**
     * Built once in onCreate and enqueued by LongOperation; a Retrofit Call may be executed only
     * once, so a second enqueue on this same object throws IllegalStateException.
     */
    Call<polls> call;

    /**
     * Reassigned on every label tap to the labels of the tapped row, so these fields refer only to
     * the row touched last.
     */
    TextView statisticsT;
    TextView locationsT;
    TextView genderT;
    TextView ageT;

    //Facebook Log Objects
    AppEventsLogger facebookLogger;

    private boolean buttonClicked = false;                          //Will track button clicks, to prevent multiple clicks
    /**
     * Set by the first back press so further presses, from the hardware key or the header button,
     * return early while the activity finishes.
     */
    private boolean backPressed   = false;                          //Will track back button

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Hide the existing title Bar (Top bar)
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        //Global language handling
        userInfo.updateLocale(this);
        //load the layout
        setContentView(R.layout.v3_activity_ureport_data);

        //Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        //Create the logger object
        facebookLogger     = AppEventsLogger.newLogger(this);

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with ResultName, ResultID and ResultDate; getString gives null for any key that is
        // absent.
        Intent intent = getIntent();
        // Get the String (Title) value of the clicked item
        resultName = intent.getExtras().getString("ResultName");
        resultID = intent.getExtras().getString("ResultID");
        resultDate = intent.getExtras().getString("ResultDate");

        //Log event for activity screen view (Firebase)
        Bundle bundle = new Bundle();
        // The same bundle is sent to both Firebase and Facebook under the event name activity_log,
        // with the result id as ureport_id.
        bundle.putString("activity_name", "ureport_details");
        bundle.putString("ureport_id", resultID);
        mFirebaseAnalytics.logEvent("activity_log", bundle);

        //Log event for activity screen view (Facebook)
        facebookLogger.logEvent("activity_log", bundle);

        String ureport_title = getString(R.string.v3_main_menu_ureport);

        headerBar.changeTitle(this, ureport_title);
        // The header shows the fixed ureport menu title, with the passed result name as its
        // tagline.
        headerBar.changeTagline(this, resultName);
        headerBar.changeColor(this, 222);
        headerBar.playAnimation(this);

        // Set back button click listener
        ImageView v3_back_button = findViewById(R.id.v3_back_button);
        v3_back_button.setOnClickListener((View v) -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The polls DAO is kept in a field so LongOperation's callback can read the stored polls
        // again later.
        database = databaseConnection.getDatabase(getApplicationContext());
        pollsDao = database.getPollsDAO();


        // The Gson converter turns the JSON body into a polls object; Retrofit rejects a base URL
        // that does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UreportApi.BASE_URL)	// api url
                .addConverterFactory( GsonConverterFactory.create() )	// let retrofit know how to deal with the response of JSON format.
                .build();

        UreportApi api = retrofit.create(UreportApi.class);	// create api interface object.
        // Only prepares the request; nothing is sent until LongOperation calls enqueue on it.
        call = api.getPolls(17);




        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.hasFixedSize();
        // Row clicks need the listener registered here, otherwise onItemClick is never called.
        adapter = new CustomAdapterOpinionlist(this, questionsList, resultDate);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        // getPollsList returns one PollsLocal whose results hold every stored poll result, read on
        // the main thread.
        localPoll = pollsDao.getPollsList();
        List<results> allresults = localPoll.getResults();
        // With no stored results nothing is added and the list stays empty. For example, with
        // ResultID "5" and stored results with ids 3, 5 and 5, the questions of both id-5 results
        // are appended in stored order, and the id-3 result is skipped.
        if (allresults.size() >=1) {
            for (results result: allresults) {
                if (result.getId() == Integer.valueOf(resultID).intValue()) {
                    for (questions questions: result.getQuestions()) {
                        questionsList.add(questions);
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Prevent the back button from doing anything
        if(backPressed){
            return;
        }

        //Otherwise change backPressed property to true
        backPressed   = true;
        super.onBackPressed();
    }

    /**
     * view is the label that was tapped inside an opinion row; ids other than the four labels fall
     * through the switch, so such a tap only plays the sound.
     */
    @Override
    public void onItemClick(View view, int position) {

        new soundPlayer(view, this, R.raw.front);

        switch (view.getId()) {
            case R.id.textViewStatistics:{
                // The labels sit two levels below the view that holds both the labels and the four
                // layouts, so going up two parents reaches it; if the row layout's nesting
                // changes, these casts and lookups must change with it.
                View parent = (View) view.getParent();
                View parentx = (View) parent.getParent();

                statisticsT = parentx.findViewById(R.id.textViewStatistics);
                locationsT = parentx.findViewById(R.id.textViewlocations);
                genderT = parentx.findViewById(R.id.textViewGender);
                ageT = parentx.findViewById(R.id.textViewAge);

                // All four labels are first reset to green text on light grey, then the tapped one
                // gets white text on green, so exactly one label in the row looks selected
                // whatever the earlier state was.
                statisticsT.setTextColor(getResources().getColor(R.color.green2));
                statisticsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                locationsT.setTextColor(getResources().getColor(R.color.green2));
                locationsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                genderT.setTextColor(getResources().getColor(R.color.green2));
                genderT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                ageT.setTextColor(getResources().getColor(R.color.green2));
                ageT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));

                statisticsT.setTextColor(getResources().getColor(R.color.white));
                statisticsT.setBackgroundColor(getResources().getColor(R.color.green2));

                // Only the statistics layout stays visible; the other three are removed from
                // layout with GONE rather than just hidden.
                parentx.findViewById(R.id.layout_statistics).setVisibility(View.VISIBLE);
                parentx.findViewById(R.id.layout_gender).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_age).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_location).setVisibility(View.GONE);
            }
            break;
            // Same reset as above, with the locations label selected and only the location layout
            // shown.
            case R.id.textViewlocations:{
                View parent = (View) view.getParent();
                View parentx = (View) parent.getParent();

                statisticsT = parentx.findViewById(R.id.textViewStatistics);
                locationsT = parentx.findViewById(R.id.textViewlocations);
                genderT = parentx.findViewById(R.id.textViewGender);
                ageT = parentx.findViewById(R.id.textViewAge);

                statisticsT.setTextColor(getResources().getColor(R.color.green2));
                statisticsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                locationsT.setTextColor(getResources().getColor(R.color.green2));
                locationsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                genderT.setTextColor(getResources().getColor(R.color.green2));
                genderT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                ageT.setTextColor(getResources().getColor(R.color.green2));
                ageT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));

                locationsT.setTextColor(getResources().getColor(R.color.white));
                locationsT.setBackgroundColor(getResources().getColor(R.color.green2));

                parentx.findViewById(R.id.layout_statistics).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_gender).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_age).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_location).setVisibility(View.VISIBLE);
            }
            break;
            // Same reset, with the gender label selected and only the gender layout shown.
            case R.id.textViewGender:{
                View parent = (View) view.getParent();
                View parentx = (View) parent.getParent();

                statisticsT = parentx.findViewById(R.id.textViewStatistics);
                locationsT = parentx.findViewById(R.id.textViewlocations);
                genderT = parentx.findViewById(R.id.textViewGender);
                ageT = parentx.findViewById(R.id.textViewAge);

                statisticsT.setTextColor(getResources().getColor(R.color.green2));
                statisticsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                locationsT.setTextColor(getResources().getColor(R.color.green2));
                locationsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                genderT.setTextColor(getResources().getColor(R.color.green2));
                genderT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                ageT.setTextColor(getResources().getColor(R.color.green2));
                ageT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));

                genderT.setTextColor(getResources().getColor(R.color.white));
                genderT.setBackgroundColor(getResources().getColor(R.color.green2));

                parentx.findViewById(R.id.layout_statistics).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_gender).setVisibility(View.VISIBLE);
                parentx.findViewById(R.id.layout_age).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_location).setVisibility(View.GONE);
            }
            break;
            // Same reset, with the age label selected and only the age layout shown.
            case R.id.textViewAge:{
                View parent = (View) view.getParent();
                View parentx = (View) parent.getParent();

                statisticsT = parentx.findViewById(R.id.textViewStatistics);
                locationsT = parentx.findViewById(R.id.textViewlocations);
                genderT = parentx.findViewById(R.id.textViewGender);
                ageT = parentx.findViewById(R.id.textViewAge);

                statisticsT.setTextColor(getResources().getColor(R.color.green2));
                statisticsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                locationsT.setTextColor(getResources().getColor(R.color.green2));
                locationsT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                genderT.setTextColor(getResources().getColor(R.color.green2));
                genderT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));
                ageT.setTextColor(getResources().getColor(R.color.green2));
                ageT.setBackgroundColor(getResources().getColor(R.color.colorlightGrey));

                ageT.setTextColor(getResources().getColor(R.color.white));
                ageT.setBackgroundColor(getResources().getColor(R.color.green2));

                parentx.findViewById(R.id.layout_statistics).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_gender).setVisibility(View.GONE);
                parentx.findViewById(R.id.layout_age).setVisibility(View.VISIBLE);
                parentx.findViewById(R.id.layout_location).setVisibility(View.GONE);
            }
            break;
        }
    }

    //Fetches the polls from the server and reloads the matching questions
    private class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Runs on a worker thread but only calls enqueue, which returns at once; Retrofit later
         * runs the callbacks on its callback executor, which on Android is the main thread, so
         * these callbacks may update views.
         */
        @Override
        protected String doInBackground(String... params) {

            call.enqueue(new Callback<polls>() {

                @Override
                public void onResponse(Call<polls> call, Response<polls> response) {
                    // body() is null when the server answers with a non-2xx status.
                    polls myposts = response.body();
                    pollsDao.deleteAllPolls();
                    localPoll = pollsDao.getPollsList();
                    List<results> allresults = localPoll.getResults();
                    // Matching questions are appended without clearing questionsList first, so
                    // entries added in onCreate stay ahead of them; the id match works as in
                    // onCreate.
                    if (allresults.size() >=1) {
                        for (results result: allresults) {
                            if (result.getId() == Integer.valueOf(resultID).intValue()) {
                                for (questions questions: result.getQuestions()) {
                                    questionsList.add(questions);
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<polls> call, Throwable t) {
                    // getMessage may be null, and concatenating it with the empty string makes the
                    // toast read null in that case rather than throwing.
                    Toast.makeText(getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            // The returned string reaches onPostExecute, which does nothing with it; it says
            // nothing about whether the request has finished.
            return "ureport";
        }

        @Override
        protected void onPostExecute(String result) {}

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }


}
