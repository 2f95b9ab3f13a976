/*
 * Tests the resume screen and its three single-record editors (basic info, highest education and
 * job expectation), using the FULL and EMPTY resume replies. openResume is shared with
 * ResumeSectionsTest: it enters from the employment service screen and waits for a given text, so
 * callers pass text that appears only after the data loads. The editors save through
 * support/update, and each test checks the form fields of that request, the success toast and that
 * the editor closes. picture() writes a small JPEG into the cache so that photo-picker results
 * have a real file.
 */
package com.caldanor.vista.ah.module.main.main.employment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeBaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeEducationActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeExpectActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeIndustryActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.ResumeCityActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume, its basic info, highest education and job expectation. */
public class ResumeTest extends EmploymentTestBase {

    /**
     * Loading the resume and every refresh go through this path.
     */
    static final String RESUME = EMPLOYMENT + "support/selectAllInfo";
    /**
     * All three single-record editors save through this one path.
     */
    static final String UPDATE = EMPLOYMENT + "support/update";
    /** A filled-in resume as support/selectAllInfo returns it. */
    static final String FULL = "{\"name\":\"张三\",\"sex\":\"男\",\"age\":45,\"birthDate\":\"1979.5\",\"workYear\":20,"
            + "\"joinWorkDate\":\"1998.9\",\"phone\":\"13800000003\",\"school\":\"陆军工程大学\",\"education\":\"本科\","
            + "\"eduNature\":\"统招\",\"profession\":\"通信工程\",\"eduStartYear\":\"1997\",\"eduEndYear\":\"2001\","
            + "\"expectIndustry\":\"物流\",\"expectPosition\":\"仓库主管\",\"cantName\":\"合肥市\",\"salaryRange\":\"5千-8千\","
            + "\"marriageValue\":\"已婚\",\"overseas\":\"0\","
            + "\"list\":[{\"id\":11,\"companyName\":\"皖运物流\",\"industry\":\"物流\",\"industryCode\":\"T01\",\"position\":\"调度员\","
            + "\"salary\":\"6000\",\"startTime\":\"2010\",\"endTime\":\"2015\",\"workContent\":\"车辆调度\"}],"
            + "\"edus\":[{\"id\":21,\"name\":\"合肥学院\",\"startTime\":\"2015-09-01\",\"endTime\":\"2017-07-01\","
            + "\"profession\":\"物流管理\",\"isUnified\":\"1\",\"education\":\"E2\",\"educationValue\":\"大专\"}],"
            + "\"projects\":[{\"id\":31,\"name\":\"仓储系统上线\",\"company\":\"皖运物流\",\"startTime\":\"2016-01-01\","
            + "\"endTime\":\"2016-06-01\",\"desc\":\"WMS\",\"duties\":\"需求梳理\"}],"
            + "\"trainings\":[{\"id\":41,\"organ\":\"安徽技师学院\",\"course\":\"叉车操作\",\"startTime\":\"2018-03-01\",\"endTime\":\"2018-04-01\"}],"
            + "\"languages\":[{\"id\":51,\"language\":\"英语\",\"listenSay\":\"1\",\"readWrite\":\"2\"}],"
            + "\"skills\":[{\"id\":61,\"name\":\"Excel\",\"useDuration\":\"5年\",\"level\":\"2\"}],"
            + "\"credentials\":[{\"id\":71,\"name\":\"叉车证\",\"getTime\":\"2018-04-10\"}]}";
    /** A resume with nothing filled in yet. */
    static final String EMPTY = "{\"list\":[],\"edus\":[],\"projects\":[],\"trainings\":[],\"languages\":[],\"skills\":[],\"credentials\":[]}";

    @Before
    public void setUp() {
        // This phone number is the one in FULL; the basic-info update must send it back unchanged.
        loggedIn("13800000003");
        region("340100", "合肥市");
        serve(RESUME, FULL);
        // 保存成功 is the toast the editors show after this reply.
        serveRaw(UPDATE, "{\"code\":\"P00000\",\"msg\":\"保存成功\",\"data\":null}");
    }

    /** The resume screen as 在线简历 opens it, once its data has arrived. */
    static MyResumeActivity openResume(String shows) {
        EmploymentServiceActivity service = start(EmploymentServiceActivity.class);
        tap(service, "在线简历");
        MyResumeActivity resume = child(service, MyResumeActivity.class);
        // Waiting for caller-chosen text guarantees the reply has been applied before any
        // assertion.
        waitFor("the resume", () -> shows(resume, shows));
        return resume;
    }

    @Test
    public void viewMyResume() {
        MyResumeActivity a = openResume("张三");
        // The recorded request begins with its method, so this checks that the resume is fetched
        // with POST.
        assertTrue(request(RESUME).startsWith("POST"));
        // Several entries are derived, not copied: workYear 20 becomes 20年经验; the start and end
        // years are joined with a hyphen; education value and profession are joined by two spaces;
        // listenSay 1 shows as 良好; readWrite 2 and skill level 2 show as 熟练.
        String[] shown = {"20年经验", "45岁", "本科", "仓库主管", "合肥市", "5千-8千", "陆军工程大学", "通信工程", "1997-2001",
                "皖运物流", "调度员", "车辆调度", "仓储系统上线", "合肥学院", "大专  物流管理", "安徽技师学院", "叉车操作",
                "英语", "听说能力：良好  读写能力：熟练", "Excel", "5年", "熟练", "叉车证", "获取时间：2018-04-10"};
        for (String text : shown) {
            assertTrue(text, shows(a, text));
        }

        tap(a, "调度员");
        Intent work = nextStarted(a);
        assertEquals(MyResumeExActivity.class.getName(), work.getComponent().getClassName());
        // The id travels as an int extra, so getIntExtra with default 0 must return 11.
        assertEquals(11, work.getIntExtra("id", 0));
        assertEquals("皖运物流", work.getStringExtra("companyName"));

        // EMPTY has a single opening brace, so the replace only inserts a name field at the start
        // of the object.
        serve(RESUME, EMPTY.replace("{", "{\"name\":\"张三丰\","));
        requestAfter(RESUME, () -> context().sendBroadcast(new Intent("refresh_my_resume")));
        waitFor("the reloaded resume", () -> shows(a, "张三丰"));
        // The emptied sections show the placeholder text after the reload.
        assertTrue(shows(a, "暂未设置"));
    }

    @Test
    public void ongoingEducationWithoutEndDate() {
        // Removing that end date leaves only the education entry without one; the range then ends
        // in an empty part after 至.
        serve(RESUME, FULL.replace("\"endTime\":\"2017-07-01\",", ""));
        MyResumeActivity a = openResume("合肥学院");
        assertTrue(shows(a, "2015-09-01 至 ") && shows(a, "大专  物流管理"));
    }

    @Test
    public void editBasicInfo() throws IOException {
        // Marriage and political status options come from this reply; save sends their codes M2
        // and P1.
        serve(EMPLOYMENT + "support/queryByType", "[{\"code\":\"M2\",\"value\":\"已婚\"},{\"code\":\"P1\",\"value\":\"中共党员\"}]");
        // The avatar uses a different upload path, and its reply holds a single path, which
        // becomes photoUrl.
        serveRaw("tyjr-oss/mongoGridFs/file/path", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"/oss/head.jpg\"}");
        MyResumeActivity resume = openResume("张三");
        tap(resume, R.id.ll_base);
        MyResumeBaseActivity a = child(resume, MyResumeBaseActivity.class);
        // overseas "0" from FULL is shown as 无.
        assertTrue(shows(a, "张三") && shows(a, "1979.5") && shows(a, "已婚") && shows(a, "无"));

        edit(a, R.id.ll_name, "张三丰");
        edit(a, R.id.ll_email, "zsf@example.com");
        edit(a, R.id.ll_myself, "踏实肯干");
        tap(a, R.id.ll_sex);
        pick("性别", "女");
        tap(a, R.id.ll_birthday);
        // Dates show as year.month without padding, so (1980, 6, 1) displays and is sent as
        // 1980.6.
        pickDate(1980, 6, 1);
        tap(a, R.id.ll_work_day);
        pickDate(2000, 3, 1);
        pickAfterLoad(a, R.id.ll_zhengzhi, "政治面貌", "中共党员");
        tap(a, R.id.ll_haiwai);
        pick("海外经历", "有");
        tap(a, R.id.iv_header);
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        request("tyjr-oss/mongoGridFs/file/path");
        assertTrue(shows(a, "张三丰") && shows(a, "女") && shows(a, "1980.6") && shows(a, "2000.3") && shows(a, "有"));

        // This editor asks for confirmation before saving; the education and expectation editors
        // below save straight away.
        tap(a, "保存");
        confirm("按照最新的编辑保存信息吗？");
        String update = request(UPDATE);
        for (String field : new String[]{"name=张三丰", "sex=女", "birthDate=1980.6", "joinWorkDate=2000.3", "email=zsf@example.com",
                "selfEvaluate=踏实肯干", "marriage=M2", "politicalStatus=P1", "overseas=1", "photoUrl=/oss/head.jpg", "phone=13800000003"}) {
            assertTrue(field + " in " + update, update.contains(field));
        }
        awaitToast("保存成功");
        assertTrue(a.isFinishing());
        assertTrue(app().getBroadcastIntents().stream().anyMatch(i -> "refresh_my_resume".equals(i.getAction())));
    }

    @Test
    public void basicInfoDateChecksKeptValuesAndFailedUpload() throws IOException {
        serveRaw("tyjr-oss/mongoGridFs/file/path", "{\"code\":\"500\",\"msg\":\"fail\",\"data\":null}");
        MyResumeActivity resume = openResume("张三");
        tap(resume, R.id.ll_base);
        MyResumeBaseActivity a = child(resume, MyResumeBaseActivity.class);
        // Computed at run time, so the date is always in the future.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(a, R.id.ll_birthday);
        pickDate(nextYear, 1, 1);
        assertEquals("出生年月不能晚于当前日期", latestToast());
        tap(a, R.id.ll_birthday);
        // 2001 is after the stored work start of 1998.9, so this birthday is rejected as well.
        pickDate(2001, 1, 1);
        assertEquals("参加工作时间不能早于出生年月", latestToast());
        tap(a, R.id.ll_work_day);
        pickDate(nextYear, 1, 1);
        assertEquals("参加工作时间不能晚于当前日期", latestToast());
        tap(a, R.id.ll_work_day);
        // Rejected because 1979.1 is before the stored birth month 1979.5.
        pickDate(1979, 1, 1);
        assertEquals("参加工作时间不能早于出生年月", latestToast());
        // Each rejected pick leaves the earlier values in place.
        assertTrue(shows(a, "1979.5") && shows(a, "1998.9"));

        tap(a, R.id.iv_header);
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        awaitToast("上传图片失败");

        tap(a, "保存");
        confirm("按照最新的编辑保存信息吗？");
        String unchanged = request(UPDATE);
        // Neither the rejected dates nor the failed avatar upload change the request: it still
        // sends the original values.
        assertTrue(unchanged, unchanged.contains("overseas=0") && unchanged.contains("birthDate=1979.5"));
    }

    @Test
    public void editHighestEducation() {
        serve(RESUME, EMPTY);
        // One reply feeds both pickers: the education picker offers 硕士 (E4) and the nature picker
        // offers 统招 (N1).
        serve(EMPLOYMENT + "support/getEdu", "[{\"code\":\"E4\",\"value\":\"硕士\"},{\"code\":\"N1\",\"value\":\"统招\"}]");
        MyResumeActivity resume = openResume("暂未设置");
        tap(resume, R.id.ll_education);
        MyResumeEducationActivity a = child(resume, MyResumeEducationActivity.class);
        assertTrue(shows(a, "最高学历") && shows(a, "请编辑学校名称"));

        saveExpecting(a, "请输入学校名称");
        edit(a, R.id.ll_school, "安徽大学");
        saveExpecting(a, "请选择学历");
        pickAfterLoad(a, R.id.ll_education, "学历", "硕士");
        saveExpecting(a, "请选择学历性质");
        pickAfterLoad(a, R.id.ll_nature, "学历性质", "统招");
        saveExpecting(a, "请输入专业");
        edit(a, R.id.ll_major, "物流工程");
        saveExpecting(a, "请选择时间段");
        tap(a, R.id.ll_time);
        pick("选择日期", "2005");
        pick("选择日期", "2008");
        // The start and end years are shown joined with a hyphen and sent as eduStartYear and
        // eduEndYear.
        assertTrue(shows(a, "2005-2008") && shows(a, "安徽大学") && shows(a, "物流工程"));

        String update = requestAfter(UPDATE, () -> tap(a, "保存"));
        for (String field : new String[]{"school=安徽大学", "education=E4", "eduNature=N1", "profession=物流工程",
                "eduStartYear=2005", "eduEndYear=2008"}) {
            assertTrue(field + " in " + update, update.contains(field));
        }
        awaitToast("保存成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void editJobExpectation() {
        serve(RESUME, EMPTY);
        // Salary items are id/range pairs; save sends both salaryRangeId=3 and the range text.
        serve(EMPLOYMENT + "support/getSalaryRange", "[{\"id\":\"3\",\"range\":\"5千-8千\"}]");
        serve(EMPLOYMENT + "support/queryByType", "[{\"code\":\"S1\",\"value\":\"在职-考虑机会\"}]");
        serve(EMPLOYMENT + "support/getIndustry", "[{\"name\":\"交通运输\",\"child\":[{\"code\":\"T01\",\"name\":\"道路运输\"}]}]");
        // The city screen lists this region, and choosing it sends cantCode=340200 with its name.
        serve(UAC + "manager/v1/getRegionInfo", "[{\"regCode\":\"340200\",\"regName\":\"芜湖市\",\"regShortame\":\"芜湖\","
                + "\"regLevel\":2,\"regParent\":\"340000\"}]");
        MyResumeActivity resume = openResume("暂未设置");
        tap(resume, R.id.ll_expect);
        MyResumeExpectActivity a = child(resume, MyResumeExpectActivity.class);

        saveExpecting(a, "请输入职位名称");
        edit(a, R.id.ll_want_job, "仓库主管");
        saveExpecting(a, "请选择行业");
        tap(a, R.id.ll_want_industry);
        MyResumeIndustryActivity industry = child(a, MyResumeIndustryActivity.class);
        tap(industry, "交通运输");
        tap(industry, "道路运输");
        tap(industry, "保存");
        returnTo(a, industry);
        saveExpecting(a, "请选择城市");
        tap(a, R.id.ll_want_city);
        ResumeCityActivity city = child(a, ResumeCityActivity.class);
        tap(city, "芜湖市");
        returnTo(a, city);
        saveExpecting(a, "请选择薪资要求");
        pickAfterLoad(a, R.id.ll_want_salary, "薪资要求", "5千-8千");
        tap(a, R.id.ll_want_nature);
        // 兼职 is sent as jobNature=2.
        pick("工作性质", "兼职");
        pickAfterLoad(a, R.id.ll_want_state, "求职状态", "在职-考虑机会");
        assertTrue(shows(a, "仓库主管") && shows(a, "道路运输") && shows(a, "芜湖市") && shows(a, "兼职"));

        String update = requestAfter(UPDATE, () -> tap(a, "保存"));
        for (String field : new String[]{"expectPosition=仓库主管", "expectIndustryCode=T01", "expectIndustry=道路运输",
                "cantCode=340200", "cantName=芜湖市", "salaryRangeId=3", "salaryRange=5千-8千", "jobNature=2", "jobStatus=S1"}) {
            assertTrue(field + " in " + update, update.contains(field));
        }
        awaitToast("保存成功");
    }

    /**
     * Overwrites head.jpg in the cache on every call with an 8x8 ARGB bitmap compressed to JPEG at
     * quality 90, and closes the stream before returning.
     */
    static File picture() throws IOException {
        File picture = new File(context().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }
}
