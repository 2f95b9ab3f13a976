/*
 * Helpers shared by the account screen tests: input that goes through the views' own listeners,
 * and readers for the logged requests. A logged request is kept as its first line, then a newline,
 * then the body. Both params and json split at that newline, and params falls back to the query
 * when there is no body.
 */
package com.caldanor.vista.ah.module.main.my;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.util.AesEncryptUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** What the account screens' tests share: clicking and typing as a person does, and reading the requests sent. */
public abstract class AccountTestBase extends ScreenTestBase {

    /** A click on an enabled view; the main looper then runs, so ButterKnife's debounce lets the next click through. */
    protected static void click(View view) {
        // Failing here catches a button that the screen left off, which a person could not press.
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types the text into the field key by key (the screens watch the text as it grows). */
    protected static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText("");
        // toCharArray splits an emoji into its two UTF-16 halves, so each half is appended on its
        // own.
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    /** The request to the path holding all the texts, once the app has sent it (earlier ones to the path don't match). */
    protected static String awaitRequest(String path, String... texts) {
        // A one-slot array lets the lambda hand back the match, because a lambda cannot assign a
        // local.
        String[] found = new String[1];
        waitFor("a request to " + path, () -> {
            for (String r : server.requests()) {
                boolean all = r.contains(path);
                for (String t : texts) {
                    all &= r.contains(t);
                }
                // The first request in log order that holds the path and every text wins; with no
                // texts, any request to the path matches.
                if (all) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The form parameters (or the query) of a logged request. */
    protected static Map<String, String> params(String request) {
        int nl = request.indexOf('\n');
        // Without a newline, the text after the question mark is used; if there is no question
        // mark either, indexOf gives -1 and the whole string is parsed.
        String encoded = nl >= 0 ? request.substring(nl + 1) : request.substring(request.indexOf('?') + 1);
        Map<String, String> out = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            // For example, a=1&b=%20&c gives a the value 1, b a space and c an empty value; a
            // repeated name keeps its last value.
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    /** The JSON body of a logged request. */
    protected static JsonObject json(String request) {
        // Everything after the first newline is parsed, so the logged request must carry a JSON
        // object body.
        return new Gson().fromJson(request.substring(request.indexOf('\n') + 1), JsonObject.class);
    }

    /** A password as the app sends it. */
    protected static String encrypted(String password) {
        try {
            // The tests compare this with the sent field for equality, so they rely on one
            // password always encrypting to the same text.
            return AesEncryptUtil.encrypt(password);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
