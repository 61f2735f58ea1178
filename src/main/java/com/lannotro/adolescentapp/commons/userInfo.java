/*
 * Holds the signed-in user's session, profile, location and sound/vibration settings in static
 * fields, and mirrors them in the private "AdolescentAppPreferences" SharedPreferences file.
 * initialize must run first, because it opens prefs and prefsEditor; until then every other method
 * except updateLocale hits null handles. fetchUser copies stored values into the fields. Callers
 * then change fields directly and call updateUser, which writes every field back in one commit.
 * updateLocale turns lang into a Locale and applies it to a Context's resources.
 */
package com.lannotro.adolescentapp.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class userInfo {

    /**
     * Holds "bn" until fetchUser replaces it with the stored value, which also defaults to "bn";
     * updateLocale reads it.
     */
    static public String lang = "bn";

    /**
     * A boxed Boolean: updateUser unboxes it for putBoolean, so it must not be left null.
     */
    static public Boolean logged_in = false;
    static public int user_id = 0;
    static public String user_name = "";
    static public boolean is_peer_leader = false;
    static public boolean is_admin = false;

    /**
     * Has no initializer, so it stays null until fetchUser stores the saved value or "".
     */
    static public String authorization;
    /**
     * Each place name has an English field and a _bn field, each kept under its own preference
     * key.
     */
    static public String division_name = "";
    static public String district_name = "";
    static public String upazilla_name = "";
    static public String division_name_bn = "";
    static public String district_name_bn = "";
    static public String upazilla_name_bn = "";
    static public int club_id = 0;

    /**
     * Defaults to true here and in fetchUser, so both settings start switched on.
     */
    static public boolean sound = true;
    static public boolean vibration = true;


    /**
     * Both handles stay null until initialize assigns them.
     */
    static public SharedPreferences prefs;
    static public SharedPreferences.Editor prefsEditor;

    /**
     * Opens the preferences and loads the fields right away, so the statics match storage after
     * this call.
     */
    static public void initialize(Context c) {
        prefs = c.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE);
        prefsEditor = c.getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).edit();

        fetchUser();
    }

    /**
     * Returns false on a fresh install and true once setInstalled has committed the flag.
     */
    static public boolean isInstalled() {
        return prefs.getBoolean("_installed_3.0.21", false);
    }

    static public void setInstalled() {
        prefsEditor.putBoolean("_installed_3.0.21", true);
        // commit writes synchronously, so a later isInstalled call reads true.
        prefsEditor.commit();
    }

    /**
     * Replaces every field with its stored value, or with the default when the key is absent, so
     * in-memory changes not yet saved by updateUser are lost.
     */
    static public void fetchUser() {
        lang = prefs.getString("_lang", "bn");

        logged_in = prefs.getBoolean("_logged_in", false);
        user_id = prefs.getInt("_user_id", 0);
        user_name = prefs.getString("_user_name", "");
        is_peer_leader = prefs.getBoolean("_is_peer_leader", false);
        is_admin = prefs.getBoolean("_is_admin", false);
        authorization = prefs.getString("_authorization", "");

        sound = prefs.getBoolean("_sound", true);
        vibration = prefs.getBoolean("_vibration", true);

        division_name = prefs.getString("_division", "");
        district_name = prefs.getString("_district", "");
        upazilla_name = prefs.getString("_upazilla", "");
        division_name_bn = prefs.getString("_division_bn", "");
        district_name_bn = prefs.getString("_district_bn", "");
        upazilla_name_bn = prefs.getString("_upazilla_bn", "");
        club_id = prefs.getInt("_club_id", 0);
    }

    /**
     * Writes every field in one editor batch, and each key must match the one fetchUser reads. The
     * Editor keeps pending edits between calls, so this shared editor is reused across saves.
     */
    static public void updateUser() {
        prefsEditor.putString("_lang", lang);

        prefsEditor.putBoolean("_logged_in", logged_in);
        prefsEditor.putInt("_user_id", user_id);
        prefsEditor.putString("_user_name", user_name);
        prefsEditor.putBoolean("_is_peer_leader", is_peer_leader);
        prefsEditor.putBoolean("_is_admin", is_admin);
        prefsEditor.putString("_authorization", authorization);

        prefsEditor.putBoolean("_sound", sound);
        prefsEditor.putBoolean("_vibration", vibration);

        prefsEditor.putString("_division", division_name);
        prefsEditor.putString("_district", district_name);
        prefsEditor.putString("_upazilla", upazilla_name);
        prefsEditor.putString("_division_bn", division_name_bn);
        prefsEditor.putString("_district_bn", district_name_bn);
        prefsEditor.putString("_upazilla_bn", upazilla_name_bn);
        prefsEditor.putInt("_club_id", club_id);
        prefsEditor.commit();
    }

    /**
     * Maps lang to a Locale: "bn" gives bn_BD, "en" gives plain en, and any other code such as
     * "fr" gives new Locale("fr").
     */
    static public void updateLocale(Context context) {
        Locale locale;
        if (lang.equals("bn")) {
            locale = new Locale("bn", "BD");
        }
        else if (lang.equals("en")) {
            locale = new Locale("en");
        }
        else {
            locale = new Locale(lang);
        }
        // Also sets the JVM-wide default, so locale-aware formatting matches the resource
        // language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLocale(locale);
        // Only the resources reached through this context are updated.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
