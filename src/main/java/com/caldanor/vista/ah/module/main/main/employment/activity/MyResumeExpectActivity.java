/*
 * Lets the user view and edit job-search preferences: desired position, industry, city, salary
 * range, job nature and job status, then posts them to the resume update service. Starting values
 * come from Intent extras in initView, which also fires two GET requests that load the salary
 * ranges and job-status options into lists used later by the pickers. Position, industry and city
 * are edited in other screens and return through onActivityResult; salary, nature and status are
 * picked in place. Saving checks the required fields, may ask for confirmation, posts the form,
 * broadcasts a refresh action and closes the screen.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.NormalMessageDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.QueryByTypeBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeSalaryBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Field state holds both the display text and the matching code or id for each preference, because
 * the update request needs both; every editor path must update the pair together.
 */
public class MyResumeExpectActivity extends BaseActivity {

    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_want_city)
    TextView tvWantCity;
    @BindView(R.id.tv_want_salary)
    TextView tvWantSalary;
    @BindView(R.id.tv_want_industry)
    TextView tvWantIndustry;
    @BindView(R.id.tv_want_nature)
    TextView tvWantNature;
    @BindView(R.id.tv_want_state)
    TextView tvWantState;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled once by the salary-range response; stays empty if that request fails, in which case
     * the salary picker does nothing when tapped.
     */
    private List<ResumeSalaryBean.DataBean> dataSalary = new ArrayList<>();

    /**
     * These start as empty strings but are overwritten in initView by getStringExtra, which
     * returns null for a missing extra, so any of them may be null afterwards.
     */
    private String expectIndustry = "", expectIndustryCode = "", cantName = "", cantCode = "", expectPosition = "",
            salaryRangeId = "", salaryRange = "";
    /**
     * Set to true when any preference arrived pre-filled, meaning an existing record is being
     * edited; saving then asks for confirmation first.
     */
    private boolean edit = false;
    /**
     * jobNature holds either the incoming code ("1", "2" or "3") or, after a pick, the Chinese
     * label, while jobNatureId always carries the code sent to the server; jobStatusId is filled
     * only from the job-status list.
     */
    private String jobNature = "", jobStatus = "", jobStatusId = "", jobNatureId = "";

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_expect;
    }

    @Override
    public void initView() {
        tvTitle.setText("求职期望");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_282828));
        tvTitleText.setVisibility(View.VISIBLE);
        //期望行业
        expectIndustry = getIntent().getStringExtra("expectIndustry");
        expectIndustryCode = getIntent().getStringExtra("expectIndustryCode");
        //意向城市
        cantName = getIntent().getStringExtra("cantName");
        cantCode = getIntent().getStringExtra("cantCode");
        //期望职位
        expectPosition = getIntent().getStringExtra("expectPosition");
        //薪资要求
        salaryRange = getIntent().getStringExtra("salaryRange");
        salaryRangeId = getIntent().getStringExtra("salaryRangeId");
        //工作性质
        jobNature = getIntent().getStringExtra("jobNature");
        //求职状态
        jobStatus = getIntent().getStringExtra("jobStatus");

        // Each block shows either a gray, non-bold placeholder prompt or the incoming value, and
        // any non-empty value marks the screen as editing.
        if (TextUtil.isEmpty(expectPosition)) {
            tvJobName.setText("请输入期望职业");
            tvJobName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvJobName, false);
        } else {
            tvJobName.setText(expectPosition);
            edit = true;
        }

        if (TextUtil.isEmpty(expectIndustry)) {
            tvWantIndustry.setText("请选择期望行业");
            tvWantIndustry.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvWantIndustry, false);
        } else {
            tvWantIndustry.setText(expectIndustry);
            edit = true;
        }

        if (TextUtil.isEmpty(cantName)) {
            tvWantCity.setText("请选择工作城市");
            tvWantCity.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvWantCity, false);
        } else {
            tvWantCity.setText(cantName);
            edit = true;
        }

        if (TextUtil.isEmpty(salaryRange)) {
            tvWantSalary.setText("请选择薪资要求");
            tvWantSalary.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvWantSalary, false);
        } else {
            tvWantSalary.setText(salaryRange);
            edit = true;
        }

        if (TextUtil.isEmpty(jobNature)) {
            tvWantNature.setText("请选择工作性质");
            tvWantNature.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvWantNature, false);
        } else {
            //分别为全职、兼职、实习
            if ("1".equals(jobNature)) {
                tvWantNature.setText("全职");
            } else if ("2".equals(jobNature)) {
                tvWantNature.setText("兼职");
            } else if ("3".equals(jobNature)) {
                tvWantNature.setText("实习");
            }
            // The incoming jobNature is copied as the id unchanged, even when it is none of "1",
            // "2" or "3"; in that case the label is left as laid out.
            jobNatureId = jobNature;
            edit = true;
        }

        if (TextUtil.isEmpty(jobStatus)) {
            tvWantState.setText("请选择求职状态");
            tvWantState.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvWantState, false);
        } else {
            tvWantState.setText(jobStatus);
            edit = true;
        }

        // Both requests run asynchronously, so the pickers and jobStatusId only become usable
        // after their responses arrive.
        initSalary();
        initJobState();

    }

    /**
     * Options for the job-status picker, each with a display value and a code; filled by
     * initJobState.
     */
    private List<QueryByTypeBean.DataBean> dataJobState = new ArrayList<>();

    /**
     * Loads the option list of type "jobStatus" and resolves the incoming jobStatus label to its
     * code, so an untouched status can still be saved with an id.
     */
    private void initJobState() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "jobStatus");
        // The tag "QUERY_BY_TYPE" identifies this request to OkGo; the loading callback is
        // deliberately empty.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/queryByType", "QUERY_BY_TYPE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {//成功情况
            @Override
            public void onSuccess(String response) {
                // Every callback returns early once the activity is finishing, so late responses
                // never touch views that are being torn down.
                if (isFinishing()) return;
                Gson gson = new Gson();
                QueryByTypeBean bean = gson.fromJson(response, QueryByTypeBean.class);
                if (bean == null) return;
                // Any response whose code is not exactly "P00000" is dropped silently, leaving the
                // list empty.
                if (!"P00000".equals(bean.getCode())) return;
                dataJobState.addAll(bean.getData());
                // The loop has no break, so if several options share the same value the last one's
                // code wins.
                for (int i = 0; i < dataJobState.size(); i++) {
                    if (jobStatus != null && jobStatus.equals(dataJobState.get(i).getValue())) {
                        jobStatusId = dataJobState.get(i).getCode();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {//错误情况
            @Override
            public void onError(String msg) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(msg);
            }
        }, new OkGoUtils.onErrorNetResult() {//网络情况
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
            }
        }, new OkGoUtils.onErrorTokenResult() {//访问令牌情况
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // On a token error the same request is issued again from the start, re-adding
                // results to dataJobState only on success.
                initJobState();
            }
        });
    }

    /**
     * Loads the salary-range options, each with an id and a display range, into dataSalary for the
     * salary picker.
     */
    private void initSalary() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getSalaryRange", "GET_SALARY", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {//成功情况
            @Override
            public void onSuccess(String response) {
                if (isFinishing()) return;
                Gson gson = new Gson();
                ResumeSalaryBean bean = gson.fromJson(response, ResumeSalaryBean.class);
                if (bean == null) return;
                if (!"P00000".equals(bean.getCode())) return;
                // A null or empty data list is ignored, so dataSalary is appended to only with
                // real entries.
                if (bean.getData() == null || bean.getData().size() <= 0) return;
                dataSalary.addAll(bean.getData());
            }
        }, new OkGoUtils.onErrorResult() {//错误情况
            @Override
            public void onError(String msg) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(msg);
            }
        }, new OkGoUtils.onErrorNetResult() {//网络情况
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
            }
        }, new OkGoUtils.onErrorTokenResult() {//访问令牌情况
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Retries the salary request after a token error, like the other request methods.
                initSalary();
            }
        });
    }

    /**
     * Single click handler for the back button, the six preference rows and the title-bar save
     * text; each case either opens an editor screen or shows a picker.
     */
    @OnClick({R.id.iv_back, R.id.ll_want_industry, R.id.ll_want_city, R.id.ll_want_job,
            R.id.ll_want_salary, R.id.ll_want_nature, R.id.ll_want_state, R.id.tv_title_text})
    public void onViewClicked(View view) {
        // A fresh map per click carries the extras passed to the started activity; cases that show
        // pickers or save leave it unused.
        final Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_want_industry:
                map.put("expectIndustry", expectIndustry);
                map.put("expectIndustryCode", expectIndustryCode);
                // The industry name and code go out so the selector can mark the current choice;
                // the answer comes back with result code 1002.
                startAtyForResult(MyResumeIndustryActivity.class, map);
                break;
            case R.id.ll_want_city:
                map.put("cantName", cantName);
                // Only the city name is sent; the new name and code return with result code 1001.
                startAtyForResult(ResumeCityActivity.class, map);
                break;
            case R.id.ll_want_job:
                // Tag 6 and the title configure the generic edit screen for the position name; its
                // text returns under "input" with result code 1005.
                map.put("tag", 6);
                map.put("inputStr", expectPosition);
                map.put("title", "职位名称");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_want_salary:
                // If the salary list has not loaded yet, tapping the row does nothing.
                if (dataSalary != null && dataSalary.size() > 0) {
                    // Preselects the entry whose id equals salaryRangeId, falling back to index 0;
                    // for example, ids ["a","b","c"] with salaryRangeId "b" open the picker on
                    // index 1.
                    int defaultSelect = 0;
                    if (!TextUtil.isEmpty(salaryRangeId)) {
                        for (int i = 0; i < dataSalary.size(); i++) {
                            String id = dataSalary.get(i).getId();
                            if (salaryRangeId.equals(id)) {
                                defaultSelect = i;
                                break;
                            }
                        }
                    }


                    // The picker shows only the range strings, in the same order as dataSalary, so
                    // an index here matches an index there.
                    List<String> rangeList = new ArrayList<>();
                    for (int i = 0; i < dataSalary.size(); i++) {
                        String range = dataSalary.get(i).getRange();
                        rangeList.add(range);
                    }
                    PickerViewUtils.showPickerView(mContext, "薪资要求", rangeList, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String str) {
                            // The picker returns text, not an index, so the id is found by
                            // matching the range string; with duplicate range strings the first
                            // entry's id is used.
                            salaryRange = str;
                            for (int i = 0; i < dataSalary.size(); i++) {
                                if (str.equals(dataSalary.get(i).getRange())) {
                                    salaryRangeId = dataSalary.get(i).getId();
                                    break;
                                }
                            }
                            tvWantSalary.setText(salaryRange);
                            tvWantSalary.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvWantSalary, true);
                        }
                    }, defaultSelect);

                }
                break;
            case R.id.ll_want_nature:
                //性质
                List<String> rangeListNature = new ArrayList<>();
                rangeListNature.add("全职");
                rangeListNature.add("兼职");
                rangeListNature.add("实习");
                // Maps the stored code to a picker index: "1" is 0, "2" is 1, "3" is 2. Once a
                // label has been picked, jobNature holds that label, none of these tests match,
                // and the default falls back to 0.
                int defaultSelectNature = 0;
                if (!TextUtil.isEmpty(jobNature)) {
                    //分别为全职、兼职、实习
                    if ("1".equals(jobNature)) {
                        defaultSelectNature = 0;
                        jobNatureId = "1";
                    } else if ("2".equals(jobNature)) {
                        defaultSelectNature = 1;
                        jobNatureId = "2";
                    } else if ("3".equals(jobNature)) {
                        defaultSelectNature = 2;
                        jobNatureId = "3";
                    }
                }
                PickerViewUtils.showPickerView(mContext, "工作性质", rangeListNature, new PickerViewUtils.onPickListenerOnePick() {
                    @Override
                    public void onPick(String str) {
                        // jobNature now holds the label itself; the label is turned back into the
                        // code that updateResume sends.
                        jobNature = str;
                        if (jobNature.equals("全职")) {
                            jobNatureId = "1";
                        } else if (jobNature.equals("兼职")) {
                            jobNatureId = "2";
                        } else if (jobNature.equals("实习")) {
                            jobNatureId = "3";
                        }

                        tvWantNature.setText(jobNature);
                        tvWantNature.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvWantNature, true);
                    }
                }, defaultSelectNature);
                break;
            case R.id.ll_want_state:
                //状态
                if (dataJobState != null && dataJobState.size() > 0) {
                    // Preselects by matching the stored jobStatus label against each option's
                    // value, defaulting to 0 when none matches.
                    int defaultSelect = 0;
                    if (!TextUtil.isEmpty(jobStatus)) {
                        for (int i = 0; i < dataJobState.size(); i++) {
                            String id = dataJobState.get(i).getValue();
                            if (jobStatus.equals(id)) {
                                defaultSelect = i;
                                break;
                            }
                        }
                    }


                    List<String> rangeList = new ArrayList<>();
                    for (int i = 0; i < dataJobState.size(); i++) {
                        String range = dataJobState.get(i).getValue();
                        rangeList.add(range);
                    }
                    PickerViewUtils.showPickerView(mContext, "求职状态", rangeList, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String str) {
                            // Stores the label and looks up the code of the first option with that
                            // value, so the display text and jobStatusId stay in step.
                            jobStatus = str;
                            for (int i = 0; i < dataJobState.size(); i++) {
                                if (str.equals(dataJobState.get(i).getValue())) {
                                    jobStatusId = dataJobState.get(i).getCode();
                                    break;
                                }
                            }
                            tvWantState.setText(jobStatus);
                            tvWantState.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvWantState, true);
                        }
                    }, defaultSelect);

                }
                break;

            case R.id.tv_title_text:
                //保存
                if (TextUtil.isEmpty(expectPosition)) {
                    ToastUtils.getInstance().toast("请输入职位名称");
                    return;
                }
                if (TextUtil.isEmpty(expectIndustry)) {
                    ToastUtils.getInstance().toast("请选择行业");
                    return;
                }
                if (TextUtil.isEmpty(cantName)) {
                    ToastUtils.getInstance().toast("请选择城市");
                    return;
                }
                if (TextUtil.isEmpty(salaryRange)) {
                    ToastUtils.getInstance().toast("请选择薪资要求");
                    return;
                }
                // A screen opened with existing data asks for confirmation before saving; a screen
                // that started empty saves at once.
                if (edit) {
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the request starts, so the success
                            // path closes only the activity.
                            updateResume();
                        }
                    });
                    builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(R.style.dialog_message_normal_white).show();
                } else {
                    updateResume();
                }

                break;
        }
    }

    /**
     * Builds the full update form and posts it; fields this screen does not edit (name, photo,
     * education and so on) are sent as empty strings.
     */
    private void updateResume() {
        //保存
        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", "");
        map1.put("photoUrl", "");
        map1.put("sex", "");
        map1.put("birthDate", "");
        //参加工作时间
        map1.put("joinWorkDate", "");
        //期望岗位
        map1.put("expectPosition", expectPosition);
        //理想行业Code
        map1.put("expectIndustryCode", expectIndustryCode);
        //期望行业
        map1.put("expectIndustry", expectIndustry);
        //工作常住地code
        map1.put("cantCode", cantCode);
        //工作常住地
        map1.put("cantName", cantName);
        //学校
        map1.put("school", "");
        //学历
        map1.put("education", "");
        //学历性质
        map1.put("eduNature", "");
        //专业
        map1.put("profession", "");
        //教育开始时间
        map1.put("eduStartYear", "");
        //教育结束时间
        map1.put("eduEndYear", "");
        //薪资范围
        map1.put("salaryRange", salaryRange);
        //薪资范围对应Id
        map1.put("salaryRangeId", salaryRangeId);
        //期望工作性质(1:全职；2:兼职;3:实习)
        map1.put("jobNature", jobNatureId);
        //求职状态
        map1.put("jobStatus", jobStatusId);
        // Posted under the tag "UPDATE_RESUME"; the response is parsed as a NormalBean carrying a
        // code and a message.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/support/update", "UPDATE_RESUME", null, map1, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {//成功情况
            @Override
            public void onSuccess(String response) {
                if (isFinishing()) return;
                Gson gson = new Gson();
                NormalBean normalBean = gson.fromJson(response, NormalBean.class);
                if (normalBean == null) return;
                // Both outcomes toast the server message; only the "P00000" code also broadcasts
                // and closes the screen.
                if ("P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                    Intent intent = new Intent();
                    // Broadcasts the "refresh_my_resume" action so a receiver registered for it
                    // can reload the resume after the save.
                    intent.setAction("refresh_my_resume");
                    sendBroadcast(intent);
                    finishAty();
                } else {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {//错误情况
            @Override
            public void onError(String msg) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(msg);
            }
        }, new OkGoUtils.onErrorNetResult() {//网络情况
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
            }
        }, new OkGoUtils.onErrorTokenResult() {//访问令牌情况
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Reposts the same form after a token error; the map is rebuilt from the current
                // fields on each call.
                updateResume();
            }
        });
    }

    /**
     * Branches on resultCode, not requestCode, so each editor screen is recognized by the result
     * code it finishes with; a null intent leaves the current values alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1001) {
            //工作城市
            if (intent != null) {
                String cityName = intent.getStringExtra("cityName");
                String cityCode = intent.getStringExtra("cityCode");
                // The name and code are stored as a pair before the label changes from placeholder
                // styling to black bold text.
                cantName = cityName;
                cantCode = cityCode;
                tvWantCity.setText(cityName);
                tvWantCity.setTextColor(getResources().getColor(R.color.black_282828));
                Utils.setBold(tvWantCity, true);
            }
        } else if (resultCode == 1002) {
            //期望行业
            if (intent != null) {
                String checkName = intent.getStringExtra("checkName");
                String checkCode = intent.getStringExtra("checkCode");
                // A null extra here would set the industry to null, which the save check then
                // treats as empty.
                expectIndustry = checkName;
                expectIndustryCode = checkCode;
                tvWantIndustry.setText(checkName);
                tvWantIndustry.setTextColor(getResources().getColor(R.color.black_282828));
                Utils.setBold(tvWantIndustry, true);
            }
        } else if (resultCode == 1005) {
            //期望职位
            if (intent != null) {
                String checkPosition = intent.getStringExtra("input");
                // Only the position text comes back, since this preference has no separate code.
                expectPosition = checkPosition;
                tvJobName.setText(checkPosition);
                tvJobName.setTextColor(getResources().getColor(R.color.black_282828));
                Utils.setBold(tvJobName, true);
            }
        }

    }

    /**
     * Cancels any OkGo requests still pending under these three tags when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_CREDENTIALS_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_CREDENTIALS_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "DELETE_CREDENTIALS_EXPERIENCE");
    }
}
