/*
 * Starts the thematic education screen with no reply served and checks that its adapter holds two
 * fixed topics, 党建专题 among them, while 暂无数据 is shown at the same time.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 主题教育 holds its two fixed topics (and, as the code does, lays the empty page over them). */
public class ThematicEducationActivityTest extends ScreenTestBase {

    @Test
    public void holdsTheTwoFixedTopics() {
        ThematicEducationActivity screen = start(ThematicEducationActivity.class);
        assertTrue(shows(screen, "党建专题"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The count is read from the adapter, so it does not depend on which rows are laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(screen, "暂无数据"));
    }
}
