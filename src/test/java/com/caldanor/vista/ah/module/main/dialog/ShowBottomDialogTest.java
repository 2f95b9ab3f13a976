/*
 * Tests the consent sheet that a tap on an unauthorised local app raises. askConsent uses
 * LocalServiceFragmentTest.localTab to reach the local tab with one app whose isAuth is "0", and
 * taps it. It waits until the sheet shows the name served by getUserInfo. It hands MainActivity
 * back through a one-element array because it already returns the dialog. The tests then press
 * allow or cancel and check the insert request, the toast, that the sheet closes, and whether a
 * web page is started.
 */
package com.caldanor.vista.ah.module.main.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.caldanor.vista.ah.module.main.localservice.LocalServiceFragmentTest.localTab;

/** The first tap on a local app the user has not authorised asks for consent (允许 / 取消). */
public class ShowBottomDialogTest extends ScreenTestBase {

    /**
     * INSERT is the endpoint the allow button posts the authorisation to, and APPS is the
     * local-app list, whose request count shows a reload.
     */
    private static final String INSERT = APP + "thirdPartyAuth/insert";
    private static final String APPS = APP + "index/queryLocalApps";

    /** The 本地服务 tab (as LocalServiceFragmentTest reaches it) with one unauthorised app, tapped. */
    private static Dialog askConsent(MainActivity[] main) {
        // Served before the tab opens; the sheet shows this name, and this phone is later expected
        // in the insert body.
        serve(APP + "user/getUserInfo", "{\"phone\":\"13800000007\",\"name\":\"张三\"}");
        main[0] = localTab("[{\"appId\":\"52\",\"appName\":\"本地医保\",\"redirectUri\":\"http://yb.example/\","
                + "\"isAuth\":\"0\",\"message\":\"获取你的手机号\"}]");
        waitFor("the local apps", () -> shows(main[0], "本地医保"));
        clickRow(main[0].findViewById(R.id.recycler), "本地医保");
        // The latest dialog is read straight after the tap, so it is the consent sheet just
        // raised.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        // The user's name fills in after the sheet is already shown, so this waits rather than
        // reading the texts at once.
        waitFor("the user's name", () -> texts(sheet).contains("张三"));
        // The title must match exactly, including the four spaces between the app name and 授权申请.
        assertTrue(texts(sheet).containsAll(java.util.Arrays.asList("本地医保    授权申请", "获取你的手机号")));
        return dialog;
    }

    @Test
    public void allowOpensTheApp() {
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = askConsent(main);
        serve(INSERT, "null");
        // Counted before the tap, so the final wait proves that a new list fetch happened after
        // authorising.
        int loads = requestCount(APPS);
        dialog.findViewById(R.id.tv_allow).performClick();
        String sent = awaitRequest(INSERT);
        // The body must carry the user's phone, serverType "1", and the tapped app's appId "52" as
        // serverId.
        assertTrue(sent, sent.contains("\"phone\":\"13800000007\"") && sent.contains("\"serverType\":\"1\"")
                && sent.contains("\"serverId\":\"52\""));
        awaitToast("获取授权成功");
        assertFalse(dialog.isShowing());
        Intent web = nextStarted(main[0]);
        assertEquals(LocalServiceWebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://yb.example/", web.getStringExtra("link"));
        waitFor("the local apps reloaded", () -> requestCount(APPS) > loads);
    }

    @Test
    public void refusedOrCancelledOpensNothing() {
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = askConsent(main);
        // This body carries a code other than P00000, so the insert counts as failed: a toast, a
        // closed sheet and no page.
        serveRaw(INSERT, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        dialog.findViewById(R.id.tv_allow).performClick();
        awaitToast("获取数据失败");
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(main[0]));

        // The app is still unauthorised after the failed insert, so a second tap raises a fresh
        // sheet to cancel.
        clickRow(main[0].findViewById(R.id.recycler), "本地医保");
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isShowing());
        assertNull(nextStarted(main[0]));
    }
}
