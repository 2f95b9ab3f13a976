/*
 * Follows the institutions tile of the strength-data screen for two roles. Role 15 is sent to the
 * agency tree; role 12 goes straight to the detail of the institution id stored in
 * UserInfoManager. From the tree, a row opens ExclusiveDetailActivity, which requests the
 * institution by code and shows its address.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveDetailActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 实力数据 → 军休机构: staff open their own institution; managers go through the agency tree to one. */
public class MilitaryRestActivityTest extends ScreenTestBase {
    private static final String AGENCIES = MANAGER + "organPerson/selectPCDByCant";

    /**
     * Sets the role and the stored institution id o1, taps the institutions tile and returns the
     * started intent without starting it, so each test decides where that intent must lead.
     */
    private static Intent institutions(String role) {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), role);
        UserInfoManager.setOrginId(context(), "o1");
        NetPowerActivity power = start(NetPowerActivity.class);
        click(power.findViewById(R.id.tv_jxjg));
        return nextStarted(power);
    }

    @Test
    public void managerWalksAgencyTreeToInstitutionDetail() {
        Intent next = institutions("15");
        assertEquals(MilitaryRestActivity.class.getName(), next.getComponent().getClassName());
        // The single stubbed row is an institution under 合肥市; clicking it leads to its detail with
        // type netPower.
        serve(AGENCIES, "[{\"organName\":\"第二军休所\",\"organId\":\"o2\",\"organCode\":\"3401002\",\"cantId\":\"3401\","
                + "\"logo\":\"military\",\"parentName\":\"合肥市\"}]");
        MilitaryRestActivity tree = start(MilitaryRestActivity.class, next);
        waitFor("the institutions", () -> shows(tree, "第二军休所"));
        assertTrue(shows(tree, "合肥市"));
        click(row(tree, R.id.agency_recyclerView, 0));
        Intent detail = nextStarted(tree);
        assertEquals(ExclusiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o2", detail.getStringExtra("organId"));
        assertEquals("netPower", detail.getStringExtra("type"));

        serve(MILITARY + "military/getOrganByOrganCode", "{\"organName\":\"第二军休所\",\"address\":\"长江西路2号\"}");
        ExclusiveDetailActivity institution = start(ExclusiveDetailActivity.class, detail);
        // The detail screen sends the institution's organId o2 as the organCode parameter.
        assertTrue(awaitRequest(MILITARY + "military/getOrganByOrganCode").contains("organCode=o2"));
        waitFor("the institution", () -> shows(institution, "长江西路2号"));
    }

    @Test
    public void staffOpenOwnInstitutionAndEmptyTreeShowsNoData() {
        Intent own = institutions("12");
        assertEquals(ExclusiveDetailActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("o1", own.getStringExtra("organId"));
        assertEquals("netPower", own.getStringExtra("type"));

        // An empty array puts 暂无数据 on the tree.
        serve(AGENCIES, "[]");
        MilitaryRestActivity tree = start(MilitaryRestActivity.class);
        waitFor("no data", () -> shows(tree, "暂无数据"));
    }
}
