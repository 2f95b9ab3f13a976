/*
 * Tests the local-service tab that appears on the home screen once a city with local apps is
 * picked. pickCity clicks the city field, stores the region code, and hands the chooser's intent
 * back with result 1001, a city name and the code. The tests then see a queryTagForLocalApps
 * request for that region. localTab is shared with ShowBottomDialogTest. It serves the tag and app
 * list, checks that the tab starts hidden, picks a city, waits for the tab and clicks it. The
 * tests check which app rows open LocalServiceWebLinkActivity, and that a city whose tag data is
 * null hides the tab again.
 */
package com.caldanor.vista.ah.module.main.localservice;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A city with local apps gets the 本地服务 tab; its authorised apps open in the local web page. */
public class LocalServiceFragmentTest extends ScreenTestBase {

    /**
     * Package-visible so that other tests in the package can serve or await the same endpoints.
     */
    static final String TAG = APP + "index/queryTagForLocalApps";
    static final String APPS = APP + "index/queryLocalApps";

    /** Picks the city on the home tab (tv_city) as ChooseCityActivityNew hands it back: region saved, result 1001. */
    static void pickCity(MainActivity main, String code) {
        main.findViewById(R.id.tv_city).performClick();
        // The chooser's intent is taken so that the result can be delivered against it.
        Intent choose = nextStarted(main);
        // The code is stored before the result is delivered, so it is already saved when
        // MainActivity handles result 1001.
        UserInfoManager.setCurrentRegionCode(context(), code);
        shadowOf(main).receiveResult(choose, 1001, new Intent().putExtra("cityName", "合肥市").putExtra("cityCode", code));
    }

    /** The home screen after picking a city with local apps, switched to the 本地服务 tab. */
    public static MainActivity localTab(String appsJson) {
        loggedIn("13800000006");
        // Served before start; the tab becomes visible only once this tag answer comes back for
        // the picked city.
        serve(TAG, "{\"redirectURL\":\"http://local.example/\",\"appAccess\":\"1\"}");
        serve(APPS, appsJson);
        MainActivity main = start(MainActivity.class);
        View tab = main.findViewById(R.id.main_tab_local);
        // The tab stays gone until a city with local apps is picked.
        assertEquals(View.GONE, tab.getVisibility());
        pickCity(main, "340100");
        waitFor("the local-service tab", () -> tab.getVisibility() == View.VISIBLE);
        tab.performClick();
        return main;
    }

    @Test
    public void opensAuthorisedLocalApp() {
        MainActivity main = localTab("[{\"appId\":\"51\",\"appName\":\"本地养老\",\"appDesc\":\"养老服务\",\"redirectUri\":\"http://yl.example/\",\"isAuth\":\"1\"},"
                + "{\"appId\":\"52\",\"appName\":\"本地公交\",\"redirectUri\":\"\",\"isAuth\":\"1\"}]");
        awaitRequest(APPS, "regionCode=340100");
        waitFor("the local apps", () -> shows(main, "本地养老"));

        clickRow(main.findViewById(R.id.recycler), "本地养老");
        Intent web = nextStarted(main);
        assertEquals(LocalServiceWebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://yl.example/", web.getStringExtra("link"));
        // The web page also receives serverType "1" alongside the link.
        assertEquals("1", web.getStringExtra("serverType"));

        clickRow(main.findViewById(R.id.recycler), "本地公交");
        // The empty redirectUri starts nothing and shows 获取应用地址失败 instead.
        assertNull(nextStarted(main));
        assertEquals("获取应用地址失败", latestToast());
    }

    @Test
    public void cityWithoutLocalAppsHidesTheTab() {
        MainActivity main = localTab("[]");
        // Served after the first city; a P00000 answer whose data is null makes the tab hide again
        // for the next city.
        serveRaw(TAG, "{\"code\":\"P00000\",\"msg\":\"成功\",\"data\":null}");
        pickCity(main, "110000");
        awaitRequest(TAG, "regionCode=110000");
        waitFor("the tab hidden", () -> main.findViewById(R.id.main_tab_local).getVisibility() == View.GONE);
    }
}
