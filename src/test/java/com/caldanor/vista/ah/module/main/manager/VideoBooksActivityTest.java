/*
 * Covers the staff flow from the cadre contact list to a video home visit. books() logs in, stores
 * roles 12, serves the cadre list and opens VideoBooksActivity with type video. The first test
 * searches, opens MyRegistryActivity with the intent a row sends, taps its video button and checks
 * the requests to the MILITARY paths. The second test covers the empty list, a search with no
 * text, and a cadre whose puserId is empty.
 */
package com.caldanor.vista.ah.module.main.manager;

import android.Manifest;
import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff find a cadre in 军休干部通讯录 (视频家访), open the registry card and start the video home visit. */
public class VideoBooksActivityTest extends ScreenTestBase {
    private static final String LIST = MANAGER + "cadre/getAllList";

    private static VideoBooksActivity books(String listJson) {
        loggedIn("13800138000");
        // Roles are stored before the screen starts, so they are in place when it opens.
        UserInfoManager.setRoles(context(), "12");
        serve(LIST, "{\"list\":" + listJson + "}");
        return start(VideoBooksActivity.class, new Intent(context(), VideoBooksActivity.class).putExtra("type", "video"));
    }

    @Test
    public void searchesCadreAndDialsHomeVisit() {
        VideoBooksActivity books = books("[{\"puserId\":\"u1\",\"personName\":\"李四\",\"identityCode\":\"340104195001011234\"},"
                + "{\"puserId\":\"u2\",\"personName\":\"王五\",\"identityCode\":\"340104195002021234\"}]");
        assertTrue(shows(books, "军休干部通讯录"));
        waitFor("the cadres", () -> shows(books, "王五"));

        // The search reply holds only the first cadre, so 王五 disappearing shows the list was
        // replaced by the result.
        serve(LIST, "{\"list\":[{\"puserId\":\"u1\",\"personName\":\"李四\",\"identityCode\":\"340104195001011234\"}]}");
        type(books, R.id.et_search, "李");
        click(books.findViewById(R.id.tv_search));
        // Waits for the request carrying cadreName and checks that its value is the
        // percent-encoded search text.
        assertTrue(awaitRequest("cadreName=").contains("cadreName=%E6%9D%8E"));
        waitFor("the search result", () -> !shows(books, "王五"));
        click(row(books, R.id.recyclerView, 0));
        Intent card = nextStarted(books);
        assertEquals(MyRegistryActivity.class.getName(), card.getComponent().getClassName());
        // The row's intent must carry type books plus the cadre's puserId and idCard; the second
        // test builds these same extras by hand.
        assertEquals("books", card.getStringExtra("type"));
        assertEquals("u1", card.getStringExtra("puserId"));
        assertEquals("340104195001011234", card.getStringExtra("idCard"));

        serve(MILITARY + "military/cadreHomeInfo", "{\"cadreInfo\":{\"nation\":\"汉族\",\"age\":\"80\"}}");
        // getHWUserInfo answers with a null body, yet the video tap must still go on to
        // getHWInfoById with the cadre's userId.
        serve(MILITARY + "team/getHWUserInfo", "null");
        // Camera, audio and storage permissions are granted before the registry opens, so the
        // video tap is not held back by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyRegistryActivity registry = start(MyRegistryActivity.class, card);
        // The age 80 from cadreHomeInfo shows with 岁 appended.
        waitFor("the card", () -> shows(registry, "80岁"));
        assertTrue(shows(registry, "李四"));
        click(registry.findViewById(R.id.tv_video));
        awaitRequest(MILITARY + "team/getHWUserInfo");
        assertTrue(awaitRequest(MILITARY + "team/getHWInfoById").contains("userId=u1"));
    }

    @Test
    public void emptySearchEmptyListAndCadreWithoutAccount() {
        VideoBooksActivity books = books("[]");
        waitFor("the empty page", () -> shows(books, "暂无人员"));
        // Tapping search with an empty field must only toast 请输入内容.
        click(books.findViewById(R.id.tv_search));
        assertEquals("请输入内容", latestToast());

        // An empty puserId is the cadre without an app account; the video tap must then only
        // toast.
        Intent card = new Intent(context(), MyRegistryActivity.class).putExtra("type", "books").putExtra("puserId", "")
                .putExtra("personName", "赵六").putExtra("idCard", "340104195003031234");
        serve(MILITARY + "military/cadreHomeInfo", "{\"cadreInfo\":{}}");
        MyRegistryActivity registry = start(MyRegistryActivity.class, card);
        click(registry.findViewById(R.id.tv_video));
        assertEquals("该用户尚未注册使用退役军人服务APP！", latestToast());
    }
}
