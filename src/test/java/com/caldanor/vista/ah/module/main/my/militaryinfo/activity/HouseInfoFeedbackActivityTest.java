/*
 * Follows housing feedback from the information-publicity housing page to the photo screen, which
 * sends it. The form's rows come from the same getInfoList path that lists the housing section, so
 * the first test serves that path again with HOUSE before opening the form. HOUSE maps every key
 * to its own name, so an edited value stands out in what is sent. The second test opens the form
 * directly and checks that, without edits, nothing is started.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublictyHouseActivity;

import org.junit.Test;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.editValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From 信息公示's housing page a cadre corrects the housing info and sends it (no photo). */
public class HouseInfoFeedbackActivityTest extends ScreenTestBase {
    /**
     * The section list and the form's record share this path; only the reply served decides which
     * shape comes back.
     */
    private static final String SECTION = MILITARY + "military/getInfoList";
    private static final String FEEDBACK = MILITARY + "feedback/addInformation";
    /** Every housing field the form shows, each holding its own name. */
    private static final String HOUSE = Stream.of("id", "organName", "name", "idCard", "isAssignment", "hbbcInfo", "housingType",
            "villageName", "buildingCode", "unitCode", "roomCode", "housingDate", "isGfsx", "buyDate", "propertyRight",
            "residentType", "residentName", "transferInfo", "usageInfo", "emplaceAddress", "address")
            .map(k -> "\"" + k + "\":\"" + k + "\"").collect(Collectors.joining(",", "{", "}"));

    @Test
    public void correctsHousingInfo() {
        UserInfoManager.setCardNum(context(), "340104195001011234");
        serve(SECTION, "{\"totalCount\":1,\"rows\":[{\"id\":\"b1\",\"organCode\":\"3401\",\"organName\":\"第一军休所\",\"buildingName\":\"综合楼\"}]}");
        InformationPublictyHouseActivity house = start(InformationPublictyHouseActivity.class);
        waitFor("housing", () -> shows(house, "综合楼"));
        // The feedback link sits in the housing page's first fragment, so the test reaches it
        // through the fragment manager rather than the activity's own views.
        click(house.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_feed_base_info));
        Intent feedback = nextStarted(house);
        assertEquals(HouseInfoFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("relocation", feedback.getStringExtra("type"));

        // HOUSE is one JSON object of 21 keys, each mapped to its own name, as in
        // {"id":"id","organName":"organName",…}; the form is expected to list 20 rows from it.
        serve(SECTION, HOUSE);
        HouseInfoFeedbackActivity form = start(HouseInfoFeedbackActivity.class, feedback);
        // Submit is only tapped once all 20 rows are bound, so the toast below comes from an
        // untouched record rather than an unloaded one.
        waitFor("fields", () -> ((RecyclerView) form.findViewById(R.id.recyclerView_company)).getAdapter().getItemCount() == 20);
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写需要修改的信息", latestToast());

        // Editing the 小区名称 row changes villageName, the one difference the submit needs before it
        // moves on.
        editValue(form, R.id.recyclerView_company, "小区名称", "翠园小区");
        click(form.findViewById(R.id.tv_submit));
        Intent next = nextStarted(form);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", -1));
        // itemId is the record's id field, whose value in HOUSE is the text "id".
        assertEquals("id", next.getStringExtra("itemId"));
        assertEquals("翠园小区", ((Map<?, ?>) next.getSerializableExtra("data")).get("villageName"));

        serve(FEEDBACK, "null");
        UploadPhotoActivity photos = start(UploadPhotoActivity.class, next);
        // On the photo screen the title-bar text sends the feedback; no photo was added, so imgurl
        // goes out empty.
        click(photos.findViewById(R.id.tv_title_text));
        String sent = awaitRequest(FEEDBACK);
        // The JSON body is expected to carry type "home", the edited villageName and an empty
        // imgurl.
        assertTrue(sent, sent.contains("\"type\":\"home\"") && sent.contains("\"villageName\":\"翠园小区\"") && sent.contains("\"imgurl\":\"\""));
        awaitToast("反馈成功");
    }

    @Test
    public void unchangedRecordWithEmptyFieldsIsNotSent() {
        UserInfoManager.setCardNum(context(), "340104195001011234");
        // Dropping villageName and isGfsx leaves those rows empty while the form still counts 20
        // rows; submitting without edits must still be refused.
        serve(SECTION, HOUSE.replace("\"villageName\":\"villageName\",", "").replace("\"isGfsx\":\"isGfsx\",", ""));
        HouseInfoFeedbackActivity form = start(HouseInfoFeedbackActivity.class,
                new Intent(context(), HouseInfoFeedbackActivity.class).putExtra("type", "relocation"));
        waitFor("fields", () -> ((RecyclerView) form.findViewById(R.id.recyclerView_company)).getAdapter().getItemCount() == 20);
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写需要修改的信息", latestToast());
        // No next activity shows that the refusal stopped the flow, not just showed a toast.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
