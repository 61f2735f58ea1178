/*
 * Logs an administrator in with a username and password and sends them on to the screen they came
 * from. A tap on the login button first checks for a mobile connection and then for Wi-Fi.
 * Offline, it shows a dialog whose retry button repeats the whole tap. Online, with both fields
 * filled, it posts the credentials through the Retrofit API. On success, the returned id and token
 * are stored in userInfo with the admin role, and the user goes to ChatRoomSelectionActivity when
 * the ACTIVITY extra is "Group" and to MainActivity otherwise. buttonClicked stays set while a
 * request is in flight and is cleared by both callbacks.
 */
package com.lannotro.adolescentapp.activities.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.group_chat.ChatRoomSelectionActivity;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.primary.user_login_info;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginAsAdminActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reused by every login attempt.
     */
    Retrofit retrofit;
    AdolecentApi api;
    FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;
    // Previous Activity
    String previous_activity;
    // Display Info
    ImageView passwordView;

    // User Name Info
    EditText username_editText;
    EditText password_editText;
    TextView login;
    ImageView login_lock;
    ImageView login_user;


    boolean checked = true;
    /**
     * Recomputed from scratch on every login tap. It is false only when neither mobile nor Wi-Fi
     * is connected.
     */
    boolean connected = false;
    boolean buttonClicked = false;
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        userInfo.updateLocale(this);
        setContentView(R.layout.v3_activity_login_as_admin);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        buttonClicked = false;
        backPressed = false;

        headerBar.changeTitle(this,getString(R.string.v3_login_as_admin_title));
        headerBar.changeTagline(this,getString(R.string.v3_login_as_admin_tagline));
        headerBar.changeColor(this,555);
        headerBar.playAnimation(this);


        Bundle bundle = new Bundle();
        bundle.putString("activity_name","login_as_admin");
        mFirebaseAnalytics.logEvent("activity_log",bundle);
        // For Facebook
        facebookLogger.logEvent("activity_log",bundle);

        // Retrofit For api
        retrofit = new Retrofit.Builder()
                .baseUrl(AdolecentApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = retrofit.create(AdolecentApi.class);

        // The value is compared with "Group" after a successful login to choose where the user
        // goes next.
        previous_activity = getIntent().getStringExtra("ACTIVITY");

        // Finds the text write area for username
        username_editText = findViewById(R.id.editTextUserName);
        // Finds the text write area for password
        password_editText = findViewById(R.id.editTextUserPassword);
        // Limit lines for username
        username_editText.setMaxLines(1);
        // Together with setMaxLines(1), this keeps the username to a single line of plain text.
        username_editText.setInputType(InputType.TYPE_CLASS_TEXT);


        // Find Login lock
        login_lock = findViewById(R.id.login_lock_icon);
        // Find login user
        login_user = findViewById(R.id.login_user_icon);
        // Alpha 128 out of 255 draws both icons at about half opacity.
        login_lock.setImageAlpha(128);
        login_user.setImageAlpha(128);
        // Find login Button
        login = findViewById(R.id.login_button);

        // Checks connectivity, then sends the login request
        login.setOnClickListener((v)->{
            ConnectivityManager cm =
                    (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

            // Mobile data is checked first, and Wi-Fi is queried only if mobile data is not
            // connected.
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isConnected = mobileNetwork != null && mobileNetwork.getState() == NetworkInfo.State.CONNECTED;
            if (isConnected)
            {
                connected = true;
            }
            else
            {
                NetworkInfo wifiInfo = cm.getNetworkInfo(cm.TYPE_WIFI);

                if(wifiInfo != null && wifiInfo.getState()==NetworkInfo.State.CONNECTED)
                {
                    connected = true;
                }
                else
                {
                    connected = false;
                }
            }
            if(connected)
            {
                ///////////////////// Connected ////////////
                if(buttonClicked==true)
                    return;
                buttonClicked = true;
                // If either field is empty, nothing is sent and the flag is cleared so the button
                // can be used again.
                if(username_editText.length()!=0 && password_editText.length()!=0)
                {
                    new soundPlayer(v,this,R.raw.front);

                    // The text goes out exactly as typed, with no trimming.
                    Call<user_login_info> loginCall = api.loginUser(username_editText.getText().toString(),password_editText.getText().toString());
                    loginCall.enqueue(new Callback<user_login_info>() {
                        @Override
                        public void onResponse(Call<user_login_info> call, Response<user_login_info> response) {
                            // Cleared for every reply, success or not, so a failed login can be
                            // retried.
                            buttonClicked = false;
                            // isSuccessful is true only for HTTP 2xx. Any other status shows the
                            // "Login Failed" toast.
                            if(response.isSuccessful())
                            {
                                user_login_info login_info = response.body();

                                userInfo.user_id = login_info.getUser_id();
                                // The stored name comes from the text field, not from the server
                                // reply.
                                userInfo.user_name = username_editText.getText().toString();
                                userInfo.logged_in = true;
                                userInfo.is_peer_leader = false;
                                userInfo.is_admin = true;
                                // This token is what ChatRoomSelectionActivity later sends with
                                // its getChatRooms request.
                                userInfo.authorization = login_info.getAuthorization();
                                userInfo.updateUser();

                                Bundle bundle = new Bundle();
                                bundle.putString("user_type","admin");
                                bundle.putInt("user_id",userInfo.user_id);
                                mFirebaseAnalytics.logEvent("activity_login",bundle);
                                // For Facebook
                                facebookLogger.logEvent("activity_login",bundle);
                                Intent intent;
                                // matches needs the whole string to equal "Group". Any other value
                                // leads to MainActivity.
                                if(previous_activity.matches("Group"))
                                {
                                    intent = new Intent(LoginAsAdminActivity.this,ChatRoomSelectionActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    // Finishing removes the login form from the back stack, so
                                    // back does not return to it.
                                    finish();
                                }
                                else
                                {
                                    intent = new Intent(LoginAsAdminActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    finish();
                                }

                            }
                            else
                            {
                                // They can't login
                                Toast.makeText(LoginAsAdminActivity.this,"Login Failed",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<user_login_info> call, Throwable t) {
                            buttonClicked = false;
                            // Network or parsing failures show the same toast as a rejected login.
                            Toast.makeText(LoginAsAdminActivity.this,"Login Failed",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else
                {
                    // Nothing sent, keep the button usable
                    buttonClicked = false;
                }
            }
            else
            {
                //////// No Internet Connection alert /////////

                final Dialog dialog = new Dialog(LoginAsAdminActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.v3_dialog_custom_no_internet);

                ConstraintLayout mRetryButton = dialog.findViewById(R.id.dialog_retry_button);
                ConstraintLayout mCancelButton = dialog.findViewById(R.id.dialog_cancel_button);

                //retry button
                mRetryButton.setOnClickListener((w) -> {
                    new soundPlayer(w,this,R.raw.back);
                    dialog.dismiss();
                    // callOnClick repeats the whole check. If the device is still offline, a new
                    // dialog appears.
                    login.callOnClick();
                });

                //cancel button
                mCancelButton.setOnClickListener((w) -> {
                    new soundPlayer(w,this,R.raw.back);
                    // Cancel only closes the dialog and leaves the form as it was.
                    dialog.dismiss();
                });

                dialog.show();
                //////// No Internet Connection alert /////////
            }
        });


        ImageView backButton = findViewById(R.id.v3_back_button);
        backButton.setOnClickListener((v) -> {
            new soundPlayer(v,this,R.raw.back);
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        if(backPressed==true)
            return;
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Clears both guards each time the screen resumes, for example after returning from
        // another screen.
        buttonClicked = false;
        backPressed = false;
        super.onResume();
    }

    @Override
    protected void onStart() {
        buttonClicked = false;
        backPressed = false;
        super.onStart();
        // Each start slides the form parts up from 1000 pixels below while fading them in. They
        // are staggered at 400, 400, 500 and 600 ms, so the login button arrives last.
        ViewAnimator
                .animate(findViewById(R.id.imageViewPasswordView))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(400)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.linearLayout6))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(400)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.login_text))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(500)
                .start();

        ViewAnimator
                .animate(findViewById(R.id.login_button))
                .translationY(1000, 0)
                .alpha(0, 1)
                .decelerate()
                .duration(600)
                .start();

    }
}
