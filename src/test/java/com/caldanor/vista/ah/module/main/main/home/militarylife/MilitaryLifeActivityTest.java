/*
 * Reaches the military-life hub from the main screen's exclusive block and checks that the hub
 * loads its app grid and its recommended role-model articles. Tapping an article or an app must
 * open the right next screen. A second test leaves the app-grid endpoint unstubbed and checks that
 * the loading dialog still closes once the article list has arrived.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Dialog;
import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's 军休生活 opens the military-life hub: its app grid and the recommended role models. */
public class MilitaryLifeActivityTest extends ScreenTestBase {

    @Test
    public void hubShowsLifeAppsAndRecommendedArticles() {
        serve(APP + "index/more", "[{\"appId\":\"y1\",\"appName\":\"军休大学\",\"appType\":\"Native\"}]");
        serve(APP + "information/xjdx", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"x1\",\"title\":\"老兵的第二春\","
                + "\"url\":\"http://h5/x/1\",\"publishTime\":\"2020-07-01 09:00:00\"}]}");
        MainActivity main = start(MainActivity.class);
        // Drains every intent the main screen started during its own startup, so the next captured
        // intent is the one caused by the click below. This relies on nextStarted returning null
        // once nothing is queued.
        while (nextStarted(main) != null) {
            // drop what the main screen itself opened
        }
        click(main.findViewById(R.id.ll_exclusive));
        Intent hub = nextStarted(main);
        assertEquals(MilitaryLifeActivity.class.getName(), hub.getComponent().getClassName());

        MilitaryLifeActivity screen = start(MilitaryLifeActivity.class, hub);
        // The app grid is requested with type=yang, and the articles with tabType=all.
        assertTrue(awaitRequest(APP + "index/more").contains("type=yang"));
        assertTrue(awaitRequest(APP + "information/xjdx").contains("tabType=all"));
        waitFor("the recommended articles", () -> showsLaidOut(screen, "老兵的第二春"));
        assertTrue(shows(screen, "军休生活"));

        clickRow(screen, "老兵的第二春");
        Intent article = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://h5/x/1", article.getStringExtra("link"));
        // Recommended articles open with the role-model title, whatever list they came from.
        assertEquals("先进典型", article.getStringExtra("titleName"));

        // A native app entry in the grid opens its own screen directly rather than a web page.
        clickRow(screen, "军休大学");
        assertEquals(MilitaryUniversityActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aServerErrorOnTheAppGridClosesTheLoadingDialog() {
        serve(APP + "information/xjdx", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"x1\",\"title\":\"老兵的第二春\","
                + "\"url\":\"http://h5/x/1\",\"publishTime\":\"2020-07-01 09:00:00\"}]}");
        // Only the article list is stubbed here, so the app-grid request is left without a usable
        // reply.
        MilitaryLifeActivity screen = start(MilitaryLifeActivity.class, new Intent(context(), MilitaryLifeActivity.class));
        awaitRequest(APP + "index/more");
        waitFor("the recommended articles", () -> showsLaidOut(screen, "老兵的第二春"));
        // Passes only when no dialog that was ever shown is still showing, so a spinner left open
        // by the failed grid load would make this wait time out.
        waitFor("the loading dialog to close", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
