/*
 * Tests the home tab's city picker (province then city) and the keyword search. It checks that a
 * choice is stored as the current region and broadcast as main_refresh before MainActivity gets a
 * result. Once MainActivity gets the result, it must reload notices, banners and local apps for
 * the new region code. Results are handed back by hand with receiveResult, so the chain home →
 * picker → search and back is driven step by step. Error and empty answers must end in 暂无数据, and
 * an empty search input turns the button into a cancel.
 */
package com.caldanor.vista.ah.module.main.main.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's city picker and the city search, and what the home tab does with the choice. */
public class ChooseCityActivityNewTest extends ScreenTestBase {
    /**
     * Endpoint paths built on the base's UAC and APP prefixes. serve and serveRaw put canned
     * answers at them, and awaitRequest matches logged requests against them.
     */
    private static final String PROVINCES = UAC + "manager/v1/getProvinceInfo";
    private static final String CITIES = UAC + "manager/v1/getCityInfo";
    private static final String LIKE_CITY = UAC + "manager/v1/queryInfoLikeCity";
    private static final String LOCAL_APPS = APP + "index/queryTagForLocalApps";

    /**
     * Tapping tv_city makes MainActivity start the picker. The returned intent both starts the
     * picker and is the request intent receiveResult later matches to deliver the choice.
     */
    private static Intent openPicker(MainActivity main) {
        main.findViewById(R.id.tv_city).performClick();
        return nextStarted(main);
    }

    /** Province → city; the region is saved, main_refresh sent, and home reloads for it and shows 本地服务. */
    @Test
    public void pickedCityRefreshesHome() {
        // One province, 340000, and one city whose regParent is 340000. The picker is expected to
        // ask for that province's cities without a tap, which the parentCode check below confirms.
        serve(PROVINCES, "[{\"regCode\":\"340000\",\"regName\":\"安徽省\",\"regParent\":\"000000\"}]");
        serve(CITIES, "[{\"regCode\":\"340100\",\"regName\":\"合肥市\",\"regParent\":\"340000\"}]");
        // An answer with appAccess "1". This is what later makes the 本地服务 tab visible, unlike the
        // null data used in the search test.
        serve(LOCAL_APPS, "{\"redirectURL\":\"http://local.example/\",\"appAccess\":\"1\"}");
        MainActivity main = start(MainActivity.class);
        Intent pick = openPicker(main);
        ChooseCityActivityNew picker = start(ChooseCityActivityNew.class, pick);
        assertTrue(awaitRequest(CITIES).contains("parentCode=340000"));
        waitFor("the cities", () -> shows(picker, "合肥市"));
        // Picking the first and only city row is what sets the result, saves the region and sends
        // the broadcast, all before home hears anything.
        clickRow(picker.findViewById(R.id.city_recyclerview), 0);

        // The picker answers with the custom code 1001, not RESULT_OK, and the chosen code travels
        // as the cityCode extra.
        assertEquals(1001, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("340100", result.getStringExtra("cityCode"));
        assertTrue(picker.isFinishing());
        assertEquals("340100", UserInfoManager.getCurrentRegionCode(context()));
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "main_refresh".equals(i.getAction())));

        // Delivering the result is what triggers home's reloads. Each of the three requests must
        // carry regionCode=340100, so none of them may still use the old region.
        shadowOf(main).receiveResult(pick, 1001, result);
        awaitRequest(APP + "information/noticeList", "regionCode=340100");
        awaitRequest(APP + "index/selBannerList", "regionCode=340100");
        awaitRequest(LOCAL_APPS, "regionCode=340100");
        assertEquals("合肥市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        waitFor("the 本地服务 tab", () -> main.findViewById(R.id.main_tab_local).getVisibility() == View.VISIBLE);
    }

    /** The province list fails (the stand-in has none: 404): 暂无数据. */
    @Test
    public void provinceErrorShowsNoData() throws java.io.IOException {
        // Removes the answer file the server reads for this path (the path without its leading
        // slash, plus .json). The province request then fails and the picker must fall back to its
        // empty state.
        java.nio.file.Files.deleteIfExists(data.resolve(PROVINCES.substring(1) + ".json"));
        ChooseCityActivityNew picker = start(ChooseCityActivityNew.class);
        waitFor("暂无数据", () -> shows(picker, "暂无数据"));
    }

    /** A keyword (emoji dropped) finds cities; the pick is saved and goes back through the picker to home. */
    @Test
    public void searchedCityGoesBackToHome() {
        // No provinces, so the picker has nothing to list and the search icon is the only way to a
        // city.
        serve(PROVINCES, "[]");
        serve(LIKE_CITY, "[{\"regCode\":\"340100\",\"regName\":\"合肥市\",\"regParent\":\"340000\"}]");
        // A full success envelope with null data. Home must treat this as no local apps and keep
        // the 本地服务 tab hidden.
        serveRaw(LOCAL_APPS, "{\"code\":\"P00000\",\"msg\":\"成功\",\"data\":null}");
        MainActivity main = start(MainActivity.class);
        Intent pick = openPicker(main);
        ChooseCityActivityNew picker = start(ChooseCityActivityNew.class, pick);
        picker.findViewById(R.id.iv_city_search).performClick();
        Intent toSearch = nextStarted(picker);
        SearchCityActivity search = start(SearchCityActivity.class, toSearch);
        ((EditText) search.findViewById(R.id.ed_search_input)).setText("合肥\uD83D\uDE00");
        search.findViewById(R.id.tv_btn).performClick();
        // The encoded keyword must end the request, so nothing of the appended pair is sent.
        assertTrue(awaitRequest(LIKE_CITY, "city=%E5%90%88%E8%82%A5").endsWith("city=%E5%90%88%E8%82%A5"));
        waitFor("the found city", () -> shows(search, "合肥市"));
        clickRow(search.findViewById(R.id.recyclerView), 0);

        // Picking in the search screen already stores the region and reloads local apps for
        // 340100, before any result goes back through the picker.
        awaitRequest(LOCAL_APPS, "regionCode=340100");
        assertEquals("340100", UserInfoManager.getCurrentRegionCode(context()));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search answers the picker with RESULT_OK. The picker must then finish and pass the
        // choice on, which is handed to home under code 1001 as in the picker test.
        shadowOf(picker).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick, 1001, shadowOf(picker).getResultIntent());
        assertEquals("合肥市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // no local apps for the region: the 本地服务 tab stays hidden
        assertFalse(main.findViewById(R.id.main_tab_local).getVisibility() == View.VISIBLE);
    }

    /** Empty input: the button cancels; a search finding nothing shows 暂无数据. */
    @Test
    public void searchButtonCancelsOrFindsNothing() {
        // Both lists are empty, so a search finds nothing.
        serve(PROVINCES, "[]");
        serve(LIKE_CITY, "[]");
        SearchCityActivity search = start(SearchCityActivity.class);
        EditText input = search.findViewById(R.id.ed_search_input);
        TextView button = search.findViewById(R.id.tv_btn);
        input.setText("无此城");
        // The button label follows the input: 搜索 while there is text, 取消 once it is empty.
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        waitFor("暂无数据", () -> shows(search, "暂无数据"));
        input.setText("");
        assertEquals("取消", button.getText().toString());
        // Runs pending work so the tap acts on the emptied input, which makes the button close the
        // screen instead of searching.
        idle();
        button.performClick();
        assertTrue(search.isFinishing());
    }
}
