/*
 * Main menu screen. On creation it loads the FAQs for the current language and all contents from
 * the local database, turns every double-quoted phrase in them into a flat search list, and wires
 * a search box whose results open a content or FAQ screen. Each menu tile opens another screen
 * through gotoActivity, guarded by a shared buttonClicked flag that blocks further taps until
 * onStart or onResume clears it, or until a tile that only shows a toast clears it itself. Login
 * state from userInfo sets the login icon, label and profile row, once in onCreate and again in
 * onResume. Keyboard events and search activity write shared counters in staticFunction, whose
 * tracker runnable is posted in onCreate and removed in onDestroy.
 */
package com.lannotro.adolescentapp.activities.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.emergency.EmergencyContactActivity;
import com.lannotro.adolescentapp.activities.faq.FAQActivity;
import com.lannotro.adolescentapp.activities.faq.FaqSeeAllActivity;
import com.lannotro.adolescentapp.activities.gis.GIS_ClubSelectionActivity;
import com.lannotro.adolescentapp.activities.group_chat.ChatRoomSelectionActivity;
import com.lannotro.adolescentapp.activities.login.LogOutActivity;
import com.lannotro.adolescentapp.activities.login.LoginAsClubActivity;
import com.lannotro.adolescentapp.activities.login.LoginSelectionActivity;
import com.lannotro.adolescentapp.activities.settings.SettingsActivity;
import com.lannotro.adolescentapp.activities.textbooks.BookSelectionActivity;
import com.lannotro.adolescentapp.activities.textbooks.DetailsViewActivity;
import com.lannotro.adolescentapp.activities.ureport.UreportListActivity;
import com.lannotro.adolescentapp.adapter.CustomSearchAdapter;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.SearchableItems;
import com.lannotro.adolescentapp.model.dao.BooksDAO;
import com.lannotro.adolescentapp.model.dao.ChaptersDAO;
import com.lannotro.adolescentapp.model.dao.ContentsDAO;
import com.lannotro.adolescentapp.model.dao.FaqDAO;
import com.lannotro.adolescentapp.model.local.ContentsLocal;
import com.lannotro.adolescentapp.model.local.FaqLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Implementing the adapter's ItemClickListener lets setUpSearch register this activity, so taps on
 * search results arrive in onItemClick.
 */
public class MainActivity extends AppCompatActivity implements CustomSearchAdapter.ItemClickListener {
    AppEventsLogger facebookLogger;
    private FirebaseAnalytics mFirebaseAnalytics;
    ImageView search, updateMarker;
    ImageView login;
    TextView loginText, userName;
    LinearLayout textbookButton, userProfile;
    LinearLayout opinionButton;
    LinearLayout serviceButton;
    LinearLayout emergencyButton;
    LinearLayout discussButton;
    LinearLayout faqButton;
    LinearLayout settingsButton;
    LinearLayout loginButton;
    /**
     * Request codes passed to ActivityCompat.requestPermissions; each permission kind has its own
     * value (1, 2, 3), so results can be told apart by code.
     */
    private int STORAGE = 1;
    private int PHONE = 2;
    private int LOCATION = 3;
    Context context;
    BooksDAO booksDAO;
    public RecyclerView recyclerViewSearch;
    public List<FaqLocal> faqs;
    List<ContentsLocal> contents;
    private CustomSearchAdapter adapter;
    FaqDAO faqDAO;
    ChaptersDAO chaptersDAO;
    ContentsDAO contentsDAO;
    EditText searchTextBox;
    View fake_focus, search_background;
    /**
     * Static, so it keeps the last language set by any instance; onCreate copies userInfo.lang
     * into it before the FAQ query and fillSearchList read it.
     */
    public static String currentLanguage = "bn";
    private List<SearchableItems> searchList;

    /**
     * Set by the first tap on a tile or search result so a quick second tap cannot start a second
     * screen; onCreate, onStart, onResume and the toast-only paths set it back to false.
     */
    private boolean buttonClicked = false;
    /**
     * Stops repeated back presses from re-running onBackPressed; it is cleared on start and
     * resume, and right away when a back press only closes the search.
     */
    private boolean backPressed = false;

    /**
     * toggleSoftInput flips the keyboard's current state, so this shows it only when it is hidden;
     * a call while it is already up can close it.
     */
    void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A View made here is not attached to any window, so the token it gives may be null
            // and the hide request may have no effect.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and to every view
        // inflated later by setContentView.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        buttonClicked = false;
        backPressed = false;

        // userInfo must be initialized before lang, logged_in, user_name and is_peer_leader are
        // read below.
        userInfo.initialize(getBaseContext());
        getSupportActionBar().hide();
        context = getApplicationContext();
        databaseConnection db = new databaseConnection(getApplicationContext());
        // The keyboard tracker runnable starts here; onDestroy removes it from the same handler.
        staticFunction.keyboard_handler.post(staticFunction.keyboardTracker);

        AppDatabase database = databaseConnection.getDatabase(getApplicationContext());
        // The language is copied before the FAQ query and before fillSearchList, both of which
        // filter by it.
        currentLanguage = userInfo.lang;
        userInfo.updateLocale(this);

        faqDAO = database.getFaqsDAO();
        // FAQs are filtered by language here. Contents are loaded for every language and filtered
        // later in fillSearchList.
        faqs = faqDAO.getFaqsByLanguage(currentLanguage);
        contentsDAO = database.getContentsDAO();
        contents = contentsDAO.getContents();

        booksDAO = database.getBooksDAO();
        chaptersDAO = database.getChaptersDAO();

        // setContentView must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.v3_activity_main);

        login = findViewById(R.id.main_menu_login_button);
        loginText = findViewById(R.id.main_menu_login_textbox);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        // One bundle tagged with this screen's name goes to both Firebase Analytics and the
        // Facebook logger under the same event name, "activity_log".
        Bundle params = new Bundle();
        params.putString("activity_name", "main_activity");
        mFirebaseAnalytics.logEvent("activity_log", params);
        facebookLogger.logEvent("activity_log", params);

        userProfile = findViewById(R.id.userProfile);
        userName = findViewById(R.id.textUserName);
        // The profile row acts like the login tile: a logged-in user goes to the logout screen,
        // anyone else to login selection.
        userProfile.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;

            if(userInfo.logged_in) gotoActivity(v, LogOutActivity.class);
            else gotoActivity(v, LoginSelectionActivity.class);
        });
        // onResume repeats this check, so the row also updates after the user returns from logging
        // in or out.
        if(userInfo.logged_in){
            userName.setText(userInfo.user_name);
            userProfile.setVisibility(View.VISIBLE);
        }
        else userProfile.setVisibility(View.GONE);

        Window window = this.getWindow();

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.v3_header_torquiose_tint));
        }
        if(userInfo.logged_in){
            login.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v3_icon_logout));
            loginText.setText(getText(R.string.v3_main_menu_logout));
        }
        else {
            login.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v3_icon_login));
            loginText.setText(getText(R.string.v3_main_menu_login));
        }

        // fillSearchList must run first, because setUpSearch hands the finished searchList to the
        // adapter.
        fillSearchList();
        setUpSearch();

        // Also called from onResume, so the check runs on every return to this screen.
        staticFunction.updateChecker(this, this);

        // Code for Handle Buttons
        textbookButton = findViewById(R.id.textbook_button);
        textbookButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;

            // No books in the user's language means a toast is shown and no screen is opened, so
            // the buttons take taps again.
            if(booksDAO.getCountByLanguage(userInfo.lang) == 0) {
                Toast.makeText(MainActivity.this, R.string.v3_no_books_available, Toast.LENGTH_LONG).show();
                buttonClicked = false;
                return;
            }
            gotoActivity(v, BookSelectionActivity.class);
        });

        opinionButton = findViewById(R.id.opinion);
        opinionButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;

            gotoActivity(v, UreportListActivity.class);
        });

        serviceButton = findViewById(R.id.service_take);
        serviceButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;

            // As with textbooks, an empty divisions table gives a toast instead of the GIS screen,
            // and the flag is cleared so the menu takes taps again.
            if(database.getDivisionsDAO().getDivisionCount() == 0) {
                Toast.makeText(MainActivity.this, R.string.v3_no_gis_available, Toast.LENGTH_LONG).show();
                buttonClicked = false;
                return;
            }
            gotoActivity(v, GIS_ClubSelectionActivity.class);
        });

        emergencyButton = findViewById(R.id.emergency_contact);
        emergencyButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;
            gotoActivity(v, EmergencyContactActivity.class);
        });

        discussButton = findViewById(R.id.discuss);
        discussButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;

            // Three routes: a logged-in peer leader goes to the club login, any other logged-in
            // user to chat room selection, and a logged-out user to login selection.
            if(userInfo.logged_in){
                if(userInfo.is_peer_leader) gotoActivity(v, LoginAsClubActivity.class);
                else gotoActivity(v, ChatRoomSelectionActivity.class);
            }
            else gotoActivity(v, LoginSelectionActivity.class);
        });

        faqButton = findViewById(R.id.faq);
        faqButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;
            gotoActivity(v, FAQActivity.class);
        });

        settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;
            // SettingsActivity's static init_animation_done flag is cleared just before the
            // settings screen is opened.
            SettingsActivity.init_animation_done = false;
            gotoActivity(v, SettingsActivity.class);
        });

        loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(v -> {
            if(buttonClicked) return;
            buttonClicked = true;
            if(userInfo.logged_in) gotoActivity(v, LogOutActivity.class);
            else gotoActivity(v, LoginSelectionActivity.class);
        });

        // Runs on every creation while storage write access is not granted, so the request can
        // appear again on a later launch.
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }

        ConstraintLayout menuButtons = findViewById(R.id.main_menu_buttons);
        search_background = findViewById(R.id.view_search_outside_click);
        fake_focus = findViewById(R.id.fakeFocus);
        // Moving focus to this placeholder view keeps the search box from holding focus when the
        // screen opens.
        fake_focus.requestFocus();

        // A tap outside the search closes it fully: keyboard hidden, overlay and results gone, and
        // focus back on the placeholder, so the box no longer holds the caret.
        search_background.setOnClickListener(v -> {
            hideKeyboard(MainActivity.this);
            search_background.setVisibility(View.GONE);
            recyclerViewSearch.setVisibility(View.GONE);
            fake_focus.requestFocus();
        });

        // Both branches zero the shared keyboard_timer. Closing the keyboard clears the search box
        // focus; opening it shows the outside-click overlay so a tap elsewhere can dismiss the
        // search.
        KeyboardVisibilityEvent.setEventListener(MainActivity.this, isOpen -> {
            if(!isOpen) {
                staticFunction.keyboard_open = false;
                staticFunction.keyboard_timer = 0;
                searchTextBox.clearFocus();
            }
            else {
                staticFunction.keyboard_open = true;
                staticFunction.keyboard_timer = 0;
                search_background.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        // onStart runs when the user returns from a screen opened by a tile, so the tap and back
        // guards are cleared here before the menu is shown again.
        buttonClicked = false;
        backPressed = false;

        super.onStart();

        // Entrance animation: the header slides in from the left; the rows below rise and fade in
        // with durations of 400, 400, 500, 600, 700 and 800 ms, so lower rows settle later and the
        // menu appears to build from the top down.
        ViewAnimator.animate(findViewById(R.id.linearLayout))
                .translationX(-1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(400)
                .start();

        ViewAnimator.animate(findViewById(R.id.linear1))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(400)
                .start();

        ViewAnimator.animate(findViewById(R.id.linear2))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();

        ViewAnimator.animate(findViewById(R.id.linear3))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(600)
                .start();

        ViewAnimator.animate(findViewById(R.id.linear4))
                .translationY(500, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(700)
                .start();

        ViewAnimator.animate(findViewById(R.id.attributionLinks))
                .translationY(500, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(800)
                .start();

    }

    @Override
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;

        super.onResume();
        // Clearing the text fires afterTextChanged with length 0, which hides the result list, so
        // old results do not show on return.
        searchTextBox.setText("");

        // The views are looked up again and the login state is reapplied, since it may have
        // changed on the screen the user is returning from.
        login = findViewById(R.id.main_menu_login_button);
        loginText = findViewById(R.id.main_menu_login_textbox);

        if(userInfo.logged_in){
            login.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v3_icon_logout));
            loginText.setText(getText(R.string.v3_main_menu_logout));
            userName.setText(userInfo.user_name);
            userProfile.setVisibility(View.VISIBLE);
        }
        else {
            login.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v3_icon_login));
            loginText.setText(getText(R.string.v3_main_menu_login));
            userProfile.setVisibility(View.GONE);
        }

        staticFunction.updateChecker(this, this);
    }

    /**
     * Shared launch path for the tiles: hide the keyboard, play the tap sound on the view, start
     * the screen, then set the fade pair, which Android applies only when called right after
     * startActivity.
     */
    private void gotoActivity(View v, Class act) {
        hideKeyboard(MainActivity.this);
        new soundPlayer(v, this, R.raw.front);
        startActivity(new Intent(MainActivity.this, act));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Builds one search item per double-quoted span in an FAQ's tags, question and answer, or in a
     * content's tags, name and body. For example, tags with "sleep" "health" give two items, with
     * phrases sleep and health; text with no quotes gives none. Each item holds the parent name,
     * the phrase, the type string "Faqs" or "Contents" that onItemClick checks, and the parent id
     * as a string.
     */
    private void fillSearchList() {
        searchList = new ArrayList<>();
        for (FaqLocal faq : faqs) {
            for (com.lannotro.adolescentapp.entities.branch.faqs single_faq : faq.getFaqs()) {
                // The three fields are joined with spaces before matching, so an opening quote
                // left unclosed in one field pairs with the next quote, even one in a later field.
                Matcher matcher = Pattern.compile("\"([^\"]*)\"").matcher(single_faq.getTags() + " " + single_faq.getQuestion() + " " + single_faq.getAnswer());
                while (matcher.find()) {
                    // matches needs the whole language string to equal the pattern, so with "bn"
                    // an entry whose language is "bn" passes and one whose language is "en" does
                    // not.
                    if(faq.getLang().matches(currentLanguage)) {
                        searchList.add(new SearchableItems(R.drawable.search_dot, faq.getName(), matcher.group(1), "Faqs", "" + faq.getId()));
                    }
                }
            }
        }

        for (ContentsLocal content : contents) {

            // HTML tags are stripped from the body first with the non-greedy <.*?>; for example
            // <p>Say "hi"</p> becomes Say "hi" and yields the phrase hi. The matching that follows
            // is the same as for FAQs.
            Matcher matcher = Pattern.compile("\"([^\"]*)\"").matcher(content.getTags() + " " + content.getName() + " " + content.getBody().replaceAll("\\<.*?\\>", ""));
            while (matcher.find()) {
                // Contents were loaded for every language, so this check is the only filter that
                // keeps other languages' phrases out of the list.
                if(content.getLang().matches(currentLanguage)) {
                    searchList.add(new SearchableItems(R.drawable.search_dot, content.getName(), matcher.group(1), "Contents", "" + content.getId()));
                }
            }
        }

    }

    /**
     * The adapter wraps the searchList built by fillSearchList. The list starts hidden and is
     * shown only once the search box holds text.
     */
    private void setUpSearch() {
        recyclerViewSearch = findViewById(R.id.search_recycler);
        recyclerViewSearch.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new CustomSearchAdapter(searchList);
        adapter.setClickListener(this);
        recyclerViewSearch.setLayoutManager(layoutManager);
        recyclerViewSearch.setAdapter(adapter);
        recyclerViewSearch.setFocusable(false);
        recyclerViewSearch.setVisibility(View.GONE);

        ConstraintLayout searchRow, scrollArea;
        searchRow = findViewById(R.id.search_text_constraint);
        scrollArea = findViewById(R.id.constraint_scroll);
        searchTextBox = findViewById(R.id.searchTextBox);
        search = findViewById(R.id.imageViewSearch);

        // A tap anywhere on the search row focuses the box and raises the keyboard; if text is
        // already there, the results reappear, filtered by it.
        searchRow.setOnClickListener(v -> {
            searchTextBox.requestFocus();
            showKeyboard();
            if (searchTextBox.getText().length() != 0) {
                if (recyclerViewSearch.getVisibility() == View.GONE)
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                adapter.getFilter().filter(searchTextBox.getText().toString());
                adapter.notifyDataSetChanged();
            } else {
                recyclerViewSearch.setVisibility(View.GONE);
            }
        });

        // Each edit re-filters the adapter by the full current text and hides the list once the
        // text is empty. It also zeroes keyboard_timer, as the keyboard listener does.
        searchTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (searchTextBox.getText().length() != 0) {
                    if (recyclerViewSearch.getVisibility() == View.GONE)
                        recyclerViewSearch.setVisibility(View.VISIBLE);
                    adapter.getFilter().filter(searchTextBox.getText().toString());
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerViewSearch.setVisibility(View.GONE);
                }
                staticFunction.keyboard_timer = 0;
            }
        });

        // Scrolling the results zeroes both keyboard_timer and keyboard_close_request in
        // staticFunction.
        recyclerViewSearch.getViewTreeObserver().addOnScrollChangedListener(() -> {
            staticFunction.keyboard_timer = 0;
            staticFunction.keyboard_close_request = 0;
        });
    }

    /**
     * If the platform says a rationale should be shown, which happens after an earlier denial, a
     * dialog asks first and only its OK button sends the CALL_PHONE request. Otherwise the request
     * is sent at once under the PHONE code.
     */
    private void requestPhonePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CALL_PHONE)) {

            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of reliable communication")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, PHONE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PHONE);
        }
    }

    /**
     * Same two-path flow as the phone request: a rationale dialog whose OK button requests storage
     * write access, or a direct request, both under the STORAGE code.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
            //Explain here why you need this permission
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of reliable communication")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE);
        }
    }

    /**
     * Same two-path flow, with the LOCATION request code: a rationale dialog with lambda buttons,
     * or a direct request.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
            //Explain here why you need this permission
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of reliable communication")
                    .setPositiveButton("ok", (dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION))
                    .setNegativeButton("cancel", (dialog, which) -> dialog.dismiss())
                    .create().show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the tracker posted in onCreate so it does not keep running on the shared handler
        // after this screen is gone.
        staticFunction.keyboard_handler.removeCallbacks(staticFunction.keyboardTracker);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Opens the screen behind a tapped search result, guarded by buttonClicked like the menu
     * tiles; onStart or onResume clears the guard on return.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // Only the two type strings written by fillSearchList open anything; an item of any other
        // type is ignored. getId gives the id string stored when the list was built.
        if (adapter.getType(position).matches("Contents")) {
            if(buttonClicked) return;
            buttonClicked = true;

            intent = new Intent(this, DetailsViewActivity.class);
            // The id goes as a string extra under CONTENT_ID, and COLOR_COUNTER is always "1" from
            // here.
            intent.putExtra("CONTENT_ID", "" + adapter.getId(position));
            intent.putExtra("COLOR_COUNTER", "1");
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        } else if (adapter.getType(position).matches("Faqs")) {
            if(buttonClicked) return;
            buttonClicked = true;

            intent = new Intent(this, FaqSeeAllActivity.class);
            // The FAQ id is passed as a string under FAQ_ID, so the screen shows the FAQ group the
            // tapped phrase came from.
            intent.putExtra("FAQ_ID", "" + adapter.getId(position));
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // The guard is set before checking the overlay, so a press made while finishing does
        // nothing.
        if(backPressed) return;
        backPressed = true;

        // While the result list or the outside-click overlay is showing, back closes the search
        // instead of leaving the screen.
        if(recyclerViewSearch.getVisibility() == View.VISIBLE
                || search_background.getVisibility() == View.VISIBLE){
            recyclerViewSearch.setVisibility(View.GONE);
            search_background.setVisibility(View.GONE);
            fake_focus.requestFocus();
            // Only the search was closed, so a later back press must still work
            backPressed = false;
            return;
        }
        else {
            // finishAffinity after the default back handling also finishes the activities below
            // this one in the task that share its affinity, so back from the main menu leaves the
            // app rather than returning to an earlier screen.
            super.onBackPressed();
            finishAffinity();
        }
    }
}
