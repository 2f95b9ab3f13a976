/*
 * Checks the culture screen: the broadcast list and the topic strip it requests, which screens
 * their rows open, and the theatre tab's web page. The `theatre` helper finds the theatre
 * fragment's view among the screen's fragments so that the tests can reach its web view and error
 * text. The offline test removes the active network before start and expects the theatre's retry
 * action to ask the user to check the network.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 军休文化 shows the art broadcasts (videos and topics) and the nostalgia theatre's web page. */
public class MilitaryLifeArtActivityTest extends ScreenTestBase {

    private static View theatre(MilitaryLifeArtActivity screen) {
        // Searches every attached fragment, so the theatre tab must already be created. If it is
        // not, the helper fails with an assertion rather than returning null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NostalgiaTheatreFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no theatre tab");
    }

    @Test
    public void broadcastsOpenThePlayerAndTheTheatreLoadsItsPage() {
        serve(APP + "artshow/list", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"a1\",\"title\":\"红歌合唱\",\"videoUrl\":\"http://v/a1.mp4\","
                + "\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        serve(APP + "artProjectManagement/list", "{\"list\":[{\"id\":\"p2\",\"projectName\":\"红歌专题\"}]}");
        MilitaryLifeArtActivity screen = start(MilitaryLifeArtActivity.class);
        String list = awaitRequest(APP + "artshow/list");
        // The broadcast list is filtered by type wyzb and status 1, and the topic strip by the
        // same wyzb project type.
        assertTrue(list, list.contains("type=wyzb") && list.contains("status=1"));
        assertTrue(awaitRequest(APP + "artProjectManagement/list").contains("projectType=wyzb"));
        waitFor("the broadcasts", () -> showsLaidOut(screen, "红歌合唱"));
        assertTrue(shows(screen, "军休文化"));
        assertTrue(shows(screen, "怀旧剧场"));

        clickRow(screen, "红歌合唱");
        Intent video = nextStarted(screen);
        assertEquals(ArtShowDetailActivity.class.getName(), video.getComponent().getClassName());
        // A broadcast opens the video player with the broadcast title and its video URL.
        assertEquals("文艺展播", video.getStringExtra("titleName"));
        assertEquals("http://v/a1.mp4", video.getStringExtra("videoUrl"));
        clickRow(screen, "红歌专题");
        Intent topic = nextStarted(screen);
        assertEquals(TopicLableActivity.class.getName(), topic.getComponent().getClassName());
        // A topic opens the topic screen keyed only by its project id.
        assertEquals("p2", topic.getStringExtra("projectId"));

        // The theatre's page is loaded only after its own request, so the test waits for that
        // request before reading the web view.
        awaitRequest(APP + "artshow/getNostalgicTheatre");
        WebView page = theatre(screen).findViewById(R.id.webView);
        // Only the host prefix is checked, so any page under it passes.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://t.youku.com/"));
    }

    @Test
    public void offlineTheTheatreAsksToCheckTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline from its first load.
        shadowOf(cm).setActiveNetworkInfo(null);
        MilitaryLifeArtActivity screen = start(MilitaryLifeArtActivity.class);
        View retry = theatre(screen).findViewById(R.id.tv_error);
        click(retry);
        // Compared with the app's string resource, so a change to the wording does not break the
        // test.
        assertEquals(context().getString(R.string.check_net_setting), latestToast());
    }
}
