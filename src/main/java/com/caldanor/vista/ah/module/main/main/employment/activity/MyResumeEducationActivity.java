/*
 * Edits the highest-education part of a resume. initView fills the rows from intent extras, then
 * loads two option lists from the same endpoint: education levels and education natures. Taps on
 * the rows open pickers over those lists or over a year range, or they launch MyResumeEditActivity
 * for free text, whose result comes back through onActivityResult. Values and the chosen codes
 * live in shared fields, which the save button checks and posts through updateResume. If any field
 * arrived pre-filled, saving asks for confirmation first. Every request is tagged so that
 * onDestroy can cancel it.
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
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeEducationBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最高学历编辑
 */

public class MyResumeEducationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_nature)
    TextView tvNature;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Current values shown in the rows. initView replaces them with the intent extras, and later
     * the pickers or the text editor's result replace them again.
     */
    private String school = "";
    private String education = "";
    private String nature = "";
    private String profession = "";
    private String eduStartYear = "";
    private String eduEndYear = "";

    /**
     * Codes that match the chosen education and nature labels, looked up in the loaded lists. They
     * are set only in the picker callbacks, so a label carried in from the intent leaves its code
     * empty until the user picks again.
     */
    private String educationCode = "";
    private String natureCode = "";

    /**
     * Filled by initEdu and initEduNature. While a list is still empty, tapping its row does
     * nothing.
     */
    private List<ResumeEducationBean.DataBean> dataEdu = new ArrayList<>();
    private List<ResumeEducationBean.DataBean> dataEduNature = new ArrayList<>();

    /**
     * Set to 0, 1 or 2 by the education, nature and time pickers respectively.
     */
    private int tag = -1;
    /**
     * True when any extra arrived non-empty. It makes saving ask for confirmation before posting.
     */
    private boolean edit = false;

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_education;
    }

    @Override
    public void initView() {
        tvTitle.setText("最高学历");
        tvTitleText.setText("保存");
        // The right-hand title text doubles as the save button; its clicks reach the tv_title_text
        // case in onViewClicked.
        tvTitleText.setTextColor(getResources().getColor(R.color.black_282828));
        tvTitleText.setVisibility(View.VISIBLE);

        school = getIntent().getStringExtra("school");
        education = getIntent().getStringExtra("education");
        nature = getIntent().getStringExtra("nature");
        profession = getIntent().getStringExtra("profession");
        eduStartYear = getIntent().getStringExtra("eduStartYear");
        eduEndYear = getIntent().getStringExtra("eduEndYear");

        // An empty value shows a grey, non-bold hint. A non-empty value shows its text and marks
        // the screen as editing existing data.
        if (TextUtil.isEmpty(school)) {
            tvSchool.setText("请编辑学校名称");
            tvSchool.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvSchool, false);
        } else {
            tvSchool.setText(TextUtil.isEmptyConvert(school));
            edit = true;
        }

        if (TextUtil.isEmpty(education)) {
            tvEducation.setText("请选择学历");
            tvEducation.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvEducation, false);
        } else {
            tvEducation.setText(TextUtil.isEmptyConvert(education));
            edit = true;
        }

        if (TextUtil.isEmpty(nature)) {
            tvNature.setText("请选择学历性质");
            tvNature.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvNature, false);
        } else {
            tvNature.setText(TextUtil.isEmptyConvert(nature));
            edit = true;
        }

        if (TextUtil.isEmpty(profession)) {
            tvMajor.setText("请编辑专业");
            tvMajor.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvMajor, false);
        } else {
            tvMajor.setText(TextUtil.isEmptyConvert(profession));
            edit = true;
        }

        // The time row depends only on the start year. A start year with no end year leaves the
        // row blank but still sets edit.
        if (TextUtil.isEmpty(eduStartYear)) {
            tvTime.setText("请选择时间段");
            tvTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvTime, false);
        } else {
            if (TextUtil.isEmpty(eduStartYear) || TextUtil.isEmpty(eduEndYear))
                tvTime.setText("");
            else
                tvTime.setText(TextUtil.isEmptyConvert(eduStartYear) + "-" + TextUtil.isEmptyConvert(eduEndYear));
            edit = true;
        }

        //获取学历
        initEdu();
        //获取学历性质
        initEduNature();
    }

    /**
     * 获取学历
     */
    private void initEdu() {
        // Both lists come from this endpoint; only the type parameter, education here and nature
        // in initEduNature, tells them apart.
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getEdu";

        Map<String, Object> map = new HashMap<>();
        map.put("type", "education");

        // The tag GET_EDU is shared with initEduNature, so one cancelTag call in onDestroy stops
        // both requests.
        OkGoUtils.getInstance().Get(url, "GET_EDU", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }
                , new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Does nothing once the activity is finishing, so a late reply never
                        // touches the views or shows toasts for a closed screen.
                        if (isFinishing()) return;

                        ResumeEducationBean bean = new Gson().fromJson(result, ResumeEducationBean.class);
                        // A reply is used only if its code equals the success code and it carries
                        // a non-empty list. Any other reply leaves dataEdu unchanged and shows no
                        // message.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                dataEdu.addAll(bean.getData());
                            }
                        }
                    }
                }
                , new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(result);
                    }
                }
                , new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }
                , new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;

                        // On a token error the same request is issued again from the start.
                        initEdu();
                    }
                });
    }

    /**
     * 获取学历性质
     */
    private void initEduNature() {
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getEdu";

        Map<String, Object> map = new HashMap<>();
        map.put("type", "nature");

        OkGoUtils.getInstance().Get(url, "GET_EDU", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }
                , new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) return;

                        ResumeEducationBean bean = new Gson().fromJson(result, ResumeEducationBean.class);
                        // Same acceptance rule as for the education list, here filling
                        // dataEduNature.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                dataEduNature.addAll(bean.getData());
                            }
                        }
                    }
                }
                , new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(result);
                    }
                }
                , new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }
                , new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;

                        // On a token error the nature request is repeated as well.
                        initEduNature();
                    }
                });
    }

    /**
     * One handler for back, each row and save, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_school, R.id.ll_education, R.id.ll_nature, R.id.ll_major, R.id.ll_time, R.id.tv_title_text})
    public void onViewClicked(View view) {
        // Only the two free-text cases use this map; it passes a tag, the current value and a
        // title to MyResumeEditActivity.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_school:
                map.put("tag", 0);
                map.put("inputStr", school);
                map.put("title", "学校");
                // The edited school returns with result code 1001 and is handled in
                // onActivityResult.
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_education:
                if (dataEdu != null && dataEdu.size() > 0) {
                    // Preselects the position of the current label. If the label is empty or not
                    // in the list, the picker opens at index 0. For example, with values A, B, C
                    // and education B, it opens on index 1.
                    int select = 0;
                    if (!TextUtil.isEmpty(education)) {
                        for (int i = 0; i < dataEdu.size(); i++) {
                            String name = dataEdu.get(i).getValue();
                            if (education.equals(name)) {
                                select = i;
                                break;
                            }
                        }
                    }
                    List<String> listEdu = new ArrayList<>();
                    for (int i = 0; i < dataEdu.size(); i++) {
                        listEdu.add(dataEdu.get(i).getValue());
                    }

                    PickerViewUtils.showPickerView(mContext, "学历", listEdu, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String options1) {
                            // The code is found by matching the picked label. If two entries share
                            // a label, the later code wins because the loop does not break.
                            education = options1;
                            for (int i = 0; i < dataEdu.size(); i++) {
                                String name = dataEdu.get(i).getValue();
                                if (education.equals(name)) {
                                    educationCode = dataEdu.get(i).getCode();
                                }
                            }

                            tag = 0;
                            tvEducation.setText(education);
                            tvEducation.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvEducation, true);
                        }
                    }, select);
                }
                break;
            case R.id.ll_nature:
                // Same flow as education, here over dataEduNature, and it fills natureCode.
                if (dataEduNature != null && dataEduNature.size() > 0) {
                    int select = 0;
                    if (!TextUtil.isEmpty(nature)) {
                        for (int i = 0; i < dataEduNature.size(); i++) {
                            String name = dataEduNature.get(i).getValue();
                            if (nature.equals(name)) {
                                select = i;
                                break;
                            }
                        }
                    }
                    List<String> listNature = new ArrayList<>();
                    for (int i = 0; i < dataEduNature.size(); i++) {
                        listNature.add(dataEduNature.get(i).getValue());
                    }

                    PickerViewUtils.showPickerView(mContext, "学历性质", listNature, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String options1) {
                            nature = options1;
                            for (int i = 0; i < dataEduNature.size(); i++) {
                                String name = dataEduNature.get(i).getValue();
                                if (nature.equals(name)) {
                                    natureCode = dataEduNature.get(i).getCode();
                                }
                            }

                            tag = 1;
                            tvNature.setText(nature);
                            tvNature.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvNature, true);
                        }
                    }, select);
                }
                break;
            case R.id.ll_major:
                map.put("tag", 1);
                map.put("inputStr", profession);
                map.put("title", "专业");
                // The edited profession returns with result code 1002.
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_time:
                // yearLimit is the year after the current one. Start years run from 1900 to the
                // current year. Each start year i gets end years i+1 through yearLimit, so both
                // columns stay aligned by index. With current year Y, index 0 is 1900 with end
                // years 1901 to Y+1, and the last start year Y has only Y+1.
                int yearLimit = Calendar.getInstance().get(Calendar.YEAR) + 1;
                List<String> timeStartYear = new ArrayList<>();
                for (int i = 1900; i < yearLimit; i++) {
                    timeStartYear.add(String.valueOf(i));
                }
                List<List<String>> timeEndYear = new ArrayList<>();
                for (int i = 1900; i < yearLimit; i++) {
                    List<String> list = new ArrayList<>();
                    for (int j = i + 1; j <= yearLimit; j++) {
                        list.add(String.valueOf(j));
                    }
                    timeEndYear.add(list);
                }

                // With no stored start year, or one outside the range, the picker opens on index
                // 100, which the list above maps to 1900+100 = 2000. This index is valid only
                // while the start list has more than 100 entries, that is, while the current year
                // is at least 2000.
                int select1 = 100;
                if (!TextUtil.isEmpty(eduStartYear)) {
                    for (int i = 0; i < timeStartYear.size(); i++) {
                        String s = timeStartYear.get(i);
                        if (eduStartYear.equals(s)) {
                            select1 = i;
                        }
                    }
                }

                int select2 = 0;
                // End-year choices depend on the start index, so the end year is searched in that
                // start year's own list. For example, start 2010 gives end years from 2011, so end
                // 2014 is index 3. An end year not in that list leaves index 0.
                List<String> list2 = timeEndYear.get(select1);
                if (!TextUtil.isEmpty(eduEndYear)) {
                    for (int i = 0; i < list2.size(); i++) {
                        String s = list2.get(i);
                        if (eduEndYear.equals(s)) {
                            select2 = i;
                        }
                    }
                }

                PickerViewUtils.showPickerView(mContext, "选择日期", timeStartYear, timeEndYear, new PickerViewUtils.onPickListener() {
                    @Override
                    public void onPick(String options1, String options2, String options3) {
                        // The picked strings are stored directly as the years that will be posted.
                        eduStartYear = options1;
                        eduEndYear = options2;
                        tag = 2;
                        tvTime.setText(TextUtil.isEmptyConvert(eduStartYear) + "-" + TextUtil.isEmptyConvert(eduEndYear));
                        tvTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvTime, true);
                    }
                }, select1, select2);
                break;
            case R.id.tv_title_text:
                // Fields are checked in screen order, and the first empty one stops the save with
                // its own message. Both year checks share one message.
                if (TextUtil.isEmpty(school)) {
                    ToastUtils.getInstance().toast("请输入学校名称");
                    return;
                }
                if (TextUtil.isEmpty(education)) {
                    ToastUtils.getInstance().toast("请选择学历");
                    return;
                }
                if (TextUtil.isEmpty(nature)) {
                    ToastUtils.getInstance().toast("请选择学历性质");
                    return;
                }
                if (TextUtil.isEmpty(profession)) {
                    ToastUtils.getInstance().toast("请输入专业");
                    return;
                }
                if (TextUtil.isEmpty(eduStartYear)) {
                    ToastUtils.getInstance().toast("请选择时间段");
                    return;
                }
                if (TextUtil.isEmpty(eduEndYear)) {
                    ToastUtils.getInstance().toast("请选择时间段");
                    return;
                }

                // A screen that opened with existing data asks for confirmation before saving; a
                // fresh entry posts straight away.
                if (edit) {
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //请求编辑接口
                            updateResume();
                        }
                    });
                    // Cancelling only closes the dialog; all edits stay on screen and nothing is
                    // sent.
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
     * 编辑简历
     */
    private void updateResume() {
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/update";

        // Sends the full resume field set. Every field outside this screen goes as an empty
        // string, and education and nature go as codes, not labels.
        Map<String, Object> map = new HashMap<>();
        map.put("name", "");
        map.put("photoUrl", "");
        map.put("sex", "");
        map.put("birthDate", "");
        map.put("joinWorkDate", "");
        map.put("expectPositionId", "");
        map.put("expectPosition", "");
        map.put("expectIndustryCode", "");
        map.put("expectIndustry", "");
        map.put("cantCode", "");
        map.put("cantName", "");
        map.put("school", school);
        map.put("education", educationCode);
        map.put("eduNature", natureCode);
        map.put("profession", profession);
        map.put("eduStartYear", eduStartYear);
        map.put("eduEndYear", eduEndYear);
        map.put("salaryRange", "");
        map.put("salaryRangeId", "");
        map.put("phone", "");

        // Tagged UPDATE_RESUME so that onDestroy can cancel an unfinished save.
        OkGoUtils.getInstance().POST(url, "UPDATE_RESUME", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }
                , new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) return;

                        NormalBean bean = new Gson().fromJson(result, NormalBean.class);
                        // On success the server message is shown. The refresh_my_resume broadcast
                        // is then sent so that any receiver registered for that action can reload,
                        // and the screen closes. A failure code shows the message and keeps the
                        // screen open. A null parse result shows nothing.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(bean.getMsg()));

                            //通知简历刷新
                            Intent intentResume = new Intent();
                            intentResume.setAction("refresh_my_resume");
                            sendBroadcast(intentResume);

                            finishAty();
                        } else if (bean != null) {
                            ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(bean.getMsg()));
                        }
                    }
                }
                , new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(result);
                    }
                }
                , new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }
                , new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;

                        // A token error repeats the whole save with the same field values.
                        updateResume();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by result code alone; the request code is never checked. 1001
        // carries the school and 1002 the profession, both in the input extra. A null intent
        // changes nothing.
        if (resultCode == 1001) {
            if (data != null) {
                String input = data.getStringExtra("input");
                // The returned text replaces the value used on save, and the row switches to the
                // black, bold filled style.
                school = input;
                tvSchool.setText(school);
                tvSchool.setTextColor(getResources().getColor(R.color.black_282828));
                Utils.setBold(tvSchool, true);
            }
        } else if (resultCode == 1002) {
            if (data != null) {
                String input = data.getStringExtra("input");
                profession = input;
                tvMajor.setText(profession);
                tvMajor.setTextColor(getResources().getColor(R.color.black_282828));
                Utils.setBold(tvMajor, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any education or nature request still running under the shared tag, then any
        // pending save, so that their callbacks do not reach the destroyed screen.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EDU");

        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_RESUME");
    }
}
