package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.ORGAN;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** I8: 信息公示 shows my institution's summary cards; each card opens the full section. */
public class InformationPublicityActivityNewTest extends ScreenTestBase {
    private static final String SECTION = MILITARY + "military/getInfoList";

    @Test
    public void showsSummaryAndOpensSections() {
        UserInfoManager.setOrginId(context(), "3401");
        UserInfoManager.setOrginName(context(), "第一军休所");
        UserInfoManager.setCardNum(context(), "340104195001011234");
        serve(MILITARY + "military/organHomeInfo", "{\"organ\":{\"zipCode\":\"230000\",\"address\":\"长江西路1号\","
                + "\"contactPerson\":\"王五\",\"contactNumber\":\"0551-1234567\"},"
                + "\"vehicle\":{\"vehicleNum\":\"皖A12345\",\"brand\":\"红旗\",\"model\":\"轿车\",\"vehicleStatus\":\"在用\",\"organName\":\"第一军休所\"}}");
        InformationPublicityActivityNew home = start(InformationPublicityActivityNew.class);
        assertTrue(awaitRequest(MILITARY + "military/organHomeInfo").contains("organCode=3401"));
        waitFor("summary", () -> shows(home, "名称：第一军休所"));
        assertTrue(shows(home, "邮政编码：230000"));
        assertTrue(shows(home, "车牌号：皖A12345"));
        assertTrue(shows(home, "暂无人员信息"));
        assertTrue(shows(home, "暂无用房信息"));

        click(home.findViewById(R.id.ll_base_info));
        Intent base = nextStarted(home);
        assertEquals(InformationPublictyBaseActivity.class.getName(), base.getComponent().getClassName());
        serve(SECTION, ORGAN);
        InformationPublictyBaseActivity baseInfo = start(InformationPublictyBaseActivity.class, base);
        assertTrue(awaitRequest(SECTION).contains("type=organ"));
        waitFor("basic info", () -> shows(baseInfo, "第一军休所"));
        layout(baseInfo);
        assertTrue(shows(baseInfo, "长江西路1号"));
        assertTrue(shows(baseInfo, "退役军人事务厅"));

        click(home.findViewById(R.id.ll_house_info));
        Intent house = nextStarted(home);
        assertEquals(InformationPublictyHouseActivity.class.getName(), house.getComponent().getClassName());
        serve(SECTION, "{\"totalCount\":1,\"rows\":[{\"id\":\"b1\",\"organCode\":\"3401\",\"organName\":\"第一军休所\","
                + "\"address\":\"长江西路1号\",\"buildingName\":\"综合楼\",\"buildingNum\":\"2\",\"floorNum\":3,"
                + "\"structure\":\"框架\",\"useStatus\":\"自用\",\"verticalType\":\"电梯\"}]}");
        InformationPublictyHouseActivity houseInfo = start(InformationPublictyHouseActivity.class, house);
        waitFor("housing", () -> shows(houseInfo, "综合楼"));
        layout(houseInfo);
        assertTrue(shows(houseInfo, "2号"));
        assertTrue(shows(houseInfo, "电梯"));
    }
}
