/*
 * Adds or edits one project-experience entry of a resume. initView reads the entry from the
 * launching intent. An id other than -1 puts the screen in edit mode, showing the stored values
 * and the delete button; otherwise it shows grey placeholder prompts. Tapping a row opens a date
 * picker or launches MyResumeEditActivity, and onActivityResult copies the returned text into the
 * matching field and label. The title-bar button validates and posts a new entry, or posts an
 * update after confirmation; delete posts only the id. Each request is tagged so that onDestroy
 * can cancel it, and a successful reply broadcasts refresh_my_resume and closes the screen.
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
import com.lzy.okgo.OkGo;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 就业服务-项目经验  -- 编辑页面
 */
public class MyResumeProjectExActivity extends BaseActivity {

    /**
     * These fields hold the entry's current values and are what the requests send; the labels only
     * display them. They start empty, but initView overwrites them with the intent extras, which
     * are null whenever the launcher omits a key.
     */
    private String company = "";
    private String desc = "";
    private String endTime = "";
    private String startTime = "";
    private String duties = "";
    private String name = "";
    /**
     * Server id of the entry being edited. -1 means a new entry, and this value alone decides add
     * versus edit, both in initView and when saving.
     */
    private int id = -1;
    /**
     * Sent only in the update request body.
     */
    private String salary = "";
    /**
     * Bound by ButterKnife to the layout views. tvTitleText is relabelled in initView and acts as
     * the save button through the tv_title_text click case.
     */
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Made visible only in edit mode, because deleting needs an existing id.
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    //是否正在编辑
    private boolean edit = false;

    /**
     * Layout resource for this screen; every id bound above or listed in onViewClicked must exist
     * in it.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_project_ex;
    }

    @Override
    public void initView() {
        // The title-bar text view is turned into a dark "save" action before any mode-specific
        // setup.
        tvTitle.setText("项目经验");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));

        // Every field is read from extras, so a caller must pass all of them, keyed exactly as
        // here, for edit mode to show the full entry.
        company = getIntent().getStringExtra("company");
        endTime = getIntent().getStringExtra("endTime");
        startTime = getIntent().getStringExtra("startTime");
        desc = getIntent().getStringExtra("desc");
        duties = getIntent().getStringExtra("duties");
        name = getIntent().getStringExtra("name");
        // The default -1 makes a missing id select add mode.
        id = getIntent().getIntExtra("id", -1);
        //若id!=-1，则为编辑
        if (id != -1) {
            tvName.setText(TextUtil.isEmptyConvert(company));
            tvProjectName.setText(TextUtil.isEmptyConvert(name));
            // The dates are shown only when both are present, so a half-filled range displays as
            // blank rather than one-sided. The fields themselves keep their values.
            if (TextUtil.isEmpty(startTime) || TextUtil.isEmpty(endTime)) {
                tvTimeStart.setText("");
                tvTimeEnd.setText("");
            } else {
                tvTimeStart.setText(startTime);
                tvTimeEnd.setText(endTime);
            }
            tvDuty.setText(TextUtil.isEmptyConvert(duties));
            tvDesc.setText(TextUtil.isEmptyConvert(desc));
            // Delete becomes available only in this branch, where an id exists to send.
            tvDelete.setVisibility(View.VISIBLE);
            // Records edit mode. The save and delete handlers decide by id, not by this flag.
            edit = true;
        } else {//颜色浅灰
            // Placeholders are shown light grey and non-bold. The pickers and onActivityResult
            // switch a label to dark bold once a real value arrives, so the style shows whether a
            // value has been chosen.
            tvName.setText("请输入公司名称");
            tvProjectName.setText("请输入项目名称");
            tvTimeStart.setText("请选择项目开始时间");
            tvTimeEnd.setText("请选择项目结束时间");
            tvDuty.setText("请输入个人职责");
            tvDesc.setText("请输入项目描述");

            tvName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvProjectName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvTimeStart.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvTimeEnd.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvDuty.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvDesc.setTextColor(getResources().getColor(R.color.gray_cccccc));

            Utils.setBold(tvName, false);
            Utils.setBold(tvProjectName, false);
            Utils.setBold(tvTimeStart, false);
            Utils.setBold(tvTimeEnd, false);
            Utils.setBold(tvDuty, false);
            Utils.setBold(tvDesc, false);

            // In add mode there is nothing to delete, so the button is removed from the layout.
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * One click handler serves every row and button. The map created first is filled only by the
     * text-row cases and passed as extras to the editor screen.
     */
    @OnClick({
            R.id.iv_back,
            R.id.ll_time_start,
            R.id.ll_time_end,
            R.id.ll_duty,
            R.id.ll_desc,
            R.id.ll_name,
            R.id.ll_project_name,
            R.id.tv_title_text,
            R.id.tv_delete,
    })
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_time_start:
                // Opens the picker at the stored start date. The string must be year-month-day
                // joined by hyphens, or parsing throws. The month is lowered by one because
                // Calendar counts months from 0, so "03" becomes 2. With no stored date, null is
                // passed.
                Calendar defaultSelectDate = null;
                if (!TextUtil.isEmpty(startTime)) {
                    String[] strings = startTime.split("-");
                    defaultSelectDate = Calendar.getInstance();
                    defaultSelectDate.set(Integer.valueOf(strings[0]), Integer.valueOf(strings[1]) - 1, Integer.valueOf(strings[2]));
                }
                //时间选择器
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        // Rebuilds the hyphenated form with a zero-padded month and day: month 3
                        // becomes "03" while 11 stays "11". This is the same form the split above
                        // parses when the row is tapped again.
                        int[] ymd = DateUtils.getYMD(date);
                        startTime = ymd[0] + "-" + (ymd[1] < 10 ? "0" + ymd[1] : ymd[1]) + "-" + (ymd[2] < 10 ? "0" + ymd[2] : ymd[2]);
                        // The field and label change together, and the style switches from
                        // placeholder to chosen.
                        tvTimeStart.setText(startTime);
                        tvTimeStart.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvTimeStart, true);
                    }
                }, defaultSelectDate);
                break;
            case R.id.ll_time_end:
                // Same handling as the start date, applied to endTime. The two dates are never
                // compared, so an end before the start is accepted.
                Calendar defaultSelectDateEnd = null;
                if (!TextUtil.isEmpty(endTime)) {
                    String[] strings = endTime.split("-");
                    defaultSelectDateEnd = Calendar.getInstance();
                    defaultSelectDateEnd.set(Integer.valueOf(strings[0]), Integer.valueOf(strings[1]) - 1, Integer.valueOf(strings[2]));
                }
                //时间选择器
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] ymd = DateUtils.getYMD(date);
                        endTime = ymd[0] + "-" + (ymd[1] < 10 ? "0" + ymd[1] : ymd[1]) + "-" + (ymd[2] < 10 ? "0" + ymd[2] : ymd[2]);
                        tvTimeEnd.setText(endTime);
                        tvTimeEnd.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvTimeEnd, true);
                    }
                }, defaultSelectDateEnd);
                break;
            // Text fields are edited in MyResumeEditActivity, and the request code tells
            // onActivityResult which field the returned input belongs to: 1001 name, 1002 company,
            // 1003 duties, 1004 desc. The current value is passed as inputStr so the editor opens
            // prefilled, and tag is 3 here and 0 for the name rows.
            case R.id.ll_duty:
                map.put("tag", 3);
                map.put("inputStr", duties);
                map.put("title", "个人职责");
                startAtyForResult(MyResumeEditActivity.class, map, 1003);
                break;
            case R.id.ll_desc:
                map.put("tag", 3);
                map.put("inputStr", desc);
                map.put("title", "项目描述");
                startAtyForResult(MyResumeEditActivity.class, map, 1004);
                break;
            case R.id.ll_name:
                map.put("tag", 0);
                map.put("inputStr", company);
                map.put("title", "所属公司");
                startAtyForResult(MyResumeEditActivity.class, map, 1002);
                break;
            case R.id.ll_project_name:
                map.put("tag", 0);
                map.put("inputStr", name);
                map.put("title", "项目名称");
                startAtyForResult(MyResumeEditActivity.class, map, 1001);
                break;

            // Saving branches on id: -1 posts a new entry, and any other id confirms before
            // updating.
            case R.id.tv_title_text:
                //新增
                if (id == -1) {
                    // Checks run in order and stop at the first failure with a single toast:
                    // required fields first, then emoji in the four free-text fields. Both date
                    // checks share one message, and the dates are not checked for emoji.
                    if (TextUtil.isEmpty(name)) {
                        ToastUtils.getInstance().toast("请输入项目名称");
                        return;
                    }
                    if (TextUtil.isEmpty(company)) {
                        ToastUtils.getInstance().toast("请输入公司名称");
                        return;
                    }
                    if (TextUtil.isEmpty(startTime)) {
                        ToastUtils.getInstance().toast("请选择在职时间");
                        return;
                    }
                    if (TextUtil.isEmpty(endTime)) {
                        ToastUtils.getInstance().toast("请选择在职时间");
                        return;
                    }
                    if (TextUtil.isEmpty(duties)) {
                        ToastUtils.getInstance().toast("请输入个人职责");
                        return;
                    }
                    if (TextUtil.isEmpty(desc)) {
                        ToastUtils.getInstance().toast("请输入项目描述");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(name)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(company)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(duties)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(desc)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    // Reached only when all six values are present and emoji-free.
                    addExperience();
                } else {
                    //编辑
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    // Edit mode asks for confirmation and then sends the current fields through
                    // updateExperience, without the add-mode checks.
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the request starts, so the reply's
                            // handling runs with no dialog open.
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
            case R.id.tv_delete:
                // Deletion always asks for confirmation first. Nothing is sent unless the confirm
                // button is pressed.
                NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage("确认删除此工作经验吗？");
                builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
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
        }
    }

    /**
     * @Description 添加项目经验
     */
    private void addExperience() {
        // Builds the request body from the current fields. name is sent unconverted because the
        // save handler has already rejected an empty one.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("company", TextUtil.isEmptyConvert(company));
        map.put("duties", TextUtil.isEmptyConvert(duties));
        map.put("startTime", TextUtil.isEmptyConvert(startTime));
        map.put("endTime", TextUtil.isEmptyConvert(endTime));
        map.put("desc", TextUtil.isEmptyConvert(desc));

        // Tagged SAVE_PROJECT_EXPERIENCE so onDestroy can cancel it. Success requires a parsed
        // reply whose code equals P00000; any other code only shows the server message and leaves
        // the screen open for another try.
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-employment-api/employment/resume/related/savePorject",
                "SAVE_PROJECT_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // A reply can arrive after the screen has started closing, and then no
                        // toast, broadcast or finish is done.
                        if (isFinishing()) {
                            return;
                        }
                        // A reply that parses to null gives no feedback at all.
                        NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //刷新我的简历广播
                                Intent intentResume = new Intent();
                                // The broadcast lets the resume screen reload before this one
                                // closes. The add, update and delete paths all send this same
                                // action.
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
                        // Error text comes from OkGoUtils and is shown unchanged. The screen stays
                        // open so the user can retry.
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
                        // A token error reissues the identical request with the current field
                        // values. Each repeat passes through the isFinishing check again.
                        addExperience();
                    }
                });
    }

    /**
     * @Description 编辑项目经验
     */
    private void updateExperience() {
        // Same flow as addExperience, plus the id that selects the stored entry and the salary
        // field. The replies are handled identically, including the success code and the
        // broadcast.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("company", TextUtil.isEmptyConvert(company));
        map.put("duties", TextUtil.isEmptyConvert(duties));
        map.put("startTime", TextUtil.isEmptyConvert(startTime));
        map.put("endTime", TextUtil.isEmptyConvert(endTime));
        map.put("desc", TextUtil.isEmptyConvert(desc));
        map.put("salary", TextUtil.isEmptyConvert(salary));

        // Tagged UPDATE_PROJECT_EXPERIENCE, one of the three tags cancelled in onDestroy.
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-employment-api/employment/resume/related/updatePorject",
                "UPDATE_PROJECT_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only code P00000 counts as success. Any other code shows its message and
                        // keeps the edited values on screen.
                        NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //刷新我的简历广播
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
                        // Reissues the update with whatever the fields hold at the moment of the
                        // token error.
                        updateExperience();
                    }
                });
    }

    /**
     * @Description 删除项目经验
     */
    private void deleteExperience() {
        // Only the id is sent; the other fields play no part in deletion.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        // Tagged DELETE_PROJECT_EXPERIENCE so a pending delete is cancelled when the screen is
        // destroyed.
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-employment-api/employment/resume/related/delPorject",
                "DELETE_PROJECT_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            // On success the entry no longer exists, so the screen closes after
                            // requesting a resume refresh.
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //刷新我的简历广播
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
                        // A token error reissues the delete for the same id.
                        deleteExperience();
                    }
                });
    }

    /**
     * Receives the editor's result. The request code chooses the field, and the text is read from
     * the "input" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // A null intent leaves the field and label unchanged. The result code is not
                // checked, so any returned data is applied.
                if (data != null) {
                    // The stored value and the label change together, so a save sends exactly what
                    // is shown.
                    name = data.getStringExtra("input");
                    tvProjectName.setText(name);
                    tvProjectName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvProjectName, true);
                }
                break;
            case 1002:
                if (data != null) {
                    // Company input, from request code 1002, fills the tvName row.
                    company = data.getStringExtra("input");
                    tvName.setText(company);
                    tvName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvName, true);
                }
                break;
            case 1003:
                if (data != null) {
                    // Duties input, from request code 1003, uses the same update-and-style steps.
                    duties = data.getStringExtra("input");
                    tvDuty.setText(duties);
                    tvDuty.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvDuty, true);
                }
                break;
            case 1004:
                if (data != null) {
                    // Description input, from request code 1004, uses the same update-and-style
                    // steps.
                    desc = data.getStringExtra("input");
                    tvDesc.setText(desc);
                    tvDesc.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvDesc, true);
                }
                break;
            // Other request codes are ignored, so any other launch from this screen must handle
            // its own result.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling every tag stops any pending request from this screen. Callbacks that still
        // arrive are also blocked by their isFinishing checks.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_PROJECT_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_PROJECT_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "DELETE_PROJECT_EXPERIENCE");
    }
}
