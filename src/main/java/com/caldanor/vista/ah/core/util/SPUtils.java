/*
 * Stores small values in a named private SharedPreferences file, opened through the application
 * context on every call. put and get choose the editor or getter method by the runtime type of the
 * value or the default, so every write and read of one key must agree on that type.
 * putList/getList and putMap/getMap keep string maps as Gson JSON text under a String key and
 * parse that text back. Writes go through apply, which updates the in-memory values at once and
 * writes to disk in the background, so a get after a put in the same process already sees the new
 * value.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 工具类: each value lives under a key in the named preferences file. get()
 * returns the stored value with the type it was put with (String, Integer, Boolean, Float, Long),
 * or the default when the key is absent; the default's type picks the getter, so a key must always
 * be read with a default of the type it is written with.
 */
public class SPUtils {

    /**
     * Using the application context means the same file is found whichever component passed
     * context in; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences sp(Context context, String fileName) {
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float, Long or string set; anything else is stored as
     * its toString().
     */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        // A null value removes the key, so a later get returns its default.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The stored value under key, read with the type of defaultObject; defaultObject when the key
     * is absent (a null default reads a String).
     */
    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = sp(context, fileName);
        // Example: get(ctx, f, "n", 0) reads with getInt and returns an Integer; a default of "0"
        // would call getString on the same key instead.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // Any default that is not one of the four boxed types, a String included, is handed to
            // getString as its toString() text.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }

    /**
     * Stores the list as JSON text under key.
     */
    public static void putList(Context context, String fileName, String key, List<Map<String, String>> list) {
        // A new Gson is made per call; a null list is written as the JSON text null.
        sp(context, fileName).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The list putList stored under key; an empty list when there is none.
     */
    public static List<Map<String, String>> getList(Context context, String fileName, String key) {
        String json = sp(context, fileName).getString(key, null);
        List<Map<String, String>> list = null;
        // Missing or blank text skips parsing, and stored text null parses to null, so both cases
        // end in the empty list made at the return.
        if (!TextUtil.isEmpty(json)) {
            // The anonymous TypeToken subclass carries the full generic type, so Gson builds maps
            // of String to String instead of its default object types.
            list = new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        }
        // When nothing was stored, the list is newly made, so a caller can add to it without
        // touching the stored text until putList is called again.
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    /**
     * Stores the map as JSON text under key.
     */
    public static void putMap(Context context, String fileName, String key, Map<String, String> map) {
        sp(context, fileName).edit().putString(key, new Gson().toJson(map)).apply();
    }

    /**
     * The map putMap stored under key; an empty map when there is none.
     */
    public static Map<String, String> getMap(Context context, String fileName, String key) {
        String json = sp(context, fileName).getString(key, null);
        Map<String, String> map = null;
        if (!TextUtil.isEmpty(json)) {
            // Same flow as getList: missing, blank or null text ends as a new empty HashMap.
            map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return map == null ? new HashMap<String, String>() : map;
    }
}
