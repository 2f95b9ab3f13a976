/*
 * Robolectric test helpers. layout idles the paused main looper and forces a measure and layout of
 * the decor view so RecyclerView rows get bound. row and editValue build on layout, and LifeSteps
 * reuses it. click clears ButterKnife's static debounce flag through reflection before clicking.
 * pickPhoto chains click with Robolectric's started-activity and receiveResult shadows.
 */
package com.caldanor.vista.ah;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldanor.vista.ah.module.common.activity.PermissionsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Small steps the retired-cadre screen tests share: lay a screen out so its list rows exist, reach a row, type. */
public final class CadreSteps {

    /** An institution's basic info as M/military/getInfoList {type organ} sends it, every field set. */
    public static final String ORGAN = "{\"id\":\"o1\",\"organCode\":\"3401\",\"organName\":\"第一军休所\","
            + "\"parentOrganName\":\"省军休中心\",\"type\":\"事业单位\",\"level\":\"正处\",\"chargeDept\":\"退役军人事务厅\","
            + "\"cantName\":\"蜀山区\",\"address\":\"长江西路1号\",\"zipCode\":\"230000\",\"contactPerson\":\"王五\","
            + "\"contactNumber\":\"0551-1234567\",\"fax\":\"0551-7654321\",\"area\":\"800\",\"createTime\":\"1998-01-01\"}";

    private CadreSteps() {
    }

    /** Runs a layout pass over the whole window (lists create their rows in it). */
    public static void layout(Activity activity) {
        // Runs main-looper work due within 50 ms first, so posted tasks and short delays land
        // before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = activity.getWindow().getDecorView();
        // A fixed 720x4000 px window binds many rows. A row that falls beyond that height has no
        // view.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    /** The row view at the adapter position of the list with this id, after a layout pass. */
    public static View row(Activity activity, int listId, int position) {
        layout(activity);
        RecyclerView list = activity.findViewById(listId);
        // Returns null for a position that was not laid out, rather than throwing.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Clicks as a person would: ButterKnife's click listeners ignore a click until a posted runnable re-arms
     * them (a static flag, so a click left un-idled by an earlier test would swallow this one); re-arm, click,
     * and let the posted work run.
     */
    public static void click(View view) {
        try {
            // Reads the static field by its name. If ButterKnife renames it, the test fails with
            // AssertionError instead of a click being silently swallowed.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs the re-arm runnable and any work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the "add photo" tile and answers the system picker with this file (via the permission screen
     * first when the camera permission is not granted).
     */
    public static void pickPhoto(Activity activity, View addTile, File photo) {
        click(addTile);
        // The tap must start an activity, either the permission screen or the picker, so that one
        // is on the started-activity queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next.getComponent() != null && next.getComponent().getClassName().equals(PermissionsActivity.class.getName())) {
            // Answers the permission screen with PERMISSIONS_GRANTED. The activity is then
            // expected to start the picker, which is read as the next started intent.
            shadowOf(activity).receiveResult(next, PermissionsActivity.PERMISSIONS_GRANTED, null);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Answers the picker with RESULT_OK and the photo's file Uri, then idles so the screen
        // handles the result.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a new value into the row labelled {@code key} of an editable key/value list (tv_key / et_value rows). */
    public static void editValue(Activity activity, int listId, String key, String value) {
        layout(activity);
        RecyclerView list = activity.findViewById(listId);
        // Searches only rows currently attached as children, so the key's row must fall within the
        // laid-out height. The first match wins, and no match fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_key);
            // contentEquals compares by characters, so a label holding spans or an Editable still
            // matches.
            if (label != null && key.contentEquals(label.getText())) {
                ((TextView) list.getChildAt(i).findViewById(R.id.et_value)).setText(value);
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /**
     * Sets the text directly, with no focus or key events. The view must be a TextView, EditText
     * included, or the cast fails.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
