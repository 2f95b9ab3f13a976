/*
 * Opens MainActivity, switches to the me tab, and checks what the tab shows and where its entries
 * lead. The Geocoder shadow and locatedAt give the tab a fixed street and GPS fix. places writes
 * the POIs the map search returns and points a system property at them; that property is cleared
 * after each test. openMeTab orders the banner replies so that each tab reads its own shape. view
 * and text look views up inside the fragment tagged main_tab_5. The tests cover the profile
 * header, the nearest-office line and its route intent, the logged-out redirect, and each entry's
 * target screen.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.message.NoticeListActivity;
import com.caldanor.vista.ah.module.main.main.message.activity.MessageActivity;
import com.caldanor.vista.ah.module.main.my.about.AboutActivity;
import com.caldanor.vista.ah.module.main.my.aty.activity.AtyActivity;
import com.caldanor.vista.ah.module.main.my.card.activity.CardIdActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.real.CertificationChooseActivity;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;
import com.caldanor.vista.ah.module.main.my.satisfaction.MySatisfactionActivity;
import com.caldanor.vista.ah.module.main.my.satisfaction.SatisfactionActivity;
import com.caldanor.vista.ah.module.main.my.score.activity.UserScoreActivity;
import com.caldanor.vista.ah.module.main.my.setting.UserSettingActivity;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveDetailActivity;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab of the main screen. */
@Config(shadows = MyFragmentTest.HefeiGeocoder.class)
public class MyFragmentTest extends ScreenTestBase {

    /** The device's geocoder, knowing one street. */
    @Implements(Geocoder.class)
    public static class HefeiGeocoder {
        /**
         * Geocoder.isPresent() answers true, so code that checks it before geocoding goes on to
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "合肥市蜀山区长江西路");
            address.setLocality("合肥市");
            return Collections.singletonList(address);
        }
    }

    /**
     * Opens the main screen, lets the home tab's requests finish, then opens the me tab. The two tabs ask the same path
     * for banners of different shapes (the server tells them apart by moduleCode): each is written before its tab asks.
     */
    private static MainActivity openMeTab(Runnable beforeTab) {
        // The home tab's banner request gets an empty array.
        serve(APP + "index/selBannerList", "[]");
        MainActivity main = start(MainActivity.class);
        // Waits until OkGo has no call in flight, so no home-tab request can pick up the me tab's
        // reply written next.
        waitFor("the home tab's requests", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        // Written only after the home tab has finished. beforeTab may overwrite this reply with
        // the me tab's own, and an empty Runnable leaves null as the me tab's banner reply.
        serve(APP + "index/selBannerList", "null");
        beforeTab.run();
        main.findViewById(R.id.main_tab_my).performClick();
        idle();
        return main;
    }

    /** The device's last GPS fix. */
    private static void locatedAt(double latitude, double longitude) {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Both the enabled flag and the last fix are set, so GPS reports as on and
        // getLastKnownLocation returns this fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The places the map SDK's POI search knows (its stand-in reads them from the file named by amap.pois). */
    private static void places(String... offices) {
        try {
            // Each call writes a new file and repoints the property, so a second call in one test
            // replaces the places rather than adding to them.
            Path file = Files.createTempFile(data, "pois", ".json");
            Files.write(file, ("[" + String.join(",", offices) + "]").getBytes(StandardCharsets.UTF_8));
            // noPlaces clears this property after each test, so no later test sees these places.
            System.setProperty("amap.pois", file.toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String office(String title, String snippet, double latitude, double longitude) {
        // Title and snippet are pasted in unescaped, so they must hold no quote.
        return "{\"title\":\"" + title + "\",\"snippet\":\"" + snippet + "\",\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}";
    }

    @After
    public void noPlaces() {
        System.clearProperty("amap.pois");
    }

    /** The me tab's view with that id (the home tab holds views with the same ids). */
    private static View view(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_5").getView().findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** Profile header from getUserInfo (phone masked), banner, the location from LocationManager, no office within 500 m. */
    @Test
    public void showsProfileLocationAndNoOfficeNear() {
        loggedIn("13800000000");
        serve(APP + "user/getUserInfo", "{\"id\":7,\"phone\":\"13812345678\",\"nickname\":\"老兵\",\"name\":\"张三\","
                + "\"roleType\":\"1\",\"role\":[\"1\"],\"isOrgan\":\"1\"}");
        locatedAt(31.82, 117.22);
        // The only office lies 0.01 degrees of latitude north of the fix, about 1.1 km, beyond 500
        // m, so no office is shown.
        places(office("退役军人服务中心", "长江西路9号", 31.83, 117.22));

        MainActivity main = openMeTab(() -> serve(APP + "index/selBannerList",
                "{\"regionBannerList\":[{\"bannerName\":\"拥军\",\"bannerUrl\":\"http://img/b.png\"}]}"));

        // The me tab must ask the banner path with moduleCode=2; the banner count is checked only
        // after that request.
        awaitRequest(APP + "index/selBannerList?moduleCode=2");
        waitFor("the banner", () -> ((android.view.ViewGroup) view(main, R.id.military_viewGroup)).getChildCount() == 1);
        // getUserInfo's phone 13812345678 must appear with its middle four digits masked.
        waitFor("the profile header", () -> "138****5678".equals(text(main, R.id.tv_phone)));
        assertEquals("老兵", text(main, R.id.tv_name));
        assertTrue(Utils.isMilitary(main)); // the role getUserInfo stored
        assertEquals("当前所在地：合肥市蜀山区长江西路", text(main, R.id.txt_location));
        // With no office in range, the screen toasts 无搜索结果 and hides the navigation text.
        awaitToast("无搜索结果");
        assertEquals(View.GONE, view(main, R.id.txt_curlant).getVisibility());
    }

    /** The nearest office within 500 m whose name holds 退役军人 shows, and the navigation text opens its route. */
    @Test
    public void navigatesToTheNearestOffice() {
        loggedIn("13800000000");
        locatedAt(31.82, 117.22);
        // Measured north of the fix, the places lie 0.003° (about 333 m), 0.01° (1.1 km), 0.0001°
        // (11 m) and 0.001° (111 m) away. The 11 m place lacks 退役军人 in its title. Of the two
        // within 500 m that hold it, the 111 m one at 长江西路1号 is nearest, and it is listed last, so
        // taking the first match would fail.
        places(office("退役军人服务站", "长江西路3号", 31.823, 117.22), office("退役军人服务中心", "长江西路9号", 31.83, 117.22),
                office("社区医院", "长江西路0号", 31.8201, 117.22), office("退役军人服务站", "长江西路1号", 31.821, 117.22));
        MainActivity main = openMeTab(() -> { });
        // The address line joins the office's title and its snippet.
        waitFor("the office", () -> "最近的办事处位置：退役军人服务站长江西路1号".equals(text(main, R.id.txt_address)));
        view(main, R.id.txt_curlant).performClick();
        Intent route = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // slat and slon come from the GPS fix, dlat and dlon from the chosen office, and dname
        // from the geocoder's locality.
        assertEquals("androidamap://route?sourceApplication=amap&slat=31.82&slon=117.22&dlat=31.821&dlon=117.22&dname=合肥市&dev=0&t=1",
                route.getDataString());
    }

    /** Logged out, the me tab opens the login screen and the main screen finishes. */
    @Test
    public void loggedOutOpensLogin() {
        // No loggedIn call is made, so the tab sees no user and must send the app to the login
        // screen.
        MainActivity main = openMeTab(() -> { });
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** The settings row opens the settings screen for a result. */
    @Test
    public void opensSettings() {
        loggedIn("13800000000");
        MainActivity main = openMeTab(() -> { });
        view(main, R.id.lin_set).performClick();
        // Settings is started for a result, so the ShadowActivity for-result record holds its
        // intent; that intent is then started to check the screen's title.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserSettingActivity.class.getName(), next.intent.getComponent().getClassName());
        assertTrue(shows(start(UserSettingActivity.class, next.intent), "设置"));
    }

    /** Taps the entry that shows the word (a row's word sits on the row itself or on the row around it). */
    private static Intent tap(Activity activity, View root, String word) {
        View shown = textView(root, word);
        (shown.isClickable() ? shown : (View) shown.getParent()).performClick();
        // Lets the click's handlers run before the next started intent is read.
        idle();
        return nextStarted(activity);
    }

    /** Each entry of the me tab and of settings opens its screen, 我的军休所 with the organ id getUserInfo stored. */
    @Test
    public void entriesOpenTheirScreens() {
        loggedIn("13800000000");
        // This reply has isOrgan 0 and organId o1; 我的军休所 must then open the organ's detail with
        // o1.
        serve(APP + "user/getUserInfo", "{\"id\":7,\"role\":[\"1\"],\"isOrgan\":\"0\",\"organId\":\"o1\",\"celebrityLevel\":\"1\"}");
        MainActivity main = openMeTab(() -> { });
        // Waiting for the stored id keeps the tap from running before getUserInfo has answered.
        waitFor("the stored organ", () -> "o1".equals(UserInfoManager.getOrginId(context())));
        View me = main.getSupportFragmentManager().findFragmentByTag("main_tab_5").getView();
        Intent military = tap(main, me, "我的军休所");
        assertEquals(ExclusiveDetailActivity.class.getName(), military.getComponent().getClassName());
        assertEquals("o1", military.getStringExtra("organId"));
        assertFalse(military.hasExtra("type"));
        // Each pair is an entry's label and the screen it must open. tap reads the next started
        // intent, so each intent is checked right after its own tap.
        Object[][] entries = {{"消息", MessageActivity.class}, {"通知提醒", NoticeListActivity.class}, {"我的积分", UserScoreActivity.class},
                {"我的活动", AtyActivity.class}, {"电子身份卡", CardIdActivity.class}, {"帮助", IntelligentConsultationActivity.class},
                {"满意度调查", MySatisfactionActivity.class}, {"满意度反馈", SatisfactionActivity.class}, {"我的注册表", MyRegistryActivity.class}};
        for (Object[] entry : entries) {
            assertEquals(((Class<?>) entry[1]).getName(), tap(main, me, (String) entry[0]).getComponent().getClassName());
        }

        // The settings intent from the me tab is started as a real screen so that its own entries
        // can be tapped.
        UserSettingActivity setting = start(UserSettingActivity.class, tap(main, me, "设置"));
        View settings = setting.getWindow().getDecorView();
        assertEquals(CertificationChooseActivity.class.getName(), tap(setting, settings, "实名认证").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(setting, settings, "关于客户端").getComponent().getClassName());
    }
}
