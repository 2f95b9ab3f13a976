/*
 * Tests drag and drop on the common services screen with synthetic touch events. open() reaches
 * the screen from the home tab's 更多 row, with one app stubbed in mine and two in recent. drag()
 * long-presses, moves in ten steps while drawing the window, then releases. A drop into mine posts
 * a collection request with type 0, and a drop onto the delete bar posts type 1. The lists change
 * only when the server accepts.
 */
package com.caldanor.vista.ah.module.main.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My common services (常用服务) — long-press a recent service and drag it into mine, or drag mine onto the delete bar. */
public class OftenServiceActivityTest extends ScreenTestBase {

    private static final String COLLECT = APP + "index/collection";

    private static String app(String id, String name) {
        // Builds one native app object in the form the stubbed lists use.
        return "{\"appId\":\"" + id + "\",\"appName\":\"" + name + "\",\"appType\":\"Native\"}";
    }

    /** Opened as the home tab opens it: its common services' 更多. */
    private static OftenServiceActivity open() {
        loggedIn("13800000005");
        serve(APP + "index/getHomeList", "[" + app("31", "调查问卷") + "]");
        serve(APP + "index/latelyApp", "[" + app("32", "文体活动") + "," + app("33", "寻找战友") + "]");
        serve(APP + "index/more", "[" + app("31", "调查问卷") + "]");
        MainActivity main = start(MainActivity.class);
        waitFor("the home common services", () -> textView(main.findViewById(R.id.recycler_common), "更多") != null);
        clickRow(main.findViewById(R.id.recycler_common), "更多");
        OftenServiceActivity often = start(OftenServiceActivity.class, nextStarted(main));
        waitFor("my services", () -> texts(often.findViewById(R.id.my_list)).contains("调查问卷"));
        // Lets the lists finish binding so row positions hold still before any drag.
        idle();
        return often;
    }

    /** Long-presses the row, moves it by dy pixels (drawing the screen as it goes) and lets go. */
    private static void drag(OftenServiceActivity activity, RecyclerView list, View row, float dy) {
        // The touch starts at the row's centre in the list's own coordinates, because events are
        // sent to the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper past the long-press timeout fires the long press that the drag
        // needs. The extra 100 ms makes sure the timeout has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        View screen = activity.getWindow().getDecorView();
        // After each move the whole window is drawn onto an offscreen bitmap, so drawing-time code
        // runs between moves as it does on a device.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 1; i <= 10; i++) {
            // Each step adds a tenth of dy. With dy 300, y moves 30, 60, and so on up to 300 past
            // the start.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            screen.draw(canvas);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of looper time lets the drop's follow-up work and request callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int top(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect gives tops in window coordinates, so the tops of two lists can be
        // subtracted.
        v.getGlobalVisibleRect(r);
        return r.top;
    }

    private static void dragRecentIntoMine(OftenServiceActivity often, String name) {
        RecyclerView recent = often.findViewById(R.id.recently_list);
        RecyclerView mine = often.findViewById(R.id.my_list);
        View row = row(recent, name);
        // The finger starts at the row's centre, row.getTop() + h/2. dy adds the gap between the
        // list tops, minus the row's top, plus h/2. With lists 400 px apart, row top 100 and
        // height 80, dy = 400 - 100 + 40 = 340, so the finger moves from 140 to 480, one row
        // height below mine's top.
        drag(often, recent, row, top(mine) - top(recent) - row.getTop() + row.getHeight() / 2f);
    }

    /** Waits for the collection request for the app: type 0 adds, 1 deletes. */
    private static void collected(String appId, String type) {
        // Finds the collection request for this appId and type anywhere in a recorded request's
        // text.
        waitFor("collection " + appId + " type " + type, () -> server.requests().stream().anyMatch(r -> r.contains(COLLECT)
                && r.contains("strappid=" + appId) && r.contains("type=" + type)));
    }

    @Test
    public void dragsRecentServiceIntoMine() {
        OftenServiceActivity often = open();
        serve(COLLECT, "null");
        dragRecentIntoMine(often, "文体活动");
        collected("32", "0");
        awaitToast("添加成功");
        assertTrue(texts(often.findViewById(R.id.my_list)).contains("文体活动"));
    }

    @Test
    public void refusedAddLeavesMineAsItWas() {
        OftenServiceActivity often = open();
        // A refused add shows a failure toast, and after idle mine must not hold the dragged app.
        serveRaw(COLLECT, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        dragRecentIntoMine(often, "寻找战友");
        awaitToast("添加失败");
        idle();
        assertFalse(texts(often.findViewById(R.id.my_list)).contains("寻找战友"));
    }

    @Test
    public void dragsMineOntoDeleteBar() {
        OftenServiceActivity often = open();
        serve(COLLECT, "null");
        RecyclerView mine = often.findViewById(R.id.my_list);
        View row = row(mine, "调查问卷");
        int[] at = new int[2];
        mine.getLocationOnScreen(at);
        View screen = often.getWindow().getDecorView();
        // In screen terms the finger starts at at[1] + row.getTop() + h/2 and ends at the decor
        // view's height plus h/2, at or past the bottom edge, where the delete drop is expected.
        drag(often, mine, row, screen.getHeight() - at[1] - row.getTop());
        collected("31", "1");
        awaitToast("删除成功");
        idle();
        assertFalse(texts(mine).contains("调查问卷"));
        // After the delete, the bar is hidden again.
        assertEquals(View.GONE, often.findViewById(R.id.tv_del).getVisibility());
    }
}
