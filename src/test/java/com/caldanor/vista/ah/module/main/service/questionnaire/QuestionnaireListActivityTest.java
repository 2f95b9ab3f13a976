/*
 * Checks the questionnaire list, which asks for the questionnaires of the user's current region. A
 * row tap opens the questionnaire as a web page. When that page returns, the row's read count goes
 * up by one locally. An empty list shows the empty placeholder.
 */
package com.caldanor.vista.ah.module.main.service.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 调查问卷 lists the region's questionnaires; one opens as a web page and its row counts the read on return. */
public class QuestionnaireListActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "questionnaire/list";

    @Test
    public void opensQuestionnaireAndCountsTheRead() {
        // The stored region code is what the list request sends as cityCode, as awaited below.
        UserInfoManager.setCurrentRegionCode(context(), "340100");
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"title\":\"养老服务调查\",\"url\":\"http://h5/q/7\","
                + "\"runStatus\":\"进行中\",\"source\":\"省军休中心\",\"visitation\":5}]}");
        QuestionnaireListActivity screen = start(QuestionnaireListActivity.class);
        awaitRequest(LIST + "?cityCode=340100");
        waitFor("rows", () -> shows(screen, "养老服务调查"));

        // Tapping the first row hands the questionnaire's url to the web screen under "link", with
        // a fixed title.
        click(row(screen, R.id.recyclerView, 0));
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5/q/7", web.getStringExtra("link"));
        assertEquals("调查问卷", web.getStringExtra("titleName"));

        // Even a cancelled result from the web page counts as a read, so 5 visitations become "6"
        // without a new request.
        shadowOf(screen).receiveResult(web, Activity.RESULT_CANCELED, null);
        TextView reads = row(screen, R.id.recyclerView, 0).findViewById(R.id.tv_read_count);
        assertEquals("6", reads.getText().toString());
    }

    @Test
    public void emptyListIsReported() {
        // A body with an empty list and no paging fields still ends in the empty placeholder.
        serve(LIST, "{\"list\":[]}");
        QuestionnaireListActivity screen = start(QuestionnaireListActivity.class);
        waitFor("empty page", () -> shows(screen, "暂无数据"));
    }
}
