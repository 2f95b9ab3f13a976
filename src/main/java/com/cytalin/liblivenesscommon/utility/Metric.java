/*
 * Stores string key/value pairs for the whole process, grouped by domain in a static map of maps.
 * insert overwrites a value. addAsDouble accumulates a number, kept as its decimal string.
 * getDomainInfo renders a domain as sorted "key : value" lines, and reset swaps in an empty store.
 * All public methods are synchronized on the class, so their check-then-create steps do not
 * interleave.
 */
package com.cytalin.liblivenesscommon.utility;

import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Metric {
    private static final String TAG = "YituMetric";

    public static final String VERIFY_DEBUG_INFO = "verify_debug_info";

    /**
     * Maps domain to key to value. It is non-final and package-visible, so code in the package can
     * reach it without the class lock.
     */
    static Map<String, Map<String, String>> caches = new ConcurrentHashMap<>();

    public synchronized static void insert(String domain, String key, String value) {
        try {
            // Because this runs under the class lock, these methods cannot create two inner maps
            // for the same domain.
            if (!caches.containsKey(domain)) {
                caches.put(domain, new ConcurrentHashMap());
            }
            Map<String, String> info = caches.get(domain);
            // ConcurrentHashMap rejects null keys and values with NullPointerException, so a null
            // domain, key or value is logged and not stored.
            info.put(key, value);
        } catch (Exception e) {
            LogUtil.e(TAG, "insert error ", e);
        }
    }

    public synchronized static void addAsDouble(String domain, String key, double num) {
        try {
            if (!caches.containsKey(domain)) {
                caches.put(domain, new ConcurrentHashMap());
            }
            Map<String, String> info = caches.get(domain);
            String oldValue = info.get(key);
            // A missing or unparsable old value counts as 0; "1.0" plus 2.5 stores "3.5", and
            // "abc" plus 2.5 stores "2.5".
            double originalNum = 0.f;
            if (oldValue != null) {
                try {
                    originalNum = Double.parseDouble(oldValue);
                } catch (Exception e) {
                    LogUtil.e(TAG, "invalid double string", e);
                }
            }
            LogUtil.i(TAG, "update " + key + " from " + originalNum + " to " + (originalNum + num));
            info.put(key, Double.toString(originalNum + num));

        } catch (Exception e) {
            LogUtil.e(TAG, "add counter ", e);
        }
    }

    public static synchronized String getDomainInfo(String domain) {
        try {
            Map<String, String> info = caches.get(domain);
            if (info == null) {
                // An unknown domain returns the same empty string as the error path.
                return "";
            }

            List<String> entires = new ArrayList<>();

            String item;
            for (Map.Entry<String, String> e : info.entrySet()) {
                item = e.getKey() + " : " + e.getValue() + "\n";
                entires.add(item);
            }

            // Sorting the formatted lines orders them by key text, so the output does not depend
            // on hash iteration order.
            Collections.sort(entires);
            StringBuffer sb = new StringBuffer();

            for (String entry: entires) {
                sb.append(entry);
            }
            return sb.toString();

        } catch (Exception e) {
            LogUtil.e(TAG, "invalid debug info ", e);
            return "";
        }
    }

    public static synchronized void reset() {
        // Replaces the whole map instead of clearing it, which drops every domain at once.
        caches = new ConcurrentHashMap();
    }
}
