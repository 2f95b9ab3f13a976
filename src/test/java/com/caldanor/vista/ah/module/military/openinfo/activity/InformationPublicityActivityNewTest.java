/*
 * Checks the institution summary screen under Robolectric. It requests organHomeInfo by the stored
 * organ id and shows the organ and vehicle cards, with placeholders for the missing people and
 * housing entries. Each card opens its section screen. openSection taps a card, checks the started
 * class, serves the section rows and waits for each expected text, then returns the first request
 * made after the start.
 */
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

/** 信息公示 shows my institution's summary cards; each card opens the full section. */
public class InformationPublicityActivityNewTest extends ScreenTestBase {
    private static final String SECTION = MILITARY + "military/getInfoList";

    @Test
    public void showsSummaryAndOpensSections() {
        // The stored organ id is what goes out as organCode.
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
        // The reply has no person or housing entries, so both cards show their placeholders.
        assertTrue(shows(home, "暂无人员信息"));
        assertTrue(shows(home, "暂无用房信息"));

        // The returned request must carry type=organ, the section the base screen asks for.
        String organSection = openSection(home, R.id.ll_base_info, InformationPublictyBaseActivity.class, ORGAN, "退役军人事务厅");
        assertTrue(organSection, organSection.contains("type=organ"));
        openSection(home, R.id.ll_person_info, InformationPublictyPersonActivity.class,
                "{\"totalCount\":1,\"rows\":[{\"name\":\"赵六\",\"deptAndDuty\":\"办公室主任\",\"organCode\":\"3401\"}]}", "办公室主任");
        openSection(home, R.id.ll_car_info, InformationPublictyCarActivity.class,
                "{\"totalCount\":1,\"rows\":[{\"vehicleNum\":\"皖A12345\",\"brand\":\"红旗\",\"model\":\"轿车\"}]}", "皖A12345");
        openSection(home, R.id.ll_house_info, InformationPublictyHouseActivity.class,
                "{\"totalCount\":1,\"rows\":[{\"id\":\"b1\",\"organName\":\"第一军休所\",\"buildingName\":\"综合楼\","
                        + "\"buildingNum\":\"2\",\"verticalType\":\"电梯\",\"source\":\"自有\",\"sdqnStatus\":\"完好\",\"isWy\":\"已实行\"}]}",
                "电梯", "完好", "已实行");
    }

    /** Taps a summary card, checks the section screen it opens and that the section's list shows each of {@code expected}. */
    private static String openSection(InformationPublicityActivityNew home, int card, Class<? extends android.app.Activity> section,
                                      String rows, String... expected) {
        click(home.findViewById(card));
        Intent intent = nextStarted(home);
        assertEquals(section.getName(), intent.getComponent().getClassName());
        // Counting requests before the screen starts makes get(before) the first one it sends; any
        // other request in between would shift it.
        int before = server.requests().size();
        serve(SECTION, rows);
        android.app.Activity screen = start(section, intent);
        for (String text : expected) {
            // layout runs on each poll since list rows appear only after a layout pass, and each
            // expected text gets its own wait.
            waitFor(text, () -> {
                layout(screen);
                return shows(screen, text);
            });
        }
        return server.requests().get(before);
    }
}
