/*
 * Checks the nearby-institution list and the screens it leads to. A fixed GPS fix is set up before
 * each test and is sent with the list request. One test follows a row through the detail, map and
 * public-info screens. Each screen is started by hand from the intent the previous screen fired. A
 * second test shows that an unreadable list reply is reported.
 */
package com.caldanor.vista.ah.module.military.military.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.caldanor.vista.ah.CadreSteps.ORGAN;
import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 附近军休所 locates the device, lists the institutions by distance and opens one (call, map, more info). */
public class MilitaryListActivityTest extends ScreenTestBase {
    /**
     * Paged list of institutions near the device.
     */
    private static final String LIST = MILITARY + "military/getOrganList";
    /**
     * Detail of one institution by its code.
     */
    private static final String DETAIL = MILITARY + "military/getOrganByOrganCode";

    /**
     * Grants fine location, enables the GPS provider and sets a recent last known fix, so the list
     * screen can locate the device without waiting for an update.
     */
    @Before
    public void deviceIsLocated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.86);
        here.setLongitude(117.28);
        // The fix carries the current time, so it counts as recent.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void listsNearbyInstitutionsAndOpensOne() {
        serve(LIST, "{\"totalCount\":1,\"rows\":[{\"organCode\":\"3401\",\"organName\":\"第一军休所\","
                + "\"address\":\"长江西路1号\",\"contactNumber\":\"0551-1234567\",\"distance\":\"2.5\"}]}");
        MilitaryListActivity list = start(MilitaryListActivity.class);

        String sent = awaitRequest(LIST);
        // The fix's coordinates and the first page go into the list request.
        assertTrue(sent, sent.contains("latitude=31.86") && sent.contains("longitude=117.28") && sent.contains("page=1"));
        waitFor("rows", () -> shows(list, "第一军休所"));
        // The reply's distance is shown with a "km" suffix: "2.5" shows as "2.5km".
        assertTrue(shows(list, "2.5km"));
        click(row(list, R.id.recyclerView, 0).findViewById(R.id.iv_call));
        // The call icon dials the row's contact number via a tel: URI.
        assertEquals("tel:0551-1234567", nextStarted(list).getDataString());

        click(row(list, R.id.recyclerView, 0));
        Intent open = nextStarted(list);
        assertEquals(MilitaryDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3401", open.getStringExtra("organId"));
        // The device latitude is passed on as a string extra.
        assertEquals("31.86", open.getStringExtra("latitude"));

        serve(DETAIL, "{\"organName\":\"第一军休所\",\"address\":\"长江西路1号\",\"contactPerson\":\"王五\",\"score\":\"4.5\"}");
        // The detail screen is started from the fired intent, so it gets exactly the extras the
        // list gave it.
        MilitaryDetailsActivity detail = start(MilitaryDetailsActivity.class, open);
        assertTrue(awaitRequest(DETAIL).contains("organCode=3401"));
        waitFor("detail", () -> shows(detail, "王五"));
        assertTrue(shows(detail, "长江西路1号"));
        click(detail.findViewById(R.id.iv_call));
        // This detail reply has no contact number, so the call icon shows a toast instead of
        // dialing.
        assertEquals("暂无联系方式", latestToast());
        click(detail.findViewById(R.id.tv_address));
        Intent map = nextStarted(detail);
        // Tapping the address opens the map screen with that address.
        assertEquals(MilitaryRetreatActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("长江西路1号", map.getStringExtra("address"));
        MilitaryRetreatActivity mapScreen = start(MilitaryRetreatActivity.class, map);
        assertTrue(shows(mapScreen, "军休所地图"));
        assertTrue(shows(mapScreen, "第一军休所"));

        click(detail.findViewById(R.id.rl_more_info));
        Intent more = nextStarted(detail);
        assertEquals(InformationPublicityActivity.class.getName(), more.getComponent().getClassName());
        serve(MILITARY + "military/getInfoList", ORGAN);
        InformationPublicityActivity info = start(InformationPublicityActivity.class, more);
        // The tab content is laid out inside the wait, since it is only measured, and so shown,
        // after a layout pass.
        waitFor("basic info tab", () -> {
            layout(info);
            return shows(info, "长江西路1号");
        });
        assertTrue(shows(info, "车辆信息"));
    }

    @Test
    public void failedListIsReported() {
        // An empty raw body cannot be parsed, which leads to the load failure toast.
        serveRaw(LIST, "");
        start(MilitaryListActivity.class);
        awaitToast("数据加载失败");
    }
}
