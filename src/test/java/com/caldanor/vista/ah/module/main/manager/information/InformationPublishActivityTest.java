/*
 * Walks the notice-publishing form from the notice list through receiver choice, text entry, photo
 * upload and save, once for role 12 and once for role 15. The stub server answers the institution
 * list, the upload and the save call, and the tests then read the outgoing request and the toasts.
 * The receiver picker is started on its own, and its result is handed back to the form with
 * receiveResult, because Robolectric does not deliver it by itself.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.pickPhoto;
import static com.caldanor.vista.ah.CadreSteps.row;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work notice is published with title, receivers (staff: institutions; manager: an agency), content and a photo. */
public class InformationPublishActivityTest extends ScreenTestBase {
    /**
     * The test switches this path's reply from failure to success between two publish taps.
     */
    private static final String UPLOAD = "/tyjr-oss/mongoGridFs/files/upload";
    private static final String SAVE = MANAGER + "workNotice/save";

    /**
     * Reaches the form the way a user does. The title-bar tap on the notice list must start
     * InformationPublishActivity, and that same intent is then used to start the form.
     */
    private static InformationPublishActivity publishAs(String role) {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), role);
        WorkNoticeActivity notices = start(WorkNoticeActivity.class);
        click(notices.findViewById(R.id.tv_title_text));
        Intent next = nextStarted(notices);
        assertEquals(InformationPublishActivity.class.getName(), next.getComponent().getClassName());
        return start(InformationPublishActivity.class, next);
    }

    @Test
    public void staffPublishesNoticeWithPhotoToChosenInstitutions() throws IOException {
        InformationPublishActivity form = publishAs("12");
        assertTrue(shows(form, "发布通知"));
        click(form.findViewById(R.id.ll_person));
        Intent choose = nextStarted(form);
        assertEquals(PublishAddPersonActivity.class.getName(), choose.getComponent().getClassName());

        serve(MANAGER + "workNotice/currList", "[{\"organId\":\"o1\",\"organName\":\"第一军休所\"},{\"organId\":\"o2\",\"organName\":\"第二军休所\"}]");
        PublishAddPersonActivity people = start(PublishAddPersonActivity.class, choose);
        waitFor("the institutions", () -> shows(people, "第二军休所"));
        click(row(people, R.id.recyclerView, 1));
        click(people.findViewById(R.id.tv_title_text));
        // The picker finishes with result code 10001, and the form only shows the chosen
        // institution once that result is passed to it.
        assertEquals(10001, shadowOf(people).getResultCode());
        shadowOf(form).receiveResult(choose, 10001, shadowOf(people).getResultIntent());
        assertTrue(shows(form, "第二军休所"));

        type(form, R.id.et_title, "防汛值班安排");
        type(form, R.id.ed_input, "请各所做好\n值班");
        // The photo only has to exist as a file; the test never inspects its three bytes.
        File photo = new File(context().getCacheDir(), "duty.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickPhoto(form, row(form, R.id.recyclerView, 0), photo);

        // A reply with code 500 stops the publish at the upload and shows 上传图片失败.
        serveRaw(UPLOAD, "{\"code\":\"500\",\"msg\":\"失败\"}");
        click(form.findViewById(R.id.tv_right));
        awaitToast("上传图片失败");
        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":[\"http://oss/duty.jpg\"]}");
        serve(SAVE, "null");
        click(form.findViewById(R.id.tv_right));
        // The save request is found by its receiver parameter. The photo URL may be sent encoded
        // or raw, so both forms are accepted, and the content is compared in its percent-encoded
        // form.
        String sent = awaitRequest("forOrganId=o2");
        assertTrue(sent, sent.startsWith("POST") && sent.contains("forOrganId=o2"));
        assertTrue(sent, sent.contains("imgUrls=http%3A%2F%2Foss%2Fduty.jpg") || sent.contains("imgUrls=http://oss/duty.jpg"));
        assertTrue(sent, sent.contains("content=%E8%AF%B7%E5%90%84%E6%89%80%E5%81%9A%E5%A5%BD%E5%80%BC%E7%8F%AD"));
        awaitToast("发布成功");
        // After the success toast the form sets result code 1003.
        assertEquals(1003, shadowOf(form).getResultCode());
    }

    @Test
    public void managerChoosesAgencyAndEachMissingInputIsRefused() {
        InformationPublishActivity form = publishAs("15");
        // Missing inputs are refused in a fixed order: title, receiver, content, emoji, then
        // receiving organisation. Each step fills one more field so the next check is reached.
        click(form.findViewById(R.id.tv_right));
        assertEquals("请输入通知标题", latestToast());
        type(form, R.id.et_title, "防汛值班安排");
        click(form.findViewById(R.id.tv_right));
        assertEquals("请选择接收人", latestToast());

        click(form.findViewById(R.id.ll_person));
        Intent choose = nextStarted(form);
        assertEquals(ChoiceSendAgencyActivity.class.getName(), choose.getComponent().getClassName());
        // This picker result carries organCode but no organId, so once the title and content are
        // valid, publishing still stops with 请选择接收机构.
        shadowOf(form).receiveResult(choose, 1006, new Intent().putExtra("organName", "合肥市").putExtra("organCode", "3401"));
        assertTrue(shows(form, "合肥市"));
        // Content made only of line breaks counts as empty.
        type(form, R.id.ed_input, "\n\n");
        click(form.findViewById(R.id.tv_right));
        assertEquals("请输入通知内容", latestToast());
        type(form, R.id.ed_input, "值班😀");
        click(form.findViewById(R.id.tv_right));
        assertEquals("请不要输入表情符号", latestToast());
        type(form, R.id.ed_input, "请做好值班");
        click(form.findViewById(R.id.tv_right));
        assertEquals("请选择接收机构", latestToast());

        // A result carrying organId passes the last check; the save then answers with a
        // non-success code and 发布失败 is shown.
        shadowOf(form).receiveResult(choose, 1006, new Intent().putExtra("organName", "第一军休所").putExtra("organId", "o1"));
        serveRaw(SAVE, "{\"code\":\"E00001\",\"msg\":\"失败\"}");
        click(form.findViewById(R.id.tv_right));
        awaitToast("发布失败");

        // With no active network the publish shows the check-network string instead of succeeding.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(form.findViewById(R.id.tv_right));
        assertEquals(context().getString(R.string.check_net_setting), latestToast());
    }
}
