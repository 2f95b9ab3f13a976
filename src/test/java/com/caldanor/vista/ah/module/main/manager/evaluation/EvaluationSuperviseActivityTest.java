/*
 * Drives the supervision menu under different role and organ-type settings and checks which tiles
 * it lists and what each tile starts. Each test builds a fresh screen through the helper, then
 * either reads the screen's text or clicks a list row and inspects the intent the screen launched.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 考评监督 opens the admin pages 军休数据管理 and, for the roles and organ types the code names, 建议反馈. */
public class EvaluationSuperviseActivityTest extends ScreenTestBase {

    /**
     * Logs in and writes the role and organ type to UserInfoManager before the screen starts, so
     * the tiles each test sees come from those settings.
     */
    private static EvaluationSuperviseActivity as(String role, String organType) {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), role);
        UserInfoManager.setOrganType(context(), organType);
        return start(EvaluationSuperviseActivity.class);
    }

    @Test
    public void tilesOpenAdminPages() {
        EvaluationSuperviseActivity menu = as("12", "110");
        assertTrue(shows(menu, "考评监督"));
        // Row 0 must open the data-management page in WebLinkActivity and row 1 the feedback page,
        // each passing its link and title as intent extras.
        click(row(menu, R.id.recyclerView, 0));
        Intent data = nextStarted(menu);
        assertEquals(WebLinkActivity.class.getName(), data.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8001/tyjrgl/#/infoCheck", data.getStringExtra("link"));
        assertEquals("军休数据管理", data.getStringExtra("titleName"));
        click(row(menu, R.id.recyclerView, 1));
        Intent feedback = nextStarted(menu);
        assertEquals("http://203.0.113.10:8001/tyjrgl/#/suggestedFeedback", feedback.getStringExtra("link"));
        assertEquals("建议反馈", feedback.getStringExtra("titleName"));
    }

    @Test
    public void feedbackTileByRoleAndOrganType() {
        // Role 12 shows the feedback tile with organ type 110 but not with 140. Role 15 shows it
        // with 100 but not with 110, while the data-management tile stays, its label split by a
        // newline.
        assertTrue(shows(as("12", "110"), "建议反馈"));
        assertFalse(shows(as("12", "140"), "建议反馈"));
        assertTrue(shows(as("15", "100"), "建议反馈"));
        assertFalse(shows(as("15", "110"), "建议反馈"));
        assertTrue(shows(as("15", "110"), "军休数据\n管理"));
    }
}
