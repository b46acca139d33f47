package com.miratix.music.downloader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file named "PREF", so every key shares one namespace
 * whatever its type. Reading a key with a getter of another type than it was stored with throws
 * ClassCastException.
 */
public class Pref {

    private static final String PREF_FILE = "PREF";

    //storing the value which contain string type
    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit() writes to disk on the calling thread before returning. Its success result is
        // ignored.
        editor.commit();
    }

    //storing the value which contain integer type
    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //storing the value which contain boolean type
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //storing the value which contain long type
    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    //getting the string type value
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE);
        // Returns defValue only when the key is absent.
        return settings.getString(key, defValue);
    }

    //getting the long type value
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE);
        return settings.getLong(key, defValue);
    }

    //getting the integer type value
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    //getting the boolean type value
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    // checking the value exist or not
    public static boolean isConstain(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE,
                Context.MODE_PRIVATE);
        return settings.contains(key);
    }
}
