/*
 * Tests ServiceTargetActivity, which open reaches from NetPowerActivity's 服务对象 entry after logging
 * in with a given role and organisation. Role 12 sees its own institution's counts and cadre list.
 * Role 15 with organ type 100 sees counts plus per-state rankings, changes the agency through
 * ChoiceAgencyActivity and pages the ranking to its end. Results are handed back by hand: code
 * 1007 carries an agency and reloads rankings for its cantId, and code 1006 carries a unit and
 * loads that unit's staff. pullUp replays a drag on the refresh layout to ask for the next page.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;

import org.junit.Test;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 实力数据 → 服务对象: staff see their institution's counts and cadres; managers see rankings and change the agency. */
public class ServiceTargetActivityTest extends ScreenTestBase {
    private static final String NUMBERS = MANAGER + "organPerson/selectOrganNumber";
    private static final String RANK = MANAGER + "organPerson/selectCadreRank";

    /**
     * The screen is opened the way a person does, so it receives whatever extras NetPowerActivity
     * puts on its Intent. The organisation name set here is the title the staff test looks for.
     */
    private static ServiceTargetActivity open(String role) {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), role);
        UserInfoManager.setOrginId(context(), "o1");
        UserInfoManager.setOrginName(context(), "第一军休所");
        NetPowerActivity power = start(NetPowerActivity.class);
        assertTrue(shows(power, "实力数据"));
        click(power.findViewById(R.id.tv_fwdx));
        Intent next = nextStarted(power);
        assertEquals(ServiceTargetActivity.class.getName(), next.getComponent().getClassName());
        return start(ServiceTargetActivity.class, next);
    }

    @Test
    public void staffSeeCountsAndOpenCadreRegistry() {
        // Counts arrive as strings. authRate 0.75 is shown as a percentage with two decimals,
        // 75.00%.
        serve(NUMBERS, "{\"cadreCount\":\"120\",\"authCount\":\"90\",\"authRate\":\"0.75\"}");
        serve(MANAGER + "cadre/getAllList", "{\"list\":[{\"puserId\":\"u1\",\"personName\":\"李四\",\"identityCode\":\"340104195001011234\"}]}");
        ServiceTargetActivity target = open("12");
        waitFor("the counts", () -> shows(target, "75.00%"));
        assertTrue(shows(target, "第一军休所"));
        assertTrue(shows(target, "120"));
        // The staff view asks for counts with organStyle=1.
        awaitRequest(NUMBERS, "organStyle=1");
        waitFor("the cadres", () -> shows(target, "李四"));

        click(row(target, R.id.recyclerView, 0));
        Intent card = nextStarted(target);
        assertEquals(MyRegistryActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("books", card.getStringExtra("type"));
        assertEquals("u1", card.getStringExtra("puserId"));
        assertEquals("340104195001011234", card.getStringExtra("idCard"));
        assertEquals("netpower", card.getStringExtra("mark"));
    }

    @Test
    public void managerSeesRankingsByStateChangesAgencyAndReachesTheEnd() {
        // Fifteen units whose jxgbNum runs from 99 down to 85 (100 - i), so 单位1 shows 99.
        String fifteen = IntStream.rangeClosed(1, 15).mapToObj(i -> "{\"organName\":\"单位" + i + "\",\"jxgbNum\":" + (100 - i) + "}")
                .collect(Collectors.joining(",", "[", "]"));
        serve(NUMBERS, "{\"cadreCount\":\"5000\",\"authCount\":\"4000\",\"authRate\":\"0.8\",\"noMilitaryCount\":\"12\"}");
        // One reply holds a list for each state. The cadre list shows first, and each tapped state
        // reads its own list, empty here for rate and the last count.
        serve(RANK, "{\"cadreCount\":{\"list\":" + fifteen + "},\"authCount\":{\"list\":[{\"organName\":\"芜湖市\",\"count\":150}]},"
                + "\"authRate\":{\"list\":[]},\"noMilitaryCount\":{\"list\":[]}}");
        UserInfoManager.setOrganType(context(), "100");
        ServiceTargetActivity target = open("15");
        // authRate 0.8 shows as 80.00%, and noMilitaryCount 12 appears as well.
        waitFor("the counts", () -> shows(target, "80.00%") && shows(target, "12"));
        waitFor("the ranking", () -> shows(target, "单位1"));
        assertTrue(shows(target, "99"));

        click(target.findViewById(R.id.ll_approve));
        // Tapping approvals requests the ranking again, this time with type=2.
        assertTrue(awaitRequest("type=2").contains(RANK));
        waitFor("the approvals ranking", () -> shows(target, "芜湖市") && shows(target, "150"));
        click(target.findViewById(R.id.ll_rate));
        // The rate list is empty, so the no-data view becomes visible.
        waitFor("no rates", () -> target.findViewById(R.id.ll_manage_no_data).getVisibility() == View.VISIBLE);

        click(target.findViewById(R.id.tv_title));
        Intent choose = nextStarted(target);
        assertEquals(ChoiceAgencyActivity.class.getName(), choose.getComponent().getClassName());
        serve(MANAGER + "organPerson/selectPCDByCant", "[{\"organName\":\"合肥市\",\"organType\":\"200\",\"cantId\":\"3401\",\"parentName\":\"安徽省\"}]");
        ChoiceAgencyActivity agencies = start(ChoiceAgencyActivity.class, choose);
        waitFor("the agencies", () -> shows(agencies, "合肥市"));
        click(row(agencies, R.id.agency_recyclerView, 0));
        RecyclerView path = agencies.findViewById(R.id.choice_recyclerView);
        // Opening the city brings the path list to two entries and sends a children request
        // carrying cantId=3401.
        waitFor("the city opened", () -> path.getAdapter().getItemCount() == 2);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("selectPCDByCant?") && r.contains("cantId=3401")));
        click(agencies.findViewById(R.id.tv_right));
        // Confirming the choice sets result code 1007. That result and its Intent are then passed
        // to the target screen through receiveResult.
        assertEquals(1007, shadowOf(agencies).getResultCode());
        shadowOf(target).receiveResult(choose, 1007, shadowOf(agencies).getResultIntent());
        assertTrue(shows(target, "合肥市"));
        waitFor("the city's ranking request", () -> server.requests().stream().anyMatch(r -> r.contains(RANK) && r.contains("cantId=3401")));
        waitFor("the city's ranking", () -> shows(target, "单位15"));

        // An empty cadre list for the next page should produce the all-data-loaded toast.
        serve(RANK, "{\"cadreCount\":{\"list\":[]}}");
        pullUp(target.findViewById(R.id.manege_smartRefresh));
        awaitToast("已加载全部数据");
    }

    @Test
    public void managerOpensAUnitsStaffFromItsFirstPage() {
        // Here jxgbNum rises from 1 to 15.
        String fifteen = IntStream.rangeClosed(1, 15).mapToObj(i -> "{\"organName\":\"单位" + i + "\",\"jxgbNum\":" + i + "}")
                .collect(Collectors.joining(",", "[", "]"));
        serve(RANK, "{\"cadreCount\":{\"list\":" + fifteen + "}}");
        ServiceTargetActivity target = open("15");
        waitFor("the ranking", () -> shows(target, "单位1"));
        serve(RANK, "{\"cadreCount\":{\"list\":[]}}");
        pullUp(target.findViewById(R.id.manege_smartRefresh));
        awaitToast("已加载全部数据");

        String staff = MANAGER + "cadre/getAllList";
        serve(staff, "{\"list\":[{\"userId\":\"u1\",\"name\":\"干部甲\"}]}");
        click(target.findViewById(R.id.tv_title));
        // Result code 1006 carries a unit code and name. The screen should then request that
        // unit's staff, starting at page 1.
        shadowOf(target).receiveResult(nextStarted(target), 1006, new Intent().putExtra("organCode", "A1").putExtra("organName", "第二军休所"));
        assertTrue(awaitRequest(staff, "organCode=A1").contains("page=1"));
        waitFor("the unit's staff", () -> shows(target, "干部甲"));
    }

    /** Drags the refresh layout up past its trigger distance, as a person asks for the next page. */
    private static void pullUp(View refresh) {
        // Lays out the activity first, so the view has a size before it receives touches.
        layout((android.app.Activity) refresh.getContext());
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 600, moves to 400 and then 200, and lifts at 200, with events
        // 50 ms apart. That is a 400-pixel upward drag, and sharing down-time t makes the four
        // events one gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 200, 0));
        // Idling lets the load that the release started run before the caller checks anything.
        idle();
    }
}
