/*
 * Tests the correction form for the institution's basic and staff info under Robolectric with
 * stubbed replies. editForm logs in as user type 1, loads ORGAN into the basic info screen and
 * follows its title tap to SubmitInfoActivity with type organ. The form hands type, item id and a
 * map of fields to UploadPhotoActivity, which uploads a picked photo and posts FEEDBACK as JSON
 * with the photo URL. The remaining tests cover the staff field set, a cleared field, a retry
 * after the stub server was down, and refusals for unchanged or empty data.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublictyBaseActivity;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

import static com.caldanor.vista.ah.CadreSteps.ORGAN;
import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.editValue;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static com.caldanor.vista.ah.CadreSteps.pickPhoto;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cadre corrects the institution's basic or staff info (信息公示 → 基本信息 → edit), adds a photo and sends it. */
public class SubmitInfoActivityTest extends ScreenTestBase {
    private static final String UPLOAD = "/tyjr-oss/mongoGridFs/files/upload";
    private static final String FEEDBACK = MILITARY + "feedback/addInformation";

    /**
     * Returns the form only after its fields show the loaded name, so callers can edit rows
     * straight away.
     */
    private static SubmitInfoActivity editForm() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        serve(MILITARY + "military/getInfoList", ORGAN);
        InformationPublictyBaseActivity base = start(InformationPublictyBaseActivity.class);
        waitFor("basic info", () -> shows(base, "第一军休所"));
        click(base.findViewById(R.id.tv_title_text));
        Intent edit = nextStarted(base);
        assertEquals(SubmitInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("organ", edit.getStringExtra("type"));
        SubmitInfoActivity form = start(SubmitInfoActivity.class, edit);
        waitFor("fields", () -> shows(form, "第一军休所"));
        return form;
    }

    @Test
    public void correctsBasicInfoWithPhoto() throws IOException {
        SubmitInfoActivity form = editForm();
        editValue(form, R.id.recyclerView_company, "邮政编码", "230001");
        click(form.findViewById(R.id.tv_submit));
        Intent next = nextStarted(form);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        // Type 0 and item o1 from ORGAN tell the photo screen which record the changed fields
        // belong to.
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals("o1", next.getStringExtra("itemId"));
        assertEquals("230001", ((Map<?, ?>) next.getSerializableExtra("data")).get("zipCode"));

        UploadPhotoActivity photos = start(UploadPhotoActivity.class, next);
        File photo = new File(context().getCacheDir(), "door.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The photo is attached to the first grid row before either send attempt.
        pickPhoto(photos, row(photos, R.id.recyclerView, 0), photo);

        // A failed upload shows its toast; tapping the title again retries the send against the
        // next reply.
        serveRaw(UPLOAD, "{\"code\":\"500\",\"msg\":\"失败\"}");
        click(photos.findViewById(R.id.tv_title_text));
        awaitToast("上传图片失败");

        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":[\"http://oss/f1.jpg\"]}");
        serve(FEEDBACK, "null");
        click(photos.findViewById(R.id.tv_title_text));
        String sent = awaitRequest(FEEDBACK);
        // The first URL from the upload reply goes out as imgurl, alongside the item, type and
        // changed zip code.
        assertTrue(sent, sent.contains("\"itemId\":\"o1\"") && sent.contains("\"imgurl\":\"http://oss/f1.jpg\"")
                && sent.contains("\"type\":\"organ\"") && sent.contains("\"zipCode\":\"230001\""));
        assertTrue(server.requests().toString().contains("POST " + UPLOAD));
        awaitToast("反馈成功");
        // After success the photo screen closes with result 1001.
        assertEquals(1001, shadowOf(photos).getResultCode());
    }

    @Test
    public void correctsStaffInfo() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        // replace changes every closing brace in ORGAN, adding the two staff counts as JSON
        // numbers.
        serve(MILITARY + "military/getInfoList", ORGAN.replace("}", ",\"branchCount\":12,\"disperseCount\":3}"));
        InformationPublicityActivity info = start(InformationPublicityActivity.class);
        // layout runs on each poll because the tab fragment's text is found only after a layout
        // pass.
        waitFor("basic info tab", () -> {
            layout(info);
            return shows(info, "长江西路1号");
        });
        // The staff correction entry sits in the first fragment's view, not in the activity's own
        // layout.
        click(info.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_feed_person));
        Intent edit = nextStarted(info);
        assertEquals("person", edit.getStringExtra("type"));
        SubmitInfoActivity form = start(SubmitInfoActivity.class, edit);
        // Eleven rows are bound for type person; the sent map has the same eleven keys, with
        // edited and untouched numbers both as strings.
        waitFor("fields", () -> ((RecyclerView) form.findViewById(R.id.recyclerView_company)).getAdapter().getItemCount() == 11);
        editValue(form, R.id.recyclerView_company, "编制人员数量", "15");
        click(form.findViewById(R.id.tv_submit));
        Map<?, ?> sent = (Map<?, ?>) nextStarted(form).getSerializableExtra("data");
        assertEquals("15", sent.get("branchCount"));
        assertEquals("3", sent.get("disperseCount"));
        assertEquals(11, sent.size());
    }

    @Test
    public void clearingAFilledFieldIsSent() {
        SubmitInfoActivity form = editForm();
        // Emptying a filled field counts as a change, and the empty string is kept in the map.
        editValue(form, R.id.recyclerView_company, "地址", "");
        click(form.findViewById(R.id.tv_submit));
        Intent next = nextStarted(form);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ((Map<?, ?>) next.getSerializableExtra("data")).get("address"));
    }

    @Test
    public void retryAfterNoNetworkShowsTheFields() throws IOException {
        loggedIn("13800000001");
        serve(MILITARY + "military/getInfoList", ORGAN);
        // Stop the stub, open the form while nothing listens, and restart on the same port with
        // the same data in finally, so the retry tap reaches it.
        int port = server.port();
        server.stop();
        SubmitInfoActivity form;
        try {
            form = start(SubmitInfoActivity.class, new Intent(context(), SubmitInfoActivity.class).putExtra("type", "organ"));
            waitFor("network error page", () -> shows(form, "网络不给力，点击重试"));
        } finally {
            server = StubServer.start(port, data);
        }
        click(form.findViewById(R.id.tv_error));
        waitFor("fields after retry", () -> shows(form, "第一军休所"));
        assertTrue(form.findViewById(R.id.tv_submit).isShown());
    }

    @Test
    public void nothingChangedIsRefused() {
        SubmitInfoActivity form = editForm();
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写需要修改的信息", latestToast());

        // isChange false makes the photo screen refuse with the no-change toast.
        Intent unchanged = new Intent(context(), UploadPhotoActivity.class).putExtra("itemId", "o1").putExtra("isChange", false);
        UploadPhotoActivity photos = start(UploadPhotoActivity.class, unchanged);
        click(photos.findViewById(R.id.tv_title_text));
        assertEquals("您没有修改信息", latestToast());

        // A null reply shows the no-data page, and submit then reports empty data.
        serve(MILITARY + "military/getInfoList", "null");
        SubmitInfoActivity empty = start(SubmitInfoActivity.class, new Intent(context(), SubmitInfoActivity.class).putExtra("type", "organ"));
        waitFor("no data", () -> shows(empty, "暂无数据"));
        click(empty.findViewById(R.id.tv_submit));
        assertEquals("数据为空", latestToast());
    }
}
