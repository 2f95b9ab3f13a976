/*
 * Exercises the retired cadre's registry screens under Robolectric with stubbed replies, logged in
 * by retiredCadre as user type 1 with a stored ID card and name. correctsBaseInfo follows the
 * whole correction path: summary, base info, correction form, then the photo screen that posts
 * FEEDBACK as JSON with the changed fields. The other tests cover the housing path, a retry after
 * the stub server was down, and the null or empty replies each screen must handle.
 */
package com.caldanor.vista.ah.module.main.my.registry;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.militaryinfo.activity.HouseInfoFeedbackActivity;
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import stubserver.StubServer;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.editValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A retired cadre's own registry (我的注册表): the summary, the base info with a correction sent with the
 * photo step, and the housing info leading to its correction form.
 */
public class MyRegistryActivityTest extends ScreenTestBase {
    private static final String HOME = MILITARY + "military/cadreHomeInfo";
    private static final String BASE = MILITARY + "military/getInfoListByUserId";
    private static final String HOUSE = MILITARY + "military/getInfoList";
    private static final String FEEDBACK = MILITARY + "feedback/addInformation";
    private static final String ID_CARD = "340104195001011234";

    @Before
    public void retiredCadre() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        UserInfoManager.setCardNum(context(), ID_CARD);
        UserInfoManager.setName(context(), "王五");
    }

    /**
     * Serves a fixed cadreInfo plus the caller's housingInfo JSON, an object or null, and returns
     * once the age shows with its 岁 suffix.
     */
    private static MyRegistryActivity registry(String housing) {
        serve(HOME, "{\"cadreInfo\":{\"nation\":\"汉族\",\"domicile\":\"安徽合肥\",\"educationLevel\":\"大专\",\"maritalStatus\":\"已婚\","
                + "\"address\":\"长江西路1号\",\"personType\":\"离休干部\",\"age\":\"78\",\"sex\":\"男\"},\"housingInfo\":" + housing + "}");
        MyRegistryActivity screen = start(MyRegistryActivity.class);
        waitFor("the registry", () -> shows(screen, "78岁"));
        return screen;
    }

    @Test
    public void correctsBaseInfo() throws Exception {
        MyRegistryActivity screen = registry("{\"isAssignment\":\"是\",\"hbbcInfo\":\"已补差\",\"housingType\":\"自购房\","
                + "\"housingDate\":\"1998-05-01\",\"isGfsx\":\"是\"}");
        // The screen starts with no extras, so the ID card in the request comes from the stored
        // user info.
        assertTrue(awaitRequest(HOME).contains("idCard=" + ID_CARD));
        assertTrue(shows(screen, "王五") && shows(screen, "汉") && shows(screen, "离休干部") && shows(screen, "住房类型：自购房"));

        click(screen.findViewById(R.id.ll_base_info));
        Intent next = nextStarted(screen);
        assertEquals(MyRegistryBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        serve(BASE, "{\"id\":\"p1\",\"name\":\"王五\",\"politicCountenance\":\"中共党员\",\"address\":\"长江西路1号\",\"organName\":\"第一军休所\"}");
        MyRegistryBaseInfoActivity base = start(MyRegistryBaseInfoActivity.class, next);
        waitFor("base info", () -> shows(base, "第一军休所"));
        // The request is URL-decoded first; its content parameter must be the Base64 of the UTF-8
        // string 7, which is Nw==.
        String sent = URLDecoder.decode(awaitRequest(BASE), StandardCharsets.UTF_8.name());
        assertTrue(sent, sent.contains("content=" + Base64.getEncoder().encodeToString("7".getBytes(StandardCharsets.UTF_8))));
        assertTrue(shows(base, "我的注册表"));

        // On this screen the title text is the entry to the correction form.
        click(base.findViewById(R.id.tv_title_text));
        next = nextStarted(base);
        assertEquals(MyRegistryBaseFeedBackActivity.class.getName(), next.getComponent().getClassName());
        MyRegistryBaseFeedBackActivity form = start(MyRegistryBaseFeedBackActivity.class, next);
        // The form is ready once four field rows are bound; submitting before any edit is refused.
        waitFor("fields", () -> ((RecyclerView) form.findViewById(R.id.recyclerView_company)).getAdapter().getItemCount() == 4);
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写需要修改的信息", latestToast());
        editValue(form, R.id.recyclerView_company, "家庭住址", "翠园小区3栋");
        click(form.findViewById(R.id.tv_submit));
        next = nextStarted(form);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        // Type 2, item id p1 from the BASE reply and a map of the changed fields are what the
        // photo screen receives to send the correction.
        assertEquals(2, next.getIntExtra("type", -1));
        assertEquals("p1", next.getStringExtra("itemId"));
        assertEquals("翠园小区3栋", ((Map<?, ?>) next.getSerializableExtra("data")).get("address"));

        serve(FEEDBACK, "null");
        UploadPhotoActivity photos = start(UploadPhotoActivity.class, next);
        // Tapping the title without picking a photo still posts FEEDBACK, carrying type person,
        // the item id and the new address.
        click(photos.findViewById(R.id.tv_title_text));
        sent = awaitRequest(FEEDBACK);
        assertTrue(sent, sent.contains("\"type\":\"person\"") && sent.contains("\"itemId\":\"p1\"") && sent.contains("\"address\":\"翠园小区3栋\""));
        awaitToast("反馈成功");
    }

    @Test
    public void housingInfoLeadsToItsCorrection() {
        MyRegistryActivity screen = registry("null");
        assertTrue(shows(screen, "暂无住房信息"));
        click(screen.findViewById(R.id.ll_house_info));
        Intent next = nextStarted(screen);
        assertEquals(MyRegistryHouseInfoActivity.class.getName(), next.getComponent().getClassName());
        // No idCard extra is passed; the house screen still sends the stored ID card, as the
        // request check below shows.
        assertNull(next.getStringExtra("idCard"));

        serve(HOUSE, "{\"id\":\"h1\",\"organName\":\"第一军休所\",\"name\":\"王五\",\"idCard\":\"" + ID_CARD + "\",\"villageName\":\"翠园小区\"}");
        MyRegistryHouseInfoActivity house = start(MyRegistryHouseInfoActivity.class, next);
        waitFor("housing", () -> shows(house, "翠园小区"));
        // The trailing ? keeps this from matching BASE, whose path starts with the same text, and
        // picks the request with a query string.
        String asked = awaitRequest(HOUSE + "?");
        assertTrue(asked, asked.contains("type=house") && asked.contains("idCard=" + ID_CARD));
        assertTrue(shows(house, "住房信息"));
        click(house.findViewById(R.id.tv_title_text));
        Intent feedback = nextStarted(house);
        assertEquals(HouseInfoFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("relocation", feedback.getStringExtra("type"));
        assertEquals("住房信息反馈", feedback.getStringExtra("title"));
    }

    @Test
    public void formRetryAfterNoNetworkShowsTheFields() throws IOException {
        serve(BASE, "{\"id\":\"p1\",\"name\":\"王五\",\"address\":\"长江西路1号\"}");
        // The reply is registered before the server stops, and the screen starts while nothing
        // listens on the port. The finally block restarts the stub on the same port with the same
        // data, so the retry and later tests reach it even if the wait fails.
        int port = server.port();
        server.stop();
        MyRegistryBaseFeedBackActivity form;
        try {
            form = start(MyRegistryBaseFeedBackActivity.class);
            waitFor("network error page", () -> shows(form, "网络不给力，点击重试"));
        } finally {
            server = StubServer.start(port, data);
        }
        click(form.findViewById(R.id.tv_error));
        waitFor("fields after retry", () -> shows(form, "长江西路1号"));
        assertTrue(form.findViewById(R.id.tv_submit).isShown());
    }

    @Test
    public void missingInfo() {
        // A raw null reply gives the load failure toast, and submit then reports empty data.
        serveRaw(BASE, "null");
        MyRegistryBaseFeedBackActivity form = start(MyRegistryBaseFeedBackActivity.class);
        awaitToast("数据加载失败");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("数据为空", latestToast());

        // A success code without data shows the no-info page.
        serveRaw(BASE, "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        MyRegistryBaseInfoActivity base = start(MyRegistryBaseInfoActivity.class);
        waitFor("no info page", () -> shows(base, "暂无信息"));

        // As user type 2, the housing screen hides its correction entry.
        UserInfoManager.setUserType(context(), "2");
        serveRaw(HOUSE, "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        MyRegistryHouseInfoActivity house = start(MyRegistryHouseInfoActivity.class);
        waitFor("no housing page", () -> shows(house, "无住房信息"));
        assertEquals(View.GONE, house.findViewById(R.id.tv_title_text).getVisibility());
    }
}
