/*
 * Checks the public info view of an institution and the correction flow that starts from it. The
 * info list and the combined vehicle, staff and building lists are stubbed, keyed by the stored
 * institution code. An edited row is compared with its original and handed as a map to the photo
 * screen, which posts the feedback. The second test starts the edit screen directly. It shows that
 * an edited staff member keeps its institution code.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;

import java.util.Map;

import static com.caldanor.vista.ah.CadreSteps.ORGAN;
import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An institution's public info (vehicles, staff, buildings) from its detail page; a vehicle or a staff member is corrected and sent. */
public class InformationPublicityLookActivityTest extends ScreenTestBase {
    /**
     * Feedback endpoint the photo screen posts the correction to.
     */
    private static final String FEEDBACK = MILITARY + "feedback/addInformation";

    @Test
    public void showsPublicInfoAndCorrectsAVehicle() {
        UserInfoManager.setOrginId(context(), "3401");
        UserInfoManager.setCardNum(context(), "340104195001011234");
        serve(MILITARY + "military/getInfoList", ORGAN);
        serve(MILITARY + "military/getOrganListAll", "{\"vehicle\":[{\"id\":\"v1\",\"vehicleNum\":\"皖A12345\",\"brand\":\"红旗\","
                + "\"model\":\"轿车\",\"vehicleStatus\":\"在用\",\"organName\":\"第一军休所\"}],"
                + "\"staff\":[{\"id\":\"s1\",\"name\":\"赵六\",\"deptAndDuty\":\"办公室主任\",\"workingStatus\":\"在岗\"}],\"organBuilding\":[]}");
        InformationPublicityLookActivity look = start(InformationPublicityLookActivity.class);
        // One combined request returns vehicles, staff and buildings for the stored institution
        // code.
        assertTrue(awaitRequest(MILITARY + "military/getOrganListAll").contains("organCode=3401"));
        waitFor("public info", () -> {
            layout(look);
            return shows(look, "皖A12345");
        });
        assertTrue(shows(look, "赵六"));
        assertTrue(shows(look, "长江西路1号"));
        // The empty building list shows its placeholder.
        assertTrue(shows(look, "暂无用房信息"));

        // The title text opens the edit screen for the shown info.
        click(look.findViewById(R.id.tv_title_text));
        Intent edit = nextStarted(look);
        assertEquals(InformationPublicityEditActivity.class.getName(), edit.getComponent().getClassName());
        InformationPublicityEditActivity form = start(InformationPublicityEditActivity.class, edit);
        waitFor("edit rows", () -> ((RecyclerView) form.findViewById(R.id.car_recyclerview)).getAdapter().getItemCount() == 1);
        // Waits for all of the edit screen's requests to finish, so its rows hold their final
        // values before the first submit.
        waitFor("the institution's reply", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        click(form.findViewById(R.id.tv_submit));
        // With nothing changed, submit is refused and nothing opens.
        assertEquals("请填写需要修改的信息", latestToast());

        ((TextView) row(form, R.id.car_recyclerview, 0).findViewById(R.id.et_brand)).setText("比亚迪");
        // After one field changes, submit opens the photo screen with the changes in its "data"
        // extra.
        click(form.findViewById(R.id.tv_submit));
        Intent next = nextStarted(form);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        String changes = String.valueOf(((Map<?, ?>) next.getSerializableExtra("data")).get("newVehicle"));
        // The vehicle change entry names the field and carries both the old value and the new one.
        assertTrue(changes, changes.contains("车辆品牌") && changes.contains("红旗") && changes.contains("比亚迪"));

        serve(FEEDBACK, "null");
        UploadPhotoActivity photos = start(UploadPhotoActivity.class, next);
        // The photo screen submits from its title text, posting the feedback with the new value.
        click(photos.findViewById(R.id.tv_title_text));
        String sent = awaitRequest(FEEDBACK);
        assertTrue(sent, sent.contains("\"itemId\":\"o1\"") && sent.contains("比亚迪"));
        awaitToast("反馈成功");
    }

    @Test
    public void aCorrectedStaffMemberKeepsItsOrganCode() {
        UserInfoManager.setOrginId(context(), "3401");
        serve(MILITARY + "military/getInfoList", ORGAN);
        serve(MILITARY + "military/getOrganListAll", "{\"vehicle\":[],\"staff\":[{\"id\":\"s1\",\"name\":\"赵六\","
                + "\"deptAndDuty\":\"办公室主任\",\"workingStatus\":\"在岗\",\"organCode\":\"3401\",\"cantCode\":\"340104\"}],\"organBuilding\":[]}");
        // The edit screen is started with no extras and loads its rows by itself from the stored
        // institution code.
        InformationPublicityEditActivity form = start(InformationPublicityEditActivity.class);
        waitFor("staff rows", () -> ((RecyclerView) form.findViewById(R.id.staff_recyclerview)).getAdapter().getItemCount() == 1);
        waitFor("the institution's reply", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        ((TextView) row(form, R.id.staff_recyclerview, 0).findViewById(R.id.et_name)).setText("赵七");
        click(form.findViewById(R.id.tv_submit));
        String staff = String.valueOf(((Map<?, ?>) nextStarted(form).getSerializableExtra("data")).get("staff"));
        // The staff entry is passed on as JSON and keeps the row's organCode next to the edited
        // name.
        assertTrue(staff, staff.contains("\"organCode\":\"3401\"") && staff.contains("赵七"));
    }
}
