/*
 * In "books" mode, staff with roles "12" open MyRegistryActivity for another person whose name,
 * card number, and ids come as intent extras. The tests check that the card and its child screens
 * use those extras instead of the logged-in user. card() builds a new intent each time, so every
 * call starts a fresh screen. The first test follows base info, housing, and the visit records.
 * The second covers a null reply, an error code, and an unreadable reply.
 */
package com.caldanor.vista.ah.module.main.my.registry;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.manager.visiting.PersonalVisitingListActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Staff open a cadre's registry card (books mode): card, base info, housing, and the way to the visit records. */
public class MyRegistryBooksModeTest extends ScreenTestBase {
    private static final String HOME = MILITARY + "military/cadreHomeInfo";

    /**
     * card() serves nothing itself, so the caller must serve HOME before calling it.
     */
    private static MyRegistryActivity card() {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), "12");
        Intent intent = new Intent(context(), MyRegistryActivity.class).putExtra("type", "books").putExtra("puserId", "u1")
                .putExtra("personName", "李四").putExtra("idCard", "340104195001011234").putExtra("userId", "u1");
        return start(MyRegistryActivity.class, intent);
    }

    @Test
    public void cardBaseInfoAndHousing() {
        serve(HOME, "{\"cadreInfo\":{\"nation\":\"汉族\",\"educationLevel\":\"大专\",\"address\":\"长江路5号\",\"age\":\"80\",\"sex\":\"男\"},"
                + "\"housingInfo\":{\"isAssignment\":\"是\",\"housingType\":\"自购房\",\"housingDate\":\"2001-05\"}}");
        MyRegistryActivity card = card();
        // The card number in the home request comes from the idCard extra, not from stored user
        // info.
        assertTrue(awaitRequest(HOME).contains("idCard=340104195001011234"));
        waitFor("the card", () -> shows(card, "80岁"));
        assertTrue(shows(card, "李四"));
        assertTrue(shows(card, "汉"));
        assertTrue(shows(card, "长江路5号"));
        assertTrue(shows(card, "住房类型：自购房"));

        click(card.findViewById(R.id.ll_base_info));
        Intent base = nextStarted(card);
        assertEquals(MyRegistryBaseInfoActivity.class.getName(), base.getComponent().getClassName());
        // The base info screen receives the person's userId from the card's extras.
        assertEquals("u1", base.getStringExtra("userId"));
        serve(MILITARY + "military/getInfoListByUserId", "{\"name\":\"李四\",\"politicCountenance\":\"中共党员\",\"organName\":\"第一军休所\"}");
        MyRegistryBaseInfoActivity baseInfo = start(MyRegistryBaseInfoActivity.class, base);
        // In books mode the title reads 工作人员注册表, where the cadre's own view shows 我的注册表.
        assertTrue(shows(baseInfo, "工作人员注册表"));
        waitFor("the base info", () -> shows(baseInfo, "中共党员"));
        assertTrue(shows(baseInfo, "第一军休所"));

        // Each branch is opened from the card itself, so the card keeps starting screens after the
        // base info screen was started.
        click(card.findViewById(R.id.ll_house_info));
        Intent house = nextStarted(card);
        assertEquals(MyRegistryHouseInfoActivity.class.getName(), house.getComponent().getClassName());
        serve(MILITARY + "military/getInfoList", "{\"id\":\"h1\",\"name\":\"李四\",\"organName\":\"第一军休所\",\"villageName\":\"翠园小区\"}");
        MyRegistryHouseInfoActivity houseInfo = start(MyRegistryHouseInfoActivity.class, house);
        assertTrue(shows(houseInfo, "住房信息"));
        // The housing request is matched by its "type=house" parameter and must carry the card
        // number taken from the extras.
        assertTrue(awaitRequest("type=house").contains("idCard=340104195001011234"));
        // The housing rows are bound only after a layout pass, so layout comes before polling for
        // the village name.
        layout(houseInfo);
        waitFor("the housing rows", () -> shows(houseInfo, "翠园小区"));
        assertTrue(shows(houseInfo, "小区名称"));

        click(card.findViewById(R.id.tv_visit));
        Intent visits = nextStarted(card);
        assertEquals(PersonalVisitingListActivity.class.getName(), visits.getComponent().getClassName());
        // The visit list gets the card number, name, and userId under the keys idCard, cadreName,
        // and cadreId.
        assertEquals("340104195001011234", visits.getStringExtra("idCard"));
        assertEquals("李四", visits.getStringExtra("cadreName"));
        assertEquals("u1", visits.getStringExtra("cadreId"));
    }

    @Test
    public void noDataErrorCodeAndUnreadableReply() {
        // Here the value goes through serve, unlike the raw replies below, and the card shows its
        // empty page instead of a toast.
        serve(HOME, "null");
        MyRegistryActivity empty = card();
        waitFor("no data", () -> shows(empty, "暂无数据"));

        serveRaw(HOME, "{\"code\":\"E10001\",\"msg\":\"无此人员\"}");
        // For an error code, the card toasts the reply's msg as it stands.
        card();
        awaitToast("无此人员");

        serveRaw(HOME, "null");
        card();
        awaitToast("数据加载失败");
    }
}
