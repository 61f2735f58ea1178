/*
 * Shows one chapter's multiple-choice questions from the local database, records the option the
 * user picks for each, and scores the picks in a dialog. onCreate reads the chapter id, name and
 * color counter from the intent and loads the questions. It then builds two parallel string lists:
 * results holds the user's picks and resultsServer holds the correct option positions. The adapter
 * reports taps to onItemClick, which writes picks into results. The See Results button compares
 * the two lists. It then shows either a score dialog that opens MCQ_AnswersActivity with both
 * lists, or a dialog asking the user to answer every question.
 */
package com.lannotro.adolescentapp.activities.textbooks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterMCQ;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.entities.branch.answers;
import com.lannotro.adolescentapp.model.local.McqLocal;

import java.util.ArrayList;
import java.util.List;

public class MCQ_Activity extends AppCompatActivity implements CustomAdapterMCQ.ItemClickListener {

    Button seeResults;
    CustomAdapterMCQ adapter;
    Context context;
    TextView ans1, ans2, ans3, ans4;
    ImageView imgView1, imgView2, imgView3, imgView4;
    Drawable myDrawableTick, myDrawableUnTick;
    /**
     * Both lists are indexed by question position in the loaded list; "0" means no option, and "1"
     * to "4" are 1-based option positions.
     */
    ArrayList<String> results, resultsServer;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;

    private boolean buttonClicked = false;
    /**
     * Lets onBackPressed reach super only once until onResume clears it again, so repeated back
     * taps don't finish the activity twice.
     */
    private boolean backPressed = false;
    /**
     * Count of matching entries, reset to zero at the start of each See Results press.
     */
    int rightMCQ = 0;

    /**
     * Recomputed on every See Results press; it keeps its last value when the question list is
     * empty, because the check loop then never runs.
     */
    boolean allAnswered = true;

    /**
     * Parsed from a string extra, passed to the adapter, and forwarded as a string to the answers
     * screen.
     */
    int counterColor;

    String chapterId, chapterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.v3_activity_mcq);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        buttonClicked = false;
        backPressed = false;
        context = getApplicationContext();

        chapterId = getIntent().getStringExtra("MCQ_CHAPTER_ID");
        chapterName = getIntent().getStringExtra("MCQ_CHAPTER_NAME");

        myDrawableTick = getResources().getDrawable(R.drawable.v3_radio_check);
        myDrawableUnTick = getResources().getDrawable(R.drawable.v3_radio_uncheck);


        Bundle params = new Bundle();
        params.putString("activity_name", "book_mcq_question");
        // This logs the raw extra, before the fallback to "3" below, so a missing id is logged as
        // null.
        params.putString("chapter_id", chapterId);
        mFirebaseAnalytics.logEvent("activity_log", params);
        facebookLogger.logEvent("activity_log", params);

        AppDatabase database = databaseConnection.getDatabase(context);

        // parseInt throws NumberFormatException if the COLOR_COUNTER extra is missing or not
        // numeric, so callers must always send it.
        counterColor = Integer.parseInt(getIntent().getStringExtra("COLOR_COUNTER"));

        // The fallback must come before the parseInt below; otherwise a missing id would throw.
        if (chapterId == null) chapterId = "3";


        // The order of this list fixes the index meaning of results, resultsServer and the
        // adapter's positions.
        List<McqLocal> list = database.getMcqsDAO().getMcqByChapterId(Integer.parseInt(chapterId));

        results = new ArrayList<>();
        resultsServer = new ArrayList<>();
        // Both lists start as "0" for every question; resultsServer is overwritten at the end of
        // onCreate, and a question with no flagged answer keeps "0".
        for (int i = 0; i < list.size(); i++) {
            results.add("0"); // 0 means not answered
            resultsServer.add("0");
        }
        headerBar.changeTitle(this, chapterName);
        // #n becomes the question count, passed through convertNumber; for example, 5 questions
        // give convertNumber of "5".
        headerBar.changeTagline(this, getString(R.string.v3_mcq_tagline).replace("#n", staticFunction.convertNumber(context, String.valueOf(results.size()))));
        headerBar.changeColor(this, 111);
        headerBar.playAnimation(this);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        seeResults = findViewById(R.id.seeResults);
        //Clicking on the See Result Button
        seeResults.setOnClickListener(v -> {
            //To play sound on button
            new soundPlayer(v, MCQ_Activity.this, R.raw.front);
            // To match the server answer with user answer and increment the number if the answer is correct
            rightMCQ = 0;
            // matches() treats the user's value as a regex, which behaves as plain equality for
            // "0" to "4". Example: results [1,3,2] against resultsServer [1,2,2] gives rightMCQ 2.
            for (int i = 0; i < resultsServer.size(); i++)
                if (resultsServer.get(i).toString().matches(results.get(i).toString())) rightMCQ++;

            // The first "0" sets allAnswered false and stops the loop; a full pass leaves it true.
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).matches("0")) {
                    allAnswered = false;
                    break;
                }
                allAnswered = true;
            }

            // A new dialog is built on each press, so nothing set on an earlier dialog carries
            // over.
            final Dialog dialog = new Dialog(MCQ_Activity.this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.setContentView(R.layout.v3_dialog_mcq_score);
            TextView heading = dialog.findViewById(R.id.textHeading);
            TextView messageTitle = dialog.findViewById(R.id.textMessageTitle);
            TextView messageBody = dialog.findViewById(R.id.textMessage);
            TextView footerText = dialog.findViewById(R.id.textFooter);
            ImageView img_dialog = dialog.findViewById(R.id.dialog_icon);
            ConstraintLayout footer = dialog.findViewById(R.id.footer_button);

            if (allAnswered) {
                // All correct picks the good text, zero picks the bad text, and anything else uses
                // the normal text. Example: 3 right out of 5 replaces #m with 5 and #n with 3. An
                // empty list also counts as all correct, because 0 equals 0.
                String text = rightMCQ == resultsServer.size() ? getString(R.string.v3_mcq_score_text_good) :
                        (rightMCQ == 0 ? getString(R.string.v3_mcq_score_text_bad) : getString(R.string.v3_mcq_score_text_normal)
                                .replace("#m", staticFunction.convertNumber(context, String.valueOf(resultsServer.size())))
                                .replace("#n", staticFunction.convertNumber(context, String.valueOf(rightMCQ))));
                messageBody.setText(text);

                // The threshold is strictly above 70 percent: 10 questions need 8 right, since 7 >
                // 7.0 is false, and 5 questions need 4, since 3 is not above 3.5.
                if (rightMCQ > resultsServer.size() * 0.7) {
                    messageTitle.setText(R.string.v3_mcq_score_title_good);
                    img_dialog.setImageResource(R.drawable.v3_mcq_icon_good);
                } else {
                    messageTitle.setText(R.string.v3_mcq_score_title_bad);
                    img_dialog.setImageResource(R.drawable.v3_quit_icon);
                }

                // Only this branch makes the footer clickable; it passes both lists so the answers
                // screen can mark each pick against the correct position.
                footer.setOnClickListener(view -> {
                    new soundPlayer(view, MCQ_Activity.this, R.raw.front);
                    Intent intent = new Intent(MCQ_Activity.this, MCQ_AnswersActivity.class);
                    intent.putStringArrayListExtra("RESULTS", results);
                    intent.putStringArrayListExtra("RESULTS_SERVER", resultsServer);
                    // String concatenation sends chapterId and counterColor as strings because the
                    // answers screen reads them with getStringExtra and parses them; a null
                    // chapter name becomes the text "null".
                    intent.putExtra("MCQ_CHAPTER_ID", chapterId + "");
                    intent.putExtra("MCQ_CHAPTER_NAME", chapterName + "");
                    intent.putExtra("COLOR_COUNTER", counterColor + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    dialog.dismiss();
                });

                dialog.show();
            } else {
                // This branch reuses the score layout with the title and footer text blanked. The
                // footer gets no click listener here, and a tap anywhere on dialog_parent only
                // closes the dialog.
                heading.setText(R.string.v3_mcq_no_answer_header);
                messageBody.setText(R.string.v3_mcq_no_answer_text);
                footer.setBackgroundResource(R.drawable.v3_dialog_box_white);
                img_dialog.setImageResource(R.drawable.v3_quit_icon);
                messageTitle.setText("");
                footerText.setText("");
                LinearLayout DialogParent = dialog.findViewById(R.id.dialog_parent);
                DialogParent.setOnClickListener(view -> dialog.dismiss());
                dialog.show();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.mcq_recyclerview);
        ImageView backButton = findViewById(R.id.v3_back_button);
        // The back button goes through onBackPressed so it shares the double-press guard.
        backButton.setOnClickListener(v -> {
            new soundPlayer(v, MCQ_Activity.this, R.raw.back);
            onBackPressed();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // set up the RecyclerView
        adapter = new CustomAdapterMCQ(this, list, counterColor);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Store the 1-based position of the correct answer for each question
        for (int i = 0; i < list.size(); i++) {
            List<answers> ans = list.get(i).getAnswers();
            for (int j = 0; j < ans.size(); j++)
                if (ans.get(j).getIs_correct() != null) resultsServer.set(i, "" + (j + 1));
        }
    }

    /**
     * Clears both flags when the activity comes back into view, for example on return from the
     * answers screen, so back works again.
     */
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (backPressed) return;
        this.backPressed = true;
        super.onBackPressed();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    //It is used to change the selector of the question options
    @Override
    public void onItemClick(View view, int position) {
        new soundPlayer(view, MCQ_Activity.this, R.raw.front);
        // The clicked view is one option row; going up two parents reaches the question's
        // container, which is used to find the other three options. This depends on the adapter's
        // layout nesting.
        LinearLayout parentView = (LinearLayout) view.getParent().getParent();
        // Each case ticks the tapped option, stores its 1-based position in results, and unticks
        // the other three. A view id outside mcq1 to mcq4 only plays the sound.
        switch (view.getId()) {
            case R.id.mcq1:
                ans1 = view.findViewById(R.id.ans1);
                ans1.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgView1 = view.findViewById(R.id.checbox1);
                imgView1.setImageDrawable(myDrawableTick);
                // position comes from the adapter and must be below list.size(), the size results
                // was built with.
                results.set(position, "1");

                ans2 = parentView.findViewById(R.id.ans2);
                imgView2 = parentView.findViewById(R.id.checbox2);
                ans2.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView2.setImageDrawable(myDrawableUnTick);

                ans3 = parentView.findViewById(R.id.ans3);
                imgView3 = parentView.findViewById(R.id.checbox3);
                ans3.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView3.setImageDrawable(myDrawableUnTick);

                ans4 = parentView.findViewById(R.id.ans4);
                imgView4 = parentView.findViewById(R.id.checbox4);
                ans4.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView4.setImageDrawable(myDrawableUnTick);

                break;
            case R.id.mcq2:
                ans2 = view.findViewById(R.id.ans2);
                ans2.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgView2 = view.findViewById(R.id.checbox2);
                imgView2.setImageDrawable(myDrawableTick);
                results.set(position, "2");

                ans1 = parentView.findViewById(R.id.ans1);
                imgView1 = parentView.findViewById(R.id.checbox1);
                ans1.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView1.setImageDrawable(myDrawableUnTick);

                ans3 = parentView.findViewById(R.id.ans3);
                imgView3 = parentView.findViewById(R.id.checbox3);
                ans3.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView3.setImageDrawable(myDrawableUnTick);

                ans4 = parentView.findViewById(R.id.ans4);
                imgView4 = parentView.findViewById(R.id.checbox4);
                ans4.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView4.setImageDrawable(myDrawableUnTick);
                break;
            case R.id.mcq3:
                ans3 = view.findViewById(R.id.ans3);
                ans3.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgView3 = view.findViewById(R.id.checbox3);
                imgView3.setImageDrawable(myDrawableTick);
                results.set(position, "3");

                ans2 = parentView.findViewById(R.id.ans2);
                imgView2 = parentView.findViewById(R.id.checbox2);
                ans2.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView2.setImageDrawable(myDrawableUnTick);

                ans1 = parentView.findViewById(R.id.ans1);
                imgView1 = parentView.findViewById(R.id.checbox1);
                ans1.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView1.setImageDrawable(myDrawableUnTick);

                ans4 = parentView.findViewById(R.id.ans4);
                imgView4 = parentView.findViewById(R.id.checbox4);
                ans4.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView4.setImageDrawable(myDrawableUnTick);
                break;
            case R.id.mcq4:
                ans4 = view.findViewById(R.id.ans4);
                ans4.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgView4 = view.findViewById(R.id.checbox4);
                imgView4.setImageDrawable(myDrawableTick);
                results.set(position, "4");

                ans2 = parentView.findViewById(R.id.ans2);
                imgView2 = parentView.findViewById(R.id.checbox2);
                ans2.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView2.setImageDrawable(myDrawableUnTick);

                ans3 = parentView.findViewById(R.id.ans3);
                imgView3 = parentView.findViewById(R.id.checbox3);
                ans3.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView3.setImageDrawable(myDrawableUnTick);

                ans1 = parentView.findViewById(R.id.ans1);
                imgView1 = parentView.findViewById(R.id.checbox1);
                ans1.setTextColor(getResources().getColor(R.color.gray_light_mcq_text));
                imgView1.setImageDrawable(myDrawableUnTick);
                break;
        }
    }
}
