package com.caldanor.vista.ah.module.main.main.employment;

import android.app.Activity;
import com.caldanor.vista.ah.ScreenTestBase;
import org.junit.Test;

public class ZzSmokeTest extends ScreenTestBase {
    @Test
    public void all() throws Exception {
        loggedIn("13800000000");
        String[] names = {
            "employment.activity.EmploymentServiceActivity", "employment.activity.SearchJobActivity",
            "employment.activity.EmploymentJobDetails", "employment.activity.EmploymentPostListActivity",
            "employment.activity.EmploymentPostListJobDetails", "employment.activity.EmploymentNewsActivity",
            "employment.activity.EmploymentRecruitmentFair", "employment.activity.RecruitmentFairDetailsActivity",
            "employment.activity.EmploymentExperienceActivity", "employment.activity.PostExperienceActivity",
            "employment.activity.ExperienceDetailsActivity",
            "employment.activity.MyResumeActivity", "employment.activity.MyResumeBaseActivity",
            "employment.activity.MyResumeEditActivity", "employment.activity.MyResumeEducationActivity",
            "employment.activity.MyResumeExpectActivity", "employment.activity.MyResumeIndustryActivity",
            "employment.activity.ResumeCityActivity", "employment.activity.MyResumeExActivity",
            "employment.activity.MyResumeProjectExActivity", "employment.activity.MyResumeEduExActivity",
            "employment.activity.MyResumeTrainingExActivity", "employment.activity.MyResumeLanguageExActivity",
            "employment.activity.MyResumeSkillExActivity", "employment.activity.MyResumeCredentialsExActivity",
            "entrepreneurial.activity.EntrepreneurialActivity", "entrepreneurial.activity.EntrepreneurialExperienceActivity",
            "entrepreneurial.activity.EntrepreneurialCaseActivity", "entrepreneurial.activity.TrainingBaseActivity",
            "entrepreneurial.activity.TrainingBaseDetailActivity"};
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.caldanor.vista.ah.module.main.main." + n);
                start(c);
                for (int i = 0; i < 20; i++) { idle(); Thread.sleep(20); }
                sb.append("OK ").append(n).append('\n');
            } catch (Throwable t) {
                sb.append("FAIL ").append(n).append(": ").append(t).append('\n');
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                StackTraceElement[] st = c.getStackTrace();
                sb.append("   root ").append(c).append('\n');
                for (int i = 0; i < Math.min(6, st.length); i++) sb.append("     at ").append(st[i]).append('\n');
            }
        }
        System.out.println("SMOKE\n" + sb);
    }
}
