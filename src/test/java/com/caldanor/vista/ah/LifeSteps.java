/*
 * Finds views by exact visible text. find walks the view tree depth first, skipping views that are
 * not VISIBLE. rowIn climbs from the matched TextView to the ancestor whose parent is a
 * RecyclerView. rowShowing and showsLaidOut lay out through CadreSteps first. clickRow polls with
 * ScreenTestBase.waitFor until the row appears, then clicks it with CadreSteps.click. unserve
 * deletes a JSON file under the data folder.
 */
package com.caldanor.vista.ah;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Steps the party-building and military-life screen tests share: find a list row by a text it shows. */
public final class LifeSteps {

    private LifeSteps() {
    }

    /** The list row (child of a RecyclerView) showing this text, after a layout pass, or null. */
    public static View rowShowing(Activity activity, String text) {
        CadreSteps.layout(activity);
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    /** The list row showing this text within root (laid out already), or null. */
    public static View rowIn(View root, String text) {
        View label = find(root, text);
        // If the text sits outside any list, the climb reaches the root, whose parent is not a
        // View, and null is returned.
        while (label != null && !(label.getParent() instanceof RecyclerView)) {
            label = label.getParent() instanceof View ? (View) label.getParent() : null;
        }
        return label;
    }

    /** Taps the list row showing this text, once the list's reply has arrived and shows it. */
    public static void clickRow(Activity activity, String text) {
        // A one-element array lets the lambda hand back the row it found, since a lambda cannot
        // assign a local.
        View[] row = new View[1];
        ScreenTestBase.waitFor("a row showing " + text, () -> (row[0] = rowShowing(activity, text)) != null);
        CadreSteps.click(row[0]);
    }

    /** Makes the stand-in answer 404 again for a path served earlier in the class (data is the class's data folder). */
    public static void unserve(Path data, String path) {
        try {
            // Leading slashes are stripped so "/a/b" maps to data/a/b.json. Otherwise resolve
            // would treat it as an absolute path and ignore data.
            Files.deleteIfExists(data.resolve(path.replaceAll("^/+", "") + ".json"));
        } catch (IOException e) {
            // Wrapped so that calling tests need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Whether the screen, laid out, shows this text (list rows included). */
    public static boolean showsLaidOut(Activity activity, String text) {
        CadreSteps.layout(activity);
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        // A hidden or gone view hides its whole subtree, even children marked VISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact text match counts, and the first hit in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
