package com.lannotro.adolescentapp.activities.textbooks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterTopiclist;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.local.ChaptersLocal;
import com.lannotro.adolescentapp.model.local.ContentsLocal;
import com.lannotro.adolescentapp.model.local.McqLocal;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Activity for showing clicked chapter's topic list
 */
public class TopicSelectionActivity extends AppCompatActivity implements CustomAdapterTopiclist.ItemClickListener {

    private FirebaseAnalytics mFirebaseAnalytics;                   //Main firebase analytics object
    Context context;

    /**
     * Chapter id parsed from CHAPTER_ID. It drives all three DAO queries and is passed on to
     * MCQ_Activity.
     */
    public int chapterId;                                           //Value for clicked chapter
    RecyclerView recyclerView;                                      //RecyclerView
    String currentLanguage;                                         //Will keep the current language
    CustomAdapterTopiclist adapter;                                 //RecyclerView adapter

    //Facebook Log Objects
    AppEventsLogger facebookLogger;

    //To keep colors
    public int counterColor;

    ChaptersLocal chaptersLocal;
    List<ContentsLocal> contentsLocals;

    private boolean buttonClicked = false;                          //Will track button clicks, to prevent multiple clicks
    private boolean backPressed   = false;                          //Will track back button

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Hide the existing title Bar (Top bar)
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        context  = getApplicationContext();

        //Global language handling
        userInfo.updateLocale(this);

        //load the layout
        setContentView(R.layout.v3_activity_book_topic_list);

        //Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Create the logger object
        facebookLogger     = AppEventsLogger.newLogger(this);

        //Initialize important properties to handle button clicking
        buttonClicked = false;
        backPressed   = false;

        //Initiate database connection
        AppDatabase database = databaseConnection.getDatabase(getApplicationContext());

        //Get the previous passed values to get the chapter id
        Intent myIntent = getIntent();
        // Extras arrive as strings. A missing or non-numeric CHAPTER_ID makes parseInt throw
        // NumberFormatException and onCreate fails. COLOR_COUNTER below follows the same rule.
        chapterId = Integer.parseInt(myIntent.getStringExtra("CHAPTER_ID"));

        //Also get chapter selectd coutner
        counterColor = Integer.parseInt(myIntent.getStringExtra("COLOR_COUNTER"));

        //Log event for activity screen view (Firebase)
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "book_topic_list");
        bundle.putString("chapter_id", myIntent.getStringExtra("CHAPTER_ID"));
        mFirebaseAnalytics.logEvent("activity_log", bundle);

        //Log event for activity screen view (Facebook)
        facebookLogger.logEvent("activity_log", bundle);

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //We will load the topic titles in screen

        //Fetch chapter name
        chaptersLocal = database.getChaptersDAO().getchapterById(chapterId);
        String chapterName = chaptersLocal.getName();

        String page_tagline = getString(R.string.v3_books_chapter_topics);

        headerBar.changeTitle(this, chapterName);
        headerBar.changeTagline(this, page_tagline);
        headerBar.changeColor(this, 111);
        headerBar.playAnimation(this);


        //Fetch the topics
        contentsLocals = database.getContentsDAO().getContentsByChapterId(chapterId);

        //For tracking language anytime
        currentLanguage = userInfo.lang;

        //For showing topic list
        recyclerView = findViewById(R.id.all_topic_recyclerview);

        // Set back button click listener
        ImageView v3_back_button = findViewById(R.id.v3_back_button);
        v3_back_button.setOnClickListener((View v) -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        //Sort recyclerview!
        Collections.sort(contentsLocals, new Comparator<ContentsLocal>(){
            // Sorts by position in descending order, so positions 1, 3, 2 are listed as 3, 2, 1.
            // Ties return 0, and Collections.sort is stable, so equal positions keep the order the
            // DAO returned. The list is sorted in place, so the adapter rebuilt in onResume sees
            // the same order.
            public int compare(ContentsLocal obj1, ContentsLocal obj2) {
                // ## Descending order
                return obj1.getPosition() > obj2.getPosition() ? -1 : (obj1.getPosition() < obj2.getPosition()) ? 1:0;
            }
        });

        adapter = new CustomAdapterTopiclist(this, contentsLocals, counterColor);
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

        //Fetch MCQs
        List<McqLocal> mcqsList = database.getMcqsDAO().getMcqByChapterId(chapterId);

        //MCQ button, shown only when the chapter has MCQs
        ImageView mcqButton = findViewById(R.id.imageViewMcq);

        // The MCQ button is wired up and slid in only when the chapter has at least one MCQ.
        // Otherwise it is removed from the layout.
        if(mcqsList.size() > 0)
        {
            //Will call the Mcq activity class on click
            mcqButton.setOnClickListener((View v) -> {
                new soundPlayer(v, this, R.raw.front);
                Intent newIntent = new Intent(this, MCQ_Activity.class);
                // Extras are sent as strings, the same form in which this activity reads its own
                // CHAPTER_ID and COLOR_COUNTER.
                newIntent.putExtra("MCQ_CHAPTER_ID", "" + chapterId);
                newIntent.putExtra("MCQ_CHAPTER_NAME", "" + chaptersLocal.getName());
                newIntent.putExtra("COLOR_COUNTER", "" + counterColor);
                startActivity(newIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            });

            // Slides the button in from 450 px left of its place while fading it in, over 500 ms.
            ViewAnimator
                    .animate(findViewById(R.id.imageViewMcq))
                    .translationX(-450, 0)
                    .alpha(0, 1)
                    .decelerate()
                    .duration(500)
                    .start();

        }else{

            //Otherwise hide the options for MCQs
            mcqButton.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onResume(){                                         //If activity is called again

        // buttonClicked is cleared only here. Topic taps therefore stay blocked from the first tap
        // until the activity resumes, for example on return from DetailsViewActivity.
        buttonClicked = false;
        backPressed   = false;

        //Resetting the adapter
        adapter = new CustomAdapterTopiclist(this, contentsLocals, counterColor);
        adapter.setClickListener(this);
        // onResume also runs right after onCreate, so on first start the adapter is built twice.
        // Both builds use the same sorted contentsLocals.
        recyclerView.setAdapter(adapter);

        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {

        // Ignores further taps once one has started DetailsViewActivity, so a quick double tap
        // cannot open two copies.
        if(buttonClicked){
            return;
        }

        buttonClicked = true;

        new soundPlayer(view, this, R.raw.front);

        //Get clicked content's id through adapter
        int id = adapter.getItem(position).getId();

        //Open the content through Details View Activity
        Intent newIntent = new Intent(this, DetailsViewActivity.class);
        // The id comes from the adapter's item at the tapped position, which follows the sorted
        // order.
        newIntent.putExtra("CONTENT_ID", "" + id);
        newIntent.putExtra("COLOR_COUNTER", "" + counterColor);
        startActivity(newIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Same one-shot back guard that the header button goes through. onResume clears it.
     */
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
