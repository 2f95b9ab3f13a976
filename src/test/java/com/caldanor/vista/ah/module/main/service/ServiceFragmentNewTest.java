/*
 * Loads the Service tab for region 340100 and checks its sections, a tapped service and the empty
 * state. The region code is appended to the more endpoint. The reply holds an often list plus a
 * type map whose bg, sh and jt keys each feed a catalog section. Tapping a native app opens its
 * activity and records it as recently used.
 */
package com.caldanor.vista.ah.module.main.service;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Service tab lists my common services and the catalog sections; a tap opens the service. */
public class ServiceFragmentNewTest extends ScreenTestBase {

    /**
     * The region code set in region() is part of the path, so this stub answers only for 340100.
     */
    private static final String MORE = APP + "index/more340100";

    @Before
    public void region() {
        loggedIn("13800000001");
        UserInfoManager.setCurrentRegionCode(context(), "340100");
    }

    private static MainActivity serviceTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_service).performClick();
        return main;
    }

    @Test
    public void showsSectionsAndOpensTappedService() {
        serve(MORE, "{\"often\":[{\"appId\":\"11\",\"appName\":\"调查问卷\",\"appType\":\"Native\"}],"
                + "\"type\":{\"bg\":[{\"appId\":\"21\",\"appName\":\"文体活动\",\"appType\":\"Native\"}],"
                + "\"sh\":[{\"appId\":\"31\",\"appName\":\"快递查询\",\"appType\":\"H5\",\"redirectUri\":\"http://k.example/\"}],"
                + "\"jt\":[{\"appId\":\"41\",\"appName\":\"火车查询\",\"appType\":\"H5\",\"redirectUri\":\"http://t.example/\"}]}}");
        MainActivity main = serviceTab();
        waitFor("the service sections", () -> shows(main, "办事服务"));
        // The headings 军休服务 and 生活服务 must appear, although the reply supplies only the keys bg and
        // sh.
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "调查问卷", "军休服务", "文体活动", "生活服务", "快递查询", "火车查询")));

        clickRow(main.getWindow().getDecorView(), "文体活动");
        assertEquals(RecreationalActivitiesActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The tap also sends saveLatelyUsed, with appId=21 as the request's end.
        assertTrue(awaitRequest(APP + "index/saveLatelyUsed").endsWith("appId=21"));

        main.findViewById(R.id.ll_service_add).performClick();
        Intent all = nextStarted(main);
        assertEquals(MoreActivity.class.getName(), all.getComponent().getClassName());
        // The add button passes the current region code to MoreActivity as code.
        assertEquals("340100", all.getStringExtra("code"));
    }

    @Test
    public void noServicesShowsEmptyPage() {
        // An error envelope, not an empty list, is what brings up the empty page here.
        serveRaw(MORE, "{\"code\":\"P00001\",\"msg\":\"无数据\"}");
        MainActivity main = serviceTab();
        waitFor("the empty page", () -> shows(main, "暂无服务"));
    }
}
