/*
 * Tests the social service grid as reached from the home tab. Tapping a service first asks the
 * auth endpoint. When it answers true, the service URL is fetched by id and a local web link
 * screen opens. When it answers false, a consent sheet shows the service name and the user's name.
 * Allowing posts the service id to the insert endpoint, toasts success and then opens the same
 * page.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import android.app.Dialog;
import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 社会服务 from the home tab — a grid of services; an authorised one opens, an unauthorised one asks first. */
public class SocialServiceNewActivityTest extends ScreenTestBase {

    private static final String LIST = APP + "social";
    private static final String AUTH = APP + "thirdPartyAuth/getAuthInfo";

    /** Opened as the home tab's ll_service opens it. */
    private static SocialServiceNewActivity open() {
        // Logs in, starts the main screen, clicks its service entry and starts this screen from
        // the intent that click produced, so the screen gets exactly the extras the home tab gives
        // it.
        loggedIn("13800000008");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_service).performClick();
        return start(SocialServiceNewActivity.class, nextStarted(main));
    }

    /**
     * The page launch follows network replies, so this waits until a started intent is queued
     * instead of reading nextStarted at once, which could still be empty.
     */
    private static Intent waitStarted(SocialServiceNewActivity activity) {
        waitFor("the service page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    @Test
    public void opensAuthorisedServiceAndAsksForTheOther() {
        serve(LIST, "[{\"id\":\"61\",\"remake\":\"家政服务\",\"urlName\":\"jz\"}]");
        serve(APP + "social/getOneServe", "\"http://jz.example/\"");
        serve(AUTH, "true");
        SocialServiceNewActivity activity = open();
        waitFor("the services", () -> shows(activity, "家政服务"));

        clickRow(activity.findViewById(R.id.rv_social_list), "家政服务");
        // The service URL is fetched with the row's id, 61, not its urlName.
        awaitRequest(APP + "social/getOneServe", "id=61");
        Intent web = waitStarted(activity);
        assertEquals(LocalServiceWebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://jz.example/", web.getStringExtra("link"));
        // The launch carries serverType 2, and the row's remake text becomes the page title.
        assertEquals("2", web.getStringExtra("serverType"));
        assertEquals("家政服务", web.getStringExtra("titleName"));

        // Re-serving AUTH replaces the earlier true, so the second tap on the same row takes the
        // consent path.
        serve(AUTH, "false");
        serve(APP + "user/getUserInfo", "{\"phone\":\"13800000008\",\"name\":\"李四\"}");
        serve(APP + "thirdPartyAuth/insert", "null");
        clickRow(activity.findViewById(R.id.rv_social_list), "家政服务");
        // The sheet title is the service name, four spaces, then 授权申请; the name shown comes from
        // the getUserInfo stub just above.
        waitFor("the consent sheet with the user's name", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("家政服务    授权申请", "李四")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_allow).performClick();
        // The consent posts a JSON body naming serverId 61, matched on that fragment.
        awaitRequest(APP + "thirdPartyAuth/insert", "\"serverId\":\"61\"");
        awaitToast("获取授权成功");
        assertEquals("http://jz.example/", waitStarted(activity).getStringExtra("link"));
    }

    @Test
    public void failedListShowsEmptyView() {
        // A body holding an error code instead of a list must fall back to the empty view.
        serveRaw(LIST, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        SocialServiceNewActivity activity = open();
        waitFor("the empty view", () -> shows(activity, "暂无数据"));
    }
}
