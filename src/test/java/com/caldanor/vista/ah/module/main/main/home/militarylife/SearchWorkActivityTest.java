/*
 * Drives the search screen in its two modes. With ssflag "0" and isOther "2" it searches the
 * university's classes and works. Without isOther it searches the culture videos next to the
 * theatre page. The `search` helper types into the search box of the chosen tab and fires the
 * keyboard's search action, which triggers the request. The tests then check the request
 * parameters, what the results open, the no-result view, and that a new keyword restarts paging at
 * page 1.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A keyword searches the university's classes and works, or the culture videos; results open the player or the work's page. */
public class SearchWorkActivityTest extends ScreenTestBase {

    /**
     * Returns the root view of the first attached fragment of the class, and fails when the tab
     * has not been created.
     */
    private static View tab(SearchWorkActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls);
    }

    private static void search(SearchWorkActivity screen, Class<? extends Fragment> cls, String keyword) {
        // The screen is laid out first so that the tab fragments have views before their search
        // box is looked up.
        layout(screen);
        EditText box = tab(screen, cls).findViewById(R.id.ed_search);
        box.setText(keyword);
        // The search is started through the editor action, not a button, so the screen must handle
        // IME_ACTION_SEARCH.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void universitySearchFindsClassesAndWorks() {
        serve(APP + "lifeArt/list", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"c3\",\"title\":\"书法进阶\",\"videoUrl\":\"http://v/c3.mp4\","
                + "\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        serve("/tyjr-workmate-api/workmate/list/all", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"w3\",\"title\":\"秋山行旅\","
                + "\"publishTime\":\"2020-07-02 09:00:00\"}]}");
        SearchWorkActivity screen = start(SearchWorkActivity.class,
                new Intent(context(), SearchWorkActivity.class).putExtra("ssflag", "0").putExtra("isOther", "2"));
        assertTrue(shows(screen, "军休大学"));
        search(screen, SearchWorkFragment.class, "书法");
        // The request is matched by the keyword's encoded search parameter, and then checked to be
        // the class list with type onlineClass.
        String classes = awaitRequest("searchParam=%E4%B9%A6%E6%B3%95");
        assertTrue(classes, classes.contains(APP + "lifeArt/list") && classes.contains("type=onlineClass"));
        waitFor("the classes found", () -> showsLaidOut(screen, "书法进阶"));
        clickRow(screen, "书法进阶");
        Intent video = nextStarted(screen);
        assertEquals(ArtShowDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("线上课堂", video.getStringExtra("titleName"));

        // The second tab searches works, and its search box is a separate field in that tab's
        // fragment.
        click(((SlidingTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1));
        search(screen, SearchWorkApprecFragment.class, "秋山");
        assertTrue(awaitRequest("searchParam=%E7%A7%8B%E5%B1%B1").contains("/tyjr-workmate-api/workmate/list/all"));
        waitFor("the works found", () -> showsLaidOut(screen, "秋山行旅"));
        clickRow(screen, "秋山行旅");
        Intent work = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), work.getComponent().getClassName());
        assertTrue(work.getStringExtra("link").endsWith("/tyjr/#/momentDetail/w3"));
    }

    @Test
    public void cultureSearchSaysWhenNothingIsFoundAndShowsTheTheatre() {
        serve(APP + "artshow/list", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        SearchWorkActivity screen = start(SearchWorkActivity.class,
                new Intent(context(), SearchWorkActivity.class).putExtra("ssflag", "0"));
        assertTrue(shows(screen, "军休文化"));
        assertTrue(shows(screen, "怀旧剧场"));
        search(screen, SearchWorkFragment.class, "无此节目");
        // The culture search is expected to use type wyzb.
        assertTrue(awaitRequest("searchParam=%E6%97%A0").contains("type=wyzb"));
        View none = tab(screen, SearchWorkFragment.class).findViewById(R.id.rel_message);
        // An empty result must make the no-result view visible rather than leave a blank list.
        waitFor("the no-result view", () -> none.getVisibility() == View.VISIBLE);

        WebView theatre = tab(screen, SearchNostalgiaTheatreFragment.class).findViewById(R.id.webView);
        assertTrue(shadowOf(theatre).getLastLoadedUrl().startsWith("https://t.youku.com/"));
    }

    @Test
    public void aNewSearchAfterPagingStartsAtTheFirstPage() {
        // totalPage 3 on a first page tells the list that more pages exist, so pulling up is
        // allowed to load page 2.
        serve(APP + "lifeArt/list", "{\"totalPage\":3,\"currPage\":1,\"list\":[{\"id\":\"c3\",\"title\":\"书法进阶\",\"videoUrl\":\"http://v/c3.mp4\","
                + "\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        SearchWorkActivity screen = start(SearchWorkActivity.class,
                new Intent(context(), SearchWorkActivity.class).putExtra("ssflag", "0").putExtra("isOther", "2"));
        search(screen, SearchWorkFragment.class, "书法");
        waitFor("the classes found", () -> showsLaidOut(screen, "书法进阶"));
        // A 600-pixel pull on the refresh layout is enough to trigger a load of more items.
        pullUp(tab(screen, SearchWorkFragment.class).findViewById(R.id.smartRefresh), 600);
        awaitRequest(APP + "lifeArt/list", "page=2");
        search(screen, SearchWorkFragment.class, "楷书");
        String again = awaitRequest("searchParam=%E6%A5%B7%E4%B9%A6");
        // After paging to 2, a fresh keyword must reset the page counter, so its request asks for
        // page 1.
        assertTrue(again, again.contains("page=1"));
    }

    @Test
    public void worksWithoutPublishTimeAreListed() {
        // The work has no publishTime at all, and it must still be shown.
        serve("/tyjr-workmate-api/workmate/list/all", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"w4\",\"title\":\"春江晚景\"}]}");
        SearchWorkActivity screen = start(SearchWorkActivity.class,
                new Intent(context(), SearchWorkActivity.class).putExtra("ssflag", "0").putExtra("isOther", "2"));
        click(((SlidingTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1));
        search(screen, SearchWorkApprecFragment.class, "春江");
        awaitRequest("searchParam=%E6%98%A5%E6%B1%9F");
        waitFor("the work found", () -> showsLaidOut(screen, "春江晚景"));
    }
}
