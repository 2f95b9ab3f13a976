/*
 * Covers the tax subsidy confirmation sheet. open() logs in, stubs the sheet details and adds the
 * id extra only when one is given. The screen loads the sheet by id and shows the name, the masked
 * identity number and the work time. On submit it shows a progress dialog, posts the id to
 * updateStatus and finishes with result code 10001, the code the message centre reacts to. A
 * server error keeps the screen open and toasts its msg, and no id shows the no-data text.
 */
package com.caldanor.vista.ah.module.main.main.message.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 税收补贴确认, opened from a tax notice with the sheet's id. */
public class TaxRecognitionActivityTest extends ScreenTestBase {

    private static final String INFO = EMPLOYMENT + "tax/getInfoById";
    private static final String UPDATE = EMPLOYMENT + "tax/updateStatus";

    private static TaxRecognitionActivity open(String id) {
        loggedIn("13800000001");
        serve(INFO, "{\"enterpriseName\":\"合肥某科技公司\",\"soldierName\":\"孙七\","
                + "\"identityCode\":\"340102199001011234\",\"workTime\":\"2023-06-01\"}");
        Intent intent = new Intent(context(), TaxRecognitionActivity.class);
        if (id != null) {
            intent.putExtra("id", id);
        }
        return start(TaxRecognitionActivity.class, intent);
    }

    @Test
    public void showsTheSheetAndConfirmsIt() {
        serve(UPDATE, "null");
        TaxRecognitionActivity a = open("53");
        waitFor("the sheet", () -> shows(a, "你是否为合肥某科技公司员工？"));
        // The details are fetched with the id in the query string, while the update sends it in
        // the body.
        awaitRequest("tax/getInfoById?id=53");
        assertTrue(shows(a, "税收补贴确认"));
        assertTrue(shows(a, "孙七"));
        // The identity number keeps its first four and last four characters and stars the ten
        // between, so all eighteen positions remain.
        assertTrue(shows(a, "3401**********1234"));
        assertTrue(shows(a, "2023-06-01"));

        a.findViewById(R.id.tv_submit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交中"));
        awaitRequest("tax/updateStatus\nid=53");
        waitFor("the screen to close", a::isFinishing);
        assertEquals(10001, shadowOf(a).getResultCode());
    }

    @Test
    public void aRefusedConfirmationShowsTheServerMessageAndNoIdShowsNoData() {
        // A body carrying a code and msg is treated as a refusal, and the msg text is what gets
        // toasted.
        serveRaw(UPDATE, "{\"code\":\"E00001\",\"msg\":\"该信息已确认\"}");
        TaxRecognitionActivity a = open("54");
        waitFor("the sheet", () -> shows(a, "孙七"));
        a.findViewById(R.id.tv_submit).performClick();
        awaitToast("该信息已确认");
        assertFalse(a.isFinishing());

        TaxRecognitionActivity none = open(null);
        // Without an id no sheet is shown, and the no-data text is already there without any wait.
        assertTrue(shows(none, "暂无数据"));
    }
}
