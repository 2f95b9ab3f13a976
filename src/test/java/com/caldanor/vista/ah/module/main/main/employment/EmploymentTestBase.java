/*
 * Shared helpers for the employment, resume and entrepreneurship screen tests. Request checks read
 * the server's log from the point the current test began, so answers and logs that persist for the
 * whole class don't leak between tests. UI helpers wait for text or dialogs to appear before
 * acting, and run pending work after each tap so the next check sees its effects. Child screens
 * are started from the caller's last started intent and their results handed back by hand, which
 * lets tests chain caller → editor → caller.
 */
package com.caldanor.vista.ah.module.main.main.employment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeEditActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Taps, popups, dialogs and pickers as the employment, resume and entrepreneurship screens use them. */
public abstract class EmploymentTestBase extends ScreenTestBase {

    /** The newest logged request to path made while action ran, URL-decoded. */
    protected static String requestAfter(String path, Runnable action) {
        // The count is taken first so a request made before the action is never returned. If the
        // action makes several, the newest is returned.
        int before = requestsTo(path).size();
        action.run();
        waitFor("a new request to " + path, () -> requestsTo(path).size() > before);
        List<String> all = requestsTo(path);
        return decoded(all.get(all.size() - 1));
    }

    /** The first request to path made in this test, URL-decoded. */
    protected static String request(String path) {
        // Returns the first request of the test, not the newest; use requestAfter for later ones
        // to the same path.
        waitFor("a request to " + path, () -> !requestsTo(path).isEmpty());
        return decoded(requestsTo(path).get(0));
    }

    private static String decoded(String request) {
        try {
            // Undecodable input keeps its raw form instead of failing the test. URLDecoder throws
            // IllegalArgumentException on a broken % sequence, and the UTF-8 catch is only needed
            // to compile.
            return URLDecoder.decode(request, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return request; // a multipart body
        }
    }

    /** Makes the stand-in answer path with 404 again (served files stay for the whole class). */
    protected static void unserve(String path) {
        // Leading slashes are stripped so the file sits under data, as the served answers do.
        new java.io.File(data.toFile(), path.replaceAll("^/+", "") + ".json").delete();
    }

    /** The requests to path made in this test. */
    protected static List<String> requestsTo(String path) {
        // A request counts if its logged text contains path anywhere, so a path also matches
        // longer paths that start with it.
        List<String> out = new ArrayList<>();
        List<String> all = server.requests();
        // Entries before seen belong to earlier tests. Math.min keeps the start within the list if
        // it holds fewer entries than seen.
        for (String r : all.subList(Math.min(seen, all.size()), all.size())) {
            if (r.contains(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Requests logged before this test (the stand-in runs for the whole class). */
    private static int seen;

    @Before
    public void markRequests() {
        seen = server.requests().size();
    }

    protected static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    protected static void region(String code, String name) {
        UserInfoManager.setCurrentRegionCode(context(), code);
        UserInfoManager.setCurrentRegionName(context(), name);
    }

    /** Taps the shown text (or the nearest ancestor that takes taps) under root, once it is there. */
    protected static void tap(View root, String text) {
        View[] found = new View[1];
        // The one-element array carries the match out of the lambda, so the search is not repeated
        // after the wait.
        waitFor("\"" + text + "\" on screen", () -> (found[0] = find(root, text)) != null);
        View v = found[0];
        // Climbs to the first ancestor with a click listener and stops at the root, whose parent
        // is not a View. If none has one, the topmost view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Invisible or gone views hide their whole subtree, so hidden copies of a text are never
        // tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact text match counts. Children are searched depth first in order, so the
        // first match in layout order wins.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        PopupWindow p = app().getLatestPopupWindow();
        assertNotNull("no popup shown", p);
        return p.getContentView();
    }

    /** The showing dialog that holds the text. */
    protected static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs that were shown but have since closed are skipped.
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Answers the confirm dialog asking question with "确定". */
    protected static void confirm(String question) {
        tap(dialogWith(question).getWindow().getDecorView(), "确定");
    }

    /** Picks an item of the option list (PickerViewUtils) titled title. */
    protected static void pick(String title, String item) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()) {
                ListView list = ((android.app.AlertDialog) d).getListView();
                // Only AlertDialogs with a list and an exactly matching title count. Items are
                // matched by their String.valueOf text.
                if (list == null || !title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                    continue;
                }
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                        idle();
                        return;
                    }
                }
                // The first dialog with the title decides: a missing item fails at once without
                // checking other dialogs.
                fail(item + " not in " + title);
            }
        }
        fail("no picker " + title);
    }

    /** Taps the row until its option list (filled once its data has loaded) shows, then picks item. */
    protected static void pickAfterLoad(Activity a, int row, String title, String item) {
        waitFor("the picker " + title, () -> {
            // The row is tapped on every poll, because the picker only opens once its data has
            // loaded.
            tap(a, row);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                    return true;
                }
            }
            return false;
        });
        pick(title, item);
    }

    /** Starts the screen the caller opened last, checking that it is cls. */
    protected static <T extends Activity> T child(Activity caller, Class<T> cls) {
        // Fails clearly when nothing was started or the wrong screen was, instead of starting from
        // a null or wrong intent.
        Intent started = nextStarted(caller);
        assertNotNull("nothing started", started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return start(cls, started);
    }

    /** Hands the finished child's result back to the caller that opened it. */
    protected static void returnTo(Activity caller, Activity child) {
        // The child's own intent is the one the caller started, which is what lets receiveResult
        // deliver the result to it.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Sets the date picker shown last and presses its OK button (month 1-12). */
    protected static void pickDate(int year, int month, int day) {
        Dialog d = ShadowDialog.getLatestDialog();
        DatePickerDialog picker = (DatePickerDialog) d;
        // DatePickerDialog counts months from 0, so month 3 here becomes 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Runs the text editor the caller opened (MyResumeEditActivity): types text, taps 完成, hands its result back. */
    protected static MyResumeEditActivity edit(Activity caller, String text) {
        MyResumeEditActivity editor = child(caller, MyResumeEditActivity.class);
        // The editor shows either a single-line field (inside rl_edit) or a text area; the visible
        // one gets the text.
        boolean line = editor.findViewById(R.id.rl_edit).getVisibility() == View.VISIBLE;
        ((EditText) editor.findViewById(line ? R.id.ed_input : R.id.ed_input_area)).setText(text);
        tap(editor, R.id.tv_finish);
        // The result goes back only if 完成 closed the editor; if the input was refused, the editor
        // stays open and is returned for checks.
        if (editor.isFinishing()) {
            returnTo(caller, editor);
        }
        return editor;
    }

    /** Taps the row that opens the text editor and types text into it. */
    protected static void edit(Activity caller, int row, String text) {
        tap(caller, row);
        edit(caller, text);
    }

    /** Taps save (the title's right text) and expects the toast. */
    protected static void saveExpecting(Activity a, String toast) {
        // Saving is the title's right-hand text, and its outcome is read from the newest toast, so
        // a toast from an earlier step would fail the match.
        tap(a, R.id.tv_title_text);
        assertEquals(toast, latestToast());
    }
}
