/*
 * Checks how a visit record handed in as an extra is laid out, and how its pictures open. Each
 * record is built with Gson from JSON, so only the fields given are set, and each test starts the
 * detail screen with one record under the data key. The record's type field decides both the
 * visit-form line and the staff line.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.ShowFullImageActivity;

import org.junit.Test;

import java.util.Arrays;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A visit record shows its date, person, form, staff, description and pictures; a picture opens full size. */
public class VisitingDetailActivityTest extends ScreenTestBase {

    /**
     * The record goes in as the data extra, and putExtra accepts it only as a Serializable or a
     * Parcelable.
     */
    private static VisitingDetailActivity detail(VisitngBean.DataBean.ListBean record) {
        return start(VisitingDetailActivity.class, new Intent(context(), VisitingDetailActivity.class).putExtra("data", record));
    }

    @Test
    public void showsRecordAndOpensPicture() {
        VisitngBean.DataBean.ListBean record = new com.google.gson.Gson().fromJson("{\"type\":\"common\",\"cadreName\":\"李四\","
                + "\"visitTime\":\"2024-05-01 10:00:00\",\"userName\":\"王干事\",\"content\":\"身体健康\","
                + "\"contentImg\":\"http://oss/a.jpg;http://oss/b.jpg\"}", VisitngBean.DataBean.ListBean.class);
        VisitingDetailActivity detail = detail(record);
        assertTrue(shows(detail, "家访详情"));
        assertTrue(shows(detail, "2024-05-01 10:00:00"));
        assertTrue(shows(detail, "走访对象：李四"));
        // Type common is shown as 实地家访, followed by visitTime.
        assertTrue(shows(detail, "走访形式：实地家访 2024-05-01 10:00:00"));
        assertTrue(shows(detail, "家访服务人员：王干事"));
        assertTrue(shows(detail, "身体健康"));

        click(row(detail, R.id.recyclerView, 1));
        Intent full = nextStarted(detail);
        assertEquals(ShowFullImageActivity.class.getName(), full.getComponent().getClassName());
        // contentImg is split on the semicolon into the two URLs, and the index of the tapped row,
        // 1, is passed as position.
        assertEquals(Arrays.asList("http://oss/a.jpg", "http://oss/b.jpg"), full.getStringArrayListExtra("imgs"));
        assertEquals(1, full.getIntExtra("position", -1));
    }

    @Test
    public void videoVisitWithoutDescription() {
        // A video record gives visitStartTime and phone, but no userName and no content.
        VisitngBean.DataBean.ListBean record = new com.google.gson.Gson().fromJson("{\"type\":\"video\",\"cadreName\":\"李四\","
                + "\"visitStartTime\":\"2024-05-02 15:00:00\",\"phone\":\"138****8000\"}", VisitngBean.DataBean.ListBean.class);
        VisitingDetailActivity detail = detail(record);
        // With type video, the form line uses visitStartTime and the staff line shows the phone.
        assertTrue(shows(detail, "走访形式：视频家访 2024-05-02 15:00:00"));
        assertTrue(shows(detail, "家访服务人员：138****8000"));
        // Missing content is shown as 暂无描述.
        assertTrue(shows(detail, "暂无描述"));
    }
}
