/*
 * Walks the entrepreneurship section through its real entry points. Each test opens the section
 * from the employment service screen, reaches cases and training bases through the home's menu
 * row, and follows taps into the web, video, dial and detail screens by inspecting the next
 * started intent. The setUp region and banner stub are shared by every test, so every list request
 * is expected to carry regionCode=340100. The failure tests swap a stub for an empty body or leave
 * it unserved, and check the toast or the 暂无数据 placeholder instead.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.employment.EmploymentTestBase;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialCaseActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.TrainingBaseActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.TrainingBaseDetailActivity;
import com.caldanor.vista.ah.module.military.study.StudyVideoActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entrepreneurship home with banner and news tabs, cases, training bases. */
public class EntrepreneurshipTest extends EmploymentTestBase {

    /**
     * The news tab's type, such as news_policy or news_establish, is appended to this prefix to
     * form each tab's endpoint.
     */
    private static final String NEWS = EMPLOYMENT + "entrepreneurship/getInfoList/";

    @Before
    public void setUp() {
        // Sets the stored region that the banner, news and case requests are expected to send as
        // regionCode=340100, and that the training screen shows as 合肥市.
        region("340100", "合肥市");
        serve(EMPLOYMENT + "banner/getBannerList", "{\"list\":[{\"bannerUrl\":\"/oss/b1.jpg\",\"bannerLink\":\"news/1\"},"
                + "{\"bannerUrl\":\"/oss/b2.jpg\",\"bannerLink\":\"\"}]}");
    }

    /**
     * Opens the section the way a user does: the service screen is told that entry "9" (创业服务,
     * Native) was clicked, and child picks up the EntrepreneurialActivity it started.
     */
    private static EntrepreneurialActivity openHome() {
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        service.setClickDetails("9", "Native", "创业服务", "");
        return child(service, EntrepreneurialActivity.class);
    }

    /** Taps the icon of the home's menu row (经验交流, 创业案例, 实训基地). */
    private static void menu(EntrepreneurialActivity home, int index) {
        RecyclerView menu = home.findViewById(R.id.recyclerView);
        // Rows are bound asynchronously, so waiting for more than index children guarantees the
        // requested row exists; index 2 needs three rows laid out. The idle afterwards lets the
        // started screen settle before child looks for it.
        waitFor("the menu", () -> menu.getChildCount() > index);
        menu.getChildAt(index).performClick();
        idle();
    }

    @Test
    public void openHomeWithBannerAndNews() {
        serve(NEWS + "news_policy", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"e1\",\"title\":\"退役军人创业担保贷款政策\","
                + "\"url\":\"http://localhost/h5/e1\",\"source\":\"财政厅\",\"publishTime\":\"2024-04-01 09:00:00\",\"visitation\":8}]}");
        EntrepreneurialActivity a = openHome();
        assertTrue(request(EMPLOYMENT + "banner/getBannerList").contains("regionCode=340100"));
        assertTrue(request(NEWS + "news_policy").contains("regionCode=340100"));
        waitFor("the banner and the news", () -> shows(a, "2") && shows(a, "退役军人创业担保贷款政策"));
        assertTrue(shows(a, "创业服务") && shows(a, "政策法规") && shows(a, "创业资讯") && shows(a, "每日行业") && shows(a, "市场热点"));

        firstClickable(a.findViewById(R.id.banner)).performClick();
        Intent banner = nextStarted(a);
        assertEquals(WebLinkActivity.class.getName(), banner.getComponent().getClassName());
        // The relative bannerLink "news/1" from setUp comes back as an absolute link ending in
        // /tyjr/news/1, titled with the section's 创业资讯 tab name.
        assertEquals("http://203.0.113.10:8001/tyjr/news/1", banner.getStringExtra("link"));
        assertEquals("创业资讯", banner.getStringExtra("titleName"));

        tap(a, "退役军人创业担保贷款政策");
        Intent article = nextStarted(a);
        assertEquals("http://localhost/h5/e1", article.getStringExtra("link"));
        assertEquals("资讯详情", article.getStringExtra("titleName"));
        assertEquals("entrepreneurship", article.getStringExtra("type"));

        // The home passes on clicks for other entries as well: entry "8" (就业服务) starts the
        // employment service screen.
        a.setClickDetails("8", "Native", "就业服务", "");
        assertEquals(EmploymentServiceActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void bannerFailedAndNoNews() {
        // An empty body cannot be parsed as a banner list, and the screen reports it with the
        // 数据加载失败 toast.
        serveRaw(EMPLOYMENT + "banner/getBannerList", "");
        serve(NEWS + "news_establish", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        EntrepreneurialActivity a = start(EntrepreneurialActivity.class);
        awaitToast("数据加载失败");
        ((ViewPager) a.findViewById(R.id.viewPager_news)).setCurrentItem(1);
        // The news_establish request is checked only after switching to the second tab, and its
        // empty list then gives 暂无数据.
        request(NEWS + "news_establish");
        waitFor("the empty tab", () -> shows(a, "暂无数据"));
    }

    @Test
    public void browseCases() {
        serve(EMPLOYMENT + "entrecase/getList", "{\"totalPage\":1,\"currPage\":1,\"list\":["
                + "{\"id\":\"c1\",\"title\":\"退伍兵返乡办农场\",\"url\":\"http://localhost/h5/c1\",\"source\":\"农业农村厅\","
                + "\"createTime\":\"2024-03-01 08:00:00\",\"contentType\":\"news\",\"visitation\":5},"
                + "{\"id\":\"c2\",\"title\":\"从士兵到店主\",\"url\":\"http://localhost/h5/c2\",\"videoUrl\":\"/oss/c2.mp4\","
                + "\"coverPictures\":\"/oss/c2.jpg\",\"duration\":\"125\",\"createTime\":\"2024-03-02 08:00:00\",\"contentType\":\"video\"}]}");
        EntrepreneurialActivity home = openHome();
        // By the order in menu's comment, index 1 is 创业案例.
        menu(home, 1);
        EntrepreneurialCaseActivity a = child(home, EntrepreneurialCaseActivity.class);
        String list = request(EMPLOYMENT + "entrecase/getList");
        // The list string is passed as the assertion message so a failure shows which query was
        // actually sent.
        assertTrue(list, list.contains("regionCode=340100") && list.contains("page=1"));
        waitFor("the cases", () -> shows(a, "退伍兵返乡办农场") && shows(a, "从士兵到店主"));
        assertTrue(shows(a, "创业案例") && shows(a, "农业农村厅"));

        tap(a, "退伍兵返乡办农场");
        Intent article = nextStarted(a);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://localhost/h5/c1", article.getStringExtra("link"));
        // The case with contentType "video" opens the study video player with its relative
        // videoUrl, while the "news" case above opens its url in the web screen.
        tap(a, "从士兵到店主");
        Intent video = nextStarted(a);
        assertEquals(StudyVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("/oss/c2.mp4", video.getStringExtra("videoUrl"));
    }

    @Test
    public void casesFailedOrEmpty() {
        serveRaw(EMPLOYMENT + "entrecase/getList", "");
        start(EntrepreneurialCaseActivity.class);
        awaitToast("数据加载失败");
        serve(EMPLOYMENT + "entrecase/getList", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        EntrepreneurialCaseActivity a = start(EntrepreneurialCaseActivity.class);
        waitFor("no cases", () -> shows(a, "暂无数据"));
    }

    @Test
    public void browseTrainingBasesAndCallOne() {
        // The second region names the first as its regParent, which is what lets the popup list
        // 北京城区 under 北京市.
        serve(UAC + "manager/v1/getRegionInfo", "[{\"regCode\":\"110000\",\"regName\":\"北京市\",\"regParent\":\"000000\"},"
                + "{\"regCode\":\"110100\",\"regName\":\"北京城区\",\"regParent\":\"110000\"}]");
        EntrepreneurialActivity home = openHome();
        menu(home, 2);
        TrainingBaseActivity a = child(home, TrainingBaseActivity.class);
        assertTrue(shows(a, "实训基地") && shows(a, "北京劳动保障职业学院") && shows(a, "首钢技师学院") && shows(a, "合肥市"));

        a.findViewById(R.id.iv_tel).performClick();
        // findViewById returns the first iv_tel in the layout, so this taps the phone icon of the
        // first listed base.
        assertEquals("tel:64942133", nextStarted(a).getDataString());

        request(UAC + "manager/v1/getRegionInfo");
        // A one-element array holds the popup because the lambda can only capture effectively
        // final locals.
        PopupWindow[] shown = new PopupWindow[1];
        // The tap is repeated inside the wait because tapping before the cities have loaded only
        // toasts 数据加载中..., as trainingCitiesStillLoading shows.
        waitFor("the city popup", () -> {
            tap(a, R.id.ll_city);
            return (shown[0] = app().getLatestPopupWindow()) != null && shown[0].isShowing();
        });
        tap(shown[0].getContentView(), "北京市");
        tap(shown[0].getContentView(), "北京城区");
        assertTrue(shows(a, "北京城区"));

        tap(a, "首钢技师学院");
        Intent open = nextStarted(a);
        // 首钢技师学院 is the second base, so its index 1 travels as the position extra, and the same
        // intent then opens the detail screen.
        assertEquals(1, open.getIntExtra("position", 0));
        TrainingBaseDetailActivity details = start(TrainingBaseDetailActivity.class, open);
        assertTrue(shows(details, "首钢技师学院") && shows(details, "北京市石景山区晋元庄路6号") && shows(details, "专业8个，招生180人"));
        tap(details, R.id.ll_tel);
        Intent dial = nextStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:59805728", dial.getDataString());
    }

    @Test
    public void trainingCitiesStillLoading() {
        // With the region endpoint unserved the cities never load, so tapping the city picker can
        // only report that loading is still in progress.
        unserve(UAC + "manager/v1/getRegionInfo");
        TrainingBaseActivity a = start(TrainingBaseActivity.class);
        request(UAC + "manager/v1/getRegionInfo");
        tap(a, R.id.ll_city);
        assertEquals("数据加载中...", latestToast());
    }

    /**
     * Depth-first search for the first view with a click listener, returning null when none has
     * one. The banner id itself need not carry the listener, so the clickable page is searched for
     * inside it.
     */
    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
