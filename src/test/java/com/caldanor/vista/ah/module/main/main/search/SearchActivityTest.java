/*
 * Drives SearchActivity through an ActivityController kept in the static screen, so a test can run
 * it through pause, stop and destroy. searchFor serves one news hit that carries a voice URL,
 * stores a region code, starts the screen and submits a keyword. The tests check the title
 * request's parameters and the article intent sent by a tapped hit. They also check that an empty
 * keyword sends nothing while an empty result shows the empty page. Finally, the 播报 control must
 * play, pause and resume the voice through a MediaPlayer, and closing the screen must end that
 * player.
 */
package com.caldanor.vista.ah.module.main.main.search;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.minlukj.mediaplaylib.MediaPlayerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News search by title and listening to a news item on SearchActivity, opened from the home search bar. */
public class SearchActivityTest extends ScreenTestBase {
    private static final String TITLE = APP + "information/title";
    /**
     * The served hit's voiceUri; the audio test registers media info for this exact data source so
     * the shadow player can prepare it.
     */
    private static final String VOICE = "http://127.0.0.1/voice/2001.mp3";

    /**
     * Replaced on every searchFor call; only the audio test closes the controller it holds.
     */
    private static ActivityController<SearchActivity> screen;

    private static SearchActivity searchFor(String keyword) {
        serve(TITLE, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"2001\",\"title\":\"春季体检通知\",\"url\":\"http://news.example/2001\","
                + "\"source\":\"军休服务中心\",\"publishTime\":\"2024-03-18\",\"voiceUri\":\"" + VOICE + "\",\"visitation\":5}]}");
        // The first test expects regionCode=110000 on the request, which comes from this stored
        // value.
        UserInfoManager.setCurrentRegionCode(context(), "110000"); // as the home tab stores it on first run
        // Built through a controller rather than start() so the audio test can later drive pause,
        // stop and destroy on this same instance.
        screen = Robolectric.buildActivity(SearchActivity.class).setup().visible();
        SearchActivity search = screen.get();
        ((EditText) search.findViewById(R.id.ed_search_input)).setText(keyword);
        search.findViewById(R.id.tv_btn).performClick();
        return search;
    }

    /** The keyword goes out with the region; the hit opens as an article with share and collect. */
    @Test
    public void keywordFindsNewsAndOpensArticle() {
        SearchActivity search = searchFor("体检");
        // Waits for the request whose title parameter is the percent-encoded keyword, then checks
        // it asks for the first page of 10 in the stored region.
        String request = awaitRequest(TITLE, "title=%E4%BD%93%E6%A3%80");
        assertTrue(request.contains("page=1") && request.contains("limit=10") && request.contains("regionCode=110000"));
        waitFor("the hit", () -> shows(search, "春季体检通知"));
        // Row 0 is the only hit.
        clickRow(search.findViewById(R.id.recyclerView), 0);

        Intent article = nextStarted(search);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/2001", article.getStringExtra("link"));
        assertEquals("2001", article.getStringExtra("itemId"));
        // Besides the hit's link and id, the intent must carry fixed type and bigType values and
        // both the share and collect flags.
        assertEquals("home", article.getStringExtra("type"));
        assertEquals("news", article.getStringExtra("bigType"));
        assertTrue(article.getBooleanExtra("hasShare", false) && article.getBooleanExtra("hasCollect", false));
    }

    /** An empty keyword sends nothing; a keyword with no hit shows 暂无相关数据. */
    @Test
    public void emptyKeywordSendsNothingAndNoHitSaysSo() {
        SearchActivity search = start(SearchActivity.class);
        EditText input = search.findViewById(R.id.ed_search_input);
        // Counts the title requests already sent, so the check after the empty search sees only
        // new ones.
        long sent = server.requests().stream().filter(r -> r.contains(TITLE)).count();
        // The IME search action on an empty field must add no title request.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(sent, server.requests().stream().filter(r -> r.contains(TITLE)).count());

        // totalPage 0 with an empty list is the no-hit reply.
        serve(TITLE, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        input.setText("无此资讯");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("暂无相关数据", () -> shows(search, "暂无相关数据"));
    }

    /** 播报 plays the item's voiceUri through MediaPlayer; a tap pauses, the next resumes; closing stops it. */
    @Test
    public void audioPlaysPausesAndResumes() {
        // Registers a 60000 ms duration with no preparation delay for VOICE, so ShadowMediaPlayer
        // accepts it as a data source and prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SearchActivity search = searchFor("体检");
        waitFor("the hit", () -> shows(search, "春季体检通知"));
        RecyclerView list = search.findViewById(R.id.recyclerView);

        // lin_suona is row 0's play control; its label txt_audio reads 暂停 while playing and 播报
        // otherwise.
        row(list, 0).findViewById(R.id.lin_suona).performClick();
        waitFor("playing", () -> "暂停".equals(audioLabel(list)));
        MediaPlayer player = player(search);
        assertTrue(player.isPlaying());
        // The player's data source must be the hit's voiceUri.
        assertEquals(DataSource.toDataSource(VOICE), shadowOf(player).getDataSource());

        row(list, 0).findViewById(R.id.lin_suona).performClick();
        waitFor("paused", () -> "播报".equals(audioLabel(list)));
        assertFalse(player.isPlaying());

        row(list, 0).findViewById(R.id.lin_suona).performClick();
        waitFor("playing again", () -> "暂停".equals(audioLabel(list)));
        assertTrue(player.isPlaying());

        // Closing the screen must release the player, which leaves its shadow in the END state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** The android.media.MediaPlayer the screen's player plays through. */
    private static MediaPlayer player(SearchActivity search) {
        try {
            // The player sits in a private field of MediaPlayerUtils and is read by reflection; if
            // the field is missing or unreadable, the test fails with an AssertionError.
            java.lang.reflect.Field f = MediaPlayerUtils.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (MediaPlayer) f.get(search.mMediaPlayerUtils);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String audioLabel(RecyclerView list) {
        // Label of row 0's audio control; row 0 is the only hit in these tests.
        return ((TextView) row(list, 0).findViewById(R.id.txt_audio)).getText().toString();
    }
}
