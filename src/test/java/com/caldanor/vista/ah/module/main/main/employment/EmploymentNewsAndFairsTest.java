/*
 * Tests the employment service screens against canned server replies, with the region set to
 * 340100 before each test. The news tests check the tab titles, the region and page on the list
 * request, opening an article in WebLinkActivity, and the read count rising when that page
 * returns. The fair tests cover the city code on the list request, opening a fair's details by its
 * id, and empty and failed replies. They also cover paging: a failed second page is asked for
 * again and then loads once it is served.
 */
package com.caldanor.vista.ah.module.main.main.employment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentNewsActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentRecruitmentFair;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.RecruitmentFairDetailsActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Employment news by tab, recruitment fairs. */
public class EmploymentNewsAndFairsTest extends EmploymentTestBase {

    /**
     * A tab's code is appended to this prefix, as in NEWS + "news_explain" for the first tab.
     */
    private static final String NEWS = EMPLOYMENT + "employservice/getInfoList/";

    @Before
    public void setUp() {
        // Each test's list requests are expected to carry this code, as regionCode for news and as
        // cityCode for fairs.
        region("340100", "合肥市");
    }

    @Test
    public void readEmploymentNews() {
        serve(NEWS + "news_explain", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"n1\",\"title\":\"退役军人就业补贴政策解读\","
                + "\"url\":\"http://localhost/h5/n1\",\"source\":\"人社厅\",\"publishTime\":\"2024-05-01 10:00:00\",\"visitation\":3}]}");
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        tap(service, "就业资讯");
        // The Intent the service screen started is replayed to start the news screen, so the
        // screen gets the same extras.
        EmploymentNewsActivity a = start(EmploymentNewsActivity.class, nextStarted(service));
        assertTrue(shows(a, "政策解读") && shows(a, "通知公告") && shows(a, "动态信息") && shows(a, "市场分析"));
        String list = request(NEWS + "news_explain");
        assertTrue(list, list.contains("regionCode=340100") && list.contains("page=1"));
        waitFor("the article", () -> shows(a, "退役军人就业补贴政策解读"));
        assertTrue(shows(a, "人社厅") && shows(a, "2024-05-01"));

        tap(a, "退役军人就业补贴政策解读");
        Intent web = nextStarted(a);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/h5/n1", web.getStringExtra("link"));
        assertEquals("就业服务", web.getStringExtra("titleName"));
        assertEquals("n1", web.getStringExtra("itemId"));
        // Even a cancelled return from the web page is expected to raise the shown visitation from
        // 3 to 4.
        org.robolectric.Shadows.shadowOf(a).receiveResult(web, Activity.RESULT_CANCELED, null);
        waitFor("the read count raised", () -> shows(a, "4"));
    }

    @Test
    public void newsTabsFailedOrEmptyAndNoFairs() {
        // The second tab gets an empty body, an unreadable reply that should end in the
        // load-failed toast. The third tab gets a valid but empty list, which should show 暂无数据.
        serveRaw(NEWS + "news_statute", "");
        serve(NEWS + "news_train", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        EmploymentNewsActivity a = start(EmploymentNewsActivity.class);
        ViewPager pager = a.findViewById(R.id.viewPager_news);
        // Each tab is selected and its request awaited before that tab's outcome is checked.
        pager.setCurrentItem(1);
        request(NEWS + "news_statute");
        awaitToast("数据加载失败");
        pager.setCurrentItem(2);
        request(NEWS + "news_train");
        waitFor("the empty tab", () -> shows(a, "暂无数据"));

        serve(EMPLOYMENT + "specialRecruit/getList", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        EmploymentRecruitmentFair fairs = start(EmploymentRecruitmentFair.class);
        waitFor("no fairs", () -> shows(fairs, "暂无数据"));
    }

    @Test
    public void browseRecruitmentFairsAndOpenOne() {
        serve(EMPLOYMENT + "specialRecruit/getList", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":12,"
                + "\"title\":\"退役军人春季专场招聘会\",\"startTime\":\"2024-03-01\",\"endTime\":\"2024-03-02\"}]}");
        serve(EMPLOYMENT + "specialRecruit/getInfo/12", "{\"title\":\"退役军人春季专场招聘会\",\"createTime\":\"2024-02-20\","
                + "\"sponsor\":\"合肥市退役军人事务局\",\"content\":\"百家企业到场\",\"position\":\"300个岗位\",\"address\":\"滨湖会展中心\"}");
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        tap(service, "招聘会");
        EmploymentRecruitmentFair a = start(EmploymentRecruitmentFair.class, nextStarted(service));
        // The fair list sends the region as cityCode, not as regionCode like the news list.
        assertTrue(request(EMPLOYMENT + "specialRecruit/getList").contains("cityCode=340100"));
        waitFor("the fair", () -> shows(a, "退役军人春季专场招聘会"));
        // The start and end times are joined by a hyphen after the 活动时间： label.
        assertTrue(shows(a, "活动时间：2024-03-01-2024-03-02"));

        tap(a, "退役军人春季专场招聘会");
        Intent open = nextStarted(a);
        // The fair id travels as an int extra, matching the numeric id 12 in the list reply.
        assertEquals(12, open.getIntExtra("id", 0));
        RecruitmentFairDetailsActivity details = start(RecruitmentFairDetailsActivity.class, open);
        waitFor("the fair details", () -> shows(details, "百家企业到场"));
        assertTrue(shows(details, "时间：2024-02-20") && shows(details, "主办单位：合肥市退役军人事务局")
                && shows(details, "300个岗位") && shows(details, "滨湖会展中心"));
    }

    @Test
    public void fairsPageOnAndAFailedLoadIsShownAndAskedAgain() {
        String fairs = EMPLOYMENT + "specialRecruit/getList";
        // With the path unserved, the list request gets a 404, and the toast reports that status.
        unserve(fairs);
        start(EmploymentRecruitmentFair.class);
        awaitToast("请求失败(404)");

        // Ten rows with ids 0 to 9 and totalPage 2 leave a second page to load.
        StringBuilder rows = new StringBuilder("{\"id\":0,\"title\":\"招聘会0\"}");
        for (int i = 1; i < 10; i++) {
            rows.append(",{\"id\":").append(i).append(",\"title\":\"招聘会").append(i).append("\"}");
        }
        serve(fairs, "{\"totalPage\":2,\"currPage\":1,\"list\":[" + rows + "]}");
        EmploymentRecruitmentFair a = start(EmploymentRecruitmentFair.class);
        waitFor("the first page", () -> shows(a, "招聘会0"));
        // Unserving the path before the pull-up makes the second page fail.
        unserve(fairs);
        // Pulls up repeatedly until two requests for page 2 or page 3 are logged. The next line
        // checks that none asked for page 3, so both were for page 2: the failed page was asked
        // for again rather than skipped.
        waitFor("a failed second page asked for again", () -> {
            pullUp(a.findViewById(R.id.smartRefresh), 600);
            return requestCount("page=2") + requestCount("page=3") >= 2;
        });
        assertEquals(0, requestCount("page=3"));
        // Once the second page is served, the next pull-up adds its row.
        serve(fairs, "{\"totalPage\":2,\"currPage\":2,\"list\":[{\"id\":10,\"title\":\"秋季专场招聘会\"}]}");
        waitFor("the second page", () -> {
            pullUp(a.findViewById(R.id.smartRefresh), 600);
            return shows(a, "秋季专场招聘会");
        });
    }
}
