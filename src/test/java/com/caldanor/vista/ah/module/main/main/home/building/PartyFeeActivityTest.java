/*
 * Opens the party fee screen, which shows 暂无数据 from the start, and drives its year popup. The
 * popup is taken from the application's shadow, measured and laid out by hand so a row can be
 * found by its text, and clicking last year's row must write that year followed by 年 into tv_year
 * and close the popup.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import java.util.Calendar;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.rowIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 党费缴纳 has no records to show yet; its year picker lists the years back from this one and sets the chosen year. */
public class PartyFeeActivityTest extends ScreenTestBase {

    @Test
    public void yearPickerSetsTheYear() {
        PartyFeeActivity screen = start(PartyFeeActivity.class);
        assertTrue(shows(screen, "暂无数据"));

        click(screen.findViewById(R.id.tv_year));
        // getLatestPopupWindow gives the popup most recently shown, which is the one tv_year just
        // opened.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // Measured at 720 wide and at most 4000 high, then laid out to that measured height, so
        // the rows have sizes and places before rowIn looks for one.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 720, content.getMeasuredHeight());
        // Last year is chosen because the rows run back from the current year; with the current
        // year Y, the row reading Y − 1 is clicked and tv_year must then read Y − 1 followed by 年.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        click(rowIn(content, lastYear));
        assertEquals(lastYear + "年", ((TextView) screen.findViewById(R.id.tv_year)).getText().toString());
        assertFalse(popup.isShowing());
    }
}
