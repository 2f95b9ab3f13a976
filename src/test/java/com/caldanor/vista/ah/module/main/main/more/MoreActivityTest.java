/*
 * Drives MoreActivity against served catalog replies. serveCatalog writes one reply for the
 * catalog path, with a common list chosen per test and fixed recent and category lists. open
 * starts the screen with the region code and waits for the catalog to render. editIcon finds the
 * add/remove icon inside a named row. The tests check the rendered categories, an edit session
 * that swaps a common service and saves the new set, the refusal of a fifth common service, and
 * the hidden blocks when logged out.
 */
package com.caldanor.vista.ah.module.main.main.more;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** All services by category, and editing my common services (编辑 → add / remove → 完成). */
public class MoreActivityTest extends ScreenTestBase {

    /**
     * The path ends in the same region code that open() passes as the code extra.
     */
    private static final String MORE = APP + "index/more340100";

    /**
     * Builds one catalog entry as JSON; id and name are pasted in unescaped, so they must hold no
     * quote or backslash.
     */
    private static String app(String id, String name) {
        return "{\"appId\":\"" + id + "\",\"appName\":\"" + name + "\",\"appType\":\"Native\"}";
    }

    /**
     * The caller's entries become the often array. recently always holds entry 2, and type holds
     * the bg, jt, sh and qt arrays with entries 1, 3, 4, 5 and 6, so 党费缴纳 is always in the
     * catalog.
     */
    private static void serveCatalog(String often) {
        serve(MORE, "{\"often\":[" + often + "],\"recently\":[" + app("2", "调查问卷") + "],"
                + "\"type\":{\"bg\":[" + app("1", "寻找战友") + "," + app("3", "文体活动") + "],"
                + "\"jt\":[" + app("4", "滴滴打车") + "],\"sh\":[" + app("5", "养生知识") + "],"
                + "\"qt\":[" + app("6", "党费缴纳") + "]}}");
    }

    /** Opened as the Service tab's 全部服务 opens it: with the region code. */
    private static MoreActivity open() {
        MoreActivity more = start(MoreActivity.class, new Intent(context(), MoreActivity.class).putExtra("code", "340100"));
        // 党费缴纳 exists only in the qt category, so its appearance shows the categories have been
        // rendered.
        waitFor("the catalog", () -> shows(more, "党费缴纳"));
        return more;
    }

    private static View editIcon(View root, String name) {
        // Looking inside the matched row keeps the lookup from hitting the same icon id in other
        // rows.
        return row(root, name).findViewById(R.id.iv_edit_operation_icon);
    }

    @Test
    public void editsMyCommonServices() {
        loggedIn("13800000002");
        serveCatalog(app("1", "寻找战友"));
        MoreActivity more = open();
        assertTrue(texts(more.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "便民查询", "交通出行", "生活服务", "其他服务", "寻找战友", "调查问卷")));

        more.findViewById(R.id.more_often_edit_bt).performClick();
        assertTrue(shows(more, "完成"));
        View sections = more.findViewById(R.id.container);
        View mine = more.findViewById(R.id.use_recycler);
        // Entering edit mode reloads the catalog, and the icons become visible only after that
        // pass; a click before then would hit a hidden icon.
        waitFor("the catalog reloaded in edit mode", () -> editIcon(sections, "文体活动").getVisibility() == View.VISIBLE);
        // Adds entry 3 from its category, then removes entry 1 from the common list, leaving entry
        // 3 as the only common service.
        editIcon(sections, "文体活动").performClick();
        editIcon(mine, "寻找战友").performClick();
        idle();
        assertTrue(texts(mine).contains("文体活动"));
        assertFalse(texts(mine).contains("寻找战友"));

        // The save reply body is null, yet the screen still toasts 编辑成功, so success does not
        // depend on the body.
        serve(APP + "index/collection", "null");
        more.findViewById(R.id.more_often_edit_bt).performClick();
        // The second click on the same button saves; the request must end with strappid=3, the id
        // of the one remaining common service.
        assertTrue(awaitRequest(APP + "index/collection").endsWith("strappid=3"));
        awaitToast("编辑成功");
        assertTrue(shows(more, "编辑"));
    }

    @Test
    public void atMostFourCommonServices() {
        loggedIn("13800000002");
        // Four common services are already set, the limit that the toast names.
        serveCatalog(app("1", "寻找战友") + "," + app("2", "调查问卷") + "," + app("4", "滴滴打车") + "," + app("5", "养生知识"));
        MoreActivity more = open();
        more.findViewById(R.id.more_often_edit_bt).performClick();
        View sections = more.findViewById(R.id.container);
        waitFor("the catalog reloaded in edit mode", () -> editIcon(sections, "党费缴纳").getVisibility() == View.VISIBLE);
        editIcon(sections, "党费缴纳").performClick();
        assertEquals("最多添加4个常用功能", latestToast());
    }

    @Test
    public void loggedOutSeesNoCommonOrRecentRows() {
        serveCatalog(app("1", "寻找战友"));
        MoreActivity more = open();
        // No loggedIn call is made here, so the screen runs as logged out.
        assertEquals(View.GONE, more.findViewById(R.id.more_often_ll).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_recent_ll).getVisibility());
    }
}
