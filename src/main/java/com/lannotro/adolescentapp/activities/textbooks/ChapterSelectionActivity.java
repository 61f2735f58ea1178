/*
 * Lists the chapters of one book vertically and opens the topic screen for the chapter the user
 * taps. The book id arrives as the BOOK_ID string extra and is parsed to an int. That int is used
 * to load the book for the header title, load its chapters, and log the screen view. All content
 * rows are loaded as well and handed to the adapter with the chapters. Chapters are sorted before
 * the adapter receives them, so click positions index the sorted list. The buttonClicked and
 * backPressed flags ignore repeats until onResume clears them, and a touch listener takes over
 * touches near the top of the screen.
 */
package com.lannotro.adolescentapp.activities.textbooks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterChapterlist;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.dao.BooksDAO;
import com.lannotro.adolescentapp.model.dao.ChaptersDAO;
import com.lannotro.adolescentapp.model.dao.ContentsDAO;
import com.lannotro.adolescentapp.model.local.BooksLocal;
import com.lannotro.adolescentapp.model.local.ChaptersLocal;
import com.lannotro.adolescentapp.model.local.ContentsLocal;

import java.util.Collections;
import java.util.List;

public class ChapterSelectionActivity extends AppCompatActivity implements CustomAdapterChapterlist.ItemClickListener2 {

    private boolean buttonClicked = false;
    private boolean backPressed = false;

    ChaptersDAO chaptersDAO;
    ContentsDAO contentsDAO;
    Context context;
    AppDatabase database;
    CustomAdapterChapterlist adapter;
    AppEventsLogger facebookLogger;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        context = getApplicationContext();
        userInfo.updateLocale(ChapterSelectionActivity.this);
        setContentView(R.layout.v3_activity_book_chapter_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        buttonClicked = false;
        backPressed = false;

        // get the clicked book id from intent
        Intent intent = getIntent();
        // BookSelectionActivity puts this extra as a numeric string. Integer.parseInt below throws
        // NumberFormatException if it is null or not a number.
        String book_id = intent.getStringExtra("BOOK_ID");

        // Initialize database and models
        database = databaseConnection.getDatabase(getApplicationContext());
        chaptersDAO = database.getChaptersDAO();
        contentsDAO = database.getContentsDAO();
        BooksDAO booksDAO = database.getBooksDAO();


        BooksLocal thisBook = booksDAO.getBooksByID(Integer.parseInt(book_id));
        List<ChaptersLocal> chaptersForBook = chaptersDAO.getchaptersByBookId(Integer.parseInt(book_id));
        // This is the full contents table, not filtered by book. The adapter receives it together
        // with the chapters.
        List<ContentsLocal> allContents = contentsDAO.getContents();
        Bundle params = new Bundle();
        params.putString("activity_name", "book_chapter_selection");
        params.putInt("book_id", Integer.parseInt(book_id));
        mFirebaseAnalytics.logEvent("activity_log", params);
        facebookLogger.logEvent("activity_log", params);

        // Same descending order as the book list, so chapter positions 2, 5, 1 are shown as 5, 2,
        // 1.
        Collections.sort(chaptersForBook, (o1, o2) -> {
            if (o1.getPosition() > o2.getPosition()) {
                return -1;
            } else if (o1.getPosition() < o2.getPosition()) {
                return 1;
            }
            return 0;
        });

        // The header title is the name of the book loaded by id above.
        headerBar.changeTitle(ChapterSelectionActivity.this, thisBook.getName());
        headerBar.changeTagline(ChapterSelectionActivity.this, getString(R.string.v3_books_chapter_list_tagline));
        headerBar.changeColor(ChapterSelectionActivity.this, 111);
        headerBar.playAnimation(ChapterSelectionActivity.this);


        RecyclerView recyclerView = findViewById(R.id.chapterlist_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        ImageView back_button = findViewById(R.id.v3_back_button);
        back_button.setOnClickListener(view -> {
            new soundPlayer(view, ChapterSelectionActivity.this, R.raw.back);
            onBackPressed();
        });

        adapter = new CustomAdapterChapterlist(ChapterSelectionActivity.this, chaptersForBook, allContents);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        ViewAnimator
                .animate(findViewById(R.id.chapterlist_recyclerview))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();

        // Touches whose raw screen Y is below 150 pixels, near the top of the screen, are
        // intercepted. Returning true routes the gesture to this listener, so the cards don't
        // receive it, and nested scrolling is turned off. Touches lower on the screen turn nested
        // scrolling back on and pass through normally.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if (motionEvent.getRawY() < 150) {
                    Log.i("ChapterListActivity_Y", String.valueOf(motionEvent.getRawY()));
                    recyclerView.setNestedScrollingEnabled(false);
                    return true;
                } else {
                    recyclerView.setNestedScrollingEnabled(true);
                }
                return false;
            }

            // Intercepted touches end here with no action.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Later back presses are ignored until onResume clears the flag.
        if (backPressed) {
            return;
        }

        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Clearing both flags re-enables taps and back presses after the user returns from the
        // topic screen.
        buttonClicked = false;
        backPressed = false;


        ViewAnimator
                .animate(findViewById(R.id.chapterlist_recyclerview))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();

        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position, String color_counter) {
        if (buttonClicked) {
            return;
        }
        // Set before the view check, so a click from a view other than the card still blocks
        // further clicks until onResume.
        buttonClicked = true;
        Log.i("Recycler Click", String.valueOf(view.getY()));
        new soundPlayer(view, ChapterSelectionActivity.this, R.raw.front);


        // Only clicks on the card view open a topic. The chapter id is passed as a string in
        // CHAPTER_ID.
        if (view.getId() == R.id.card_view) {
            ChaptersLocal CurrentChapter = adapter.getItem(position);
            Intent intent = new Intent(ChapterSelectionActivity.this, TopicSelectionActivity.class);
            intent.putExtra("CHAPTER_ID", "" + CurrentChapter.getId());
            intent.putExtra("COLOR_COUNTER", "" + color_counter);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * No pointer-capture handling is needed here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
