/*
 * Tests the phone and video icons on the hotline tab. In the military case, hotline sets user type
 * "1", isOrgin "0" and an institution phone in UserInfoManager before MainActivity starts, so the
 * tab reads them when it opens. The dial test expects an ACTION_DIAL for that number and a
 * saveLatelyUsed record. The video test expects a lately-used record and a getHWUserInfo request.
 * A non-military user gets manager_toast from both icons and no started activity.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Calls from the Hotline tab: the phone and video icons call my institution (LazyBaseFragment's calls). */
public class HotLineCallTest extends ScreenTestBase {

    /**
     * Each icon records its own appId with this endpoint, and the tests match the request on that
     * appId.
     */
    private static final String SAVE = APP + "index/saveLatelyUsed";

    private static MainActivity hotline(boolean military) {
        loggedIn("13800000004");
        // These values are stored before MainActivity starts; only the military case sets them,
        // and the other case keeps whatever loggedIn leaves.
        if (military) {
            UserInfoManager.setUserType(context(), "1");
            UserInfoManager.setIsOrgin(context(), "0");
            UserInfoManager.setOrginPhone(context(), "0551-62345678");
        }
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_hotline).performClick();
        // Runs the main looper so the tab's fragment is in place before its icons are clicked.
        idle();
        return main;
    }

    @Test
    public void phoneIconDialsMyInstitution() {
        MainActivity main = hotline(true);
        main.findViewById(R.id.iv_tel_call).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is "tel:" plus exactly the phone stored by setOrginPhone.
        assertEquals("tel:0551-62345678", dial.getDataString());
        awaitRequest(SAVE, "appId=1576660042235252710");
    }

    @Test
    public void videoIconFetchesTheCallAccounts() {
        // Served before the tab opens so the video click finds an answer waiting.
        serve(MILITARY + "team/getHWUserInfo", "{\"userName\":\"u1\",\"password\":\"p1\"}");
        MainActivity main = hotline(true);
        main.findViewById(R.id.iv_video_call).performClick();
        awaitRequest(SAVE, "appId=1576659867962636690");
        awaitRequest(MILITARY + "team/getHWUserInfo");
    }

    @Test
    public void callsAreForRetiredCadresOnly() {
        MainActivity main = hotline(false);
        String toast = context().getString(R.string.manager_toast);
        main.findViewById(R.id.iv_tel_call).performClick();
        assertEquals(toast, latestToast());
        assertNull(nextStarted(main));
        idle(); // ButterKnife takes the next click once the main looper has run
        main.findViewById(R.id.iv_video_call).performClick();
        assertEquals(toast, latestToast());
        // Exactly two toasts, one per click, shows that the second click was not swallowed.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
