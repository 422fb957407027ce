/*
 * Reads and writes one string stamp per synced data set, plus the first-run flag, in a private
 * preferences file named churchdirectory. Every stamp getter returns an empty string for a key
 * never stored, and the flag reads false until it is set.
 */
package com.allelia.churchdirectorydemo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sync stamps of each data set and the first-run flag, kept in the app's SharedPreferences.
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("churchdirectory", Context.MODE_PRIVATE);
    }

    private static String get(Context context, String name) {
        return prefs(context).getString(name, "");
    }

    private static void set(Context context, String name, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background. A get
        // right afterwards sees the new value, but a process killed before the write loses it.
        prefs(context).edit().putString(name, value).apply();
    }

    /**
     * False on a fresh install; the first-run test expects it to be true after one sync.
     */
    public static boolean getFlagDate(Context context) {
        return prefs(context).getBoolean("flag_date", false);
    }

    public static void setflagDate(Context context, boolean flag) {
        prefs(context).edit().putBoolean("flag_date", flag).apply();
    }

    public static String get_lectionary_date(Context context) {
        return get(context, "lectionary_date");
    }

    public static void set_lectionary_date(Context context, String date) {
        set(context, "lectionary_date", date);
    }

    public static String getModified_date(Context context) {
        return get(context, "modified_date");
    }

    public static void setModified_date(Context context, String date) {
        set(context, "modified_date", date);
    }

    /**
     * Each data set has its own key, so one set's stamp can stay while another moves on, as the
     * empty-news test shows for news and history.
     */
    public static String get_AchansMessage_date(Context context) {
        return get(context, "achans_message_date");
    }

    public static void set_AchansMessage_date(Context context, String date) {
        set(context, "achans_message_date", date);
    }

    public static String get_Committee_date(Context context) {
        return get(context, "committee_date");
    }

    public static void set_Committee_date(Context context, String date) {
        set(context, "committee_date", date);
    }

    public static String get_prayer_meeting_date(Context context) {
        return get(context, "prayer_meeting_date");
    }

    public static void set_prayer_meeting_date(Context context, String date) {
        set(context, "prayer_meeting_date", date);
    }

    public static String get_church_history_date(Context context) {
        return get(context, "church_history_date");
    }

    public static void set_church_history_date(Context context, String date) {
        set(context, "church_history_date", date);
    }

    public static String get_news_event_date(Context context) {
        return get(context, "news_event_date");
    }

    public static void set_news_event_date(Context context, String date) {
        set(context, "news_event_date", date);
    }
}
