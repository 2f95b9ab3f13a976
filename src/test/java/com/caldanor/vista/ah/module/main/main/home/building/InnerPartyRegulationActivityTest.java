/*
 * Starts the study-point screen with a title extra and checks each reply case on a fresh screen. A
 * filled list renders each card's content, source and reference; an empty list hides the
 * RecyclerView and shows rl_no_data; a reply with a code and msg toasts that msg; and an empty
 * body toasts 数据加载失败.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 党内法规 / 学习精点 shows the study points as cards: the text, its source and, on the back, its reference. */
public class InnerPartyRegulationActivityTest extends ScreenTestBase {
    private static final String LIST = APP + "learningPoints/queryList";

    /**
     * The header title comes from this extra, which is why the card test finds 党内法规 on screen.
     */
    private static Intent regulations() {
        return new Intent(context(), InnerPartyRegulationActivity.class).putExtra("title", "党内法规");
    }

    @Test
    public void showsTheStudyPointCards() {
        serve(LIST, "{\"list\":[{\"content\":\"坚持党要管党、全面从严治党\",\"source\":\"《中国共产党章程》\",\"reference\":\"总纲\"}]}");
        InnerPartyRegulationActivity screen = start(InnerPartyRegulationActivity.class, regulations());
        String request = awaitRequest(LIST);
        // The first page is asked for as page 1 with ten items a page.
        assertTrue(request, request.contains("page=1") && request.contains("limit=10"));
        // The card text is waited for laid out first; the source and reference are then checked
        // with shows.
        waitFor("the card", () -> showsLaidOut(screen, "坚持党要管党、全面从严治党"));
        assertTrue(shows(screen, "党内法规"));
        assertTrue(shows(screen, "《中国共产党章程》"));
        assertTrue(shows(screen, "总纲"));
    }

    @Test
    public void emptyRefusedAndUnreadableListsSaySo() {
        serve(LIST, "{\"list\":[]}");
        InnerPartyRegulationActivity empty = start(InnerPartyRegulationActivity.class, regulations());
        waitFor("the list to hide", () -> empty.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_no_data).getVisibility());

        // A reply with a code and msg in place of a list: the user sees the server's msg as it
        // stands.
        serveRaw(LIST, "{\"code\":\"E10001\",\"msg\":\"暂无学习精点\"}");
        start(InnerPartyRegulationActivity.class, regulations());
        awaitToast("暂无学习精点");

        // An empty body cannot be read and falls to the generic failure toast.
        serveRaw(LIST, "");
        start(InnerPartyRegulationActivity.class, regulations());
        awaitToast("数据加载失败");
    }
}
