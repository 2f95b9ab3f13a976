/*
 * Stores string values with an expiry time as small files in the app's cache directory, with one
 * shared instance per directory handed out by get(). put writes the deadline and the value
 * together, and getAsString reads them back and deletes the file once the deadline has passed.
 * Both lock the shared instance, so within one process a read never sees a half-written file.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存 with expiry, one file per key in the app's cache folder "ACache" (ACacheUtils is the
 * app's entry to it). A file holds the expiry time in milliseconds, a newline, then the value; a
 * value read after its expiry is deleted and reads as null.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";

    /**
     * Keyed by the absolute directory path, so every caller in the process gets the same instance
     * and therefore the same lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        String path = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    /**
     * Keeps value under key for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        // If the folder cannot be created, the value is silently not stored.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        // The multiplication uses long arithmetic because 3,000,000 seconds would overflow an int
        // count of milliseconds. For example, saveTime 60 at a current time of 1,000 ms gives a
        // deadline of 61,000.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        byte[] bytes = (deadline + "\n" + value).getBytes(StandardCharsets.UTF_8);
        synchronized (this) {
            // FileOutputStream truncates the file, so a second put for the same key replaces the
            // whole file.
            try (OutputStream out = new FileOutputStream(fileOf(key))) {
                out.write(bytes);
            } catch (IOException e) {
                LogUtils.e("ACache", "put " + key + ": " + e);
            }
        }
    }

    /**
     * The value kept under key, or null when there is none or it has expired.
     */
    public String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        String content;
        synchronized (this) {
            if (!file.exists()) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                // read may return fewer bytes than asked for, so the loop continues until the
                // buffer is full or the stream ends early.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                content = new String(bytes, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                LogUtils.e("ACache", "get " + key + ": " + e);
                return null;
            }
        }
        int newline = content.indexOf('\n');
        long deadline;
        try {
            // With no newline the substring is empty, the parse fails and the deadline falls to 0,
            // so the entry is treated as expired.
            deadline = Long.parseLong(content.substring(0, Math.max(newline, 0)));
        } catch (NumberFormatException e) {
            deadline = 0;
        }
        // An entry is valid up to and including its deadline millisecond. Only the text before the
        // first newline is the deadline, so values may themselves contain newlines.
        if (newline < 0 || System.currentTimeMillis() > deadline) {
            remove(key);
            return null;
        }
        return content.substring(newline + 1);
    }

    private synchronized void remove(String key) {
        File file = fileOf(key);
        if (file.exists() && !file.delete()) {
            LogUtils.e("ACache", "could not delete " + file);
        }
    }

    /**
     * The key's hash names the file, so any key (with '/' or other characters a file name cannot
     * hold) gets a file.
     */
    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
