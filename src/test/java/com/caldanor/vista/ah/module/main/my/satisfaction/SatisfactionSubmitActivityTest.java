/*
 * The opinion form needs a label and some text. Choosing tv_lable_app sends feedbackType=2, and
 * the content goes out percent-encoded. The second test goes through the refusals in order: empty
 * input, an emoji, and no active network. None of them closes the form.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import java.time.Duration;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 编辑意见 takes a label and an opinion and posts them as feedback. */
public class SatisfactionSubmitActivityTest extends ScreenTestBase {

    @Test
    public void submitsOpinion() {
        SatisfactionSubmitActivity form = start(SatisfactionSubmitActivity.class);
        assertTrue(shows(form, "编辑意见"));
        // Choosing this label is what makes feedbackType=2 appear in the request.
        click(form.findViewById(R.id.tv_lable_app));
        type(form, R.id.ed_input, "希望增加字体放大功能");
        serve(MANAGER + "question/addInfo", "{\"id\":\"f1\"}");
        click(form.findViewById(R.id.tv_submit));
        String sent = awaitRequest(MANAGER + "question/addInfo");
        // The content is percent-encoded, so the check matches an encoded prefix rather than the
        // typed text.
        assertTrue(sent, sent.contains("feedbackType=2") && sent.contains("content=%E5%B8%8C%E6%9C%9B"));
        awaitToast("反馈成功");
        assertTrue(form.isFinishing());
    }

    @Test
    public void inputIsChecked() {
        SatisfactionSubmitActivity form = start(SatisfactionSubmitActivity.class);
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请输入内容", latestToast());
        // The escapes form a surrogate pair outside the Basic Multilingual Plane, which the form
        // refuses as an emoji.
        type(form, R.id.ed_input, "很好\uD83D\uDC4D");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请不要输入表情符号", latestToast());
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting a null active network makes the form report no connection. The check comes
        // before any request, which is why nothing is served in this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(form, R.id.ed_input, "很好");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("网络连接不可用，请检查网络设置", latestToast());
        // Running the looper for a second lets any delayed work finish. After a network refusal
        // the form must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(form.isFinishing());
    }
}
