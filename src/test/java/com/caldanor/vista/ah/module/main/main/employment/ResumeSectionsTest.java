/*
 * Tests the seven repeatable resume sections: work, project, education, training, language, skill
 * and certificate. Each test follows the same three steps. First it adds an entry through the
 * section's plus button, saving early at each stage to hit every required-field prompt in order,
 * and then checks the fields of the insert request. Next it opens the existing entry from
 * ResumeTest.FULL, changes one field, confirms the dialog, and checks that the update carries the
 * entry id and the untouched fields. Last it deletes that entry and checks that the id is sent.
 * setUp opens the resume with FULL, so the ids 11 to 71 exist before every test.
 */
package com.caldanor.vista.ah.module.main.main.employment;

import android.app.Activity;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeCredentialsExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeEditActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeEduExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeIndustryActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeLanguageExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeProjectExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeSkillExActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.MyResumeTrainingExActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding (with the input checks), editing and deleting each section of the resume. */
public class ResumeSectionsTest extends EmploymentTestBase {

    /**
     * Prefix for every section except work experience, which uses support/ paths.
     */
    private static final String RELATED = EMPLOYMENT + "resume/related/";
    /**
     * The resume screen opened in setUp; open and add start their child screens from it.
     */
    private MyResumeActivity resume;

    @Before
    public void setUp() {
        loggedIn("13800000004");
        region("340100", "合肥市");
        serve(ResumeTest.RESUME, ResumeTest.FULL);
        resume = ResumeTest.openResume("张三");
    }

    /** Serves every path with a success reply. */
    private static void ok(String... paths) {
        for (String path : paths) {
            serveRaw(path, "{\"code\":\"P00000\",\"msg\":\"操作成功\",\"data\":null}");
        }
    }

    /** Saves and returns the request it sent; the screen reports the reply and closes. */
    private static String save(Activity a, String path) {
        // The save action is the title text view; the request is read only after that tap.
        String sent = requestAfter(path, () -> tap(a, R.id.tv_title_text));
        awaitToast("操作成功");
        // A successful save must close the editor.
        assertTrue(a.isFinishing());
        return sent;
    }

    /** Confirms the dialog and returns the request it sent. */
    private static String confirmSending(String question, String path) {
        // The request is read only after the answer to the confirmation dialog.
        return requestAfter(path, () -> confirm(question));
    }

    private <T extends Activity> T open(String row, Class<T> cls) {
        tap(resume, row);
        return child(resume, cls);
    }

    private <T extends Activity> T add(int button, Class<T> cls) {
        tap(resume, button);
        return child(resume, cls);
    }

    /**
     * Uses substring matching, so the order of fields and any extra fields in the request do not
     * matter.
     */
    private static void assertSent(String request, String... fields) {
        for (String field : fields) {
            assertTrue(field + " in " + request, request.contains(field));
        }
    }

    @Test
    public void workExperience() {
        String base = EMPLOYMENT + "support/";
        ok(base + "insertWorkExperience", base + "updateWorkExperience", base + "deleteWorkExperience");
        // A two-level industry tree: the parent is chosen by name, then the child, whose code and
        // name are both sent.
        serve(EMPLOYMENT + "support/getIndustry", "[{\"name\":\"交通运输\",\"child\":[{\"code\":\"T01\",\"name\":\"道路运输\"}]}]");
        MyResumeExActivity a = add(R.id.iv_add_ex, MyResumeExActivity.class);
        // The prompts follow the screen's validation order; each step fills exactly the field that
        // the previous prompt named, so reordering the steps changes which prompt appears.
        saveExpecting(a, "请输入公司名称");
        edit(a, R.id.ll_name, "江淮汽车");
        saveExpecting(a, "请选择行业");
        tap(a, R.id.ll_industry);
        MyResumeIndustryActivity industry = child(a, MyResumeIndustryActivity.class);
        tap(industry, "交通运输");
        tap(industry, "道路运输");
        tap(industry, "保存");
        // Hands the industry screen's result back to the work editor.
        returnTo(a, industry);
        saveExpecting(a, "请选择在职时间");
        tap(a, R.id.ll_time);
        pick("选择日期", "2016");
        // The time picker is answered twice, first with the start year and then the end year,
        // which become startTime=2016 and endTime=2019.
        pick("选择日期", "2019");
        saveExpecting(a, "请选择职位名称");
        edit(a, R.id.ll_job_name, "司机");
        saveExpecting(a, "请输入工作内容");
        tap(a, R.id.ll_work_details);
        // A surrogate pair in the content editor is rejected, and the editor stays open instead of
        // returning a value.
        MyResumeEditActivity editor = edit(a, "长途运输\uD83D\uDE97");
        assertEquals("请不要输入表情符号", latestToast());
        assertFalse(editor.isFinishing());
        edit(a, R.id.ll_work_details, "长途运输");
        assertSent(save(a, base + "insertWorkExperience"), "companyName=江淮汽车", "industryCode=T01", "industry=道路运输",
                "startTime=2016", "endTime=2019", "position=司机", "workContent=长途运输");

        // This row is work entry 11 from FULL.
        MyResumeExActivity old = open("调度员", MyResumeExActivity.class);
        edit(old, R.id.ll_job_money, "7000");
        tap(old, "保存");
        // The update sends the id and the unchanged company along with the new salary.
        assertSent(confirmSending("按照最新的编辑保存信息吗？", base + "updateWorkExperience"), "id=11", "salary=7000", "companyName=皖运物流");
        // The editor closed after the update, so the row is opened again for the delete.
        MyResumeExActivity gone = open("调度员", MyResumeExActivity.class);
        tap(gone, R.id.tv_delete);
        assertSent(confirmSending("确认删除此工作经验吗？", base + "deleteWorkExperience"), "id=11");
    }

    @Test
    public void projectExperience() {
        ok(RELATED + "savePorject", RELATED + "updatePorject", RELATED + "delPorject");
        MyResumeProjectExActivity a = add(R.id.iv_add_project_ex, MyResumeProjectExActivity.class);
        saveExpecting(a, "请输入项目名称");
        edit(a, R.id.ll_project_name, "车队调度系统");
        saveExpecting(a, "请输入公司名称");
        edit(a, R.id.ll_name, "江淮汽车");
        saveExpecting(a, "请选择在职时间");
        tap(a, R.id.ll_time_start);
        // The month arguments are calendar months and come out zero-padded: (2017, 3, 5) is sent
        // as 2017-03-05.
        pickDate(2017, 3, 5);
        tap(a, R.id.ll_time_end);
        pickDate(2018, 1, 20);
        saveExpecting(a, "请输入个人职责");
        edit(a, R.id.ll_duty, "排班");
        saveExpecting(a, "请输入项目描述");
        edit(a, R.id.ll_desc, "车辆调度平台");
        assertSent(save(a, RELATED + "savePorject"), "name=车队调度系统", "company=江淮汽车", "startTime=2017-03-05",
                "endTime=2018-01-20", "duties=排班", "desc=车辆调度平台");

        MyResumeProjectExActivity old = open("仓储系统上线", MyResumeProjectExActivity.class);
        edit(old, R.id.ll_duty, "上线实施");
        tap(old, "保存");
        assertSent(confirmSending("按照最新的编辑保存信息吗？", RELATED + "updatePorject"), "id=31", "duties=上线实施", "name=仓储系统上线");
        tap(open("仓储系统上线", MyResumeProjectExActivity.class), R.id.tv_delete);
        // Project deletion asks with the same question as work experience.
        assertSent(confirmSending("确认删除此工作经验吗？", RELATED + "delPorject"), "id=31");
    }

    @Test
    public void educationExperience() {
        ok(RELATED + "saveEdu", RELATED + "updateEdu", RELATED + "deleteEdu");
        // Education options are code/value pairs; saving sends the code (E3), not the displayed
        // value.
        serve(EMPLOYMENT + "support/getEdu", "[{\"code\":\"E3\",\"value\":\"本科\"}]");
        MyResumeEduExActivity a = add(R.id.iv_add_education_ex, MyResumeEduExActivity.class);
        saveExpecting(a, "请输入学校名称");
        edit(a, R.id.ll_school_name, "安徽大学");
        saveExpecting(a, "请输入学历");
        pickAfterLoad(a, R.id.ll_education, "学历", "本科");
        saveExpecting(a, "请选择开始时间");
        tap(a, R.id.ll_startTime);
        pickDate(2002, 9, 1);
        saveExpecting(a, "请选择结束时间");
        tap(a, R.id.ll_endTime);
        pickDate(2006, 7, 1);
        saveExpecting(a, "请输入专业");
        edit(a, R.id.ll_profession, "交通运输");
        saveExpecting(a, "请选择是否统招");
        tap(a, R.id.ll_isUnified);
        // 是 is sent as isUnified=1; choosing 否 on the existing entry below sends 0.
        pick("是否统招", "是");
        assertSent(save(a, RELATED + "saveEdu"), "name=安徽大学", "education=E3", "startTime=2002-09-01", "endTime=2006-07-01",
                "profession=交通运输", "isUnified=1");

        MyResumeEduExActivity old = open("合肥学院", MyResumeEduExActivity.class);
        tap(old, R.id.ll_isUnified);
        pick("是否统招", "否");
        tap(old, "保存");
        // The existing entry keeps its education code E2 from FULL, although the screen shows its
        // value.
        assertSent(confirmSending("按照最新的编辑保存信息吗？", RELATED + "updateEdu"), "id=21", "isUnified=0", "education=E2");
        tap(open("合肥学院", MyResumeEduExActivity.class), R.id.tv_delete);
        assertSent(confirmSending("确认删除此教育经历吗？", RELATED + "deleteEdu"), "id=21");
    }

    @Test
    public void trainingExperience() {
        ok(RELATED + "saveTraining", RELATED + "updateTraining", RELATED + "deleteTraining");
        MyResumeTrainingExActivity a = add(R.id.iv_add_train_ex, MyResumeTrainingExActivity.class);
        saveExpecting(a, "请输入培训机构名称");
        edit(a, R.id.ll_organ_name, "合肥职教中心");
        saveExpecting(a, "请输入培训课程");
        edit(a, R.id.ll_course, "电工");
        saveExpecting(a, "请选择开始时间");
        tap(a, R.id.ll_startTime);
        pickDate(2020, 5, 1);
        saveExpecting(a, "请选择结束时间");
        tap(a, R.id.ll_endTime);
        pickDate(2020, 6, 30);
        // Training has no further checks after the dates; save sends the organisation, course and
        // both dates.
        assertSent(save(a, RELATED + "saveTraining"), "organ=合肥职教中心", "course=电工", "startTime=2020-05-01", "endTime=2020-06-30");

        MyResumeTrainingExActivity old = open("安徽技师学院", MyResumeTrainingExActivity.class);
        edit(old, R.id.ll_course, "叉车中级");
        tap(old, "保存");
        assertSent(confirmSending("按照最新的编辑保存信息吗？", RELATED + "updateTraining"), "id=41", "course=叉车中级");
        tap(open("安徽技师学院", MyResumeTrainingExActivity.class), R.id.tv_delete);
        assertSent(confirmSending("确认删除此培训经历吗？", RELATED + "deleteTraining"), "id=41");
    }

    @Test
    public void language() {
        ok(RELATED + "saveLanguage", RELATED + "updateLanguage", RELATED + "deleteLanguage");
        MyResumeLanguageExActivity a = add(R.id.iv_add_language, MyResumeLanguageExActivity.class);
        saveExpecting(a, "请输入语种名称");
        edit(a, R.id.ll_language, "日语");
        saveExpecting(a, "请选择听说能力");
        tap(a, R.id.ll_listenSay);
        pick("听说能力", "一般");
        saveExpecting(a, "请选择读写能力");
        tap(a, R.id.ll_readWrite);
        pick("读写能力", "精通");
        // Ability levels are sent as numbers: 一般 becomes 0 and 精通 becomes 3.
        assertSent(save(a, RELATED + "saveLanguage"), "language=日语", "listenSay=0", "readWrite=3");

        MyResumeLanguageExActivity old = open("英语", MyResumeLanguageExActivity.class);
        tap(old, R.id.ll_listenSay);
        pick("听说能力", "精通");
        tap(old, "保存");
        // Only listenSay changes; readWrite keeps 2 from FULL.
        assertSent(confirmSending("按照最新的编辑保存信息吗？", RELATED + "updateLanguage"), "id=51", "listenSay=3", "readWrite=2");
        tap(open("英语", MyResumeLanguageExActivity.class), R.id.tv_delete);
        assertSent(confirmSending("确认删除此语言能力吗？", RELATED + "deleteLanguage"), "id=51");
    }

    @Test
    public void skill() {
        ok(RELATED + "saveSkill", RELATED + "updateSkill", RELATED + "deleteSkill");
        MyResumeSkillExActivity a = add(R.id.iv_add_major, MyResumeSkillExActivity.class);
        saveExpecting(a, "请输入技能名称");
        edit(a, R.id.ll_skill_name, "驾驶");
        saveExpecting(a, "请输入使用时长");
        edit(a, R.id.ll_use_time, "10年");
        saveExpecting(a, "请选择掌握程度");
        tap(a, R.id.ll_level);
        pick("掌握程度", "精通");
        // 精通 is sent as level=3, the same scale as the language abilities.
        assertSent(save(a, RELATED + "saveSkill"), "name=驾驶", "useDuration=10年", "level=3");

        MyResumeSkillExActivity old = open("Excel", MyResumeSkillExActivity.class);
        edit(old, R.id.ll_use_time, "6年");
        tap(old, "保存");
        // The existing skill keeps level 2 from FULL while its duration changes.
        assertSent(confirmSending("按照最新的编辑保存信息吗？", RELATED + "updateSkill"), "id=61", "useDuration=6年", "level=2");
        tap(open("Excel", MyResumeSkillExActivity.class), R.id.tv_delete);
        assertSent(confirmSending("确认删除此技能吗？", RELATED + "deleteSkill"), "id=61");
    }

    @Test
    public void certificate() {
        ok(RELATED + "saveCredentials", RELATED + "updateCredentials", RELATED + "deleteCredentials");
        MyResumeCredentialsExActivity a = add(R.id.iv_add_certificate, MyResumeCredentialsExActivity.class);
        saveExpecting(a, "请输入证书名称");
        edit(a, R.id.ll_name, "电工证");
        // With the name filled, a missing date gets the duration prompt text used by skills.
        saveExpecting(a, "请输入使用时长");
        tap(a, R.id.ll_getTime);
        pickDate(2021, 11, 3);
        assertSent(save(a, RELATED + "saveCredentials"), "name=电工证", "getTime=2021-11-03");

        MyResumeCredentialsExActivity old = open("叉车证", MyResumeCredentialsExActivity.class);
        tap(old, R.id.ll_getTime);
        pickDate(2018, 5, 10);
        tap(old, "保存");
        // The new date and the unchanged name are sent together with id 71.
        assertSent(confirmSending("按照最新的编辑保存信息吗？", RELATED + "updateCredentials"), "id=71", "getTime=2018-05-10", "name=叉车证");
        tap(open("叉车证", MyResumeCredentialsExActivity.class), R.id.tv_delete);
        assertSent(confirmSending("确认删除此证书吗？", RELATED + "deleteCredentials"), "id=71");
    }
}
