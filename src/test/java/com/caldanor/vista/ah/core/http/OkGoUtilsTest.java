/*
 * Drives the notices list endpoint through two failing answers. In the first, an envelope carries
 * a code other than the one serve writes, and its msg must appear as a toast. In the second, no
 * file exists, and the StubServer's error answer must lead to the empty page.
 */
package com.caldanor.vista.ah.core.http;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.headline.activity.HeadLineActivity;

import org.junit.Test;

import java.nio.file.Files;

/** The network branches the list screens rest on, through the notices list and the backend stand-in. */
public class OkGoUtilsTest extends ScreenTestBase {

    @Test
    public void answerWithAnotherCodeShowsTheServersMessage() {
        // serveRaw, so this test chooses both the envelope's code and its msg.
        serveRaw(APP + "information/noticeList", "{\"code\":\"E00001\",\"msg\":\"服务暂不可用\"}");
        start(HeadLineActivity.class);
        awaitToast("服务暂不可用");
    }

    @Test
    public void httpErrorShowsTheEmptyPage() throws Exception {
        // Removes any file an earlier test in this class wrote, since JUnit 4 does not fix the
        // order of tests.
        Files.deleteIfExists(data.resolve(APP.substring(1) + "information/noticeList.json"));
        HeadLineActivity activity = start(HeadLineActivity.class);
        // Waiting for the request first ensures the page checked next follows the answer, not the
        // screen's initial state.
        awaitRequest(APP + "information/noticeList");
        waitFor("the empty page", () -> shows(activity, "暂无数据"));
    }
}
