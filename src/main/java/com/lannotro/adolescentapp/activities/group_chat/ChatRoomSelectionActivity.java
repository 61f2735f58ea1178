/*
 * Shows the group chat rooms fetched from the server to a logged-in user and opens the room the
 * user taps. onCreate sends a user who is not logged in to login selection; otherwise it builds a
 * Retrofit client and requests the room list with the stored authorization. A successful reply
 * replaces contentsFromServer and is pushed into the adapter, whose taps come back to onItemClick.
 * The buttonClicked and backPressed flags block repeated taps until onStart or onResume clears
 * them. A failed request with no active network opens a dialog that offers to restart the screen
 * or leave it.
 */
package com.lannotro.adolescentapp.activities.group_chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.login.LoginAsClubActivity;
import com.lannotro.adolescentapp.activities.login.LoginSelectionActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.adapter.CustomAdapterChatRoom;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.primary.chat_rooms;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatRoomSelectionActivity extends AppCompatActivity implements CustomAdapterChatRoom.ItemClickListener {

    // For Firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;

    /**
     * Starts as an empty list so the adapter created in onCreate has data before the server
     * replies. onItemClick indexes this list by adapter position, so it must always be the same
     * list the adapter was last given.
     */
    List<chat_rooms> contentsFromServer = new ArrayList<>();
    CustomAdapterChatRoom adapter;
    String Authorization;
    ImageView backbutton;
    String currentLanguage;
    /**
     * Set by the first room tap and cleared in onStart and onResume, so a room opens once per
     * visit to this screen.
     */
    private boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();

        currentLanguage = userInfo.lang;
        Authorization = userInfo.authorization;
        buttonClicked = false;
        backPressed = false;

        // Leaves before any layout is set. The "Group" extra lets LoginAsAdminActivity return to
        // this screen after a successful login instead of going to MainActivity.
        if(userInfo.logged_in==false)
        {
            Intent intent = new Intent(this, LoginSelectionActivity.class);
            intent.putExtra("ACTIVITY","Group");
            startActivity(intent);
            overridePendingTransition( R.anim.fade_in, R.anim.fade_out);
            finish();
            return;
        }
        // Runs before the layout is inflated and before the header strings below are read.
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_group_chat_selection);
        // For Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        // For header Bar Update
        headerBar.changeTitle(this,getString(R.string.v3_main_menu_groupchat));
        headerBar.changeTagline(this,getString(R.string.v3_main_menu_groupchat_sub));
        headerBar.changeColor(this,555);
        headerBar.playAnimation(this);

        // The same bundle is sent to Firebase and Facebook under the event name activity_log.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name","chat_room_selection");
        mFirebaseAnalytics.logEvent("activity_log",bundle);
        // For Facebook
        facebookLogger.logEvent("activity_log",bundle);

        RecyclerView recyclerView = findViewById(R.id.recyclerviewDiscussTopic);

        // Api
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdolecentApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AdolecentApi api = retrofit.create(AdolecentApi.class);
        // The token is read from userInfo once, when the screen is created.
        final Call<List<chat_rooms>> chatRoomsCall = api.getChatRooms(Authorization);

        // Retrofit on Android delivers callbacks on the main thread, so onResponse cannot run
        // until onCreate returns, and by then adapter has been assigned below.
        chatRoomsCall.enqueue(new Callback<List<chat_rooms>>() {
            @Override
            public void onResponse(Call<List<chat_rooms>> call, Response<List<chat_rooms>> response) {
                // Replaces the list reference rather than filling the old list, so the adapter has
                // to be handed the new list and language again.
                contentsFromServer = response.body();
                adapter.set(contentsFromServer,currentLanguage);
            }

            @Override
            public void onFailure(Call<List<chat_rooms>> call, Throwable t) {
                Log.i("ChatRoomSelection","Chat List Loading Failed!");
                // The dialog appears only when the failure coincides with no connection. Other
                // failures are only logged and leave the list empty.
                if(!isNetworkAvailable())
                {
                    noInternetDialog();
                }
            }
        });


        /// Back Button
        backbutton = findViewById(R.id.v3_back_button);
        // Goes through onBackPressed so the button gets the same single-use guard, sound and
        // destination choice as the system back key.
        backbutton.setOnClickListener((v) -> onBackPressed());
        // Populating the recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CustomAdapterChatRoom(ChatRoomSelectionActivity.this, contentsFromServer, currentLanguage);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }




    @Override
    public void onItemClick(View view, int position) {
        // Closed rooms (lock value 1) show a toast and return before the guard flag is set, so
        // other rooms stay tappable.
        if(contentsFromServer.get(position).getLock_()==1)
        {
            Toast.makeText(this,getText(R.string.v3_chat_room_closed_now),Toast.LENGTH_SHORT).show();
            return;
        }
        if(buttonClicked==true)
            return;
        buttonClicked = true;

        new soundPlayer(view,this,R.raw.front);
        int chatRoomId = contentsFromServer.get(position).getId();
        String name;
        // The title follows the language: "en" uses getName, "bn" uses getName_bn, and any other
        // language gets the literal "ChatRoom". matches needs the whole string to match, so
        // "en-US" would fall through to "ChatRoom".
        if(currentLanguage.matches("en"))
        {
            name = contentsFromServer.get(position).getName();
        }
        else
        {
            if(currentLanguage.matches("bn"))
            {
                name = contentsFromServer.get(position).getName_bn();
            }
            else
            {
                name = "ChatRoom";
            }

        }
        Intent intent = new Intent(this,ChatRoomActivity.class);
        // Both extras go out as strings. Concatenation turns an id of 7 into "7" and a null name
        // into "null".
        intent.putExtra("CHATROOM_ID",""+chatRoomId);
        intent.putExtra("CHATROOM_NAME",""+name);
        startActivity(intent);
        overridePendingTransition( R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void onBackPressed() {
        // Does not call super. It starts LoginAsClubActivity for peer leaders and MainActivity for
        // everyone else, and only once until onStart or onResume resets the flag.
        if(backPressed==true)
            return;
        backPressed = true;
        new soundPlayer(backbutton,this,R.raw.back);
        Intent intent;
        if(userInfo.is_peer_leader==true)
             intent = new Intent(this, LoginAsClubActivity.class);
        else
            intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition( R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        // Resetting here lets taps work again when the user returns from a chat room or the next
        // screen.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();
        // Each time the screen starts, the list slides in from 1000 pixels to the left while
        // fading from transparent to opaque over 450 ms.
        ViewAnimator
                .animate(findViewById(R.id.recyclerviewDiscussTopic))
                .translationX(-1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(450)
                .start();
    }


    /**
     * Returns true only when there is an active network and it reports itself as connected. No
     * active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void noInternetDialog() {
        final Dialog dialog = new Dialog(ChatRoomSelectionActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.v3_dialog_custom_no_internet);

        ConstraintLayout mRetryButton = dialog.findViewById(R.id.dialog_retry_button);
        ConstraintLayout mCancelButton = dialog.findViewById(R.id.dialog_cancel_button);

        //retry button
        mRetryButton.setOnClickListener((v) -> {
            new soundPlayer(v,ChatRoomSelectionActivity.this,R.raw.back);
            dialog.dismiss();
            // Finishes the activity and starts it again with its own intent, so onCreate runs and
            // sends the request again.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            overridePendingTransition( R.anim.fade_in, R.anim.fade_out);
        });

        //cancel button
        mCancelButton.setOnClickListener((v) -> {
            new soundPlayer(v,ChatRoomSelectionActivity.this,R.raw.back);
            dialog.dismiss();
            // Cancel leaves the screen the same way the back key does.
            onBackPressed();
        });

        dialog.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
