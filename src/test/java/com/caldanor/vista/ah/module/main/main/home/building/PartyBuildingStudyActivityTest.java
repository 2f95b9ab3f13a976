/*
 * Drives the party study list from its topic picker. topic() starts PartyBuildingTopicActivity,
 * clicks one topic view and returns the intent it started, whose type and name select and title
 * the list. The list asks party/getInfo with that type, five items a page from page 1, and coming
 * back from an article raises the shown visitation count by one. The second test walks the reply
 * cases in order, each on a new screen: empty, refused, unreadable and not served.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.app.Activity;
import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static com.caldanor.vista.ah.LifeSteps.unserve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A party topic opens its study list; an article opens and its read count goes up on return. */
public class PartyBuildingStudyActivityTest extends ScreenTestBase {
    private static final String LIST = APP + "party/getInfo";

    /**
     * A new topic screen is started per call, so the two clicks share no state.
     */
    private static Intent topic(int id) {
        PartyBuildingTopicActivity topics = start(PartyBuildingTopicActivity.class);
        click(topics.findViewById(id));
        return nextStarted(topics);
    }

    @Test
    public void topicOpensItsStudyListAndArticles() {
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"s1\",\"title\":\"初心使命学习\","
                + "\"url\":\"http://h5/s/1\",\"publishTime\":\"2020-07-01 09:00:00\",\"visitation\":3}]}");
        // The second topic is checked only for its extras; the first is the one opened.
        Intent second = topic(R.id.ll_topic_two);
        assertEquals("party_sjdzt", second.getStringExtra("type"));
        assertEquals("喜迎十九大专题", second.getStringExtra("name"));
        Intent first = topic(R.id.ll_topic_one);
        assertEquals(PartyBuildingStudyActivity.class.getName(), first.getComponent().getClassName());

        PartyBuildingStudyActivity screen = start(PartyBuildingStudyActivity.class, first);
        // The first topic's type party_bwcxzt is used to find the request; its name 不忘初心专题 is then
        // the screen title.
        String request = awaitRequest("type=party_bwcxzt");
        assertTrue(request, request.contains(LIST) && request.contains("limit=5") && request.contains("page=1"));
        waitFor("the list", () -> showsLaidOut(screen, "初心使命学习"));
        assertTrue(shows(screen, "不忘初心专题"));
        // 3 is the served visitation count, shown as it stands.
        assertTrue(shows(screen, "3"));

        clickRow(screen, "初心使命学习");
        Intent article = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://h5/s/1", article.getStringExtra("link"));
        // Feeding RESULT_OK back for the article intent returns to the list; the count then reads
        // 4, one above the served 3.
        shadowOf(screen).receiveResult(article, Activity.RESULT_OK, null);
        assertTrue(shows(screen, "4"));
    }

    @Test
    public void emptyFailedAndRefusedListsSaySo() {
        // Built by hand with the type and name a topic would pass.
        Intent intent = new Intent(context(), PartyBuildingStudyActivity.class).putExtra("type", "party_djxxjz").putExtra("name", "党建学习");
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        PartyBuildingStudyActivity empty = start(PartyBuildingStudyActivity.class, intent);
        waitFor("the empty row", () -> showsLaidOut(empty, "暂无数据"));

        serveRaw(LIST, "{\"code\":\"E10001\",\"msg\":\"栏目不存在\"}");
        start(PartyBuildingStudyActivity.class, intent);
        awaitToast("栏目不存在");

        serveRaw(LIST, "");
        start(PartyBuildingStudyActivity.class, intent);
        awaitToast("数据加载失败");

        // With the path no longer served, the screen is expected to show its empty page rather
        // than a toast.
        unserve(data, LIST);
        PartyBuildingStudyActivity failed = start(PartyBuildingStudyActivity.class, intent);
        waitFor("the empty page", () -> shows(failed, "暂无数据"));
    }
}
