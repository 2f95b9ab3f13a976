/*
 * Base class for Robolectric screen tests. Once per class it starts a StubServer on a free port
 * over a fresh temp directory, then points the app at it through the vista.server system property.
 * Tests write JSON files into that directory with serve or serveRaw to decide what each request
 * path returns, and delete them with unserve. After starting an activity, tests use waitFor and
 * the helpers built on it (awaitRequest, awaitToast, row). These run the main looper and poll the
 * server's request log or the view tree until a condition holds or 20 seconds pass. Before each
 * test, the static click guards are reset, so clicks from earlier tests in the same JVM cannot
 * swallow the next one.
 */
package com.caldanor.vista.ah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;


import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against the backend stand-in, started in-process with data the test writes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTestBase {
    /**
     * Path prefixes of the app's API modules; tests append an endpoint, as in APP +
     * "information/noticeList".
     */
    public static final String APP = "/tyjr-app-api/application/";
    public static final String MILITARY = "/tyjr-military-api/military/";
    public static final String EMPLOYMENT = "/tyjr-employment-api/employment/";
    public static final String MANAGER = "/tyjr-manager-api/manager/";
    public static final String UAC = "/tyjr-uac/";

    /**
     * Shared by every test in the class and by the helpers that read server.requests(); it is set
     * in startServer, so no helper may run before that.
     */
    protected static StubServer server;
    /**
     * Root of the files the server answers from; each served path maps to one .json file below it.
     */
    protected static Path data;

    @BeforeClass
    public static void startServer() throws IOException {
        // A new directory for each test class, so files served by one class never carry over into
        // another.
        data = Files.createTempDirectory("stub-data");
        // Port 0 lets the OS pick a free port, which is read back through server.port().
        server = StubServer.start(0, data);
        // The app builds its OkHttp client in MyApplication.onCreate, after this.
        System.setProperty("vista.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * ButterKnife takes one click per frame: a click turns a static switch off until a runnable posted on the
     * looper turns it on. A click in an earlier test leaves it off when that test's looper is dropped.
     */
    @Before
    public void takeClicks() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection; the null target works because the
        // field is static.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The double-tap guards keep the last click time in a static field: a click in an earlier test must not
        // swallow this test's first click.
        for (Class<?> guarded : new Class<?>[]{com.caldanor.vista.ah.module.common.activity.BaseActivity.class,
                com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment.class,
                com.caldanor.vista.ah.module.main.manager.visiting.VisitingAddActivity.class,
                com.caldanor.vista.ah.core.util.TextUtil.class}) {
            // getDeclaredField only finds a field declared on that exact class, so each listed
            // class must declare its own lastClickTime; otherwise it throws NoSuchFieldException
            // and every test fails in setup.
            java.lang.reflect.Field last = guarded.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero puts the last click far enough in the past that the guard accepts the next one.
            last.setLong(null, 0L);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes the stand-in answer {@code path} (as the app requests it) with an envelope holding {@code dataJson}. */
    protected static void serve(String path, String dataJson) {
        // dataJson is spliced in verbatim, so it must be JSON on its own: a string carries its own
        // quotes, as "\"\"" for an empty one, while true or null go in as literals.
        serveRaw(path, "{\"code\":\"P00000\",\"msg\":\"成功\",\"data\":" + dataJson + "}");
    }

    protected static void serveRaw(String path, String body) {
        try {
            // Leading slashes are stripped so resolve stays under data; for example, APP +
            // "index/more340100" becomes tyjr-app-api/application/index/more340100.json.
            Path file = data.resolve(path.replaceAll("^/+", "") + ".json");
            // Creates the nested directories the path implies; createTempFile below needs them to
            // exist already.
            Files.createDirectories(file.getParent());
            // Written aside and moved in, so a request in flight never reads a half-written file.
            Path part = Files.createTempFile(file.getParent(), "serve", ".part");
            Files.write(part, body.getBytes(StandardCharsets.UTF_8));
            // part is created in the same directory as file, so the move stays on one filesystem;
            // REPLACE_EXISTING lets a later serve of the same path replace an earlier answer.
            Files.move(part, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // Rethrown unchecked so tests can call serve without declaring IOException.
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper (where the app's network callbacks land) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, because the server answers on other threads and real
        // time must pass, not only looper time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs everything now due on the main looper, including callbacks the HTTP responses
            // posted, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real pause gives the server and client threads time to deliver the next
                // response.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The request log in the message shows which paths the app actually asked for; this is the
        // first clue when a served path does not match.
        fail("timed out waiting for " + what + "; requests seen: " + server.requests());
    }

    /** The logged request line (method, path and query, body) for the path, once the app has sent it. */
    protected static String awaitRequest(String path) {
        // A one-element array carries the match out of the lambda, which cannot assign a local
        // variable.
        String[] found = new String[1];
        waitFor("a request to " + path, () -> {
            for (String r : server.requests()) {
                // Plain substring match: the first logged line containing path wins, so an earlier
                // request to the same path, or to a longer path that contains it, is returned
                // before any later one.
                if (r.contains(path)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The logged request line for the path that also contains {@code part} (e.g. a query parameter), once sent. */
    protected static String awaitRequest(String path, String part) {
        String[] found = new String[1];
        waitFor("a request to " + path + " with " + part, () -> {
            for (String r : server.requests()) {
                // Both substrings must appear in the same line; for example, awaitRequest(SAVE,
                // "appId=16") skips earlier saveLatelyUsed lines that carry other ids.
                if (r.contains(path) && r.contains(part)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup drives the activity through create, start and resume; visible attaches its window
        // so views are laid out and accept clicks.
        return controller.setup().visible().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(context(), cls));
    }

    /** The latest toast's text; the app's ToastUtils shows it in its own view (layout_toast), not as the toast's text. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no custom view it falls back to the text ShadowToast recorded, which is null when
        // no toast was shown.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> shown = texts(toast.getView());
        // The first visible, non-empty text in the toast's view, taken in layout order.
        return shown.isEmpty() ? null : shown.get(0);
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast with the same text shown earlier satisfies
        // this at once if nothing has been shown since.
        waitFor("toast " + text, () -> text.equals(latestToast()));
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Each call consumes one intent: a second call returns the following one, or null once
        // none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown on the screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree, so the list holds only
        // what is shown.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth-first, with children in index order, which gives layout order.
                collect(g.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        // Matches a whole text exactly, not a substring.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The shown TextView with exactly this text, or null. */
    protected static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // String.valueOf turns a null text into "null"; the comparison is exact.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = textView(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView child) under root that shows this text. */
    protected static View row(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor("a row showing " + text, () -> {
            // Measures and lays out root at its current size on every poll, so rows an adapter
            // added since the last frame exist before the search.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            // Assigning inside the condition keeps the view that made it true.
            return (found[0] = textView(root, text)) != null;
        });
        View v = found[0];
        // The text must sit inside a RecyclerView, since the loop climbs parents until the parent
        // is one; the view returned is the row itself.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row that shows this text. */
    protected static void clickRow(View root, String text) {
        row(root, text).performClick();
    }

    /** How many requests to the path the app has sent so far. */
    protected static int requestCount(String path) {
        // Counts every logged line containing path, including lines for longer paths that contain
        // it.
        int n = 0;
        for (String r : server.requests()) {
            if (r.contains(path)) {
                n++;
            }
        }
        return n;
    }

    /** The list's row at the adapter position, once the list has laid it out (bound to the latest data). */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position + " of the list", () -> {
            // Advances the looper clock 20 ms per poll so delayed layout passes of the list run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, which only returns once the holder exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** LifeSteps' clickRow and unserve, which the methods here would otherwise hide from its static importers. */
    protected static void clickRow(Activity activity, String text) {
        LifeSteps.clickRow(activity, text);
    }

    protected static void unserve(Path dataDir, String path) {
        LifeSteps.unserve(dataDir, path);
    }

    /** CadreSteps' row, which the row methods here would otherwise hide from its static importers. */
    protected static View row(Activity activity, int listId, int position) {
        return CadreSteps.row(activity, listId, position);
    }

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Logs in as the app stores a login: token, login flags and the roles the role checks read. */
    protected static void loggedIn(String phone) {
        Context c = context();
        // A fixed token; ExpiredTokenTest overwrites it after calling this.
        UserInfoManager.setUserToken(c, "test-token");
        UserInfoManager.setLoginState(c, true);
        UserInfoManager.setLoginTrue(c, true);
        UserInfoManager.setUserPhone(c, phone);
        UserInfoManager.setUserId(c, 7);
    }

    /** Makes the stand-in answer {@code path} with 404 again (a file an earlier test served is removed). */
    protected static void unserve(String path) {
        try {
            // Uses the same path-to-file mapping as serveRaw, so the file an earlier serve wrote
            // is the one removed; a missing file is not an error.
            Files.deleteIfExists(data.resolve(path.replaceAll("^/+", "") + ".json"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Drags a finger up over the view by {@code dy} pixels, as a user pulls a list to load its next page. */
    protected static void pullUp(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts at the horizontal centre, one pixel above the bottom edge.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 1;
        // All events share down time t; the two moves, 10 ms apart, cover half of dy and then all
        // of it before the finger lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - dy, 0));
    }
}
