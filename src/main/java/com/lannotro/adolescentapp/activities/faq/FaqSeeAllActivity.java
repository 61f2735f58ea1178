/*
 * Shows every question of one FAQ group as a tap-to-expand list. onCreate logs a view event, reads
 * the group id from the launching intent, loads that group from the local database and hands its
 * question list to FaqAllAdapter, registering the activity as the adapter's click listener.
 * onItemClick then treats the rows as an accordion. It keeps the last touched answer and arrow in
 * two fields, so opening a new row closes the one opened before. Two flags ignore repeated back
 * presses and are cleared whenever the activity starts or resumes.
 */
package com.lannotro.adolescentapp.activities.faq;

import android.annotation.SuppressLint;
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
import com.lannotro.adolescentapp.adapter.FaqAllAdapter;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.faqs;
import com.lannotro.adolescentapp.model.local.FaqLocal;

import java.util.List;

public class FaqSeeAllActivity extends AppCompatActivity implements FaqAllAdapter.ItemClickListener {

    FaqAllAdapter adapter;
    TextView action_title;
    /**
     * Answer view of the row touched last, or null before the first tap; onItemClick reads it to
     * close that row when a different one opens.
     */
    TextView previousText = null;
    /**
     * Arrow image of that same row, always assigned together with previousText, so it is non-null
     * whenever previousText is.
     */
    ImageView previousImage = null;
    AppEventsLogger facebookLogger;

    private boolean buttonClicked = false;
    /**
     * Set by the first back press and cleared in onStart and onResume, so extra presses made while
     * the activity is already closing are dropped.
     */
    private boolean backPressed = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        userInfo.updateLocale(FaqSeeAllActivity.this);
        setContentView(R.layout.v3_activity_faq_see_all);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(FaqSeeAllActivity.this);;

        buttonClicked = false;
        backPressed = false;
        // The same bundle goes to both Firebase and Facebook under the event name activity_log, so
        // the two logs record identical data.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "faq_details");
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_faq));
        headerBar.changeTagline(this, getString(R.string.v3_main_menu_faq_sub));
        headerBar.changeColor(this,666);
        headerBar.playAnimation(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerview_all);
        // With no FAQ_ID extra the activity falls back to group 3; a non-numeric extra would make
        // parseInt throw below.
        String ID = getIntent().getStringExtra("FAQ_ID");
        if (ID == null){
            ID = "3";
        }

        // The group must exist locally, because its name and question list are read from the
        // result straight away.
        FaqLocal faqLocal = databaseConnection.getDatabase(getApplicationContext())
                .getFaqsDAO().getFaqById(Integer.parseInt(ID));
        List<faqs> faqlist = faqLocal.getFaqs();

        //Faq Banner
        action_title = findViewById(R.id.action_title);
        action_title.setText(faqLocal.getName());

        //back-button implementation
        ImageView back_button = findViewById(R.id.v3_back_button);
        // Plays the back sound, then goes through the guarded onBackPressed below.
        back_button.setOnClickListener(v -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new FaqAllAdapter(this, faqlist);
        // The adapter forwards each row tap to onItemClick with the tapped row's view.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, int position) {

        TextView faq1A = view.findViewById(R.id.faq1A);
        ImageView faq1img = view.findViewById(R.id.img_arrow);

        // Example: tapping hidden row A opens it and remembers it; tapping row B opens B, hides A
        // and resets A's arrow; tapping B again closes only B. A row whose answer is neither GONE
        // nor VISIBLE is left unchanged.
        if (faq1A.getVisibility() == View.GONE){
            new soundPlayer(view, this, R.raw.front);
            faq1A.setVisibility(View.VISIBLE);
            if (previousText != null && previousText != faq1A){

                previousText.setVisibility(View.GONE);
                previousImage.setImageResource(R.drawable.v3_faq_arrow_open);
            }
            faq1img.setImageResource(R.drawable.v3_faq_arrow_off);
            previousText = faq1A;
            previousImage = faq1img;

        }
        else if (faq1A.getVisibility() == View.VISIBLE){
            faq1A.setVisibility(View.GONE);
            faq1img.setImageResource(R.drawable.v3_faq_arrow_open);
            // A closed row is still remembered, so opening another row later hides it again, which
            // changes nothing on screen.
            previousText = faq1A;
            previousImage = faq1img;
        }
    }

    @Override
    protected void onResume() {
        // Clearing both flags here and in onStart lets the back button work again when the user
        // returns to this screen.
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
