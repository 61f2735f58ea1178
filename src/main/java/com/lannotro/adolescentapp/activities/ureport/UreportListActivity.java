/*
 * Shows the U-Report poll list and keeps it in step with the polls API. onCreate reads the cached
 * polls from the local database into three parallel lists that feed the adapter. It starts a fetch
 * when there is no cache, or when no fetch has ever been recorded, and the refresh button starts
 * one on demand. LongOperation enqueues the Retrofit call, and the callback writes the response to
 * the cache and sets finished_state. downloadLoop checks that field every second and, on success,
 * restarts the screen so onCreate reads the new cache. The back handler also reads finished_state
 * and refuses to leave while a fetch is pending, and tapping a poll opens the details screen.
 */
package com.lannotro.adolescentapp.activities.ureport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterPollList;
import com.lannotro.adolescentapp.api.UreportApi;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.primary.polls;
import com.lannotro.adolescentapp.model.dao.PollsDao;
import com.lannotro.adolescentapp.model.local.PollsLocal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists U-Report polls from the local cache and refreshes them from the polls API. finished_state
 * tracks a refresh: 0 idle (also after an empty body or a failure), 1 loading, 2 done.
 */
public class UreportListActivity extends AppCompatActivity implements CustomAdapterPollList.ItemClickListener {

    /**
     * Holds the list objects handed over in onCreate; later fetches assign new lists to the
     * fields, so what it shows changes only when the screen restarts.
     */
    CustomAdapterPollList adapter;
    /**
     * The most recent polls request; each fetch replaces it.
     */
    Call<polls> call;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Parallel lists: index i of the name, ID and date lists always describes the same poll, so
     * they must be filled together.
     */
    List<String> pollNameList = new ArrayList<>();
    List<String> pollIDList = new ArrayList<>();
    List<String> pollDateList = new ArrayList<>();
    UreportApi api;
    AppEventsLogger facebookLogger;
    CardView cardProgress;
    LinearLayout cardBg;
    ImageView refreshButton;
    /**
     * connected holds the outcome of the latest connectivity check made by a handler or by
     * onCreate.
     */
    boolean isFirstTime = false, connected;
    PollsLocal localPoll;
    PollsDao pollsDao;
    int finished_state;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Guards against double taps on a poll and repeated back presses; onResume clears both.
     */
    private boolean buttonClicked = false, backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        userInfo.updateLocale(this);

        finished_state = -1;

        setContentView(R.layout.v3_activity_ureport_topic);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        buttonClicked = false;
        backPressed = false;

        // The same activity_log event and parameters go to both Firebase and Facebook analytics.
        Bundle params = new Bundle();
        params.putString("activity_name", "ureport_list");
        mFirebaseAnalytics.logEvent("activity_log", params);
        facebookLogger.logEvent("activity_log", params);

        // Idle until a fetch starts; in this state back is allowed and downloadLoop would stop.
        finished_state = 0;

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_ureport));
        headerBar.changeTagline(this, getString(R.string.v3_main_menu_ureport_sub));

        headerBar.changeColor(this, 222);
        headerBar.playAnimation(this);

        YoYo.with(Techniques.BounceInDown).duration(600).repeat(0).playOn(findViewById(R.id.imageViewRefresh2));

        cardProgress = findViewById(R.id.cardProgress);
        cardBg = findViewById(R.id.cardProgressbg);

        // Clearing the translucent flag and adding the bar-background flag lets the window draw
        // its own status bar colour.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The progress overlay stays hidden until a fetch or a navigation to the details screen
        // begins.
        cardBg.setVisibility(View.GONE);
        cardProgress.setVisibility(View.GONE);

        AppDatabase db = databaseConnection.getDatabase(getApplicationContext());

        // Gson converts the JSON response into a polls object for the callback below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UreportApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = retrofit.create(UreportApi.class);

        refreshButton = findViewById(R.id.imageViewRefresh2);

        // Manual refresh: rechecks the network on each tap, so the no-internet dialog's retry can
        // reuse it.
        refreshButton.setOnClickListener(view -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile radio (a Wi-Fi-only tablet) has no mobile network info.
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED) ||
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
                //we are connected to a network
                connected = true;
            } else
                connected = false;


            // Setting state 1 after execute is still in time: Retrofit on Android delivers its
            // callbacks on the main thread, and downloadLoop first runs a second later, so neither
            // can run before this handler returns.
            if (connected) {
                new soundPlayer(view, this, R.raw.front);
                cardProgress.setVisibility(View.VISIBLE);
                cardBg.setVisibility(View.VISIBLE);
                isFirstTime = true;
                new LongOperation().execute("");
                finished_state = 1;
            } else
                displayNoInternetDialog();


        });

        pollsDao = db.getPollsDAO();

        // Reads the cache synchronously on the main thread; null means nothing has been stored
        // yet.
        PollsLocal pollsList = pollsDao.getPollsList();

        if (pollsList != null) {

            pollNameList = new ArrayList<>();
            pollIDList = new ArrayList<>();
            pollDateList = new ArrayList<>();

            // Copies each cached result into the three lists, turning the numeric ID into text, so
            // an ID of 42 becomes "42".
            for (int i = 0; i < pollsList.getResults().size(); i++) {
                pollNameList.add(pollsList.getResults().get(i).getTitle());
                pollIDList.add(String.valueOf(pollsList.getResults().get(i).getId()));
                pollDateList.add(pollsList.getResults().get(i).getCreated_on());
            }
        } else {

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED) ||
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
                //we are connected to a network
                connected = true;
                // State 1 as for the refresh button: downloadLoop polls until the response, and
                // back waits for it. This is the only fetch of the screen's first launch.
                new LongOperation().execute("");
                finished_state = 1;
                cardProgress.setVisibility(View.VISIBLE);
                cardBg.setVisibility(View.VISIBLE);
            } else {
                // With neither a cache nor a network the list stays empty; the dialog's retry goes
                // through the refresh button.
                displayNoInternetDialog();
            }

        }

        RecyclerView recyclerView = findViewById(R.id.all_topic_recyclerview);
        ImageView backButton = findViewById(R.id.v3_back_button);
        // Routes through onBackPressed so the loading and double-press guards also apply to the
        // on-screen button.
        backButton.setOnClickListener(view -> {
            new soundPlayer(view, this, R.raw.back);
            onBackPressed();

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // The adapter receives these exact list objects, filled from the cache above or still
        // empty.
        adapter = new CustomAdapterPollList(this, pollNameList, pollIDList, pollDateList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        prefs = getBaseContext().getSharedPreferences
                ("AdolescentAppPreferences", Context.MODE_PRIVATE);

        // A second handle on the same preferences file; the fetch callback uses it to record when
        // a fetch succeeded.
        prefsEditor = getBaseContext().getSharedPreferences
                ("AdolescentAppPreferences", Context.MODE_PRIVATE).edit();

        // A value of 0 means no fetch has ever succeeded. The 500 ms delay runs the fetch after
        // onCreate has returned. With no cached polls the fetch above already runs, and a second
        // one would restart the screen twice.
        if (pollsList != null && prefs.getLong("ureport_last_update_unix", 0) == 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED) ||
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
                //we are connected to a network
                connected = true;
            } else
                connected = false;

            if (connected) {
                // After 500 ms the overlay is shown and the fetch starts, as with the refresh
                // button.
                new Handler().postDelayed(() -> {
                    cardProgress.setVisibility(View.VISIBLE);
                    cardBg.setVisibility(View.VISIBLE);
                    isFirstTime = true;
                    new LongOperation().execute("");
                    finished_state = 1;
                }, 500);
            } else
                displayNoInternetDialog();
        }

    }

    /**
     * Offers retry or cancel when a fetch cannot start for lack of a network.
     */
    void displayNoInternetDialog() {
        final Dialog dialog = new Dialog(UreportListActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.v3_dialog_custom_no_internet);

        ConstraintLayout retryBtn = dialog.findViewById(R.id.dialog_retry_button);
        // Retry closes this dialog and simulates a refresh tap, which either starts a fetch or
        // opens a new copy of this dialog.
        retryBtn.setOnClickListener(view -> {
            new soundPlayer(view, this, R.raw.back);
            dialog.dismiss();
            refreshButton.callOnClick();

        });

        ConstraintLayout cancelBtn = dialog.findViewById(R.id.dialog_cancel_button);
        // Cancel only closes the dialog, leaving whatever list is already shown.
        cancelBtn.setOnClickListener(view -> {
            new soundPlayer(view, this, R.raw.back);
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // While a fetch is pending, leaving is refused: finishing now would let downloadLoop reach
        // state 2 and start this screen again after the user had left.
        if (finished_state == 1) {
            Toast.makeText(this, "Please wait while loading U-Report.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Ignores repeat presses until onResume resets the flag.
        if (backPressed) return;
        backPressed = true;

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Returning from the details screen must allow taps and back again and hide the overlay
        // that onItemClick showed.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
        cardProgress.setVisibility(View.GONE);
        cardBg.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Only the first tap counts until onResume; a quick second tap would otherwise start a
        // second details screen.
        if (buttonClicked) return;
        buttonClicked = true;

        new soundPlayer(view, this, R.raw.front);

        cardProgress.setVisibility(View.VISIBLE);
        cardBg.setVisibility(View.VISIBLE);

        Intent intent = new Intent(UreportListActivity.this, UreportDetailsActivity.class);
        // The empty-string prefix turns each value into a String extra, so a null value arrives as
        // "null".
        intent.putExtra("ResultName", "" + adapter.getItem(position));
        intent.putExtra("ResultID", "" + adapter.getId(position));
        intent.putExtra("ResultDate", "" + adapter.getDate(position));
        startActivity(intent);
        UreportListActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The background step only enqueues the request and returns at once; Retrofit runs the network
     * call itself and reports back through the callback.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... params) {

            call = api.getPolls(17);
            // Fresh lists for this fetch; the adapter keeps its older lists, so these are filled
            // without touching the visible list.
            pollNameList = new ArrayList<>();
            pollIDList = new ArrayList<>();
            pollDateList = new ArrayList<>();

            // Retrofit on Android runs these callbacks on the main thread, so the view and
            // finished_state changes here happen on the UI thread.
            call.enqueue(new Callback<polls>() {
                @Override
                public void onResponse(Call<polls> call, Response<polls> response) {
                    polls data = response.body();
                    // error responses carry no body; end the loading state instead of crashing
                    if (data == null) {
                        // Routing the empty body through onFailure shows the response message and
                        // returns to state 0, which stops downloadLoop.
                        onFailure(call, new Exception(response.message()));
                        return;
                    }
                    // Replaces the cached polls with this response, which onCreate reads back
                    // after the restart.
                    pollsDao.deleteAllPolls();
                    localPoll = new PollsLocal();
                    localPoll.setCount(data.getCount());
                    localPoll.setNext(data.getNext());
                    localPoll.setPrevious(data.getPrevious());
                    localPoll.setResults(data.getResults());

                    pollsDao.insert(localPoll);


                    // Rebuilds the lists from the stored copy, the same source onCreate uses.
                    localPoll = pollsDao.getPollsList();

                    for (int i = 0; i < localPoll.getResults().size(); i++) {
                        pollNameList.add(localPoll.getResults().get(i).getTitle());
                        pollIDList.add(String.valueOf(localPoll.getResults().get(i).getId()));
                        pollDateList.add(localPoll.getResults().get(i).getCreated_on());
                    }

                    // Marks success only after the cache and lists are written; downloadLoop acts
                    // on it at its next one-second tick.
                    finished_state = 2;

                    // Seconds, not milliseconds: integer division turns 5,250 ms into 5.
                    long time_unix = System.currentTimeMillis()/1000;

                    prefsEditor.putLong("ureport_last_update_unix", time_unix);
                    // commit writes synchronously, so the restarted screen reads a nonzero value
                    // and skips its delayed fetch.
                    prefsEditor.commit();
                }

                @Override
                public void onFailure(Call<polls> call, Throwable t) {

                    // The empty-string prefix shows "null" when the error has no message.
                    Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                    // Ends the loading here: state 2 would restart the screen, which fetches again.
                    cardProgress.setVisibility(View.GONE);
                    cardBg.setVisibility(View.GONE);
                    finished_state = 0;

                }
            });

            return "ureport";
        }


        @Override
        protected void onPostExecute(String result) {
            // doInBackground always returns "ureport", so polling always starts one second after
            // the request is enqueued.
            if (result.matches("ureport")) {

                new Handler().postDelayed(this::downloadLoop, 1000);

            }
        }

        /**
         * Checks finished_state once a second. State 2 restarts the screen, state 1 checks again,
         * and any other value ends the loop without a restart. Example: with a reply after 2.5 s,
         * the checks at 1 s and 2 s reschedule and the check at 3 s restarts.
         */
        void downloadLoop() {


            if (finished_state == 2) {

                try {
                    cardProgress.setVisibility(View.GONE);
                    cardBg.setVisibility(View.GONE);
                    // A new instance and finish() replace this screen, so its onCreate loads the
                    // refreshed cache into a new adapter.
                    Intent intent = new Intent(UreportListActivity.this, UreportListActivity.class);
                    startActivity(intent);
                    UreportListActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } catch (Exception ignored) {

                }

            } else if (finished_state == 1) {

                new Handler().postDelayed(this::downloadLoop, 1000);

            }

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
