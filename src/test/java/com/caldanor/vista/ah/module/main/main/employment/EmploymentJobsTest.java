/*
 * Exercises the job screens against canned answers. These are the service home and search lists
 * with salary, city, industry and "more" filters, the job details with dialing and applying, and
 * the application-progress list with joining, leaving and dismissal. Filter picks go through
 * popups whose content exists only once their data has loaded, so openPopup retries the header
 * tap. Each filter request is captured with requestAfter so that only the request an action causes
 * is checked. Filters are expected to accumulate, and a new keyword resets paging. The last test
 * runs the failure paths: error codes, empty lists, missing data and a refused application.
 */
package com.caldanor.vista.ah.module.main.main.employment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentJobDetails;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentPostListActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentPostListJobDetails;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.SearchJobActivity;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobBean;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job lists with filters, job details, applying and the application progress. */
public class EmploymentJobsTest extends EmploymentTestBase {

    /**
     * JOB is a job object left without its closing brace. Tests either append "}" or add fields
     * such as deliveryId and applyStatus first, so one record serves the list, details and
     * progress answers.
     */
    private static final String JOBS = EMPLOYMENT + "position/positionList";
    private static final String JOB = "{\"id\":5,\"name\":\"仓库管理员\",\"company\":\"皖运物流\",\"salary\":\"4000-6000\","
            + "\"online\":\"0\",\"provinceName\":\"安徽省\",\"cityName\":\"合肥市\",\"workExperience\":\"1-3年\","
            + "\"education\":\"大专\",\"tel\":\"0551-6543210\",\"delivery\":0";

    /**
     * Every test starts logged in, in region 340100. It has a one-page list holding JOB, a single
     * salary range with id "3", and a region list of one province and two cities. The list tests
     * expect cityCode=340100 from this region.
     */
    @Before
    public void setUp() {
        loggedIn("13800000001");
        region("340100", "合肥市");
        serve(JOBS, "{\"totalPage\":1,\"currPage\":1,\"list\":[" + JOB + "}]}");
        serve(EMPLOYMENT + "support/getSalaryRange", "[{\"id\":\"3\",\"range\":\"5千-8千\"}]");
        serve(UAC + "manager/v1/getRegionInfo", "[{\"regCode\":\"340000\",\"regName\":\"安徽省\",\"regParent\":\"000000\"},"
                + "{\"regCode\":\"340100\",\"regName\":\"合肥市\",\"regParent\":\"340000\"},"
                + "{\"regCode\":\"340200\",\"regName\":\"芜湖市\",\"regParent\":\"340000\"}]");
    }

    /** Taps the filter header until its popup (built once its data has loaded) shows. */
    private static android.view.View openPopup(android.app.Activity a, int header) {
        // The popup shown before is recorded so an older one never counts. The header is tapped
        // again on each poll because, until the filter data has loaded, a tap may only toast
        // 数据加载中... and build nothing.
        PopupWindow before = app().getLatestPopupWindow();
        waitFor("popup of the filter", () -> {
            a.findViewById(header).performClick();
            idle();
            PopupWindow p = app().getLatestPopupWindow();
            return p != null && p != before && p.isShowing();
        });
        return popup();
    }

    @Test
    public void browseJobsByCityAndSalary() {
        EmploymentServiceActivity a = start(EmploymentServiceActivity.class);
        String first = request(JOBS);
        // The first page is asked for as page 1 with limit 10, for the region set in setUp.
        assertTrue(first, first.contains("cityCode=340100") && first.contains("page=1") && first.contains("limit=10"));
        waitFor("the job row", () -> shows(a, "仓库管理员"));
        // 安徽省 合肥市 is JOB's provinceName and cityName joined by one space.
        assertTrue(shows(a, "皖运物流") && shows(a, "未上市") && shows(a, "安徽省 合肥市") && shows(a, "在线简历"));

        // The salary id "3" from getSalaryRange goes into filterStr as JSON, while the header
        // shows the range text.
        String bySalary = requestAfter(JOBS, () -> tap(openPopup(a, R.id.ll_xz), "5千-8千"));
        assertTrue(bySalary, bySalary.contains("filterStr={\"salary\":\"3\"}") && bySalary.contains("cityCode=340100"));
        assertEquals("5千-8千", ((TextView) a.findViewById(R.id.tv_xz)).getText().toString());

        // Changing the city keeps the salary filter, so filters add up rather than replace each
        // other.
        String byCity = requestAfter(JOBS, () -> tap(openPopup(a, R.id.ll_location), "芜湖市"));
        assertTrue(byCity, byCity.contains("cityCode=340200") && byCity.contains("filterStr={\"salary\":\"3\"}"));
        assertEquals("芜湖市", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());

        tap(a, "仓库管理员");
        Intent details = nextStarted(a);
        assertEquals(EmploymentJobDetails.class.getName(), details.getComponent().getClassName());
        // The details screen gets the job id 5 and the whole row bean as the serializable data
        // extra.
        assertEquals(5, details.getIntExtra("id", 0));
        assertEquals("皖运物流", ((EmploymentJobBean.DataBean.ListBean) details.getSerializableExtra("data")).getCompany());

        // The service screen routes the name 创业服务 to EntrepreneurialActivity.
        a.setClickDetails("9", "Native", "创业服务", "");
        assertEquals(EntrepreneurialActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void searchJobsByKeywordIndustryAndMore() {
        // One industry with one child; only the child's code, T01, is sent as tradeTypeCode.
        serve(EMPLOYMENT + "support/getIndustry", "[{\"name\":\"交通运输\",\"child\":[{\"code\":\"T01\",\"name\":\"道路运输\"}]}]");
        serve(EMPLOYMENT + "support/getEdu", "[{\"code\":\"E3\",\"value\":\"本科\"}]");
        serve(EMPLOYMENT + "support/queryByType", "[{\"code\":\"X2\",\"value\":\"3-5年\"}]");
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        tap(service, "职位查询");
        SearchJobActivity a = start(SearchJobActivity.class, nextStarted(service));

        ((EditText) a.findViewById(R.id.ed_search_input)).setText("仓库");
        String byName = requestAfter(JOBS, () -> tap(a, "搜索"));
        // The search screen sends the keyword but no cityCode. The absence of "cityCode=34" rules
        // out any of the region codes used here.
        assertTrue(byName, byName.contains("name=仓库") && !byName.contains("cityCode=34"));
        waitFor("the found job", () -> shows(a, "仓库管理员"));

        android.view.View industries = openPopup(a, R.id.ll_hy);
        tap(industries, "交通运输");
        // Tapping the parent expands its children. The parent must still appear exactly once in
        // the popup afterwards.
        assertEquals(1, Collections.frequency(texts(industries), "交通运输"));
        String byIndustry = requestAfter(JOBS, () -> tap(industries, "道路运输"));
        assertTrue(byIndustry, byIndustry.contains("tradeTypeCode=T01") && byIndustry.contains("name=仓库"));
        assertEquals("道路运输", ((TextView) a.findViewById(R.id.tv_hy)).getText().toString());

        android.view.View more = openPopup(a, R.id.ll_more);
        // Ticking options in the more popup sends no request.
        tap(more, "本科");
        tap(more, "3-5年");
        // Dismissing the popup is what sends one request with both codes plus the earlier
        // industry. The header then joins the picked values with 、.
        String byMore = requestAfter(JOBS, () -> app().getLatestPopupWindow().dismiss());
        assertTrue(byMore, byMore.contains("education=E3") && byMore.contains("workExperience=X2")
                && byMore.contains("tradeTypeCode=T01"));
        assertEquals("本科、3-5年", ((TextView) a.findViewById(R.id.tv_more)).getText().toString());

        String bySalary = requestAfter(JOBS, () -> tap(openPopup(a, R.id.ll_xz), "5千-8千"));
        assertTrue(bySalary, bySalary.contains("filterStr={\"salary\":\"3\"}"));
    }

    @Test
    public void newSearchAfterNextPageStartsAtPageOne() {
        // totalPage 3 leaves later pages to load, so pulling up asks for more.
        serve(JOBS, "{\"totalPage\":3,\"currPage\":1,\"list\":[" + JOB + "}]}");
        SearchJobActivity a = start(SearchJobActivity.class);
        ((EditText) a.findViewById(R.id.ed_search_input)).setText("仓库");
        requestAfter(JOBS, () -> tap(a, "搜索"));
        waitFor("the found job", () -> shows(a, "仓库管理员"));
        // Pulling the refresh layout up is expected to ask for page 2.
        String next = requestAfter(JOBS, () -> pullUp(a.findViewById(R.id.smartRefresh), 600));
        assertTrue(next, next.contains("page=2"));

        ((EditText) a.findViewById(R.id.ed_search_input)).setText("司机");
        String search = requestAfter(JOBS, () -> tap(a, "搜索"));
        // A new keyword must restart at page 1. The check for no page=2 shows the old page number
        // is not carried over.
        assertTrue(search, search.contains("name=司机") && search.contains("page=1") && !search.contains("page=2"));
    }

    @Test
    public void viewJobAndCallEmployer() {
        // Fetched by the job id. The wait looks for 4500-6500, not the row's 4000-6000, so the
        // screen must show the fetched details.
        serve(EMPLOYMENT + "position/queryPositionById/5", "{\"name\":\"仓库管理员\",\"salary\":\"4500-6500\","
                + "\"requirement\":\"能操作叉车\",\"introduction\":\"省内物流企业\",\"delivery\":0}");
        EmploymentJobDetails a = start(EmploymentJobDetails.class, detailsIntent(JOB + "}"));
        waitFor("the details", () -> shows(a, "4500-6500"));
        assertTrue(shows(a, "职位详情") && shows(a, "能操作叉车") && shows(a, "省内物流企业") && shows(a, "投递简历"));

        tap(a, R.id.iv_tel_company);
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the tel field with a tel: scheme and does not place the call
        // itself.
        assertEquals("tel:0551-6543210", dial.getDataString());
    }

    @Test
    public void callEmployerOfAJobOpenedByIdAlone() {
        // Here only the fetched answer holds tel, since the intent below carries the id alone.
        // Dialing therefore has to use the loaded details.
        serve(EMPLOYMENT + "position/queryPositionById/5", "{\"name\":\"仓库管理员\",\"salary\":\"4500-6500\","
                + "\"tel\":\"0551-6543210\",\"delivery\":0}");
        // As the interview notice opens it: the job id only.
        EmploymentJobDetails a = start(EmploymentJobDetails.class,
                new Intent(context(), EmploymentJobDetails.class).putExtra("id", 5));
        waitFor("the details", () -> shows(a, "4500-6500"));

        tap(a, R.id.iv_tel_company);
        Intent dial = nextStarted(a);
        assertEquals("tel:0551-6543210", dial.getDataString());
    }

    @Test
    public void aFailedNextPageOfApplicationsIsAskedForAgain() {
        // Three pages in all, so pulling up after page 1 is expected to ask for page 2.
        String list = EMPLOYMENT + "position/applySchedule";
        serve(list, "{\"totalPage\":3,\"currPage\":1,\"list\":[" + JOB + ",\"deliveryId\":31,\"applyStatus\":0}]}");
        EmploymentPostListActivity a = start(EmploymentPostListActivity.class);
        waitFor("the first page", () -> shows(a, "仓库管理员"));

        // With the answer removed, the page 2 request fails.
        unserve(list);
        assertTrue(requestAfter(list, () -> pullUp(a.findViewById(R.id.smartRefresh), 600)).contains("page=2"));
        serve(list, "{\"totalPage\":3,\"currPage\":2,\"list\":[{\"id\":6,\"name\":\"叉车司机\",\"deliveryId\":32,\"applyStatus\":0}]}");
        // Pulls again until a third request is logged: first page, failed page 2, then the retry.
        waitFor("a second try at the next page", () -> {
            pullUp(a.findViewById(R.id.smartRefresh), 600);
            return requestsTo(list).size() > 2;
        });
        // The retry must ask for page 2 again, so a failed load does not advance the page counter.
        assertTrue(requestsTo(list).get(2), requestsTo(list).get(2).contains("page=2"));
        waitFor("the second page", () -> shows(a, "叉车司机"));
    }

    @Test
    public void applyWithMyResume() {
        serve(EMPLOYMENT + "position/queryPositionById/5", "{\"name\":\"仓库管理员\",\"delivery\":0}");
        // serveRaw sends the whole envelope, so the msg 投递成功 reaches the toast as written.
        serveRaw(EMPLOYMENT + "support/deliveryResume", "{\"code\":\"P00000\",\"msg\":\"投递成功\",\"data\":null}");
        EmploymentJobDetails a = start(EmploymentJobDetails.class, detailsIntent(JOB + "}"));
        // Waits for the details load so the apply tap below is not raced by it.
        request(EMPLOYMENT + "position/queryPositionById/5");

        tap(a, "投递简历");
        confirm("确定投递简历？");
        // Applying is a POST whose form body holds only the job id.
        assertEquals("POST /tyjr-employment-api/employment/support/deliveryResume\nid=5", request(EMPLOYMENT + "support/deliveryResume"));
        awaitToast("投递成功");
        // A successful application turns the button into 已投递.
        assertTrue(shows(a, "已投递"));
    }

    @Test
    public void trackApplicationProgress() {
        // Two rows with different statuses and delivery ids; the list must show both status
        // labels.
        serve(EMPLOYMENT + "position/applySchedule", "{\"totalPage\":1,\"currPage\":1,\"list\":["
                + JOB + ",\"deliveryId\":31,\"applyStatus\":2},"
                + "{\"id\":6,\"name\":\"叉车司机\",\"deliveryId\":32,\"applyStatus\":0}]}");
        serve(EMPLOYMENT + "position/applyScheduleDetils", "{\"name\":\"仓库管理员\",\"salary\":\"4500-6500\",\"delivery\":1}");
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        tap(service, "应聘进度");
        EmploymentPostListActivity a = start(EmploymentPostListActivity.class, nextStarted(service));
        String list = request(EMPLOYMENT + "position/applySchedule");
        assertTrue(list, list.contains("limit=10") && list.contains("page=1"));
        waitFor("both applications", () -> shows(a, "叉车司机") && shows(a, "仓库管理员"));
        assertTrue(shows(a, "应聘进度") && shows(a, "已入职") && shows(a, "简历已投递"));

        tap(a, "仓库管理员");
        Intent open = nextStarted(a);
        // A row opens its details with the row's deliveryId, 31 for JOB.
        assertEquals(31, open.getIntExtra("deliveryId", 0));
        EmploymentPostListJobDetails details = start(EmploymentPostListJobDetails.class, open);
        // Progress details are asked for by the job id, 5, not by the delivery id.
        assertTrue(request(EMPLOYMENT + "position/applyScheduleDetils").contains("?id=5"));
        waitFor("the status", () -> shows(details, "4500-6500"));
        assertTrue(shows(details, "已入职") && shows(details, "解聘"));
    }

    @Test
    public void confirmJoiningAndLeaving() {
        // Joining and leaving both post to confirmWorkNotice. The screen opened with status 1
        // sends status=2, and the one opened with status 3 sends status=4, each with the delivery
        // id.
        serveRaw(EMPLOYMENT + "support/confirmWorkNotice", "{\"code\":\"P00000\",\"msg\":\"操作成功\",\"data\":null}");
        EmploymentPostListJobDetails joining = start(EmploymentPostListJobDetails.class, progressIntent(1));
        assertTrue(shows(joining, "确认入职"));
        tap(joining, "确认入职");
        confirm("是否确认入职？");
        String join = request(EMPLOYMENT + "support/confirmWorkNotice");
        assertTrue(join, join.contains("status=2") && join.contains("deliveryId=31"));
        awaitToast("操作成功");
        assertTrue(shows(joining, "已入职"));
        // After joining, the screen must broadcast refresh_my_resume_apply.
        assertTrue(app().getBroadcastIntents().stream()
                .anyMatch(i -> "refresh_my_resume_apply".equals(i.getAction())));

        EmploymentPostListJobDetails leaving = start(EmploymentPostListJobDetails.class, progressIntent(3));
        // requestAfter rather than request, which would return the first logged request (the
        // joining one).
        String leave = requestAfter(EMPLOYMENT + "support/confirmWorkNotice", () -> {
            tap(leaving, "确认离职");
            confirm("是否确认离职？");
        });
        assertTrue(leave, leave.contains("status=4") && leave.contains("deliveryId=31"));
        waitFor("the left state", () -> shows(leaving, "已解聘"));
    }

    @Test
    public void dismissMyselfFromJob() {
        serveRaw(EMPLOYMENT + "support/userDismiss", "{\"code\":\"P00000\",\"msg\":\"解聘成功\",\"data\":null}");
        EmploymentPostListJobDetails a = start(EmploymentPostListJobDetails.class, progressIntent(2));
        tap(a, "解聘");
        confirm("是否与该公司解除雇佣关系？");
        // Dismissal posts only the delivery id and leaves the screen showing 已解聘.
        assertEquals("POST /tyjr-employment-api/employment/support/userDismiss\ndeliveryId=31", request(EMPLOYMENT + "support/userDismiss"));
        awaitToast("解聘成功");
        assertTrue(shows(a, "已解聘"));
    }

    @Test
    public void filtersLoadingNoJobsNoPhoneAndRefusedApplication() {
        // Empty lists for jobs and progress, an error code for salary ranges and a refusal for
        // applying.
        serve(JOBS, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        serve(EMPLOYMENT + "position/applySchedule", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        serveRaw(EMPLOYMENT + "support/getSalaryRange", "{\"code\":\"E00001\",\"msg\":\"无数据\",\"data\":null}");
        serveRaw(EMPLOYMENT + "support/deliveryResume", "{\"code\":\"E10002\",\"msg\":\"请先完善简历\",\"data\":null}");
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        request(EMPLOYMENT + "support/getSalaryRange");
        waitFor("the empty page", () -> shows(service, "暂无数据"));
        // The salary data never loaded, so tapping its header only toasts that data is loading
        // instead of opening a popup.
        tap(service, R.id.ll_xz);
        assertEquals("数据加载中...", latestToast());

        // With edu and industry data gone, the 更多 filter cannot be built either and answers with
        // the same loading toast.
        unserve(EMPLOYMENT + "support/getEdu");
        unserve(EMPLOYMENT + "support/getIndustry");
        SearchJobActivity search = start(SearchJobActivity.class);
        ((EditText) search.findViewById(R.id.ed_search_input)).setText("无此职位");
        tap(search, "搜索");
        waitFor("no results", () -> shows(search, "暂无数据"));
        assertTrue(shows(search, "更多"));
        tap(search, "更多");
        assertEquals("数据加载中...", latestToast());

        EmploymentPostListActivity progress = start(EmploymentPostListActivity.class);
        waitFor("no applications", () -> shows(progress, "暂无数据"));

        // A job without tel: dialing toasts instead of starting an intent.
        EmploymentJobDetails noPhone = start(EmploymentJobDetails.class, detailsIntent("{\"id\":7,\"name\":\"文员\",\"delivery\":0}"));
        tap(noPhone, R.id.iv_tel_company);
        assertEquals("暂无联系方式", latestToast());
        tap(noPhone, "投递简历");
        confirm("确定投递简历？");
        // A refused application shows the server's msg and leaves the button at 投递简历.
        awaitToast("请先完善简历");
        assertTrue(shows(noPhone, "投递简历"));
    }

    private static Intent detailsIntent(String jobJson) {
        // Parses the JSON with Gson into the list row bean, so details open the way the list opens
        // them. The id extra is read back from the parsed bean.
        EmploymentJobBean.DataBean.ListBean job = new com.google.gson.Gson().fromJson(jobJson, EmploymentJobBean.DataBean.ListBean.class);
        return new Intent(context(), EmploymentJobDetails.class).putExtra("data", job).putExtra("id", job.getId());
    }

    /** As the progress list opens a row: the row, its id, status and delivery id. */
    private static Intent progressIntent(int applyStatus) {
        // The row is JOB with deliveryId 31 and the given status. The same status and delivery id
        // are also put in as separate extras.
        com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentPostListBean.DataBean.ListBean row =
                new com.google.gson.Gson().fromJson(JOB + ",\"deliveryId\":31,\"applyStatus\":" + applyStatus + "}",
                        com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentPostListBean.DataBean.ListBean.class);
        return new Intent(context(), EmploymentPostListJobDetails.class).putExtra("data", row).putExtra("id", 5)
                .putExtra("applyStatus", applyStatus).putExtra("deliveryId", 31);
    }
}
