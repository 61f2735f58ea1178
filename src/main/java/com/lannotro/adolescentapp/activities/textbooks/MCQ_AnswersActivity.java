/*
 * Shows a chapter's questions again, together with the user's picks and the correct option
 * positions passed in by the quiz screen. onCreate reads the two lists, the chapter id and name,
 * and the color counter from the intent. It then reloads the same chapter's questions from the
 * database and gives all of them to the adapter. onItemClick highlights one tapped option at a
 * time, keeping the last highlighted text and image in two fields so the next tap can reset them.
 * A backPressed flag, cleared in onResume, lets back run only once.
 */
package com.lannotro.adolescentapp.activities.textbooks;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterMcqAnswers;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.model.local.McqLocal;

import java.util.ArrayList;
import java.util.List;

public class MCQ_AnswersActivity extends AppCompatActivity implements CustomAdapterMcqAnswers.ItemClickListener {
    CustomAdapterMcqAnswers adapter;
    /**
     * A single pair for the whole list, so highlighting an option in one question clears the
     * highlight left in any other question.
     */
    TextView textViewPrevious = null;
    ImageView previousImageView = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;

    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.v3_activity_mcq_answers);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        buttonClicked = false;
        backPressed = false;

        // These are passed to the adapter as received; nothing here checks whether they are null
        // or whether their length matches the reloaded list.
        final ArrayList<String> results = getIntent().getStringArrayListExtra("RESULTS");
        final ArrayList<String> resultsServer = getIntent().getStringArrayListExtra("RESULTS_SERVER");

        String chapterId = getIntent().getStringExtra("MCQ_CHAPTER_ID");
        String chapterName = getIntent().getStringExtra("MCQ_CHAPTER_NAME");
        // parseInt throws if the extra is missing; the quiz screen always sends it as a numeric
        // string.
        int counterColor = Integer.parseInt(getIntent().getStringExtra("COLOR_COUNTER"));

        Bundle params = new Bundle();
        params.putString("activity_name", "book_mcq_answer");
        params.putString("chapter_id", chapterId);
        mFirebaseAnalytics.logEvent("activity_log", params);
        facebookLogger.logEvent("activity_log", params);

        headerBar.changeTitle(this, chapterName);
        headerBar.changeTagline(this, getString(R.string.v3_mcq_dialog_see_answer));
        headerBar.changeColor(this, 111);
        headerBar.playAnimation(this);

        AppDatabase database = databaseConnection.getDatabase(getApplicationContext());
        // There is no fallback id here, unlike the quiz screen, so a missing or non-numeric id
        // throws. The list order must match the quiz screen's query for result indexes to line up.
        List<McqLocal> list = database.getMcqsDAO().getMcqByChapterId(Integer.parseInt(chapterId));

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        RecyclerView recyclerView = findViewById(R.id.mcq_recyclerview);
        ImageView button = findViewById(R.id.v3_back_button);
        // The back button goes through onBackPressed so it shares the double-press guard.
        button.setOnClickListener(v -> {
            new soundPlayer(v, MCQ_AnswersActivity.this, R.raw.back);
            onBackPressed();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        // set up the RecyclerView
        adapter = new CustomAdapterMcqAnswers(this, list, results, resultsServer, counterColor);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Clears the flags when the activity resumes so back works again.
     */
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Later back presses are ignored until onResume clears the flag.
        if (backPressed) return;
        this.backPressed = true;
        super.onBackPressed();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onItemClick(View view, int position) {
        new soundPlayer(view, MCQ_AnswersActivity.this, R.raw.front);
        switch (view.getId()) {
            case R.id.mcq1: {
                // On the first tap nothing has been highlighted yet, so the reset is skipped.
                // Example: tapping option 2 after option 1 returns option 1 to gray with
                // checkbox_defult, then marks option 2 with colorPrimary and tick_normal.
                if (previousImageView != null && textViewPrevious != null) {
                    textViewPrevious.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                    Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.checkbox_defult);
                    previousImageView.setImageDrawable(myDrawableRightMcq);
                }
                TextView textView = view.findViewById(R.id.ans1);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                ImageView imageView = view.findViewById(R.id.checbox1);
                Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.tick_normal);
                imageView.setImageDrawable(myDrawableRightMcq);
                // These stored views are what the next tap resets, whichever question it lands on.
                textViewPrevious = textView;
                previousImageView = imageView;
                break;
            }
            case R.id.mcq2: {
                if (previousImageView != null && textViewPrevious != null) {
                    textViewPrevious.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                    Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.checkbox_defult);
                    previousImageView.setImageDrawable(myDrawableRightMcq);
                }
                TextView textView = view.findViewById(R.id.ans2);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                ImageView imageView = view.findViewById(R.id.checbox2);
                Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.tick_normal);
                imageView.setImageDrawable(myDrawableRightMcq);
                textViewPrevious = textView;
                previousImageView = imageView;
                break;
            }
            case R.id.mcq3: {
                if (previousImageView != null && textViewPrevious != null) {
                    textViewPrevious.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                    Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.checkbox_defult);
                    previousImageView.setImageDrawable(myDrawableRightMcq);
                }
                TextView textView = view.findViewById(R.id.ans3);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                ImageView imageView = view.findViewById(R.id.checbox3);
                Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.tick_normal);
                imageView.setImageDrawable(myDrawableRightMcq);
                textViewPrevious = textView;
                previousImageView = imageView;
                break;
            }
            case R.id.mcq4: {
                if (previousImageView != null && textViewPrevious != null) {
                    textViewPrevious.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                    Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.checkbox_defult);
                    previousImageView.setImageDrawable(myDrawableRightMcq);
                }
                TextView textView = view.findViewById(R.id.ans4);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                ImageView imageView = view.findViewById(R.id.checbox4);
                Drawable myDrawableRightMcq = getResources().getDrawable(R.drawable.tick_normal);
                imageView.setImageDrawable(myDrawableRightMcq);
                textViewPrevious = textView;
                previousImageView = imageView;
                break;
            }
        }
    }
}
