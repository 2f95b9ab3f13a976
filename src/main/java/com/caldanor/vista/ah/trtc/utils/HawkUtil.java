/*
 * Persists objects in a private SharedPreferences file, one string per key. Each string holds the
 * object's class name and its Gson JSON, joined by SEPARATOR. getInstance hands out one shared
 * instance. saveData writes the string. getSaveData splits it, loads the class by name and lets
 * Gson rebuild the object, and callers must cast the result. Writes go through apply, so they are
 * queued to disk while later reads in the same process already see them.
 */
package com.caldanor.vista.ah.trtc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Keeps objects across app starts, each under a key: saveData stores the object as JSON together
 * with its class name (in the preferences file "Hawk2"), getSaveData rebuilds an object of that
 * class. An object is stored by value, so a change to it after saveData is kept only by saving it
 * again.
 */
public class HawkUtil {

    private static final String FILE_NAME = "Hawk2";

    /** Separates the class name from the JSON in a stored value. */
    private static final char SEPARATOR = '@';

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile HawkUtil instance;

    private final Gson gson = new Gson();

    private HawkUtil() {
    }

    public static HawkUtil getInstance() {
        if (instance == null) {
            synchronized (HawkUtil.class) {
                if (instance == null) {
                    instance = new HawkUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched on each call from MyApplication, so the application instance must exist before any
     * method here runs.
     */
    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key; null removes the key.
     */
    public void saveData(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Example: an object of class a.B with x=1 is stored as a.B@{"x":1}. Java class names
        // never contain '@', so the first '@' that getSaveData finds ends the name even when the
        // JSON holds more.
        String stored = value.getClass().getName() + SEPARATOR + gson.toJson(value);
        preferences().edit().putString(key, stored).apply();
    }

    /**
     * The object saved under key, of the class it was saved as; null when nothing is saved or
     * the saved value can no longer be read (its class is gone or changed).
     */
    public Object getSaveData(String key) {
        String stored = preferences().getString(key, null);
        if (stored == null) {
            return null;
        }
        int separator = stored.indexOf(SEPARATOR);
        // -1 (no '@') or 0 (empty class name) means the value was not written by saveData.
        if (separator <= 0) {
            return null;
        }
        try {
            // The class is loaded by its stored name, so a renamed or moved class makes old
            // entries unreadable. They are logged and read as null, but left in place.
            Class<?> type = Class.forName(stored.substring(0, separator));
            return gson.fromJson(stored.substring(separator + 1), type);
        } catch (ClassNotFoundException | JsonParseException e) {
            LogUtils.e("HawkUtil", "cannot read " + key + ": " + e);
            return null;
        }
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
