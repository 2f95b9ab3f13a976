/*
 * Tests PolicyInformationActivity, whose tabs are built from a labels reply, against canned
 * replies. open sets the region, serves four labels with a chosen first-tab name, starts the
 * screen and checks the labels request. list selects a tab and finds that tab's fragment by its
 * position argument to return its RecyclerView. The tests cover a news tab opening
 * WebLinkActivity, a CMS tab opening ServiceDetailsActivity, empty and unreadable replies, too few
 * labels, the 动态 header's two entries, and which row's audio plays.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 军休资讯 tabs, opened from the home tab's 军休资讯 entry, and the 动态 tab's header into 战疫情. */
public class PolicyInformationActivityTest extends ScreenTestBase {
    /**
     * The CMS paths below are full paths, not built on APP.
     */
    private static final String LABELS = APP + "index/getNewsLabelInfo";
    private static final String CMS_LIST = "/open/api/cms/articleNews/getArticlePageList";
    private static final String CMS_ARTICLE = "/open/api/cms/articleNews/getArticleNews";

    /**
     * The first label's name is a parameter, so a test can name the first tab 动态 and get its
     * header. The label's code szList matches the information/szList path the tests serve.
     */
    private static PolicyInformationActivity open(String firstTab) {
        UserInfoManager.setCurrentRegionCode(context(), "340100"); // the region the home tab stored
        serve(LABELS, "[{\"code\":\"szList\",\"name\":\"" + firstTab + "\"},{\"code\":\"dtList\",\"name\":\"地方\"},"
                + "{\"code\":\"ggList\",\"name\":\"公告\"},{\"code\":\"bdList\",\"name\":\"本地\"}]");
        PolicyInformationActivity news = start(PolicyInformationActivity.class);
        // The labels request for region 340100 is also expected to carry unitCode=jxzx.
        assertTrue(awaitRequest(LABELS, "cantCode=340100").contains("unitCode=jxzx"));
        return news;
    }

    private static RecyclerView list(PolicyInformationActivity news, int tab) {
        ViewPager pager = news.findViewById(R.id.viewPager_news);
        // Selecting the tab and then idling gives the pager a chance to create that tab's fragment
        // before the lookup.
        pager.setCurrentItem(tab);
        idle();
        // Fragments are matched by their position argument rather than their place in the fragment
        // list. get() fails the test if no fragment has that position.
        View page = ((PolicyInformationActivity) news).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("position", -1) == tab)
                .findFirst().get().getView();
        return page.findViewById(R.id.recyclerView);
    }

    /** The tabs come from the server; the first lists information/{code} and opens an article with share and collect. */
    @Test
    public void tabListsNewsAndOpensArticle() {
        serve(APP + "information/szList", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"31\",\"title\":\"退役军人优待政策解读\","
                + "\"url\":\"http://news.example/31\",\"contentType\":\"unImg\",\"source\":\"退役军人事务厅\",\"publishTime\":\"2024-03-01\"}]}");
        PolicyInformationActivity news = open("时政");
        // The news tab sends the stored region as regionCode and starts at page 1.
        assertTrue(awaitRequest(APP + "information/szList", "regionCode=340100").contains("page=1"));
        waitFor("the tabs and the news", () -> shows(news, "本地") && shows(news, "退役军人优待政策解读"));
        clickRow(list(news, 0), 0);

        Intent article = nextStarted(news);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/31", article.getStringExtra("link"));
        assertEquals("31", article.getStringExtra("itemId"));
        assertEquals("home", article.getStringExtra("type"));
        assertTrue(article.getBooleanExtra("hasShare", false) && article.getBooleanExtra("hasCollect", false));
    }

    /** The second tab reads the provincial CMS and opens its native article. */
    @Test
    public void cmsTabOpensNativeArticle() {
        // The CMS reply has its own shape: rows sit under data, the source is in resources and the
        // date is in publishDate.
        serveRaw(CMS_LIST, "{\"pageIndex\":0,\"pageCount\":1,\"data\":[{\"id\":9001,\"title\":\"全省军休工作会议召开\","
                + "\"resources\":\"省退役军人事务厅\",\"publishDate\":\"2024-03-02\"}]}");
        serveRaw(CMS_ARTICLE, "{\"status\":1,\"data\":{\"title\":\"全省军休工作会议召开\",\"resources\":\"省退役军人事务厅\","
                + "\"publishDate\":\"2024-03-02\",\"article\":\"<p>会议内容</p>\"}}");
        PolicyInformationActivity news = open("时政");
        waitFor("the tabs", () -> shows(news, "地方"));
        RecyclerView cms = list(news, 1);
        // The CMS tab posts a JSON body whose columnIds is the second label's code, dtList.
        String request = awaitRequest(CMS_LIST, "\"columnIds\":\"dtList\"");
        // CMS paging starts at pageIndex 0, unlike the page=1 of the news tab. The site id is sent
        // with every list request.
        assertTrue(request.startsWith("POST") && request.contains("\"pageIndex\":0") && request.contains("\"siteId\":\"6784291\""));
        waitFor("the CMS list", () -> shows(news, "全省军休工作会议召开"));
        clickRow(cms, 0);

        Intent detail = nextStarted(news);
        // The CMS id 9001 reaches the detail screen as the long extra searchId and goes out again
        // as contentId.
        assertEquals(9001L, detail.getLongExtra("searchId", 0));
        ServiceDetailsActivity article = start(ServiceDetailsActivity.class, detail);
        assertTrue(awaitRequest(CMS_ARTICLE).contains("\"contentId\":9001"));
        waitFor("the article", () -> shows(article, "省退役军人事务厅") && shows(article, "全省军休工作会议召开"));
    }

    /** No tabs: 暂无资讯; an empty tab: 暂无数据; unreadable replies: 数据加载失败 (news) and 暂无与数据 (CMS). */
    @Test
    public void emptyAndUnreadableReplies() throws InterruptedException {
        // An empty label array gives no tabs at all.
        serve(LABELS, "[]");
        PolicyInformationActivity none = start(PolicyInformationActivity.class);
        waitFor("暂无资讯", () -> shows(none, "暂无资讯"));

        serve(APP + "information/szList", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        PolicyInformationActivity empty = open("时政");
        waitFor("暂无数据", () -> shows(empty, "暂无数据"));

        // Both paths answer with a literal JSON null. The first tab fails as soon as the screen
        // opens, while the CMS tab fails only once it is selected.
        serveRaw(APP + "information/szList", "null");
        serveRaw(CMS_LIST, "null");
        PolicyInformationActivity broken = open("时政");
        awaitToast("数据加载失败");
        list(broken, 1);
        awaitToast("暂无与数据");

        // A CMS reply with pageCount 0 and no data field at all.
        serveRaw(CMS_LIST, "{\"pageIndex\":0,\"pageCount\":0}");
        PolicyInformationActivity emptyColumn = open("时政");
        waitFor("the tabs", () -> shows(emptyColumn, "地方"));
        RecyclerView cms = list(emptyColumn, 1);
        awaitRequest(CMS_LIST, "\"columnIds\":\"dtList\"");
        // Twenty rounds of a 50 ms sleep plus idle give a late reply time to arrive. The list must
        // still be empty afterwards.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(0, cms.getAdapter().getItemCount());
    }

    /** Fewer than four labels: the screen shows 暂无资讯 instead of crashing while building the tabs. */
    @Test
    public void twoLabelsShowNoTabs() {
        serve(LABELS, "[{\"code\":\"szList\",\"name\":\"时政\"},{\"code\":\"dtList\",\"name\":\"地方\"}]");
        PolicyInformationActivity news = start(PolicyInformationActivity.class);
        awaitRequest(LABELS);
        waitFor("暂无资讯", () -> shows(news, "暂无资讯"));
    }

    /** A first tab named 动态 heads its list with 机构巡礼 and 战疫情. */
    @Test
    public void dynamicTabHeaderOpensTourAndEpidemicPage() {
        serve(APP + "information/szList", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"32\",\"title\":\"军休所开展春季运动会\"}]}");
        PolicyInformationActivity news = open("动态");
        waitFor("the news", () -> shows(news, "军休所开展春季运动会"));
        // Row 0 of the 动态 list is the header holding the two image entries, so news items start at
        // row 1.
        ViewGroup header = (ViewGroup) row(list(news, 0), 0);
        header.findViewById(R.id.iv_jgxl).performClick();
        // The tour entry only has its target checked. The epidemic Intent is reused to start
        // WarEpidemicActivity.
        assertEquals(InstitutionTourActivity.class.getName(), nextStarted(news).getComponent().getClassName());
        header.findViewById(R.id.iv_zyq).performClick();
        Intent epidemic = nextStarted(news);
        assertEquals(WarEpidemicActivity.class.getName(), epidemic.getComponent().getClassName());

        WarEpidemicActivity page = start(WarEpidemicActivity.class, epidemic);
        assertTrue(shows(page, "战疫情"));
    }

    /** Listening in a news tab: 播报 under the 动态 header plays the tapped item, not the one below it. */
    @Test
    public void audioUnderHeaderPlaysTappedItem() {
        serve(APP + "information/szList", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"41\",\"title\":\"第一条\",\"voiceUri\":\"http://127.0.0.1/v/41.mp3\"},"
                + "{\"id\":\"42\",\"title\":\"第二条\",\"voiceUri\":\"http://127.0.0.1/v/42.mp3\"}]}");
        PolicyInformationActivity news = open("动态");
        waitFor("the news", () -> shows(news, "第二条"));
        RecyclerView list = list(news, 0);
        // Row 1 is the first news item, because row 0 is the header. Tapping its 播报 must play item
        // 41, so row 1 turns to 暂停 while row 2 stays 播报.
        row(list, 1).findViewById(R.id.lin_suona).performClick();
        waitFor("the first item playing", () -> "暂停".equals(((TextView) row(list, 1).findViewById(R.id.txt_audio)).getText().toString()));
        assertEquals("播报", ((TextView) row(list, 2).findViewById(R.id.txt_audio)).getText().toString());
    }
}
