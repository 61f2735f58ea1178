/*
 * Runs one group chat room screen: it polls the server for new messages and for moderation
 * changes, shows them newest-first in a reversed list, lets admins and peer leaders post, and lets
 * users report or delete a message through a dialog. Two Runnables re-post themselves on their own
 * Handlers: mStatusChecker every 1500 ms and nOnlineChecker every 5000 ms. onPause removes them
 * and onResume starts them again. Both message callbacks write into shared fields
 * (last_message_id, last_chat_date, messagesServer) and into the list the message adapter
 * displays. Retrofit delivers callbacks on the main thread on Android, so these fields are touched
 * from one thread only.
 */
package com.lannotro.adolescentapp.activities.group_chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterChatMessage;
import com.lannotro.adolescentapp.adapter.CustomAdapterChatOnline;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.chat_message;
import com.lannotro.adolescentapp.entities.primary.chat_messages;
import com.lannotro.adolescentapp.entities.primary.chat_online;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the message adapter's click listener, so taps on the dot views of a row arrive in
 * onItemClick, which opens the report or delete dialog.
 */
public class ChatRoomActivity extends AppCompatActivity implements CustomAdapterChatMessage.ItemClickListener {

    CustomAdapterChatMessage adapter;
    Context context;
    Retrofit retrofit;
    AdolecentApi api;
    MaterialEditText inputMessage;
    TextView send, titleText, chatOnlineCount, chatOnlineList_title;
    RecyclerView recyclerView;
    /**
     * Backing list of shown messages, with the newest at index 0. The same list is given to the
     * adapter at construction and again after each added message.
     */
    List<chat_message> chatmessageMessagesServer = new ArrayList<chat_message>();
    chat_messages messagesServer;
    LinearLayout loadingBg;
    String chatRoom_name = "ChatRoom";
    ConstraintLayout loadingProgress;
    /**
     * Delay in milliseconds between two message polls.
     */
    private int mInterval = 1500;
    private Handler mHandler, nHandler;
    /**
     * Page size for getChatMessages. run() overwrites it before every use (50 before the first
     * response, 5 after), so its starting value is never sent.
     */
    private int numberOfItemToLoad = 100;
    LinearLayoutManager layoutManager;
    CustomAdapterChatOnline adapterChatOnline;

    int chatRoom_id;
    private boolean buttonClicked = false;
    /**
     * Guards onBackPressed against a second call. It is reset in onStart and onResume.
     */
    private boolean backPressed = false;
    List<chat_online> listChatOnline = new ArrayList<>();

    RecyclerView chatOnlineListRecycler;

    /**
     * Turns true after the first message response. It switches the page size and makes the loading
     * overlay hide only once.
     */
    boolean first_load = false;
    String Authorization = "xyz";

    /**
     * The updated_at of the last update handled. It starts empty and is sent back to
     * getChatUpdates on each poll, so the server can answer relative to it.
     */
    String last_chat_date = "";

    /**
     * Highest message id added so far. Because it starts at 0, any positive id counts as new on
     * the first load.
     */
    int last_message_id = 0;
    int this_message_id = 0;
    int new_message_count = 0;

    FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;

    View fake_focus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen draws its own header through headerBar instead of the action bar.
        getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_group_chat_details);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        context = getApplicationContext();
        recyclerView = findViewById(R.id.discussionView);
        Authorization = userInfo.authorization;
        titleText = findViewById(R.id.action_title);
        buttonClicked = false;
        backPressed = false;

        // The intent must carry CHATROOM_ID as a decimal string. A missing or non-numeric extra
        // makes parseInt throw, and onCreate fails.
        chatRoom_id = Integer.parseInt(getIntent().getStringExtra("CHATROOM_ID"));
        chatRoom_name = getIntent().getStringExtra("CHATROOM_NAME");

        titleText.setText(chatRoom_name);

        // One bundle is logged under the same event name to both Firebase and the Facebook logger.
        Bundle vars = new Bundle();
        vars.putString("activity_name","chat_room_activity");
        vars.putInt("chat_room_id",chatRoom_id);
        vars.putInt("user_id",userInfo.user_id);

        mFirebaseAnalytics.logEvent("activity_log",vars);
        facebookLogger.logEvent("activity_log",vars);

        headerBar.changeTitle(this, getString(R.string.v3_main_menu_groupchat));
        headerBar.changeTagline(this, getString(R.string.v3_chat_room_tagline).replace("#topic#", chatRoom_name));
        headerBar.changeColor(this, 555);
        headerBar.playAnimation(this);

        loadingBg = findViewById(R.id.cardProgressbg);
        // The loading background and progress view stay visible until the first poll response plus
        // 3500 ms.
        loadingBg.setVisibility(View.VISIBLE);

        fake_focus = findViewById(R.id.fakeFocus);
        // Focus is moved to this view so the input box does not start out focused.
        fake_focus.requestFocus();

        chatOnlineCount = findViewById(R.id.textViewChatOnline);

        loadingProgress = findViewById(R.id.progressConstraint);

        loadingProgress.setVisibility(View.VISIBLE);

        // All API calls in this screen go through this one Retrofit instance, which uses Gson to
        // map response bodies onto the entity classes.
        retrofit = new Retrofit.Builder()
                .baseUrl(AdolecentApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(AdolecentApi.class);

        inputMessage = findViewById(R.id.editTextInputbox);
        chatOnlineList_title = findViewById(R.id.chatOnlineList_title);
        inputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint shows only while the box is empty. Gravity stays left in both cases.
                if (inputMessage.length() == 0) {
                    inputMessage.setHint(getString(R.string.write_your_words_here));
                    inputMessage.setGravity(Gravity.LEFT);
                } else {
                    inputMessage.setHint("");
                    inputMessage.setGravity(Gravity.LEFT);
                }
            }
        });

        send = findViewById(R.id.textViewSend);

        send.setOnClickListener(view -> {

            // The click sound plays on every tap, even when nothing is sent.
            new soundPlayer(view,ChatRoomActivity.this,R.raw.front);

            // Admins post through sendMessage with their user id. An empty box, or a user who is
            // not an admin, skips this branch.
            if (inputMessage.length() == 0 || !userInfo.is_admin) {

            } else {
                // The text is captured before the box is cleared, so onFailure can put it back.
                String message = inputMessage.getText().toString();

                api.sendMessage(chatRoom_id, message, userInfo.user_id, Authorization).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // a refused message fails as a lost connection does
                        if (!response.isSuccessful()) {
                            onFailure(call, new Exception(response.message()));
                            return;
                        }
                        Bundle vars = new Bundle();
                        vars.putString("user_type","admin");
                        vars.putInt("user_id",userInfo.user_id);

                        mFirebaseAnalytics.logEvent("activity_send_message",vars);
                        facebookLogger.logEvent("activity_send_message",vars);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The input was cleared on send: the unsent text goes back in front of
                        // anything typed since, and the user is told.
                        inputMessage.getText().insert(0, message);
                        Toast.makeText(context, getResources().getText(R.string.v3_no_internet_text), Toast.LENGTH_SHORT).show();
                    }
                });
                // The box is cleared right after the call is queued, before the server answers. A
                // failure restores the text.
                inputMessage.setText("");
            }

            // The admin branch clears the input, so only one of the two sends can happen
            if (inputMessage.length() == 0 || !userInfo.is_peer_leader) {

            } else {
                // Peer leaders post through sendMessagePeerLeader, which takes no user id, only
                // the room, the text and the authorization.
                String message = inputMessage.getText().toString();

                api.sendMessagePeerLeader(chatRoom_id, message, Authorization).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // a refused message fails as a lost connection does
                        if (!response.isSuccessful()) {
                            onFailure(call, new Exception(response.message()));
                            return;
                        }
                        Bundle vars = new Bundle();
                        vars.putString("user_type","club");
                        vars.putInt("user_id",userInfo.user_id);

                        mFirebaseAnalytics.logEvent("activity_send_message",vars);
                        facebookLogger.logEvent("activity_send_message",vars);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The input was cleared on send: the unsent text goes back in front of
                        // anything typed since, and the user is told.
                        inputMessage.getText().insert(0, message);
                        Toast.makeText(context, getResources().getText(R.string.v3_no_internet_text), Toast.LENGTH_SHORT).show();
                    }
                });
                inputMessage.setText("");
            }

        });

        // When the keyboard opens, the list scrolls to position 0. In the reversed layout that is
        // the newest message, which then stays in view above the keyboard.
        KeyboardVisibilityEvent.setEventListener(
                this,
                open -> {
                    recyclerView.smoothScrollToPosition(0);
                });

        ImageView back_button = findViewById(R.id.v3_back_button);

        // The back button goes through onBackPressed, so the same single-press guard applies.
        back_button.setOnClickListener(backView -> {
            new soundPlayer(backView,ChatRoomActivity.this,R.raw.back);
            onBackPressed();
        });

        // The layout is reversed, so index 0 is drawn at the bottom. Inserting new messages at
        // index 0 therefore puts them at the bottom of the screen.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);

        Log.i("ChatRoomActivity", "onCreate: " + userInfo.user_name);
        // The adapter wraps chatmessageMessagesServer itself, so changes to that list show after a
        // notify.
        adapter = new CustomAdapterChatMessage(this, chatmessageMessagesServer, userInfo.user_name);
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.hasFixedSize();

        // The list stays hidden during loading, so the first batch does not appear while it is
        // still being filled and scrolled.
        recyclerView.setVisibility(View.INVISIBLE);

        mHandler = new Handler();
        nHandler = new Handler();
        // The first polls start 100 ms after onCreate. After that, each Runnable schedules its own
        // next run.
        new Handler().postDelayed(() -> {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.setVisibility(View.INVISIBLE);
            startRepeatingTask();
        }, 100);

        TextView title_spacer = findViewById(R.id.title_height_fixer);
        CardView chatOnlineCard = findViewById(R.id.chatOnlineList_card);
        TextView chatOnlineListClose = findViewById(R.id.chatOnlineList_close);

        chatOnlineListRecycler = findViewById(R.id.chatOnlineList_recycler);

        // The online list card starts GONE. A tap on the title spacer shows it.
        chatOnlineCard.setVisibility(View.GONE);

        adapterChatOnline = new CustomAdapterChatOnline(this, listChatOnline);
        chatOnlineListRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatOnlineListRecycler.setAdapter(adapterChatOnline);
        title_spacer.setOnClickListener(clickView -> {

            // The card is made visible first, so the slide-in animation has something to draw: it
            // moves in 500 px from the right while fading in over 400 ms.
            chatOnlineCard.setVisibility(View.VISIBLE);

            new soundPlayer(clickView, ChatRoomActivity.this, R.raw.front);
            ViewAnimator.animate(findViewById(R.id.chatOnlineList_card))
                    .translationX(500, 0).alpha(0, 1)
                    .decelerate().duration(400)
                    .start();
        });
        chatOnlineListClose.setOnClickListener(clickView -> {
            new soundPlayer(clickView, ChatRoomActivity.this, R.raw.back);
            ViewAnimator.animate(findViewById(R.id.chatOnlineList_card))
                    .translationX(0, 500).alpha(1, 0)
                    .decelerate().duration(400)
                    .start();
            // GONE is set after 500 ms, so the 400 ms slide-out can finish before the card leaves
            // the layout.
            new Handler().postDelayed(() -> {
                chatOnlineCard.setVisibility(View.GONE);
            }, 500);
        });
    }

    /**
     * Each run sends two requests, one for new messages and one for moderation updates, and then
     * schedules itself again after mInterval.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {

                // The first load asks for 50 messages. Later polls ask for only 5, because they
                // only need to catch what arrived since the last poll.
                if(!first_load){
                    numberOfItemToLoad = 50;
                }else{
                    numberOfItemToLoad = 5;
                }

                api.getChatMessages(chatRoom_id, numberOfItemToLoad, Authorization).enqueue(new Callback<chat_messages>() {
                    @Override
                    public void onResponse(Call<chat_messages> call, Response<chat_messages> response) {
                        // Retrofit gives a null body for non-2xx responses, so a refused poll is
                        // dropped here just like a missing body or missing data.
                        if (response == null) {
                            return;
                        }
                        messagesServer = response.body();
                        if (messagesServer == null) {
                            return;
                        }
                        if (messagesServer.getData() == null) {
                            return;
                        }
                        new_message_count = 0;

                        // Add only messages newer than the last one already shown
                        for (int i = messagesServer.getData().size() - 1; i > -1; i--) {
                            // The loop walks from the end, so with newest-first data the ids are
                            // seen in rising order. For data [12, 11, 10] and last_message_id 10,
                            // id 10 is skipped, then 11 and 12 are each inserted at index 0,
                            // leaving 12 first and last_message_id at 12. Data in oldest-first
                            // order would add only the newest id.
                            this_message_id = messagesServer.getData().get(i).getId();
                            if (last_message_id < this_message_id) {
                                chat_message message = messagesServer.getData().get(i);
                                // If either removal flag is above zero, the text is replaced with
                                // the removed notice before the message is shown.
                                if(message.getIs_removed_for_all()+message.getIs_removed_for_user()>0){
                                    message.setMessage(getResources().getString(R.string.v3_message_removed));
                                }
                                chatmessageMessagesServer.add(0, message);
                                last_message_id = message.getId();

                                // The adapter is refreshed once per added message, not once per
                                // response.
                                adapter.set(chatmessageMessagesServer);
                                adapter.notifyDataSetChanged();
                                LinearLayoutManager layManager = ((LinearLayoutManager) recyclerView
                                        .getLayoutManager());
                                int position = layManager
                                        .findFirstVisibleItemPosition();
                                Log.i("Chat", "Last Visible: " + position);
                                // In the reversed layout, a first visible position under 8 means
                                // the user is within eight rows of the newest message, so the view
                                // follows new ones. A user who has scrolled further up stays where
                                // they are.
                                if (position < 8) {
                                    recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(0), 250);
                                }
                                ++new_message_count;
                            }
                        }

                        // This runs only on the first response that has data: the list is revealed
                        // and the overlay hidden after 3500 ms, and first_load switches later
                        // polls to 5 items. A null response, body or data leaves first_load false,
                        // so the overlay stays up until a later poll succeeds.
                        if(!first_load) {
                            new Handler().postDelayed(() -> {
                                recyclerView.setVisibility(View.VISIBLE);
                                loadingBg.setVisibility(View.GONE);
                                loadingProgress.setVisibility(View.GONE);
                            }, 3500);
                            first_load = true;
                        }
                    }

                    // Failures are ignored; the next poll, 1500 ms later, tries again.
                    @Override
                    public void onFailure(Call<chat_messages> call, Throwable t) {

                    }
                });

                // last_chat_date is empty on the first poll and afterwards holds the updated_at of
                // the last update handled.
                api.getChatUpdates(chatRoom_id,numberOfItemToLoad,Authorization,last_chat_date).enqueue(new Callback<chat_messages>() {
                    @Override
                    public void onResponse(Call<chat_messages> call, Response<chat_messages> response) {
                        if (response == null) {
                            return;
                        }
                        messagesServer = response.body();
                        if (messagesServer == null) {
                            return;
                        }
                        if (messagesServer.getData() == null) {
                            return;
                        }
                        new_message_count = 0;
                        // Copy moderation state of updated messages onto the shown ones
                        for (int i = 0; i < messagesServer.getData().size(); i++) {
                            chat_message message = messagesServer.getData().get(i);
                            this_message_id = message.getId();
                            // Each update is matched by a linear search over all shown rows, so
                            // the cost is the number of updates times the number of rows.
                            for(int j = 0;j<adapter.getItemCount();j++) {
                                if(adapter.getItem(j).getId()==this_message_id) {
                                    adapter.getItem(j).setIs_removed_for_all(message.getIs_removed_for_all());
                                    adapter.getItem(j).setIs_removed_for_user(message.getIs_removed_for_user());
                                    adapter.getItem(j).setReport(message.getReport());
                                    adapter.getItem(j).setReport_type(message.getReport_type());
                                    adapter.getItem(j).setProfanity_score(message.getProfanity_score());
                                    adapter.getItem(j).setTotal_score(message.getTotal_score());
                                    // The text is swapped and the list redrawn only when a removal
                                    // flag is exactly 1 and the row does not already show the
                                    // notice. The break then ends the search for this update. Flag
                                    // or score changes without a text change are stored but not
                                    // redrawn until the next notify.
                                    if((message.getIs_removed_for_all()==1||message.getIs_removed_for_user()==1)&&!adapter.getItem(j).getMessage().equals(
                                            getResources().getString(R.string.v3_message_removed))){
                                        adapter.getItem(j).setMessage(getResources().getString(R.string.v3_message_removed));
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            // After the loop, last_chat_date holds the updated_at of the final
                            // item in the response, whatever order the server sends.
                            last_chat_date = message.getUpdated_at();
                        }

                    }

                    @Override
                    public void onFailure(Call<chat_messages> call, Throwable t) {

                    }
                });
            } finally {
                // The finally block reschedules the poll even if building or queueing a call
                // throws. Because enqueue returns at once, a slow request may still be running
                // when the next poll starts.
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Every 5000 ms this fetches who is online in the room and refreshes the count badge and the
     * list card title.
     */
    Runnable nOnlineChecker = new Runnable() {
        @Override
        public void run() {
            try {
                api.getChatOnline(chatRoom_id, Authorization).enqueue(new Callback<List<chat_online>>() {
                    List<chat_online> contentsFromServer = new ArrayList<>();

                    @Override
                    public void onResponse(Call<List<chat_online>> call, Response<List<chat_online>> response) {
                        if (response == null) {
                            return;
                        }
                        contentsFromServer = response.body();
                        if (contentsFromServer == null) {
                            return;
                        }
                        // The count first shows "0" and the title shows the raw template. Both are
                        // then filled in below once the adapter holds the new list.
                        String chatOnlineUsersCount = staticFunction.convertNumber(getApplicationContext(), "0");

                        String chatOnlineListTitle = getString(R.string.v3_chat_online_list);

                        chatOnlineCount.setText(chatOnlineUsersCount);
                        chatOnlineList_title.setText(chatOnlineListTitle);

                        adapterChatOnline.set(contentsFromServer);
                        adapterChatOnline.notifyDataSetChanged();

                        // The count comes from the adapter after set, so it equals the number of
                        // entries in the response body.
                        chatOnlineUsersCount = staticFunction.convertNumber(getApplicationContext(), String.valueOf(adapterChatOnline.getItemCount()));
                        chatOnlineCount.setText(chatOnlineUsersCount);

                        // The title template has two placeholders: "#m" takes the online count,
                        // and "#n" takes the fixed value "30".
                        chatOnlineListTitle = chatOnlineListTitle.replace("#m", chatOnlineUsersCount);

                        chatOnlineListTitle = chatOnlineListTitle.replace("#n", "30");
                        // staticFunction.convertNumber is applied to the whole title after both
                        // replacements, not to the count alone.
                        chatOnlineListTitle = staticFunction.convertNumber(getApplicationContext(), chatOnlineListTitle);
                        chatOnlineList_title.setText(chatOnlineListTitle);
                    }

                    @Override
                    public void onFailure(Call<List<chat_online>> call, Throwable t) {

                    }
                });
            } finally {
                // The online poll is rescheduled in finally, so it keeps running even when a call
                // fails.
                nHandler.postDelayed(nOnlineChecker, 5000);
            }
        }
    };

    /**
     * Both checkers run once at once. From then on, each one re-posts itself on its own Handler.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
        nOnlineChecker.run();
    }

    void stopRepeatingTask() {
        // This removes only the runs still pending. Requests already queued still deliver their
        // callbacks.
        mHandler.removeCallbacks(mStatusChecker);
        nHandler.removeCallbacks(nOnlineChecker);
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in the foreground.
        stopRepeatingTask();
    }

    @Override
    protected void onResume() {
        buttonClicked = false;
        backPressed = false;
        super.onResume();
        // Polling starts again when the screen returns. Both checkers run at once and then
        // reschedule themselves.
        startRepeatingTask();
    }

    @Override
    public void onItemClick(View view, int position) {
        final Dialog dialog;
        // The message id is read at click time, so the dialog callbacks use it even if new
        // messages shift positions before the user answers.
        final int id = adapter.getItem(position).getId();
        dialog = new Dialog(ChatRoomActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.v3_dialog_chat);

        TextView textMessageTitle = dialog.findViewById(R.id.textMessageTitle);
        ConstraintLayout yes = dialog.findViewById(R.id.dialog_yes_button);
        ConstraintLayout no = dialog.findViewById(R.id.dialog_no_button);

        // The view that was tapped selects the action: textDots sends reportMessage, and textDots2
        // sends deleteMessage. The dialog title depends on whether the user is an admin.
        switch (view.getId()) {
            case R.id.textDots:
                // Admins see a delete prompt here, while other users see a report-to-admin prompt.
                if (userInfo.is_admin) {
                    textMessageTitle.setText(R.string.v3_message_delete);
                } else {
                    textMessageTitle.setText(R.string.v3_message_report_to_admin);
                }

                yes.setOnClickListener(viewA -> {
                    new soundPlayer(viewA, ChatRoomActivity.this, R.raw.back);

                    dialog.dismiss();
                    // The dialog is dismissed before the request is sent, so the user can keep
                    // chatting while it runs.
                    api.reportMessage(Authorization, id).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            Bundle vars = new Bundle();

                            vars.putString("user_type","user");
                            vars.putInt("user_id",userInfo.user_id);
                            vars.putInt("message_id",id);

                            mFirebaseAnalytics.logEvent("activity_report_message",vars);
                            facebookLogger.logEvent("activity_report_message",vars);

                            // This toast only appears when a response arrives; a failed call shows
                            // nothing.
                            Toast.makeText(context, getResources().getText(R.string.v3_message_reported_to_admin), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
                });
                no.setOnClickListener(viewA -> {
                    new soundPlayer(viewA, ChatRoomActivity.this, R.raw.back);

                    dialog.dismiss();
                });


                dialog.show();
                break;

            case R.id.textDots2:

                if (userInfo.is_admin) {
                    textMessageTitle.setText(R.string.v3_message_delete);
                } else {
                    // Users who are not admins are asked whether to remove the message instead of
                    // deleting it.
                    textMessageTitle.setText(R.string.v3_message_remove_it);
                }

                yes.setOnClickListener(viewA -> {
                    new soundPlayer(viewA, ChatRoomActivity.this, R.raw.back);

                    dialog.dismiss();
                    // The delete request gives no toast. The row changes only when a later updates
                    // poll reports the removal flags for this id.
                    api.deleteMessage(Authorization, id).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            Bundle vars = new Bundle();

                            vars.putString("user_type","user");
                            vars.putInt("user_id",userInfo.user_id);
                            vars.putInt("message_id",id);

                            mFirebaseAnalytics.logEvent("activity_delete_message",vars);
                            facebookLogger.logEvent("activity_delete_message",vars);

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
                });

                no.setOnClickListener(viewA -> {
                    new soundPlayer(viewA, ChatRoomActivity.this, R.raw.back);

                    dialog.dismiss();
                });
                dialog.show();

                break;

            // Taps on any other view are ignored, and the dialog is never shown.
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // A second press while the first is still being handled returns at once, so
        // super.onBackPressed runs only once.
        if (backPressed) {
            return;
        }
        backPressed = true;
        super.onBackPressed();
    }

}
