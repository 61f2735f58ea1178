/*
 * Lists FAQ entries for the user's language from the local database in a RecyclerView, and handles
 * the taps that CustomAdapterFaq forwards to onItemClick. A tap on image1, image2 or image3 opens
 * one of three answer texts in the tapped item, closes the other two and swaps the matching arrow
 * icons. A tap on seeall2 opens FaqSeeAllActivity for that item's id. buttonClicked and
 * backPressed let only the first see-all tap or back press act until onStart or onResume clears
 * them. A screen-view event goes to Firebase Analytics and the Facebook logger when the screen is
 * created.
 */
package com.lannotro.adolescentapp.activities.faq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterFaq;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.local.FaqLocal;

import java.util.List;

public class FAQActivity extends AppCompatActivity implements CustomAdapterFaq.ItemClickListener{

    CustomAdapterFaq adapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        userInfo.updateLocale(this);

        setContentView(R.layout.v3_activity_faq);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);




        RecyclerView recyclerView = findViewById(R.id.recycler_faq);

        buttonClicked = false;
        backPressed = false;

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_faq));
        headerBar.changeTagline(this, getString(R.string.v3_main_menu_faq_sub));
        headerBar.changeColor(this, 666);
        headerBar.playAnimation(this);

        Bundle faqLog = new Bundle();
        faqLog.putString("activity_name", "faq_page");
        mFirebaseAnalytics.logEvent("activity_log", faqLog);
        facebookLogger.logEvent("activity_log",faqLog);

        // Runs synchronously in onCreate, and the result is passed straight to the adapter, so
        // what this query returns for userInfo.lang is exactly what the list shows; an empty
        // result gives a list with no rows.
        List<FaqLocal> faqs = databaseConnection.getDatabase(getApplicationContext()).getFaqsDAO().getFaqsByLanguage(userInfo.lang);

        ImageView backButton = findViewById(R.id.v3_back_button);


        // Goes through onBackPressed so the backPressed guard also covers this on-screen button.
        backButton.setOnClickListener(v -> {
            new soundPlayer(v,this,R.raw.back);
            onBackPressed();
        });




        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list scrolls along with an enclosing scrolling parent, if
        // the layout has one, instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CustomAdapterFaq(this, faqs);
        // The adapter sends taps back through this listener; without it onItemClick never runs and
        // neither expanding nor see-all works.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();

        // Each start replays the entry: the list moves from translationY 1000 to 0 while fading in
        // over 350 ms.
        ViewAnimator
                .animate(findViewById(R.id.recycler_faq))
                .translationY(1000,0)
                .alpha(0,1)
                .decelerate().duration(350)
                .start();



    }

    /**
     * The parent of the tapped view's parent is taken as the item root holding all three answers
     * and all three arrows, so this depends on the item layout nesting the tappable views exactly
     * two levels below that root.
     */
    @Override
    public void onItemClick(View view, int position) {

        Handler handler = new Handler();
        ImageView dropdownb1 = ((View) view.getParent().getParent()).findViewById(R.id.textViewdrop1);
        ImageView dropdownb2 = ((View) view.getParent().getParent()).findViewById(R.id.textViewdrop2);
        ImageView dropdownb3 = ((View) view.getParent().getParent()).findViewById(R.id.textViewdrop3);


        switch(view.getId()){
            // Opening answer 1 first hides answers 2 and 3, so at most one answer per item is
            // open. It sets arrow 1 open and the others off; a tap while it is open closes it and
            // turns every arrow off.
            case R.id.image1:

                new soundPlayer(view, this, R.raw.front);

                View v = (View) view.getParent().getParent();
                TextView faqAnswer1 = view.findViewById(R.id.faq1A);
                TextView faqAnswer2 = v.findViewById(R.id.faq2A);
                TextView faqAnswer3 = v.findViewById(R.id.faq3A);


                // Only GONE and VISIBLE are tested, so an answer that is INVISIBLE matches neither
                // branch and the tap only plays the sound.
                if(faqAnswer1.getVisibility()==View.GONE){
                    if(faqAnswer2.getVisibility()==View.VISIBLE){
                        faqAnswer2.setVisibility(View.GONE);
                    }
                    if(faqAnswer3.getVisibility()==View.VISIBLE){
                        faqAnswer3.setVisibility(View.GONE);
                    }
                    faqAnswer1.setVisibility(View.VISIBLE);
                    dropdownb1.setImageResource(R.drawable.v3_faq_arrow_open);
                    dropdownb2.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb3.setImageResource(R.drawable.v3_faq_arrow_off);

                }

                else if(faqAnswer1.getVisibility() == View.VISIBLE){
                    faqAnswer1.setVisibility(View.GONE);
                    dropdownb1.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb2.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb3.setImageResource(R.drawable.v3_faq_arrow_off);
                }
                break;
            // Same pattern for the second answer: the other two are hidden and arrow 2 becomes the
            // open one.
            case R.id.image2:


                new soundPlayer(view, this, R.raw.front);

                View v1 = (View) view.getParent().getParent();
                TextView faqAnswer12 = view.findViewById(R.id.faq2A);
                TextView faqAnswer22 = v1.findViewById(R.id.faq1A);
                TextView faqAnswer32 = v1.findViewById(R.id.faq3A);

                if(faqAnswer12.getVisibility()==View.GONE){
                    if(faqAnswer22.getVisibility()==View.VISIBLE){
                        faqAnswer22.setVisibility(View.GONE);
                    }
                    if(faqAnswer32.getVisibility()==View.VISIBLE){
                        faqAnswer32.setVisibility(View.GONE);
                    }
                    faqAnswer12.setVisibility(View.VISIBLE);

                    dropdownb1.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb2.setImageResource(R.drawable.v3_faq_arrow_open);
                    dropdownb3.setImageResource(R.drawable.v3_faq_arrow_off);

                }

                else if(faqAnswer12.getVisibility() == View.VISIBLE){
                    faqAnswer12.setVisibility(View.GONE);
                    dropdownb1.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb2.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb3.setImageResource(R.drawable.v3_faq_arrow_off);
                }
                break;

            // Same pattern for the third answer; here the arrows are set before the visibility
            // change, and the order does not matter because neither update reads the other.
            case R.id.image3:


                new soundPlayer(view, this, R.raw.front);

                View v2 = (View) view.getParent().getParent();
                TextView faqAnswer13 = v2.findViewById(R.id.faq2A);
                TextView faqAnswer23 = v2.findViewById(R.id.faq1A);
                TextView faqAnswer33 = view.findViewById(R.id.faq3A);



                if(faqAnswer33.getVisibility()==View.GONE){
                    if(faqAnswer13.getVisibility()==View.VISIBLE){
                        faqAnswer13.setVisibility(View.GONE);
                    }
                    if(faqAnswer23.getVisibility()==View.VISIBLE){
                        faqAnswer23.setVisibility(View.GONE);
                    }

                    dropdownb1.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb2.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb3.setImageResource(R.drawable.v3_faq_arrow_open);

                    faqAnswer33.setVisibility(View.VISIBLE);
                }

                else if(faqAnswer33.getVisibility() == View.VISIBLE){
                    dropdownb1.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb2.setImageResource(R.drawable.v3_faq_arrow_off);
                    dropdownb3.setImageResource(R.drawable.v3_faq_arrow_off);
                    faqAnswer33.setVisibility(View.GONE);
                }
                break;

            // Only this branch is guarded by buttonClicked, so repeated taps cannot open the
            // detail screen twice, while expand and collapse taps can repeat freely.
            case R.id.seeall2:

                if(buttonClicked){
                    return;
                }

                buttonClicked = true;

                new soundPlayer(view,this,R.raw.front);

                // position selects the tapped FAQ from the adapter; its id is joined onto an empty
                // string, so FAQ_ID always travels as a String extra whatever type getId returns.
                FaqLocal faq = adapter.getItem(position);

                Intent i = new Intent(this,FaqSeeAllActivity.class);
                i.putExtra("FAQ_ID",""+faq.getId());
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
        }
    }

    @Override
    protected void onResume() {
        // Reset here as well as in onStart, so returning from FaqSeeAllActivity re-enables see-all
        // and back.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Only the first call per visit reaches super.onBackPressed; later ones return early until
        // the flag is cleared.
        if(backPressed){
            return;
        }

        backPressed = true;
        super.onBackPressed();
    }

    /**
     * Pointer-capture changes are ignored on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
