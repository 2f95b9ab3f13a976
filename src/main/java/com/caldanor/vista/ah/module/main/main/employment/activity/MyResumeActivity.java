/*
 * Shows a user's resume and routes each part of it to its own edit screen. One tagged request
 * fetches the whole resume. Its scalar fields are copied into string and int fields for the header
 * rows. Seven sections fill backing lists, which seven adapters show in RecyclerViews that do not
 * scroll themselves. Tapping a row, an add icon or a header packs values into a map and opens the
 * matching screen through startAty. A "refresh_my_resume" broadcast re-runs the fetch, and
 * onDestroy unregisters that receiver and cancels the request.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeCredentialsAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeEdusAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeExAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeLanguagesAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeProjectsAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeSkillsAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeTrainingsAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class describe 我的简历
 */

public class MyResumeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * School detail row; success sets it INVISIBLE rather than GONE when no school is known, so
     * its space in the layout is kept.
     */
    @BindView(R.id.ll_nature)
    LinearLayout llNature;

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的简历");
        // The request manager is created here, before initResumeData runs at the end of initView,
        // because both result branches of that request pass it to GlidePicture.
        glide = Glide.with(this);
        // Each of the seven lists gets a LinearLayoutManager that refuses vertical scrolling, so a
        // list never scrolls on its own and its rows move only with whatever contains it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Nested scrolling off and no focus keep these embedded lists from taking scroll gestures
        // or focus away from their container when they are filled.
        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size tells RecyclerView that adapter changes do not alter its own bounds; item
        // contents still update through the notifyDataSetChanged calls in initResumeData.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        recyclerViewCertificate.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewCertificate.setNestedScrollingEnabled(false);
        recyclerViewCertificate.setHasFixedSize(true);
        recyclerViewCertificate.setFocusable(false);

        recyclerViewEducation.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewEducation.setNestedScrollingEnabled(false);
        recyclerViewEducation.setHasFixedSize(true);
        recyclerViewEducation.setFocusable(false);

        recyclerViewLanguage.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewLanguage.setNestedScrollingEnabled(false);
        recyclerViewLanguage.setHasFixedSize(true);
        recyclerViewLanguage.setFocusable(false);

        recyclerViewProject.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewProject.setNestedScrollingEnabled(false);
        recyclerViewProject.setHasFixedSize(true);
        recyclerViewProject.setFocusable(false);

        recyclerViewMajor.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewMajor.setNestedScrollingEnabled(false);
        recyclerViewMajor.setHasFixedSize(true);
        recyclerViewMajor.setFocusable(false);

        recyclerViewTrain.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewTrain.setNestedScrollingEnabled(false);
        recyclerViewTrain.setHasFixedSize(true);
        recyclerViewTrain.setFocusable(false);


        //列表
        resumeExAdapter = new ResumeExAdapter(R.layout.adapter_resume_ex, listEXData);
        // Each adapter is built on the list field itself, and initResumeData clears and refills
        // those same list objects before notifying. The refresh path depends on the fields keeping
        // these instances rather than being reassigned.
        recyclerView.setAdapter(resumeExAdapter);

        resumeCredentialsAdapter = new ResumeCredentialsAdapter(R.layout.adapter_resume_credentials, listCredentialsData);
        recyclerViewCertificate.setAdapter(resumeCredentialsAdapter);

        resumeEdusAdapter = new ResumeEdusAdapter(R.layout.adapter_resume_edu, listEdusData);
        recyclerViewEducation.setAdapter(resumeEdusAdapter);

        resumeLanguagesAdapter = new ResumeLanguagesAdapter(R.layout.adapter_resume_languages, listLanguagesData);
        recyclerViewLanguage.setAdapter(resumeLanguagesAdapter);

        resumeProjectsAdapter = new ResumeProjectsAdapter(R.layout.adapter_resume_project, listProjectsData);
        recyclerViewProject.setAdapter(resumeProjectsAdapter);

        resumeSkillsAdapter = new ResumeSkillsAdapter(R.layout.adapter_resume_major, listSkillsData);
        recyclerViewMajor.setAdapter(resumeSkillsAdapter);

        resumeTrainingsAdapter = new ResumeTrainingsAdapter(R.layout.adapter_resume_trainings, listTrainingsData);
        recyclerViewTrain.setAdapter(resumeTrainingsAdapter);


        // The position indexes listEXData directly, which holds because this adapter displays that
        // list. When the item's isEmpty() is true, every field goes out blank with id -1, the same
        // map the add icon builds. Otherwise the row's start and end times travel under the keys
        // eduStartYear and eduEndYear.
        resumeExAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listEXData.get(position).isEmpty()) {
                    map.put("companyName", "");
                    map.put("workDetails", "");
                    map.put("expectIndustry", "");
                    map.put("expectIndustryCode", "");
                    map.put("checkPosition", "");
                    map.put("eduStartYear", "");
                    map.put("eduEndYear", "");
                    map.put("id", -1);
                    map.put("salary", "");
                } else {
                    map.put("companyName", listEXData.get(position).getCompanyName());
                    map.put("workDetails", listEXData.get(position).getWorkContent());
                    map.put("expectIndustry", listEXData.get(position).getIndustry());
                    map.put("expectIndustryCode", listEXData.get(position).getIndustryCode());
                    map.put("checkPosition", listEXData.get(position).getPosition());
                    map.put("eduStartYear", listEXData.get(position).getStartTime());
                    map.put("eduEndYear", listEXData.get(position).getEndTime());
                    map.put("id", listEXData.get(position).getId());
                    map.put("salary", listEXData.get(position).getSalary());
                }
                startAty(MyResumeExActivity.class, map);
            }
        });
        // Same pattern for projects. An item whose isEmpty() is true sends blank strings and id
        // -1; any other item sends its stored values and its real id to the project edit screen.
        resumeProjectsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listProjectsData.get(position).isEmpty()) {
                    map.put("company", "");
                    map.put("endTime", "");
                    map.put("startTime", "");
                    map.put("desc", "");
                    map.put("duties", "");
                    map.put("name", "");
                    map.put("id", -1);
                } else {
                    map.put("company", listProjectsData.get(position).getCompany());
                    map.put("endTime", listProjectsData.get(position).getEndTime());
                    map.put("startTime", listProjectsData.get(position).getStartTime());
                    map.put("desc", listProjectsData.get(position).getDesc());
                    map.put("duties", listProjectsData.get(position).getDuties());
                    map.put("name", listProjectsData.get(position).getName());
                    map.put("id", listProjectsData.get(position).getId());
                }
                startAty(MyResumeProjectExActivity.class, map);
            }
        });
        // For education records the non-empty branch sends the display value under "education" and
        // the raw code under "educationCode". The blank branch has no educationCode key at all, so
        // the edit screen sees that key only for an existing record.
        resumeEdusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listEdusData.get(position).isEmpty()) {
                    map.put("name", "");
                    map.put("endTime", "");
                    map.put("startTime", "");
                    map.put("profession", "");
                    map.put("isUnified", "");
                    map.put("education", "");
                    map.put("id", -1);
                } else {
                    map.put("name", listEdusData.get(position).getName());
                    map.put("startTime", listEdusData.get(position).getStartTime());
                    map.put("endTime", listEdusData.get(position).getEndTime());
                    map.put("profession", listEdusData.get(position).getProfession());
                    map.put("isUnified", listEdusData.get(position).getIsUnified());
                    map.put("education", listEdusData.get(position).getEducationValue());
                    map.put("educationCode", listEdusData.get(position).getEducation());
                    map.put("id", listEdusData.get(position).getId());
                }
                startAty(MyResumeEduExActivity.class, map);
            }
        });
        // Training rows follow the same blank-or-values rule. The map has course, organ, start and
        // end times, plus id, which is -1 for a blank item.
        resumeTrainingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listTrainingsData.get(position).isEmpty()) {
                    map.put("course", "");
                    map.put("organ", "");
                    map.put("startTime", "");
                    map.put("endTime", "");
                    map.put("id", -1);
                } else {
                    map.put("course", listTrainingsData.get(position).getCourse());
                    map.put("organ", listTrainingsData.get(position).getOrgan());
                    map.put("startTime", listTrainingsData.get(position).getStartTime());
                    map.put("endTime", listTrainingsData.get(position).getEndTime());
                    map.put("id", listTrainingsData.get(position).getId());
                }
                startAty(MyResumeTrainingExActivity.class, map);
            }
        });
        // Language rows pass the language and its two ability values; an item whose isEmpty() is
        // true becomes blank strings with id -1.
        resumeLanguagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listLanguagesData.get(position).isEmpty()) {
                    map.put("language", "");
                    map.put("listenSay", "");
                    map.put("readWrite", "");
                    map.put("id", -1);
                } else {
                    map.put("language", listLanguagesData.get(position).getLanguage());
                    map.put("listenSay", listLanguagesData.get(position).getListenSay());
                    map.put("readWrite", listLanguagesData.get(position).getReadWrite());
                    map.put("id", listLanguagesData.get(position).getId());
                }
                startAty(MyResumeLanguageExActivity.class, map);
            }
        });
        // The value from getUseDuration goes out under the key "userDuration". That is the key the
        // add-skill branch in onViewClicked also uses.
        resumeSkillsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listSkillsData.get(position).isEmpty()) {
                    map.put("name", "");
                    map.put("userDuration", "");
                    map.put("level", "");
                    map.put("id", -1);
                } else {
                    map.put("name", listSkillsData.get(position).getName());
                    map.put("userDuration", listSkillsData.get(position).getUseDuration());
                    map.put("level", listSkillsData.get(position).getLevel());
                    map.put("id", listSkillsData.get(position).getId());
                }
                startAty(MyResumeSkillExActivity.class, map);
            }
        });
        // Certificate rows send name, acquisition time and id; an item whose isEmpty() is true
        // gets blank strings and id -1.
        resumeCredentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                if (listCredentialsData.get(position).isEmpty()) {
                    map.put("name", "");
                    map.put("getTime", "");
                    map.put("id", -1);
                } else {
                    map.put("name", listCredentialsData.get(position).getName());
                    map.put("getTime", listCredentialsData.get(position).getGetTime());
                    map.put("id", listCredentialsData.get(position).getId());
                }

                startAty(MyResumeCredentialsExActivity.class, map);
            }
        });
        // The fetch starts before the receiver is registered. A refresh broadcast sent in between
        // is not seen, but the first fetch is already running.
        initResumeData();
        registerBroadCast();
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister it. Without that, the activity
     * would leak the registration after it is destroyed.
     */
    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("refresh_my_resume");
        registerReceiver(refreshReceiver, iFilter);
    }

    /**
     * The receiver is an inner class, not a static one, so it can call initResumeData on this
     * activity. The action check repeats the filter, and any other action is ignored.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_my_resume".equals(intent.getAction())) {
                initResumeData();
            }
        }
    }

    /**
     * The POST is tagged "GET_RESUME" so onDestroy can cancel it, and it passes null for its two
     * remaining arguments. The loading, error and network-error callbacks are empty, so those
     * outcomes leave the screen exactly as it was.
     */
    private void initResumeData() {

        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/support/selectAllInfo", "GET_RESUME", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The response can arrive after the user has left. Returning here keeps views on a
                // finishing activity from being touched.
                if (isFinishing()) return;
                MyResumeBean myResumeBean = new Gson().fromJson(json, MyResumeBean.class);
                // Only a parsed bean whose code equals "P00000" and whose data is non-null fills
                // the screen. A null bean, any other code or missing data drops to the placeholder
                // branch below.
                if (myResumeBean != null && "P00000".equals(myResumeBean.getCode()) && myResumeBean.getData() != null) {
                    // The raw data object is kept so the education and expectation header taps can
                    // later read values straight from it.
                    data = myResumeBean.getData();
                    expectIndustry = TextUtil.isEmptyConvert(data.getExpectIndustry());
                    expectIndustryCode = TextUtil.isEmptyConvert(data.getExpectIndustryCode());
                    cantName = TextUtil.isEmptyConvert(data.getCantName());
                    cantCode = TextUtil.isEmptyConvert(data.getCantCode());
                    expectPosition = TextUtil.isEmptyConvert(data.getExpectPosition());
                    salaryRange = TextUtil.isEmptyConvert(data.getSalaryRange());
                    salaryRangeId = TextUtil.isEmptyConvert(data.getSalaryRangeId());
                    // workYear and age are copied as plain ints with no conversion. The age-row
                    // visibility check below compares them against 0.
                    workYear = data.getWorkYear();
                    age = data.getAge();
                    sex = TextUtil.isEmptyConvert(data.getSex());
                    birthDate = TextUtil.isEmptyConvert(data.getBirthDate());
                    name = TextUtil.isEmptyConvert(data.getName());
                    joinWorkDate = TextUtil.isEmptyConvert(data.getJoinWorkDate());
                    photoUrl = TextUtil.isEmptyConvert(data.getPhotoUrl());
                    phone = TextUtil.isEmptyConvert(data.getPhone());
                    school = TextUtil.isEmptyConvert(data.getSchool());
                    education = TextUtil.isEmptyConvert(data.getEducation());
                    nature = TextUtil.isEmptyConvert(data.getEduNature());
                    profession = TextUtil.isEmptyConvert(data.getProfession());
                    eduStartYear = TextUtil.isEmptyConvert(data.getEduStartYear());
                    eduEndYear = TextUtil.isEmptyConvert(data.getEduEndYear());
                    jobNature = TextUtil.isEmptyConvert(data.getJobNature());
                    jobStatus = TextUtil.isEmptyConvert(data.getJobStatusValue());
                    nowLive = TextUtil.isEmptyConvert(data.getNowLive());
                    accountLocation = TextUtil.isEmptyConvert(data.getAccountLocation());
                    email = TextUtil.isEmptyConvert(data.getEmail());
                    marriage = TextUtil.isEmptyConvert(data.getMarriageValue());
                    politicalStatus = TextUtil.isEmptyConvert(data.getPoliticalStatusValue());
                    overseas = TextUtil.isEmptyConvert(data.getOverseas());
                    selfEvaluate = TextUtil.isEmptyConvert(data.getSelfEvaluate());
                    //list
                    listEXData.clear();
                    listEXData.addAll(data.getList());
                    // Only a count of exactly 5 hides the add icon. For example, 3 entries show
                    // it, 5 hide it, and 6 show it again. The same rule repeats for every section
                    // below.
                    if (listEXData.size() == 5) {
                        ivAddEx.setVisibility(View.GONE);
                    } else {
                        ivAddEx.setVisibility(View.VISIBLE);
                    }
                    listCredentialsData.clear();
                    listCredentialsData.addAll(data.getCredentials());
                    if (listCredentialsData.size() == 5) {
                        ivAddCertificate.setVisibility(View.GONE);
                    } else {
                        ivAddCertificate.setVisibility(View.VISIBLE);
                    }
                    listEdusData.clear();
                    listEdusData.addAll(data.getEdus());
                    if (listEdusData.size() == 5) {
                        ivAddEducationEx.setVisibility(View.GONE);
                    } else {
                        ivAddEducationEx.setVisibility(View.VISIBLE);
                    }
                    listLanguagesData.clear();
                    listLanguagesData.addAll(data.getLanguages());
                    if (listLanguagesData.size() == 5) {
                        ivAddLanguage.setVisibility(View.GONE);
                    } else {
                        ivAddLanguage.setVisibility(View.VISIBLE);
                    }
                    listProjectsData.clear();
                    listProjectsData.addAll(data.getProjects());
                    if (listProjectsData.size() == 5) {
                        ivAddProjectEx.setVisibility(View.GONE);
                    } else {
                        ivAddProjectEx.setVisibility(View.VISIBLE);
                    }
                    listSkillsData.clear();
                    listSkillsData.addAll(data.getSkills());
                    if (listSkillsData.size() == 5) {
                        ivAddMajor.setVisibility(View.GONE);
                    } else {
                        ivAddMajor.setVisibility(View.VISIBLE);
                    }
                    listTrainingsData.clear();
                    listTrainingsData.addAll(data.getTrainings());
                    if (listTrainingsData.size() == 5) {
                        ivAddTrainEx.setVisibility(View.GONE);
                    } else {
                        ivAddTrainEx.setVisibility(View.VISIBLE);
                    }
                    //basedata
                    if (!TextUtil.isEmpty(name)) {
                        tvName.setText(TextUtil.isEmptyConvert(name));
                    } else {
                        tvName.setText("暂未设置");
                    }
                    // The header image loads through the activity-scoped request manager, with
                    // icon_default_header_my passed as the fallback drawable.
                    GlideShowUtils.GlidePicture(glide, photoUrl, ivHeader, R.drawable.icon_default_header_my, true);
                    // The age row is hidden only when all three values are missing. For example,
                    // workYear 3, age 0 and empty education make it visible with "3年经验" and "0岁",
                    // while tvEducation keeps whatever text it already had.
                    if (workYear == 0 && age == 0 && TextUtil.isEmpty(education)) {
                        llAge.setVisibility(View.INVISIBLE);
                    } else {
                        llAge.setVisibility(View.VISIBLE);
                        tvEx.setText(workYear + "年经验");
                        tvYearsOld.setText(age + "岁");
                        if (!TextUtil.isEmpty(education)) {
                            tvEducation.setText(TextUtil.isEmptyConvert(education));
                        }
                    }
                    // The expectation row is chosen by expectIndustry, but it displays position,
                    // city and salary. When the industry is empty, only tvJobName changes, so the
                    // city and salary views keep their earlier text.
                    if (TextUtil.isEmpty(expectIndustry)) {
                        tvJobName.setText("暂未设置");
                    } else {
                        tvJobName.setText(TextUtil.isEmptyConvert(expectPosition));
                        tvJobCity.setText(TextUtil.isEmptyConvert(cantName));
                        tvJobMoney.setText(TextUtil.isEmptyConvert(salaryRange));
                    }
                    // With no school, only the school label changes and the detail row is hidden.
                    // Major, nature and years are set only when a school exists.
                    if (TextUtil.isEmpty(school)) {
                        tvSchool.setText("暂未设置");
                        llNature.setVisibility(View.INVISIBLE);
                    } else {
                        tvSchool.setText(TextUtil.isEmptyConvert(school));
                        tvMajor.setText(TextUtil.isEmptyConvert(profession));
                        tvNature.setText(TextUtil.isEmptyConvert(education));
                        // The years show only when both are present. For example, "2015" and
                        // "2019" become "2015-2019", and if either is empty the text is cleared to
                        // "".
                        if (!TextUtil.isEmpty(eduStartYear) && !TextUtil.isEmpty(eduEndYear)) {
                            tvEducationYears.setText(TextUtil.isEmptyConvert(eduStartYear) + "-" + TextUtil.isEmptyConvert(eduEndYear));
                        } else {
                            tvEducationYears.setText("");
                        }
                        llNature.setVisibility(View.VISIBLE);
                    }
                    // All seven adapters are notified only after every list has been refilled, so
                    // each RecyclerView rebinds against complete data.
                    resumeExAdapter.notifyDataSetChanged();
                    resumeCredentialsAdapter.notifyDataSetChanged();
                    resumeEdusAdapter.notifyDataSetChanged();
                    resumeLanguagesAdapter.notifyDataSetChanged();
                    resumeProjectsAdapter.notifyDataSetChanged();
                    resumeSkillsAdapter.notifyDataSetChanged();
                    resumeTrainingsAdapter.notifyDataSetChanged();
                } else {
                    // On a rejected or empty response, the header views fall back to placeholders.
                    // The section lists keep their earlier contents, and only the work-experience
                    // adapter is notified. photoUrl still holds the value from the last successful
                    // load, or "" if there was none.
                    tvName.setText("暂未设置");
                    GlideShowUtils.GlidePicture(glide, photoUrl, ivHeader, R.drawable.icon_default_header_my, true);
                    llAge.setVisibility(View.INVISIBLE);
                    tvJobName.setText("暂未设置");
                    tvSchool.setText("暂未设置");
                    llNature.setVisibility(View.INVISIBLE);
                    resumeExAdapter.notifyDataSetChanged();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error the whole request is issued again at once, unless the activity
                // is finishing. There is no retry count in this path.
                if (isFinishing()) return;
                initResumeData();
            }
        });

    }

    /**
     * The null check covers a destroy that happens before initView registered the receiver.
     * Cancelling the "GET_RESUME" tag stops a response that is still in flight, and the
     * isFinishing guards handle one that slips through anyway.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_RESUME");
    }

    /**
     * Stays null until the first successful fetch. The ll_education and ll_expect branches of
     * onViewClicked read from it when it is set and fall back to the cached fields otherwise.
     */
    private MyResumeBean.DataBean data;
    /**
     * These scalar caches start as "" and are overwritten on every successful fetch. They feed
     * both the header views and the maps sent to the edit screens.
     */
    private String expectIndustry = "";
    private String expectIndustryCode = "";
    private String cantName = "";
    private String cantCode = "";
    private String expectPosition = "";
    private String salaryRange = "";
    private String salaryRangeId = "";
    /**
     * Both start at 0, which the age-row check treats as "not set".
     */
    private int workYear = 0;
    private int age = 0;
    private String school = "";
    private String education = "";
    private String nature = "";
    private String profession = "";
    private String eduStartYear = "";
    private String eduEndYear = "";

    private String sex = "";
    private String birthDate = "";
    private String name = "";
    private String joinWorkDate = "";
    private String photoUrl = "";
    private String phone = "";
    /**
     * Backing lists shared with the adapters; initResumeData only ever mutates them in place.
     */
    private List<MyResumeBean.DataBean.ListBean> listEXData = new ArrayList<>();
    private List<MyResumeBean.DataBean.CredentialsBean> listCredentialsData = new ArrayList<>();
    private List<MyResumeBean.DataBean.EdusBean> listEdusData = new ArrayList<>();
    private List<MyResumeBean.DataBean.LanguagesBean> listLanguagesData = new ArrayList<>();
    private List<MyResumeBean.DataBean.ProjectsBean> listProjectsData = new ArrayList<>();
    private List<MyResumeBean.DataBean.SkillsBean> listSkillsData = new ArrayList<>();
    private List<MyResumeBean.DataBean.TrainingsBean> listTrainingsData = new ArrayList<>();
    private String jobNature = "";
    private String jobStatus = "";
    private String nowLive = "";
    private String accountLocation = "";
    private String email = "";
    private String marriage = "";
    private String politicalStatus = "";
    private String overseas = "";
    private String selfEvaluate = "";
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ex)
    TextView tvEx;
    @BindView(R.id.tv_years_old)
    TextView tvYearsOld;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_job_city)
    TextView tvJobCity;
    @BindView(R.id.tv_job_money)
    TextView tvJobMoney;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_nature)
    TextView tvNature;
    @BindView(R.id.tv_education_years)
    TextView tvEducationYears;
    @BindView(R.id.iv_add_ex)
    ImageView ivAddEx;
    @BindView(R.id.ll_age)
    LinearLayout llAge;

    /**
     * The seven adapters are created once in initView, and each one is notified after its list is
     * refilled.
     */
    private ResumeExAdapter resumeExAdapter;

    private ResumeCredentialsAdapter resumeCredentialsAdapter;

    private ResumeEdusAdapter resumeEdusAdapter;

    private ResumeLanguagesAdapter resumeLanguagesAdapter;

    private ResumeProjectsAdapter resumeProjectsAdapter;

    private ResumeSkillsAdapter resumeSkillsAdapter;

    private ResumeTrainingsAdapter resumeTrainingsAdapter;

    /**
     * Created in initView with Glide.with(this), so image loads follow this activity's lifecycle.
     */
    private RequestManager glide;

    /**
     * Null until registerBroadCast runs; onDestroy checks it before unregistering.
     */
    private RefreshReceiver refreshReceiver;

    @BindView(R.id.iv_add_major)
    ImageView ivAddMajor;

    @BindView(R.id.iv_add_train_ex)
    ImageView ivAddTrainEx;

    @BindView(R.id.iv_add_certificate)
    ImageView ivAddCertificate;
    @BindView(R.id.iv_add_education_ex)
    ImageView ivAddEducationEx;

    @BindView(R.id.iv_add_language)
    ImageView ivAddLanguage;

    @BindView(R.id.iv_add_project_ex)
    ImageView ivAddProjectEx;

    /**
     * One handler covers the add icons, back and the three header rows. The shared map is used
     * only by the header cases. The add maps for certificate, language and skill carry blank
     * fields and no id key, while the other add maps carry id -1.
     */
    @OnClick({R.id.iv_add_certificate, R.id.iv_add_education_ex, R.id.iv_add_ex, R.id.iv_back, R.id.iv_add_language, R.id.iv_add_major, R.id.ll_base, R.id.ll_education, R.id.ll_expect, R.id.iv_add_project_ex, R.id.iv_add_train_ex})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_add_certificate:
                Map<String, Object> mapAddCertificate = new HashMap<>();
                mapAddCertificate.put("name", "");
                mapAddCertificate.put("getTime", "");
                startAty(MyResumeCredentialsExActivity.class, mapAddCertificate);
                break;
            case R.id.iv_add_education_ex:
                Map<String, Object> mapAddEdu = new HashMap<>();
                mapAddEdu.put("name", "");
                mapAddEdu.put("endTime", "");
                mapAddEdu.put("startTime", "");
                mapAddEdu.put("profession", "");
                mapAddEdu.put("isUnified", "");
                mapAddEdu.put("education", "");
                mapAddEdu.put("id", -1);
                startAty(MyResumeEduExActivity.class, mapAddEdu);
                break;
            case R.id.iv_add_ex:
                Map<String, Object> mapAdd = new HashMap<>();
                mapAdd.put("companyName", "");
                mapAdd.put("workDetails", "");
                mapAdd.put("expectIndustry", "");
                mapAdd.put("expectIndustryCode", "");
                mapAdd.put("checkPosition", "");
                mapAdd.put("eduStartYear", "");
                mapAdd.put("eduEndYear", "");
                mapAdd.put("id", -1);
                mapAdd.put("salary", "");
                startAty(MyResumeExActivity.class, mapAdd);
                break;
            case R.id.iv_add_language:
                Map<String, Object> mapAddLanguage = new HashMap<>();
                mapAddLanguage.put("language", "");
                mapAddLanguage.put("listenSay", "");
                mapAddLanguage.put("readWrite", "");
                startAty(MyResumeLanguageExActivity.class, mapAddLanguage);
                break;
            case R.id.iv_add_major:
                Map<String, Object> mapAddMajor = new HashMap<>();
                mapAddMajor.put("name", "");
                mapAddMajor.put("userDuration", "");
                mapAddMajor.put("level", "");
                startAty(MyResumeSkillExActivity.class, mapAddMajor);
                break;
            case R.id.iv_add_project_ex:
                Map<String, Object> mapAddProject = new HashMap<>();
                mapAddProject.put("company", "");
                mapAddProject.put("endTime", "");
                mapAddProject.put("startTime", "");
                mapAddProject.put("desc", "");
                mapAddProject.put("duties", "");
                mapAddProject.put("name", "");
                mapAddProject.put("id", -1);
                startAty(MyResumeProjectExActivity.class, mapAddProject);
                break;
            case R.id.iv_add_train_ex:
                Map<String, Object> mapAddTrain = new HashMap<>();
                mapAddTrain.put("course", "");
                mapAddTrain.put("organ", "");
                mapAddTrain.put("startTime", "");
                mapAddTrain.put("endTime", "");
                mapAddTrain.put("id", -1);
                startAty(MyResumeTrainingExActivity.class, mapAddTrain);
                break;
            case R.id.iv_back:
                finishAty();
                break;
            // Base info is sent from the cached fields as they were last set by initResumeData;
            // nothing here re-reads data.
            case R.id.ll_base:
                map.put("sex", sex);
                map.put("name", name);
                map.put("photoUrl", photoUrl);
                map.put("birthDate", birthDate);
                map.put("joinWorkDate", joinWorkDate);
                map.put("phone", phone);
                map.put("nowLive", nowLive);
                map.put("accountLocation", accountLocation);
                map.put("email", email);
                map.put("marriage", marriage);
                map.put("politicalStatus", politicalStatus);
                map.put("overseas", overseas);
                map.put("selfEvaluate", selfEvaluate);
                startAty(MyResumeBaseActivity.class, map);
                break;
            // When data exists, the six education fields are first overwritten with the bean's raw
            // getter values, replacing the copies made by initResumeData, and those raw values go
            // into the map. Otherwise the cached fields, "" before any fetch, are sent.
            case R.id.ll_education:
                if (data != null) {
                    school = data.getSchool();
                    education = data.getEducation();
                    nature = data.getEduNature();
                    profession = data.getProfession();
                    eduStartYear = data.getEduStartYear();
                    eduEndYear = data.getEduEndYear();
                    map.put("school", school);
                    map.put("education", education);
                    map.put("nature", nature);
                    map.put("profession", profession);
                    map.put("eduStartYear", eduStartYear);
                    map.put("eduEndYear", eduEndYear);
                    startAty(MyResumeEducationActivity.class, map);
                } else {
                    map.put("school", school);
                    map.put("education", education);
                    map.put("nature", nature);
                    map.put("profession", profession);
                    map.put("eduStartYear", eduStartYear);
                    map.put("eduEndYear", eduEndYear);
                    startAty(MyResumeEducationActivity.class, map);
                }
                break;
            // Only the industry, industry code, city, city code and position are re-read from
            // data. Salary, salary id, job nature and job status always come from the cached
            // fields in both branches.
            case R.id.ll_expect:
                if (data != null) {
                    expectIndustry = data.getExpectIndustry();
                    expectIndustryCode = data.getExpectIndustryCode();
                    cantName = data.getCantName();
                    cantCode = data.getCantCode();
                    expectPosition = data.getExpectPosition();
                    map.put("expectIndustry", expectIndustry);
                    map.put("expectIndustryCode", expectIndustryCode);
                    map.put("cantName", cantName);
                    map.put("cantCode", cantCode);
                    map.put("expectPosition", expectPosition);
                    map.put("salaryRange", salaryRange);
                    map.put("salaryRangeId", salaryRangeId);
                    map.put("jobNature", jobNature);
                    map.put("jobStatus", jobStatus);
                    startAty(MyResumeExpectActivity.class, map);
                } else {
                    map.put("expectIndustry", expectIndustry);
                    map.put("expectIndustryCode", expectIndustryCode);
                    map.put("cantName", cantName);
                    map.put("cantCode", cantCode);
                    map.put("expectPosition", expectPosition);
                    map.put("salaryRange", salaryRange);
                    map.put("salaryRangeId", salaryRangeId);
                    map.put("jobNature", jobNature);
                    map.put("jobStatus", jobStatus);
                    startAty(MyResumeExpectActivity.class, map);
                }
                break;
            default:
                break;
        }

    }

    @BindView(R.id.recyclerView_certificate)
    RecyclerView recyclerViewCertificate;
    @BindView(R.id.recyclerView_education)
    RecyclerView recyclerViewEducation;
    @BindView(R.id.recyclerView_language)
    RecyclerView recyclerViewLanguage;
    /**
     * The unsuffixed list shows work experience; initView gives it the ResumeExAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_project)
    RecyclerView recyclerViewProject;
    @BindView(R.id.recyclerView_major)
    RecyclerView recyclerViewMajor;
    @BindView(R.id.recyclerView_train)
    RecyclerView recyclerViewTrain;
}
