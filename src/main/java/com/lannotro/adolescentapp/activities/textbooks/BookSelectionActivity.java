/*
 * Shows the books for the user's language as a horizontal list of cards, with a dot indicator that
 * follows the first fully visible card, and opens the book the user taps. onCreate loads the books
 * from the database, sorts them, connects the adapter and click listener, scrolls to a book if one
 * is passed in the GOTO extra, and starts a Runnable that repeats itself to keep the dots in step
 * with the list. That Runnable is removed on pause, on back and on an item click, and posted again
 * in onResume. The buttonClicked and backPressed flags ignore repeated taps until onStart or
 * onResume clears them. A tap passes the book id as a string to ChapterSelectionActivity, except
 * for two ids that go to DownloadActivity first while the content-update preference still holds
 * its default.
 */
package com.lannotro.adolescentapp.activities.textbooks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.settings.DownloadActivity;
import com.lannotro.adolescentapp.adapter.CustomAdapterBooklist;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.model.dao.BooksDAO;
import com.lannotro.adolescentapp.model.local.BooksLocal;

import java.util.Collections;
import java.util.List;

public class BookSelectionActivity extends AppCompatActivity implements CustomAdapterBooklist.ItemClickListener {
    CustomAdapterBooklist adapter;
    Context context;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    DotIndicator indicator;
    AppEventsLogger facebookLogger;
    Handler recyclerHandler;
    Runnable recyclerRunnable;
    /**
     * Position last shown on the indicator. It starts at 0, so the first poll changes the dots
     * only if the visible card is not at index 0.
     */
    int dotPosition;
    /**
     * Set by the first item click so that later taps return early. onStart and onResume set it
     * back to false.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        context = getApplicationContext();
        userInfo.updateLocale(BookSelectionActivity.this);
        setContentView(R.layout.v3_activity_book_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        buttonClicked = false;
        backPressed = false;

        headerBar.changeTitle(BookSelectionActivity.this, getString(R.string.v3_textbooks_title));
        headerBar.changeTagline(BookSelectionActivity.this, getString(R.string.v3_books_book_list_tagline));
        headerBar.changeColor(BookSelectionActivity.this, 111);
        headerBar.playAnimation(BookSelectionActivity.this);


        indicator = new DotIndicator(context);
        indicator = findViewById(R.id.dotIndicator);

        // The same preference file is read in onItemClick for the "contents_last_update" key.
        prefs = getBaseContext().getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE);


        Bundle params = new Bundle();
        params.putString("activity_name", "book_selection_activity");
        mFirebaseAnalytics.logEvent("activity_log", params);
        facebookLogger.logEvent("activity_log", params);

        // data to populate the RecyclerView with
        AppDatabase database = databaseConnection.getDatabase(getApplicationContext());
        BooksDAO booksDAO = database.getBooksDAO();
        // Only books matching the current value of userInfo.lang are listed.
        List<BooksLocal> books = booksDAO.getBooksbyLanguage(userInfo.lang);

        // set up the horizontal RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        // sort books by position
        Collections.sort(books, (o1, o2) -> {
            if (o1.getPosition() > o2.getPosition()) {
                return -1;
            } else if (o1.getPosition() < o2.getPosition()) {
                return 1;
            }
            return 0;
        });

        recyclerView = findViewById(R.id.book_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CustomAdapterBooklist(this, books);
        adapter.setClickListener(this);

        // The dot count is fixed from the item count here. The poll checks positions against this
        // count and ignores any position outside it.
        indicator.setNumberOfItems(adapter.getItemCount());

        recyclerView.setAdapter(adapter);

        // A missing extra gives -1, which means no target. The loop scans every book and scrolls
        // to each one whose id matches.
        int book_id = getIntent().getIntExtra("GOTO", -1);
        if (book_id > -1) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).getId() == book_id) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }

        // This polls every 10 ms instead of listening for scroll events. It runs on the main
        // thread and re-posts itself until removeCallbacks is called on click, back or pause.
        recyclerHandler = new Handler();
        recyclerRunnable = new Runnable() {
            @Override
            public void run() {
                // getCurrentItem returns -1 while no card is fully visible, for example mid-swipe.
                // dotPosition then becomes -1 and the range check skips the update, so the dots
                // change again only when a card settles.
                if (dotPosition != getCurrentItem()) {
                    dotPosition = getCurrentItem();
                    if (dotPosition >= 0 && dotPosition < indicator.getNumberOfItems())
                        indicator.setSelectedItem(dotPosition, true);
                }
                recyclerHandler.postDelayed(this, 10);
            }
        };

        recyclerHandler.postDelayed(recyclerRunnable, 10);

        ImageView back_button = findViewById(R.id.v3_back_button);
        back_button.setOnClickListener(view -> {
            new soundPlayer(view, BookSelectionActivity.this, R.raw.back);
            onBackPressed();
        });

        ViewAnimator
                .animate(findViewById(R.id.book_recyclerview))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();


        ViewAnimator
                .animate(findViewById(R.id.dotIndicator))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(600)
                .start();
    }

    /**
     * The cast relies on the LinearLayoutManager set in onCreate.
     * findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item is
     * fully on screen.
     */
    private int getCurrentItem() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    protected void onResume() {
        // Clearing both flags lets the list take taps and back presses again after the user
        // returns from the chapter screen.
        buttonClicked = false;
        backPressed = false;


        ViewAnimator
                .animate(findViewById(R.id.book_recyclerview))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();


        ViewAnimator
                .animate(findViewById(R.id.dotIndicator))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(600)
                .start();

        // Restarts the indicator polling that onPause or onItemClick removed.
        recyclerHandler.postDelayed(recyclerRunnable, 10);
        super.onResume();

    }

    // Polling stops while the screen is away; onResume starts it again.
    @Override
    protected void onPause() {
        recyclerHandler.removeCallbacks(recyclerRunnable);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A second back press is ignored until the flag is cleared. Polling is stopped before the
        // activity finishes.
        if (backPressed) {
            return;
        }

        backPressed = true;

        recyclerHandler.removeCallbacks(recyclerRunnable);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Blocks a second navigation from a quick double tap while the first one is starting.
        if (buttonClicked) {
            return;
        }
        buttonClicked = true;
        new soundPlayer(view, BookSelectionActivity.this, R.raw.front);
        // Stops the indicator updates while leaving this screen. onResume posts the Runnable
        // again.
        recyclerHandler.removeCallbacks(recyclerRunnable);

        int book_id = adapter.getItem(position).getId();
        // Only these two ids check whether content has been downloaded. Every other id goes
        // straight to the chapter list.
        if (book_id == 53 || book_id == 70) {
            // If the stored value equals the default string given here, no update time has been
            // saved. In that case the user goes to DownloadActivity with PENDING_BOOK set, for
            // example 53, and otherwise goes to the chapters.
            String lastUpdate = prefs.getString("contents_last_update", "2020-01-01 00:00:00");
            if (lastUpdate.equals("2020-01-01 00:00:00")) {
                Intent download = new Intent(context, DownloadActivity.class);
                download.putExtra("PENDING_BOOK", book_id);
                startActivity(download);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Intent intent = new Intent(BookSelectionActivity.this, ChapterSelectionActivity.class);
                // The id is sent as a String. ChapterSelectionActivity reads it with
                // getStringExtra and parses it back to an int.
                intent.putExtra("BOOK_ID", "" + book_id);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else {
            Intent intent = new Intent(BookSelectionActivity.this, ChapterSelectionActivity.class);
            intent.putExtra("BOOK_ID", "" + book_id);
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
