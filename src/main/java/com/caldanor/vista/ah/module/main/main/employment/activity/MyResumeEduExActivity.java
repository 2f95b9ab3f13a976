/*
 * Lets the user add, edit or delete one education entry of a resume. The id extra picks the mode.
 * With -1 it is a new entry and every label shows a grey placeholder. With any other value the
 * labels are filled from the intent extras and the delete button appears. On start the screen
 * loads the list of education levels from the server into dataEdu, which the education picker
 * needs. School name and major come back from MyResumeEditActivity through onActivityResult;
 * dates, the unified-enrollment flag and the education level come from pickers, each choice
 * updating both a field and its label. Saving or deleting posts those fields, broadcasts
 * refresh_my_resume on success and closes the screen, and onDestroy cancels all four request tags.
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
import com.caldanor.vista.ah.core.util.DateUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the form state in plain string fields instead of reading it back from the labels, because
 * in new mode the labels hold placeholder prompts; the save, update and delete requests read only
 * the fields and id.
 */
public class MyResumeEduExActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_isUnified)
    TextView tvIsUnified;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Current form values that the requests send. They start empty, but initView overwrites them
     * with the intent extras, and getStringExtra gives null for any extra the caller did not pass.
     */
    private String name = "";
    private String profession = "";
    private String endTime = "";
    private String startTime = "";
    /**
     * Holds "0" or "1" once the picker has been used; the label shows 否 for "0" and 是 for any
     * other value.
     */
    private String isUnified = "";
    /**
     * education is the text shown to the user and educationCode is the server code for it; the
     * create and update requests send only educationCode, under the key education.
     */
    private String education = "";
    private String educationCode = "";
    /**
     * -1 marks a new entry; any other value is the server id of the entry being edited, and the
     * update and delete requests send it.
     */
    private int id = -1;
    private boolean edit = false;
    /**
     * Education options from the getEdu request, each with a display value and a code. The list
     * stays empty until that request succeeds, and the education picker does not open while it is
     * empty.
     */
    private List<ResumeEducationBean.DataBean> dataEdu = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_edu_ex;
    }

    @Override
    public void initView() {
        tvTitle.setText("教育经历");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));
        // All extras are read before the mode check, so in edit mode the fields already hold the
        // passed values and an unchanged save resends them as they came in.
        name = getIntent().getStringExtra("name");
        endTime = getIntent().getStringExtra("endTime");
        startTime = getIntent().getStringExtra("startTime");
        profession = getIntent().getStringExtra("profession");
        isUnified = getIntent().getStringExtra("isUnified");
        education = getIntent().getStringExtra("education");
        educationCode = getIntent().getStringExtra("educationCode");
        id = getIntent().getIntExtra("id", -1);

        // Edit mode: the labels show the passed values and the delete button becomes visible.
        if (id != -1){
            tvSchoolName.setText(TextUtil.isEmptyConvert(name));
            tvProfession.setText(TextUtil.isEmptyConvert(profession));
            // The dates are shown only as a pair. If either is missing both labels are cleared,
            // though the fields still hold whatever extras were passed.
            if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime)) {
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);
            } else {
                tvStartTime.setText("");
                tvEndTime.setText("");
            }
            // Only the string "0" maps to 否; any other value, including a missing extra, shows 是.
            if ("0".equals(isUnified)){
                tvIsUnified.setText(TextUtil.isEmptyConvert("否"));
            }else {
                tvIsUnified.setText(TextUtil.isEmptyConvert("是"));
            }
            tvEducation.setText(TextUtil.isEmptyConvert(education));
            tvDelete.setVisibility(View.VISIBLE);
            edit = true;
        }else {
            // New mode: each label gets a grey, non-bold prompt, and a later picker choice or edit
            // result turns that label black and bold. The fields themselves stay as read from the
            // intent.
            tvSchoolName.setText("请输入学校名称");
            tvProfession.setText("请输入专业名称");
            tvStartTime.setText("请选择开始时间");
            tvEndTime.setText("请选择结束时间");
            tvIsUnified.setText("请选择是否统招");
            tvEducation.setText("请输入学历");
            tvSchoolName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvProfession.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvStartTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvEndTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvIsUnified.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvEducation.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvSchoolName, false);
            Utils.setBold(tvProfession, false);
            Utils.setBold(tvStartTime, false);
            Utils.setBold(tvEndTime, false);
            Utils.setBold(tvIsUnified, false);
            Utils.setBold(tvEducation, false);
            tvDelete.setVisibility(View.GONE);
        }
        // The education list is fetched in both modes because the picker reads it whenever it
        // opens.
        initEdu();
    }

    /**
     * Loads the education options with type=education under the tag GET_EDU. A parsed response is
     * appended to dataEdu only when its code is P00000 and its data list is non-empty; any other
     * response is dropped without a message. Error and network failures only toast, while a token
     * error calls initEdu again.
     */
    private void initEdu() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "education");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getEdu", "GET_EDU",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Each callback returns early once the activity is finishing, so no view
                        // or toast work runs for a closing screen.
                        if (isFinishing()) return;
                        ResumeEducationBean bean = new Gson().fromJson(json, ResumeEducationBean.class);
                        if (bean != null) {
                            if (bean != null && "P00000".equals(bean.getCode())) {
                                if (bean.getData() != null && bean.getData().size() > 0){
                                    dataEdu.addAll(bean.getData());
                                }
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        initEdu();
                    }
                });
    }

    /**
     * One handler for every tap. The map is filled only by the branches that open
     * MyResumeEditActivity, which pass tag 0, the current text as inputStr and a title. They use
     * request codes 1001 for the school and 1003 for the major, and onActivityResult matches those
     * codes.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text,R.id.ll_school_name,R.id.ll_startTime,R.id.ll_endTime,R.id.ll_isUnified,R.id.ll_education,R.id.ll_profession,R.id.tv_delete})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_school_name:
                map.put("tag", 0);
                map.put("inputStr", name);
                map.put("title", "学校名称");
                startAtyForResult(MyResumeEditActivity.class, map, 1001);
                break;
            case R.id.ll_profession:
                map.put("tag", 0);
                map.put("inputStr", profession);
                map.put("title", "专业");
                startAtyForResult(MyResumeEditActivity.class, map, 1003);
                break;
            case R.id.ll_education:
                // The picker appears only after getEdu has filled dataEdu; before that a tap does
                // nothing.
                if (dataEdu != null && dataEdu.size() > 0) {
                    // Preselects the option whose value equals the current education text, or
                    // index 0 when there is no text or no match. With options [A, B, C] and
                    // education B, the picker opens at 1.
                    int defaultSelect = 0;
                    if (!TextUtil.isEmpty(education)) {
                        for (int i = 0; i < dataEdu.size(); i++) {
                            String name = dataEdu.get(i).getValue();
                            if (education.equals(name)) {
                                defaultSelect = i;
                                break;
                            }
                        }
                    }
                    List<String> list1 = new ArrayList<>();
                    for (int i = 0; i < dataEdu.size(); i++) {
                        list1.add(dataEdu.get(i).getValue());
                    }
                    // The picker gets only the display values, in dataEdu order. Its callback
                    // returns the chosen text, so the code is looked up again by matching that
                    // text.
                    PickerViewUtils.showPickerView(mContext, "学历", list1, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String options1) {
                            education = options1;
                            // The loop has no break, so if two options share a value the code of
                            // the last one wins.
                            for (int i = 0; i < dataEdu.size(); i++) {
                                String name = dataEdu.get(i).getValue();
                                if (education.equals(name)) {
                                    educationCode = dataEdu.get(i).getCode();
                                }
                            }
                            tvEducation.setText(education);
                            tvEducation.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvEducation, true);
                        }
                    }, defaultSelect);
                }
                break;
            case R.id.ll_startTime:
                // Reopens the picker at the stored date, which must be in yyyy-MM-dd form. For
                // example, 2019-09-01 splits into 2019, 09 and 01, and Calendar gets month 8
                // because its months count from 0. With no stored date, null is passed.
                Calendar selectedDate3 = null;
                if (!TextUtil.isEmpty(startTime)) {
                    String[] dateList = startTime.split("-");
                    selectedDate3 = Calendar.getInstance();
                    selectedDate3.set(Integer.valueOf(dateList[0]), Integer.valueOf(dateList[1]) - 1, Integer.valueOf(dateList[2]));
                }
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] dates = DateUtils.getYMD(date);
                        // Rebuilds the stored string in the same yyyy-MM-dd shape the parser above
                        // expects, with a leading zero on any month or day below 10. Year 2020,
                        // month 3, day 7 gives 2020-03-07.
                        startTime = dates[0] + "-" + (dates[1] < 10 ? "0" + dates[1] : dates[1]) + "-" + (dates[2] < 10 ? "0" + dates[2] : dates[2]);
                        tvStartTime.setText(startTime);
                        tvStartTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvStartTime, true);
                    }
                }, selectedDate3);
                break;
            case R.id.ll_endTime:
                // Same steps as the start date, applied to the end date; nothing here compares the
                // two dates.
                Calendar selectedDate4 = null;
                if (!TextUtil.isEmpty(endTime)) {
                    String[] dateList = endTime.split("-");
                    selectedDate4 = Calendar.getInstance();
                    selectedDate4.set(Integer.valueOf(dateList[0]), Integer.valueOf(dateList[1]) - 1, Integer.valueOf(dateList[2]));
                }
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] dates = DateUtils.getYMD(date);
                        endTime = dates[0] + "-" + (dates[1] < 10 ? "0" + dates[1] : dates[1]) + "-" + (dates[2] < 10 ? "0" + dates[2] : dates[2]);
                        tvEndTime.setText(endTime);
                        tvEndTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvEndTime, true);
                    }
                }, selectedDate4);
                break;
            case R.id.ll_isUnified:
                // Index 0 is 否 and index 1 is 是, matching the stored "0" and "1". Any other stored
                // value opens the picker at 0.
                int defaultSelect = 0;
                List<String> list = new ArrayList<>();
                list.add("否");
                list.add("是");
                if (!TextUtil.isEmpty(isUnified)){
                    if (isUnified.equals("0")){
                        defaultSelect = 0;
                    }else if (isUnified.equals("1")){
                        defaultSelect = 1;
                    }
                }
                PickerViewUtils.showPickerView(mContext, "是否统招", list, new PickerViewUtils.onPickListenerOnePick() {
                    @Override
                    public void onPick(String options1) {
                        // Stores the code rather than the label: 否 becomes "0" and any other
                        // choice becomes "1".
                        if (options1.equals("否")){
                            isUnified = "0";
                        }else {
                            isUnified = "1";
                        }
                        tvIsUnified.setText(options1);
                        tvIsUnified.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvIsUnified, true);
                    }
                }, defaultSelect);
                break;
            case R.id.tv_delete:
                // Delete asks first. Only the confirm button calls deleteExperience, after
                // dismissing the dialog. The button is visible only in edit mode, so id is already
                // set.
                NormalMessageDialog.Builder builderExample = new NormalMessageDialog.Builder(mContext);
                builderExample.setTitle(this.getString(R.string.prompt));
                builderExample.setMessage("确认删除此教育经历吗？");
                builderExample.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteExperience();
                    }
                });
                builderExample.setCancelButton(this.getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderExample.create(R.style.dialog_message_normal_white).show();
                break;
            case R.id.tv_title_text:

                // New entries are checked in a fixed order: name, education, start, end, major and
                // the unified flag, then emoji in the three typed texts. The first failure toasts
                // its prompt and returns without sending a request.
                if(id == -1){
                    if (TextUtil.isEmpty(name)) {
                        ToastUtils.getInstance().toast("请输入学校名称");
                        return;
                    }
                    if (TextUtil.isEmpty(education)) {
                        ToastUtils.getInstance().toast("请输入学历");
                        return;
                    }
                    if (TextUtil.isEmpty(startTime)) {
                        ToastUtils.getInstance().toast("请选择开始时间");
                        return;
                    }
                    if (TextUtil.isEmpty(endTime)) {
                        ToastUtils.getInstance().toast("请选择结束时间");
                        return;
                    }
                    if (TextUtil.isEmpty(profession)) {
                        ToastUtils.getInstance().toast("请输入专业");
                        return;
                    }
                    if (TextUtil.isEmpty(isUnified)) {
                        ToastUtils.getInstance().toast("请选择是否统招");
                        return;
                    }
                    //判断是否有表情
                    if (EmojiFilterUtils.hasEmoji(name)){
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(education)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(profession)){
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    addExperience();
                }else{
                    // Edits skip the field checks and only ask for confirmation before
                    // updateExperience runs.
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(this.getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateExperience();
                        }
                    });
                    builder.setCancelButton(this.getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(R.style.dialog_message_normal_white).show();
                }
                break;
        }
    }

    //新增教育经历
    private void addExperience() {
        // Builds the create request without an id. Every value except name goes through
        // TextUtil.isEmptyConvert, and the education key carries educationCode, not the displayed
        // text.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("profession", TextUtil.isEmptyConvert(profession));
        map.put("isUnified", TextUtil.isEmptyConvert(isUnified));
        map.put("startTime", TextUtil.isEmptyConvert(startTime));
        map.put("endTime", TextUtil.isEmptyConvert(endTime));
        map.put("education", TextUtil.isEmptyConvert(educationCode));
        // Posted under the tag SAVE_EDU_EXPERIENCE, which onDestroy cancels. On code P00000 it
        // toasts the server message, broadcasts refresh_my_resume so listeners can reload the
        // resume, and closes. Any other code only toasts the message and leaves the form open. A
        // token error posts again with the field values current at that moment.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveEdu", "SAVE_EDU_EXPERIENCE",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        NormalBean bean = new Gson().fromJson(json, NormalBean.class);
                        if (bean != null) {
                            if (bean != null && "P00000".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast(bean.getMsg());
                                Intent intentResume = new Intent();
                                intentResume.setAction("refresh_my_resume");
                                sendBroadcast(intentResume);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(bean.getMsg());
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        addExperience();
                    }
                });
    }
    //修改教育经历
    private void updateExperience() {
        // Same body as the create request, plus the id of the edited entry.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("profession", TextUtil.isEmptyConvert(profession));
        map.put("isUnified", TextUtil.isEmptyConvert(isUnified));
        map.put("startTime", TextUtil.isEmptyConvert(startTime));
        map.put("endTime", TextUtil.isEmptyConvert(endTime));
        map.put("education", TextUtil.isEmptyConvert(educationCode));
        // Posted under the tag UPDATE_EDU_EXPERIENCE; success, failure and token handling match
        // addExperience.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateEdu", "UPDATE_EDU_EXPERIENCE",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        NormalBean bean = new Gson().fromJson(json, NormalBean.class);
                        if (bean != null) {
                            if (bean != null && "P00000".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast(bean.getMsg());
                                Intent intentResume = new Intent();
                                intentResume.setAction("refresh_my_resume");
                                sendBroadcast(intentResume);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(bean.getMsg());
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        updateExperience();
                    }
                });
    }
    //删除教育经历
    private void deleteExperience() {
        Map<String, Object> map = new HashMap<>();
        // The server gets only the id of the entry to remove.
        map.put("id", id);
        // Posted under the tag DELETE_EDU_EXPERIENCE. On P00000 it sends the same refresh
        // broadcast and closes the screen, as a save does; other codes only toast.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteEdu", "DELETE_EDU_EXPERIENCE",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        NormalBean bean = new Gson().fromJson(json, NormalBean.class);
                        if (bean != null) {
                            if (bean != null && "P00000".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast(bean.getMsg());
                                Intent intentResume = new Intent();
                                intentResume.setAction("refresh_my_resume");
                                sendBroadcast(intentResume);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(bean.getMsg());
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        deleteExperience();
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent is applied; a null intent leaves the
        // field and label unchanged.
        switch (requestCode) {
            // 1001 is the school name request from onViewClicked. The input extra replaces name,
            // and the label turns black and bold.
            case 1001:
                if (data != null) {
                    name = data.getStringExtra("input");
                    tvSchoolName.setText(name);
                    tvSchoolName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvSchoolName, true);
                }
                break;
            // 1002 writes free text into education and its label but leaves educationCode as it
            // was, and the requests send educationCode.
            case 1002:
                if (data != null) {
                    education = data.getStringExtra("input");
                    tvEducation.setText(education);
                    tvEducation.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvEducation, true);
                }
                break;
            // 1003 is the major request from onViewClicked and updates profession the same way.
            case 1003:
                if (data != null) {
                    profession = data.getStringExtra("input");
                    tvProfession.setText(profession);
                    tvProfession.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvProfession, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, by the tags they were posted with, every request this screen can start, so a
        // response does not arrive after the activity is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_EDU_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_EDU_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "DELETE_EDU_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EDU");
    }
}
