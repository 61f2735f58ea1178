package com.lannotro.adolescentapp.commons;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.entities.api.api_last_updated;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helpers shared by the screens, all static.
 */
public class staticFunction {

    /**
     * The main search's idle keyboard tracker. keyboardTracker ticks once a second on
     * keyboard_handler and re-posts itself. While the keyboard is open it counts idle seconds in
     * keyboard_timer (typing and scrolling reset it); after ten it hides the keyboard once and
     * counts that in keyboard_close_request, which is cleared when the keyboard is closed.
     */
    public static Handler keyboard_handler = new Handler(Looper.getMainLooper());
    public static boolean keyboard_open = false;
    public static int keyboard_timer = 0;
    public static int keyboard_close_request = 0;
    /**
     * The screen whose keyboard the tracker hides, set by updateChecker.
     */
    private static WeakReference<Activity> keyboard_activity = new WeakReference<>(null);

    public static Runnable keyboardTracker = new Runnable() {
        @Override
        public void run() {
            if (!keyboard_open) {
                keyboard_close_request = 0;
            } else if (++keyboard_timer >= 10 && keyboard_close_request == 0) {
                keyboard_close_request++;
                Activity activity = keyboard_activity.get();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            // Several main screens may post it, so only one copy stays queued.
            keyboard_handler.removeCallbacks(this);
            keyboard_handler.postDelayed(this, 1000);
        }
    };

    private static OkHttpClient client;

    /**
     * Asks the server for its last_updated date. When it differs from the stored one,
     * "update_available" is set and the main screen's updateMarker is shown; otherwise the
     * marker is hidden. Nothing happens without a connection.
     */
    public static void updateChecker(Activity activity, Context context) {
        keyboard_activity = new WeakReference<>(activity);
        if (!isConnectedToInternet(context)) return;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdolecentApi.BASE_URL)
                .client(okHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        retrofit.create(AdolecentApi.class).getLastUpdated().enqueue(new Callback<api_last_updated>() {
            @Override
            public void onResponse(Call<api_last_updated> call, Response<api_last_updated> response) {
                if (response.body() == null) return;
                SharedPreferences prefs = context.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE);
                String latest = response.body().getLast_updated();
                if (latest != null && !latest.equals(prefs.getString("last_updated", ""))) {
                    prefs.edit().putBoolean("update_available", true).commit();
                    activity.findViewById(R.id.updateMarker).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.updateMarker).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<api_last_updated> call, Throwable t) {
            }
        });
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Removes the stray "adolecent" folder (the misspelt target of DownloadActivity.downloadFile).
     * The media under "adolescent" stays, since InstallActivity may be unpacking into it.
     */
    public static void clearFiles() {
        deleteRecursive(new File(Environment.getExternalStorageDirectory(), "adolecent"));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        file.delete();
    }

    /**
     * One client for every request, so its connection and thread pools are shared.
     */
    public static synchronized OkHttpClient okHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /**
     * Writes ASCII digits as Bengali digits when the app language is bn. The language comes from
     * userInfo, since callers may pass the application context.
     */
    public static String convertNumber(Context context, String s) {
        if (!userInfo.lang.equals("bn")) return s;
        StringBuilder result = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            result.append(c >= '0' && c <= '9' ? (char) ('\u09E6' + (c - '0')) : c);
        }
        return result.toString();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
