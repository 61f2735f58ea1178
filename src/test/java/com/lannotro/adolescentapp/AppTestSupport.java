package com.lannotro.adolescentapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.google.gson.JsonObject;
import com.lannotro.adolescentapp.commons.databaseConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/**
 * What the tests share: the server stand-in (one a JVM, the app pointed at it through its
 * setting), the app's own first run, and driving the screens as the phone would.
 */
public final class AppTestSupport {

    public static final StandInServer server = startServer();
    private static final Map<String, JsonObject> serverTables = new HashMap<>();
    private static final String serverStamp = server.lastUpdated;

    static {
        server.tables.forEach((name, table) -> serverTables.put(name, table.deepCopy()));
    }

    private static StandInServer startServer() {
        // On the phone Retrofit hands its callbacks to the main thread; it does so on Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            StandInServer started = StandInServer.start(0);
            System.setProperty("adolescentapp.server", "http://127.0.0.1:" + started.getPort() + "/");
            return started;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private AppTestSupport() {
    }

    /** Runs the main looper, giving background work time, until no screen starts for a second or the time is up. */
    public static Activity follow(Activity activity, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Intents that name no screen of the app (the dialler, a permission request) start nothing here.
            if (intent != null && intent.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return activity;
    }

    /** Starts the launcher as a user does, storage permission granted, and follows it to the main menu. */
    public static MainActivity firstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 60_000;
        while (!(activity instanceof MainActivity) && System.currentTimeMillis() < end) {
            activity = follow(activity, 1_000);
        }
        return (MainActivity) activity;
    }

    /** Opens a screen the way the app does, with the given intent, and lets it settle. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row shown for a position of a screen's list. */
    public static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Forgets the app's database between tests, as a new install would (each test has its own
     * files), and puts the server's data back as it was seeded.
     */
    public static void reset() throws Exception {
        serverTables.forEach((name, table) -> server.tables.put(name, table.deepCopy()));
        server.lastUpdated = serverStamp;
        Field field = databaseConnection.class.getDeclaredField("database");
        field.setAccessible(true);
        if (field.get(null) != null) {
            ((androidx.room.RoomDatabase) field.get(null)).close();
            field.set(null, null);
        }
    }
}
