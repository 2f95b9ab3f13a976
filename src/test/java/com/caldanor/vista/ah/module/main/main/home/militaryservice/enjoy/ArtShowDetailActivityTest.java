/*
 * Exercises the art-show player with intents from video(), which carry the id, title, video URL,
 * picture and a deleted flag. A live video (deleted 0) logs a view by requesting
 * push/artShow/<id>, gives its URL to the player and plays. Full-screen mode hides the title bar
 * and window mode brings it back. A video flagged deleted 1 shows the taken-down text and ends
 * playback. With no active network, the error view's retry only toasts the check-network message.
 * Neither of those two cases reaches the view-logging endpoint.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player plays the chosen video (and logs the view), goes full screen, and says when a video is taken down or the network is off. */
public class ArtShowDetailActivityTest extends ScreenTestBase {

    /**
     * Only the id and the deleted flag vary; the URL and picture are built from the id, so a1
     * plays a1's video and logs against a1.
     */
    private static Intent video(String id, String deleted) {
        return new Intent(context(), ArtShowDetailActivity.class).putExtra("titleName", "文艺展播").putExtra("itemId", id)
                .putExtra("itemTitle", "红歌合唱").putExtra("type", "video").putExtra("videoUrl", "http://v/" + id + ".mp4")
                .putExtra("deleted", deleted).putExtra("picUrl", "http://img/" + id + ".png");
    }

    @Test
    public void playsTheVideoAndGoesFullScreen() {
        ArtShowDetailActivity screen = start(ArtShowDetailActivity.class, video("a1", "0"));
        // The view is logged under the intent's item id, a1 here.
        awaitRequest(APP + "information/push/artShow/a1");
        assertTrue(shows(screen, "红歌合唱"));
        SuperPlayerView player = screen.findViewById(R.id.superPlayer);
        assertEquals("http://v/a1.mp4", player.getPlayModel().url);
        assertEquals(SuperPlayerView.PLAYSTATE_PLAYING, player.getPlayState());

        // The title bar follows the player's mode both ways, so the check after returning to
        // window mode matters as much as the first.
        player.requestPlayMode(SuperPlayerView.PLAYMODE_FULLSCREEN);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_title).getVisibility());
        player.requestPlayMode(SuperPlayerView.PLAYMODE_WINDOW);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_title).getVisibility());
    }

    @Test
    public void takenDownOrOfflineVideosAreNotPlayed() {
        ArtShowDetailActivity gone = start(ArtShowDetailActivity.class, video("a2", "1"));
        assertTrue(shows(gone, "该视频已下架"));
        assertEquals(SuperPlayerView.PLAYSTATE_END, ((SuperPlayerView) gone.findViewById(R.id.superPlayer)).getPlayState());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network on the shadow connectivity manager makes the next screen
        // start offline; it stays cleared for the rest of this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        ArtShowDetailActivity offline = start(ArtShowDetailActivity.class, video("a3", "0"));
        assertTrue(shows(offline, "网络不给力，点击重试"));
        click(offline.findViewById(R.id.tv_error));
        assertEquals(context().getString(R.string.check_net_setting), latestToast());
        // Scans every recorded request: neither the taken-down a2 nor the offline a3 may have been
        // logged.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("artShow/a2") || r.contains("artShow/a3")));
    }
}
