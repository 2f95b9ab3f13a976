/*
 * Tests the institution-tour list, its city switch and its video player. open stores 340100/合肥市 as
 * the current region, and the first list request must carry it as cantCode. Choosing another city
 * runs through the tour-typed city picker, whose result is fed back to the tour by hand with
 * receiveResult. That result must change only the tour's query and title, never the stored home
 * region. The player tests start ArtShowDetailActivity directly with hand-built extras to cover
 * the deleted and offline states.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.city.activity.ChooseCityActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 机构巡礼 (opened from the home banner's inner link): the region's videos, another city, one video. */
public class InstitutionTourActivityTest extends ScreenTestBase {
    /**
     * Every tour list request goes to this endpoint; the tests tell requests apart by their query,
     * such as cantCode=340100 or cantCode=340200.
     */
    private static final String VIDEOS = APP + "artshow/list";

    private static InstitutionTourActivity open() {
        // Set before start because the tour reads the current region as soon as it launches.
        UserInfoManager.setCurrentRegionCode(context(), "340100"); // the region the home tab stored
        UserInfoManager.setCurrentRegionName(context(), "合肥市");
        return start(InstitutionTourActivity.class);
    }

    @Test
    public void videosOfAnotherCityAndOneVideo() {
        serve(VIDEOS, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"71\",\"title\":\"走进合肥第一军休所\","
                + "\"imageUrl\":\"\",\"videoUrl\":\"http://video.example/71.mp4\",\"source\":\"第一军休所\",\"publishTime\":\"2024-03-05 10:00:00\",\"deleted\":\"0\"}]}");
        serve(UAC + "manager/v1/getRegionInfo", "[{\"regCode\":\"340200\",\"regName\":\"芜湖市\",\"regShortame\":\"wuhu\",\"regLevel\":2,\"regParent\":\"340000\"}]");
        InstitutionTourActivity tour = open();
        String request = awaitRequest(VIDEOS, "cantCode=340100");
        // The tour asks for type jgxl, five items per page, beginning at page 1.
        assertTrue(request.contains("type=jgxl") && request.contains("limit=5") && request.contains("page=1"));
        waitFor("the video", () -> shows(tour, "走进合肥第一军休所"));

        tour.findViewById(R.id.tv_title_text).performClick();
        Intent pick = nextStarted(tour);
        assertEquals("tour", pick.getStringExtra("type"));
        assertEquals("合肥市", pick.getStringExtra("cityName"));
        ChooseCityActivity cities = start(ChooseCityActivity.class, pick);
        waitFor("the cities", () -> shows(cities, "芜湖市"));
        // The city list has three header rows before the cities, so row 3 is 芜湖市, the only city
        // served.
        clickRow(cities.findViewById(R.id.recyclerView), 3); // after the three header rows
        assertEquals(1001, shadowOf(cities).getResultCode());
        assertEquals("340100", UserInfoManager.getCurrentRegionCode(context())); // a tour pick keeps the home region
        // Hands the picker's result code and intent back to the tour, whose next request must then
        // use 芜湖市's code 340200.
        shadowOf(tour).receiveResult(pick, 1001, shadowOf(cities).getResultIntent());
        awaitRequest(VIDEOS, "cantCode=340200");
        assertEquals("芜湖市", ((TextView) tour.findViewById(R.id.tv_title_text)).getText().toString());

        // Lets the reload finish; the stub still returns item 71, so row 0 is that video.
        idle();
        clickRow(tour.findViewById(R.id.recyclerView), 0);
        Intent video = nextStarted(tour);
        assertEquals(ArtShowDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/71.mp4", video.getStringExtra("videoUrl"));
        ArtShowDetailActivity player = start(ArtShowDetailActivity.class, video);
        // The player requests the artShow record by the item's id, 71.
        awaitRequest(APP + "information/push/artShow/71");
        assertTrue(shows(player, "走进合肥第一军休所"));
    }

    /** No videos: 暂无数据; a video taken down: 该视频已下架. */
    @Test
    public void noVideosAndDeletedVideo() {
        serve(VIDEOS, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        InstitutionTourActivity tour = open();
        waitFor("暂无数据", () -> shows(tour, "暂无数据"));

        Intent deleted = new Intent(context(), ArtShowDetailActivity.class)
                .putExtra("itemId", "72").putExtra("deleted", "1").putExtra("itemTitle", "已下架的视频");
        ArtShowDetailActivity player = start(ArtShowDetailActivity.class, deleted);
        assertTrue(shows(player, "该视频已下架"));
    }

    /** A failed first request closes the progress spinner. */
    @Test
    public void failedListClosesTheSpinner() {
        unserve(VIDEOS);
        open();
        awaitToast("请求失败(404)");
        // Unserved, the list call fails with a 404 toast, and the progress dialog must have been
        // dismissed rather than left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Offline: the video screen offers 网络不给力，点击重试, and a retry still offline asks to check the network. */
    @Test
    public void offlineVideoAsksToCheckNetwork() {
        // A null active network makes the player treat the device as offline, both at launch and
        // again when tv_error is tapped.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent video = new Intent(context(), ArtShowDetailActivity.class)
                .putExtra("itemId", "71").putExtra("deleted", "0").putExtra("videoUrl", "http://video.example/71.mp4");
        ArtShowDetailActivity player = start(ArtShowDetailActivity.class, video);
        assertTrue(shows(player, "网络不给力，点击重试"));
        player.findViewById(R.id.tv_error).performClick();
        awaitToast("网络连接不可用，请检查网络设置");
    }
}
