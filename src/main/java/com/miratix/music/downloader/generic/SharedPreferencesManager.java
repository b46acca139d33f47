package com.miratix.music.downloader.generic;

import android.content.Context;

import com.miratix.music.downloader.Pref;

/**
 * Int counters kept in the app's preferences (Pref's file). A key that was never set reads -1,
 * which the screens take as "first time".
 */
public class SharedPreferencesManager {

    public static int getSomeIntValue(Context context, String key) {
        return Pref.getInt(context, key, -1);
    }

    public static void setSomeIntValue(Context context, String key, int value) {
        Pref.setInt(context, key, value);
    }
}
