/*
 * Each test starts MoreActivity with a catalog the StubServer serves for code 340100, built from
 * the rows of CATALOG as one group of apps. tap clicks the row showing a name inside the container
 * list and returns the intent that click started, or null. Tests then check which screen opened
 * and its extras, the toast shown, or the saveLatelyUsed request carrying the app's id. military
 * stores the user type, institution flag and institution phone that the phone and video entries
 * read.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.home.building.OnLinePartyBuildingActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingStudyActivity;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service router (BaseActivity.setClickDetails) behind every catalog icon, tapped in 全部服务:
 * the mapped screen opens and the tap is recorded as recently used; phone and video calls with their role checks.
 */
public class ServiceRouterTest extends ScreenTestBase {

    private static final String SAVE = APP + "index/saveLatelyUsed";
    /**
     * Columns are appId, appName, appType and redirectUri; each row becomes one JSON object in the
     * served catalog.
     */
    private static final String[][] CATALOG = {
            {"11", "就业服务", "Native", ""}, {"12", "火车查询", "H5", "http://train.example/"},
            {"13", "旅游推荐", "H5", ""}, {"14", "党建学习", "Native", ""}, {"15", "健康评估", "Native", ""},
            {"16", "积分商城", "App", ""}, {"17", "折扣购物", "H5", "shop"}, {"18", "线上支部", "Native", ""},
            {"19", "滴滴打车", "Native", ""}, {"20", "电话呼叫", "Native", ""}, {"21", "视频家访", "Native", ""}};

    private MoreActivity more;

    @Before
    public void catalog() {
        loggedIn("13800000003");
        StringBuilder apps = new StringBuilder();
        for (String[] a : CATALOG) {
            // Puts a comma before every object except the first.
            apps.append(apps.length() == 0 ? "" : ",").append("{\"appId\":\"").append(a[0]).append("\",\"appName\":\"")
                    .append(a[1]).append("\",\"appType\":\"").append(a[2]).append("\",\"redirectUri\":\"").append(a[3]).append("\"}");
        }
        // The path ends with the same code the activity receives as its "code" extra.
        serve(APP + "index/more340100", "{\"often\":[],\"type\":{\"bg\":[" + apps + "]}}");
        more = start(MoreActivity.class, new Intent(context(), MoreActivity.class).putExtra("code", "340100"));
        // Waits for the last catalog entry, so the whole list is on screen before any tap.
        waitFor("the catalog", () -> shows(more, "视频家访"));
    }

    private Intent tap(String name) {
        clickRow(more.findViewById(com.caldanor.vista.ah.R.id.container), name);
        // nextStarted consumes the intent, so each tap sees only what that tap started.
        return nextStarted(more);
    }

    private static void military(boolean withInstitution) {
        // With an institution: flag "0" and a phone number; without one: flag "1" and an empty
        // phone.
        UserInfoManager.setUserType(context(), "1");
        UserInfoManager.setIsOrgin(context(), withInstitution ? "0" : "1");
        UserInfoManager.setOrginPhone(context(), withInstitution ? "0551-62345678" : "");
    }

    @Test
    public void opensMappedScreens() {
        assertEquals(EmploymentServiceActivity.class.getName(), tap("就业服务").getComponent().getClassName());
        // The tap is also recorded, as a request carrying appId=11.
        awaitRequest(SAVE, "appId=11");

        Intent web = tap("火车查询");
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://train.example/", web.getStringExtra("link"));
        assertEquals("火车查询", web.getStringExtra("titleName"));
        // An H5 entry with an empty redirectUri still opens a fixed link.
        assertEquals("http://203.0.113.10:8001/tyjr/#/news", tap("旅游推荐").getStringExtra("link"));

        Intent study = tap("党建学习");
        assertEquals(PartyBuildingStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("party_djxxjz", study.getStringExtra("type"));

        // These entries open nothing and only show a toast.
        assertNull(tap("健康评估"));
        assertEquals("正在接入中...", latestToast());
        assertNull(tap("积分商城"));
        assertEquals("正在接入中...", latestToast());
        // Still recorded, even though nothing opened.
        awaitRequest(SAVE, "appId=16");
    }

    @Test
    public void shopOpensItsAddressOrSaysItFailed() {
        // Served as a JSON string: the address the shop screen opens.
        serve(UAC + "api/v1/appInfo/getAppUrl", "\"http://shop.example/\"");
        tap("折扣购物");
        awaitRequest(UAC + "api/v1/appInfo/getAppUrl", "type=shop");
        // The address arrives asynchronously, so the intent only appears once the response is
        // handled; peek does not consume it, so nextStarted below still gets it.
        waitFor("the shop page", () -> shadowOf(more).peekNextStartedActivity() != null);
        Intent shop = nextStarted(more);
        assertEquals(JingDongWebLinkActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://shop.example/", shop.getStringExtra("link"));

        // An empty string answer takes the failure branch.
        serve(UAC + "api/v1/appInfo/getAppUrl", "\"\"");
        tap("折扣购物");
        awaitToast("获取应用地址失败");
    }

    @Test
    public void onlineBranchNeedsATeam() {
        // Same path is served again below with true, replacing this file.
        serve(MILITARY + "team/getTeam", "{\"hasTeam\":false}");
        tap("线上支部");
        awaitToast("您暂无权限使用");

        serve(MILITARY + "team/getTeam", "{\"hasTeam\":true}");
        tap("线上支部");
        waitFor("the branch", () -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals(OnLinePartyBuildingActivity.class.getName(), nextStarted(more).getComponent().getClassName());
    }

    @Test
    public void didiOpensThePlainStandIn() {
        // Returns null: this entry opens no screen, is still recorded, and shows no toast.
        assertNull(tap("滴滴打车"));
        awaitRequest(SAVE, "appId=19");
        assertNull(latestToast());
    }

    @Test
    public void phoneCallDialsMyInstitution() {
        // Logged in with no user type stored yet, so the role check answers with the manager_toast
        // string.
        assertNull(tap("电话呼叫"));
        assertEquals(context().getString(com.caldanor.vista.ah.R.string.manager_toast), latestToast());

        military(false);
        assertNull(tap("电话呼叫"));
        assertEquals("您没有相关联的军休所", latestToast());

        military(true);
        Intent dial = tap("电话呼叫");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-62345678", dial.getDataString());
    }

    @Test
    public void videoHomeVisitChecksRoleAndPermissions() {
        tap("视频家访");
        assertEquals(context().getString(com.caldanor.vista.ah.R.string.manager_toast), latestToast());

        military(true);
        tap("视频家访");
        // The tap asks for runtime permissions; the test answers with a denial by calling the
        // result callback directly with the permissions that were asked for.
        String[] asked = shadowOf(more).getLastRequestedPermission().requestedPermissions;
        more.onRequestPermissionsResult(BaseActivity.REQ_PERMISSION_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("用户没有允许需要的权限，使用可能会受到限制！", latestToast());

        // Granted up front, so the next tap skips the permission request and goes to the network.
        shadowOf(more.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A code other than the one serve writes, so the call is refused.
        serveRaw(MILITARY + "team/getHWUserInfo", "{\"code\":\"P00001\",\"msg\":\"无账号\"}");
        tap("视频家访");
        awaitToast("拨号失败，请联系管理员！");

        serve(MILITARY + "team/getHWUserInfo", "{\"userName\":\"u1\",\"password\":\"p1\"}");
        serve(MILITARY + "team/getAdminUserInfo", "{\"name\":\"所管理员\",\"number\":\"8001\"}");
        // Lets the previous tap fall outside the window, so this tap is not ignored.
        idleFor1s();
        tap("视频家访");
        awaitRequest(MILITARY + "team/getAdminUserInfo");
    }

    /** startCall ignores a second tap within a second. */
    private static void idleFor1s() {
        try {
            // 1100 ms leaves a margin over the one-second window.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
