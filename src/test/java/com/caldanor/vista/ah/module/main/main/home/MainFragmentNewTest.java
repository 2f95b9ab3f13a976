/*
 * Checks the home tab of MainActivity. The checks cover region-tagged banner and notice requests,
 * how many notices and services it trims to, where banners lead, and which screen each fixed entry
 * opens. home stubs a single H5 banner with a given link, starts MainActivity and waits until the
 * banner is visible. clickBanner then finds the banner's ViewPager and taps its first page. With
 * no region stored beforehand, requests carry regionCode=110000 and the header shows 北京市.
 * Navigation is judged by the intent nextStarted returns, where null means nothing was started.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.city.activity.ChooseCityActivityNew;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingActivity;
import com.caldanor.vista.ah.module.main.main.home.headline.activity.HeadLineActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryLifeActivity;
import com.caldanor.vista.ah.module.main.main.home.socialservice.SocialServiceNewActivity;
import com.caldanor.vista.ah.module.main.main.search.SearchActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home page, its banners and the home tab's entries: MainFragmentNew as the first tab of MainActivity. */
public class MainFragmentNewTest extends ScreenTestBase {
    static final String BANNER = APP + "index/selBannerList";
    static final String NOTICES = APP + "information/noticeList";
    static final String HOME_LIST = APP + "index/getHomeList";

    /**
     * Builds one home-list entry as JSON, of Native type with an empty icon and redirectUri, so
     * only its id and name vary.
     */
    static String app(String id, String name) {
        return "{\"appId\":\"" + id + "\",\"appName\":\"" + name + "\",\"appIcon\":\"\",\"appType\":\"Native\",\"redirectUri\":\"\"}";
    }

    /**
     * Both the banner request and the visible banner are awaited, so callers can click or read the
     * home right away.
     */
    static MainActivity home(String bannerLink) {
        serve(BANNER, "[{\"bannerName\":\"关爱退役军人\",\"bannerUrl\":\"\",\"bannerType\":\"H5\",\"bannerLink\":\"" + bannerLink + "\"}]");
        MainActivity main = start(MainActivity.class);
        awaitRequest(BANNER);
        waitFor("the banner", () -> main.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Banner, the two latest notices and the first four services plus 更多, all on screen. */
    @Test
    public void homeShowsBannerNoticesAndServices() {
        serve(NOTICES, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"1\",\"title\":\"春季体检通知\"},"
                + "{\"id\":\"2\",\"title\":\"优待证申领指南\"},{\"id\":\"3\",\"title\":\"第三条公告\"}]}");
        serve(HOME_LIST, "[" + app("1", "就业服务") + "," + app("2", "调查问卷") + "," + app("3", "养生知识") + ","
                + app("4", "党建学习") + "," + app("5", "文体活动") + "]");
        MainActivity main = home("news/1");

        // With no region stored, the home falls back to 110000, and both the notice and banner
        // requests carry it.
        assertTrue(awaitRequest(NOTICES).contains("regionCode=110000"));
        assertTrue(awaitRequest(BANNER).contains("regionCode=110000"));
        waitFor("the services", () -> shows(main, "党建学习") && shows(main, "优待证申领指南"));
        idle();
        List<String> shown = texts(main.findViewById(R.id.main_container));
        // Three notices and five services are served, yet the home shows only the first two
        // notices and the first four services.
        assertTrue(shown.toString(), shown.containsAll(List.of("北京市", "春季体检通知", "优待证申领指南", "就业服务", "调查问卷", "养生知识", "党建学习")));
        assertFalse(shown.contains("第三条公告"));
        assertFalse(shown.contains("文体活动"));
        assertEquals(2, java.util.Collections.frequency(shown, "更多")); // the notices' and the services' 更多
        // The service grid is laid out inside the screen, not squeezed to nothing.
        View services = main.findViewById(R.id.recycler_common);
        // getGlobalVisibleRect is false for a view with no visible area, and the height check
        // catches a grid collapsed to a thin strip.
        Rect onScreen = new Rect();
        assertTrue(services.getGlobalVisibleRect(onScreen));
        assertTrue(onScreen.height() > 100);
    }

    @Test
    public void noNoticesShowsPlaceholder() {
        serve(NOTICES, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        MainActivity main = home("news/1");
        waitFor("暂无公告", () -> shows(main, "暂无公告"));
    }

    /** A relative H5 banner link opens the article under /tyjr/; the inner link opens 机构巡礼; an empty link nothing. */
    @Test
    public void bannerOpensItsLink() {
        MainActivity main = home("news/1001");
        clickBanner(main);
        Intent web = nextStarted(main);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8001/tyjr/news/1001", web.getStringExtra("link"));
        assertEquals("关爱退役军人", web.getStringExtra("titleName"));

        // The literal string "null" as a link must open nothing, so nextStarted gives null; home
        // starts a fresh MainActivity with the new banner.
        main = home("null");
        clickBanner(main);
        assertNull(nextStarted(main));
    }

    @Test
    public void innerBannerOpensInstitutionTour() {
        // Built without home because that helper only serves H5 banners; this banner has type
        // "inner" and a named inner link.
        serve(BANNER, "[{\"bannerName\":\"机构巡礼\",\"bannerUrl\":\"\",\"bannerType\":\"inner\",\"bannerLink\":\"inner.android.institutiontour\"}]");
        MainActivity main = start(MainActivity.class);
        waitFor("the banner", () -> main.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE);
        clickBanner(main);
        assertEquals(InstitutionTourActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The entries bound by the fixed ids of @OnClick (public.xml) open their screens. */
    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = home("news/1");
        // Pairs of view id and the screen class its click is expected to start; rl_more and
        // rl_gonggao both lead to HeadLineActivity.
        Object[][] entries = {
                {R.id.ll_search, SearchActivity.class}, {R.id.tv_city, ChooseCityActivityNew.class},
                {R.id.rl_more, HeadLineActivity.class}, {R.id.rl_gonggao, HeadLineActivity.class},
                {R.id.ll_news_container, PolicyInformationActivity.class}, {R.id.ll_service, SocialServiceNewActivity.class},
                {R.id.ll_party_service, PartyBuildingActivity.class}, {R.id.ll_exclusive, MilitaryLifeActivity.class}};
        for (Object[] entry : entries) {
            View v = main.findViewById((Integer) entry[0]);
            assertTrue(v.isShown());
            idle(); // ButterKnife takes one click per frame
            v.performClick();
            Intent next = nextStarted(main);
            // When no intent was started, the view's resource name is compared instead, so the
            // failure message names the entry that opened nothing.
            assertEquals(((Class<?>) entry[1]).getName(), next == null ? main.getResources().getResourceEntryName(v.getId()) : next.getComponent().getClassName());
        }
    }

    /**
     * The banner widget's internal layout is searched for its first ViewPager, and its first page
     * is clicked once one is attached.
     */
    private static void clickBanner(MainActivity main) {
        ViewPager pager = firstPager(main.findViewById(R.id.military_banner));
        waitFor("a banner page", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
    }

    /**
     * Depth-first search returning the first ViewPager at or under v, or null when there is none.
     */
    private static ViewPager firstPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager found = firstPager(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
