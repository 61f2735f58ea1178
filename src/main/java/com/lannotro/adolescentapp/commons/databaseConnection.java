package com.lannotro.adolescentapp.commons;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one AppDatabase. Screens query it on the main thread, so that is allowed.
 */
public class databaseConnection {

    private static AppDatabase database;

    public databaseConnection(Context context) {
        getDatabase(context);
    }

    public static synchronized AppDatabase getDatabase(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context, AppDatabase.class, "adolescent.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }
}
