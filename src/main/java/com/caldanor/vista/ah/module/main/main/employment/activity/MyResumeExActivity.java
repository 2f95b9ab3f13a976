/*
 * Lets the user create, edit or delete one work-experience entry on their resume, with one
 * tappable row per field and a save action in the title bar. The launching intent decides the
 * mode: an "id" extra other than -1 pre-fills the rows and shows the delete button, and no id
 * gives empty placeholder rows. Text fields and the industry are edited in child screens started
 * for result, and their values come back through onActivityResult. The start and end years come
 * from a two-column picker. Save, update and delete each POST the current field values and, on the
 * success code, send a "refresh_my_resume" broadcast and close the screen.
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
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.NormalMessageDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResumeExActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_work_details)
    TextView tvWorkDetails;
    @BindView(R.id.tv_job_money)
    TextView tvJobMoney;
    @BindView(R.id.tv_delete)
    TextView tvDelete;//删除
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;

    /**
     * These fields hold the entry's current values. They are seeded from the launching intent in
     * initView and replaced whenever a child screen or the year picker returns. The add and update
     * requests read these fields directly, so the text views only display this state and are never
     * read back.
     */
    private String companyName = "";
    private String workDetails = "";
    private String expectIndustry = "";
    private String expectIndustryCode = "";
    private String checkPosition = "";
    private String eduStartYear = "";
    private String eduEndYear = "";
    /**
     * -1 means there is no entry on the server yet. It decides between insert and update at save
     * time, and it is the only value the delete request sends.
     */
    private int id = -1;
    private String salary = "";

    private boolean edit = false;//编辑状态

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_ex;
    }

    @Override
    public void initView() {
        tvTitle.setText("工作经历");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));
        companyName = getIntent().getStringExtra("companyName");
        workDetails = getIntent().getStringExtra("workDetails");
        expectIndustry = getIntent().getStringExtra("expectIndustry");
        expectIndustryCode = getIntent().getStringExtra("expectIndustryCode");
        checkPosition = getIntent().getStringExtra("checkPosition");
        eduStartYear = getIntent().getStringExtra("eduStartYear");
        eduEndYear = getIntent().getStringExtra("eduEndYear");
        // The default of -1 matches the sentinel, so a caller that leaves out "id" gets the empty
        // add layout.
        id = getIntent().getIntExtra("id", -1);
        salary = getIntent().getStringExtra("salary");
        if (id != -1) {
            tvName.setText(TextUtil.isEmptyConvert(companyName));
            tvIndustry.setText(TextUtil.isEmptyConvert(expectIndustry));
            // The range is shown only when both years are present. A partial range in edit mode
            // shows blank instead of a placeholder, because placeholders are only set in the add
            // branch.
            if (TextUtil.isEmpty(eduStartYear) || TextUtil.isEmpty(eduEndYear)) {
                tvTime.setText("");
            } else {
                tvTime.setText(eduStartYear + "-" + eduEndYear);
            }
            tvJobName.setText(TextUtil.isEmptyConvert(checkPosition));
            tvWorkDetails.setText(TextUtil.isEmptyConvert(workDetails));
            tvJobMoney.setText(TextUtil.isEmptyConvert(salary));
            tvDelete.setVisibility(View.VISIBLE);
            edit = true;
        } else {
            tvName.setText("请输入公司名称");
            tvIndustry.setText("请选择行业");
            tvTime.setText("请选择在职时间");
            tvJobName.setText("请输入职位名称");
            tvWorkDetails.setText("请输入工作内容");
            tvJobMoney.setText("请输入月薪");
            tvName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvIndustry.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvJobName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvWorkDetails.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvJobMoney.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvName, false);
            Utils.setBold(tvIndustry, false);
            Utils.setBold(tvTime, false);
            Utils.setBold(tvJobName, false);
            Utils.setBold(tvWorkDetails, false);
            Utils.setBold(tvJobMoney, false);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_name, R.id.ll_industry, R.id.ll_time, R.id.ll_job_name, R.id.ll_work_details, R.id.ll_job_money, R.id.tv_delete, R.id.tv_title_text})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_name:
                //工作经验：公司名称
                map.put("tag", 2);
                map.put("inputStr", companyName);
                map.put("title", "公司名称");
                // The entered company name returns under result code 1001.
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_industry:
                //工作经验：选择行业
                map.put("tag", 1);
                map.put("expectIndustry", expectIndustry);
                map.put("expectIndustryCode", expectIndustryCode);
                // Sends both the current industry name and code. Result code 1003 brings both
                // back.
                startAtyForResult(MyResumeIndustryActivity.class, map);
                break;
            case R.id.ll_time:
                //时间选择器
                int maxYear = Calendar.getInstance().get(Calendar.YEAR);
                List<String> timeStartYear = new ArrayList<>();
                for (int i = 1900; i <= maxYear; i++) {
                    timeStartYear.add(String.valueOf(i));
                }
                List<List<String>> timeEndYear = new ArrayList<>();
                for (int i = 1900; i <= maxYear; i++) {
                    List<String> list = new ArrayList<>();
                    for (int j = i; j <= maxYear; j++) {
                        list.add(String.valueOf(j));
                    }
                    timeEndYear.add(list);
                }
                // Index i in timeStartYear holds year 1900 + i, so the default of 100 preselects
                // "2000". A saved start year replaces this with its own index, for example "1950"
                // gives 50. If the saved year is not in the list, the default stays at 100.
                int defaultSelect = 100;
                if (!TextUtil.isEmpty(eduStartYear)) {
                    for (int i = 0; i < timeStartYear.size(); i++) {
                        if (eduStartYear.equals(timeStartYear.get(i))) {
                            defaultSelect = i;
                        }
                    }
                }
                int defaultSelect2 = 0;
                // End-year indices are offsets from the chosen start year, because the end list
                // for start index i begins at year 1900 + i. For example, start "1950" and end
                // "1953" select index 3 in list 50. An end year that is missing or not found
                // leaves index 0, which is the start year itself.
                List<String> list = timeEndYear.get(defaultSelect);
                if (!TextUtil.isEmpty(eduEndYear)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (eduEndYear.equals(list.get(i))) {
                            defaultSelect2 = i;
                        }
                    }
                }
                // The last two arguments are the start and end indices computed above. The picked
                // years are stored in the same fields that initView reads and are shown as
                // "start-end", the same format initView uses.
                PickerViewUtils.showPickerView(mContext, "选择日期", timeStartYear, timeEndYear, new PickerViewUtils.onPickListener() {
                    @Override
                    public void onPick(String options1, String options2, String options3) {
                        tvTime.setText(options1 + "-" + options2);
                        eduStartYear = options1;
                        eduEndYear = options2;
                        tvTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvTime, true);
                    }
                }, defaultSelect, defaultSelect2);
                break;
            case R.id.ll_job_name:
                //工作经验：职位名称
                map.put("tag", 6);
                // The entered job title returns under result code 1005.
                map.put("inputStr", checkPosition);
                map.put("title", "职位名称");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_work_details:
                //工作经验：工作内容
                map.put("tag", 3);
                // The entered work details return under result code 1002.
                map.put("inputStr", workDetails);
                map.put("title", "工作内容");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_job_money:
                //工作经验：月薪
                map.put("tag", 9);
                // The entered salary returns under result code 1008.
                map.put("inputStr", salary);
                map.put("title", "月薪");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.tv_delete:
                //删除
                NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage("确认删除此工作经验吗？");
                builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //删除此工作经验
                        deleteExperience();
                    }
                });
                builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(R.style.dialog_message_normal_white).show();
                break;
            case R.id.tv_title_text:
                //保存
                if (id == -1) {
                    //添加
                    if (TextUtil.isEmpty(companyName)) {
                        ToastUtils.getInstance().toast("请输入公司名称");
                        return;
                    }
                    if (TextUtil.isEmpty(expectIndustry)) {
                        ToastUtils.getInstance().toast("请选择行业");
                        return;
                    }
                    if (TextUtil.isEmpty(eduStartYear)) {
                        ToastUtils.getInstance().toast("请选择在职时间");
                        return;
                    }
                    if (TextUtil.isEmpty(eduEndYear)) {
                        ToastUtils.getInstance().toast("请选择在职时间");
                        return;
                    }
                    if (TextUtil.isEmpty(checkPosition)) {
                        ToastUtils.getInstance().toast("请选择职位名称");
                        return;
                    }
                    if (TextUtil.isEmpty(workDetails)) {
                        ToastUtils.getInstance().toast("请输入工作内容");
                        return;
                    }
                    // The emoji checks run only after every required field is known to be
                    // non-empty. They cover only the two free-text fields, company name and work
                    // details.
                    if (EmojiFilterUtils.hasEmoji(companyName)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(workDetails)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    addExperience();
                } else {
                    //更新
                    builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateExperience();
                        }
                    });
                    builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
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

    /**
     * 添加工作经验
     */
    private void addExperience() {
        // Builds the insert body from the current field values. The request is tagged
        // "SAVE_EXPERIENCE" so onDestroy can cancel it by that tag.
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", companyName);
        map.put("industryCode", TextUtil.isEmptyConvert(expectIndustryCode));
        map.put("industry", TextUtil.isEmptyConvert(expectIndustry));
        map.put("startTime", TextUtil.isEmptyConvert(eduStartYear));
        map.put("endTime", TextUtil.isEmptyConvert(eduEndYear));
        map.put("position", TextUtil.isEmptyConvert(checkPosition));
        map.put("workContent", TextUtil.isEmptyConvert(workDetails));
        map.put("salary", TextUtil.isEmptyConvert(salary));
        // The loading callback does nothing. On success the reply is parsed as a NormalBean. Only
        // the code "P00000" counts as success, which shows the server message, sends the refresh
        // broadcast and finishes. Any other code shows the server message and keeps the screen
        // open. A null parse result does nothing.
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-employment-api/employment/support/insertWorkExperience", "SAVE_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // The reply can arrive after the user has left. This guard stops a
                        // finishing screen from showing toasts, broadcasting or calling finish
                        // again.
                        if (isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        NormalBean normalBean = gson.fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //修改上一级页面
                                Intent intentResume = new Intent();
                                intentResume.setAction("refresh_my_resume");
                                // Sends the action "refresh_my_resume" before closing, so any
                                // receiver registered for it can reload the resume and show the
                                // new entry.
                                sendBroadcast(intentResume);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        addExperience();
                    }
                }
        );
    }

    /**
     * 更新工作经验
     */
    private void updateExperience() {
        // Uses the same body as addExperience plus the entry's id and the tag "UPDATE_EXPERIENCE".
        // This path runs no field checks, so the confirmed values are sent as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("companyName", companyName);
        map.put("industryCode", TextUtil.isEmptyConvert(expectIndustryCode));
        map.put("industry", TextUtil.isEmptyConvert(expectIndustry));
        map.put("startTime", TextUtil.isEmptyConvert(eduStartYear));
        map.put("endTime", TextUtil.isEmptyConvert(eduEndYear));
        map.put("position", TextUtil.isEmptyConvert(checkPosition));
        map.put("workContent", TextUtil.isEmptyConvert(workDetails));
        map.put("salary", TextUtil.isEmptyConvert(salary));
        // The callbacks mirror addExperience: the success code broadcasts the refresh and closes,
        // other codes show the server message, and a finishing screen skips everything.
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-employment-api/employment/support/updateWorkExperience", "UPDATE_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        NormalBean normalBean = gson.fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //修改上一级页面
                                Intent intentResume = new Intent();
                                intentResume.setAction("refresh_my_resume");
                                sendBroadcast(intentResume);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error sends this update again with the current field values.
                        if (isFinishing()) {
                            return;
                        }
                        updateExperience();
                    }
                }
        );
    }

    //删除工作经验
    private void deleteExperience() {
        // The body carries only the id. The request is tagged "DELETE_EXPERIENCE".
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Success handling matches the add and update paths: the refresh broadcast goes out and
        // the screen closes, so the resume list no longer shows the deleted entry.
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-employment-api/employment/support/deleteWorkExperience", "DELETE_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        NormalBean normalBean = gson.fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //修改上一级页面
                                Intent intentResume = new Intent();
                                intentResume.setAction("refresh_my_resume");
                                sendBroadcast(intentResume);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error sends this delete again for the same id.
                        if (isFinishing()) {
                            return;
                        }
                        deleteExperience();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1001:
                //公司名称
                if (data != null) {
                    companyName = data.getStringExtra("input");
                    tvName.setText(companyName);
                    tvName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvName, true);
                }
                break;
            case 1002:
                //工作内容
                if (data != null) {
                    workDetails = data.getStringExtra("input");
                    tvWorkDetails.setText(workDetails);
                    tvWorkDetails.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvWorkDetails, true);
                }
                break;
            case 1003:
                //行业类别
                if (data != null) {
                    // Name and code are replaced together, so the "industry" and "industryCode"
                    // values sent to the server always come from the same choice.
                    expectIndustry = data.getStringExtra("expectIndustry");
                    expectIndustryCode = data.getStringExtra("expectIndustryCode");
                    tvIndustry.setText(expectIndustry);
                    tvIndustry.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvIndustry, true);
                }
                break;
            case 1005:
                //职位名称
                if (data != null) {
                    checkPosition = data.getStringExtra("input");
                    tvJobName.setText(checkPosition);
                    tvJobName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvJobName, true);
                }
                break;
            case 1008:
                //月薪
                if (data != null) {
                    salary = data.getStringExtra("input");
                    tvJobMoney.setText(salary);
                    tvJobMoney.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvJobMoney, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_EXPERIENCE");
    }
}
