/*
 * Lets the user create, edit or delete one training-experience entry of a resume. The int extra
 * "id" picks the mode: -1 opens an empty form with grey placeholders, and any other value
 * pre-fills the form and shows the delete button. The organisation and course text come back from
 * MyResumeEditActivity through request codes 1001 and 1002, and the two dates come from a date
 * picker. All of them are kept in the four string fields, which are the only source for the
 * request bodies. The title button either validates and posts a new entry, or asks for
 * confirmation and posts an update; delete asks for confirmation and posts the id. On a success
 * code the screen broadcasts a refresh action and closes, and onDestroy cancels any request still
 * tagged.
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
 * One form screen whose mode is fixed in initView by the "id" extra; the request methods read the
 * field values as they are when the call is made.
 */
public class MyResumeTrainingExActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;

    /**
     * Current entry values, sent as they stand in the save, update and delete bodies; the dates
     * are kept as dash-separated year-month-day text, the same form that onViewClicked both writes
     * and parses.
     */
    private String organ = "";
    private String course = "";
    private String endTime = "";
    private String startTime = "";

    /**
     * -1 means a new entry and selects the add path on save; any other value is the server id sent
     * by updateExperience and deleteExperience.
     */
    private int id = -1;

    /**
     * Set to true only when an existing entry is loaded in initView.
     */
    private boolean edit = false;

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_training_ex;
    }

    @Override
    public void initView() {
        tvTitle.setText("培训经历");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));
        // getStringExtra returns null for a missing extra, so in create mode these fields may hold
        // null rather than an empty string until the user fills them in.
        organ = getIntent().getStringExtra("organ");
        endTime = getIntent().getStringExtra("endTime");
        startTime = getIntent().getStringExtra("startTime");
        course = getIntent().getStringExtra("course");
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            tvOrganName.setText(TextUtil.isEmptyConvert(organ));
            tvCourse.setText(TextUtil.isEmptyConvert(course));
            // Dates are shown only when both are present; if one is missing, both labels are
            // blanked, but the stored value is kept and still used as the picker default and sent
            // on save.
            if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime)) {
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);
            } else {
                tvStartTime.setText("");
                tvEndTime.setText("");
            }
            tvDelete.setVisibility(View.VISIBLE);
            edit = true;
        } else {
            // The placeholders are written only to the views, not to the fields, so the empty
            // checks on save still see no value until the user enters one.
            tvOrganName.setText("请输入培训机构名称");
            tvCourse.setText("请输入培训课程名称");
            tvStartTime.setText("请选择开始时间");
            tvEndTime.setText("请选择结束时间");
            tvOrganName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvCourse.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvStartTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvEndTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvOrganName, false);
            Utils.setBold(tvCourse, false);
            Utils.setBold(tvStartTime, false);
            Utils.setBold(tvEndTime, false);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_organ_name, R.id.ll_course, R.id.ll_startTime, R.id.ll_endTime, R.id.tv_delete, R.id.tv_title_text})
    public void onViewClicked(View view) {
        // Filled only by the two text-input cases, as extras for the editor screen; the other
        // cases ignore it.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_organ_name:
                // The current value is passed so the editor opens pre-filled; request code 1001
                // makes onActivityResult store the returned text in organ rather than course.
                map.put("tag", 0);
                map.put("inputStr", organ);
                map.put("title", "培训机构");
                startAtyForResult(MyResumeEditActivity.class, map, 1001);
                break;
            case R.id.ll_course:
                map.put("tag", 0);
                map.put("inputStr", course);
                map.put("title", "培训课程");
                startAtyForResult(MyResumeEditActivity.class, map, 1002);
                break;
            case R.id.ll_startTime:
                // Left null when no start date exists yet, so the picker falls back to its own
                // default date.
                Calendar defaultSelectDate = null;
                if (!TextUtil.isEmpty(startTime)) {
                    // Expects year-month-day joined by dashes; for example "2021-03-05" becomes
                    // 2021, 3 and 5, and the month is lowered by one because Calendar months start
                    // at zero, which selects 5 March 2021.
                    String[] split = startTime.split("-");
                    defaultSelectDate = Calendar.getInstance();
                    defaultSelectDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                }
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] ymd = DateUtils.getYMD(date);
                        // Month and day are padded to two digits; for example year 2021, month 3
                        // and day 5 give "2021-03-05", the same form that the parsing step reads
                        // back the next time the picker opens.
                        startTime = ymd[0] + "-" + (ymd[1] < 10 ? "0" + ymd[1] : ymd[1]) + "-" + (ymd[2] < 10 ? "0" + ymd[2] : ymd[2]);
                        tvStartTime.setText(startTime);
                        // Dark bold text replaces the grey placeholder style, so the label shows a
                        // value that has been filled in.
                        tvStartTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvStartTime, true);
                    }
                }, defaultSelectDate);
                break;
            case R.id.ll_endTime:
                // Mirrors the start-date case, but reads and writes endTime and its label.
                Calendar defaultSelectDateEnd = null;
                if (!TextUtil.isEmpty(endTime)) {
                    String[] split = endTime.split("-");
                    defaultSelectDateEnd = Calendar.getInstance();
                    defaultSelectDateEnd.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                }
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] ymd = DateUtils.getYMD(date);
                        endTime = ymd[0] + "-" + (ymd[1] < 10 ? "0" + ymd[1] : ymd[1]) + "-" + (ymd[2] < 10 ? "0" + ymd[2] : ymd[2]);
                        tvEndTime.setText(endTime);
                        tvEndTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvEndTime, true);
                    }
                }, defaultSelectDateEnd);
                break;
            case R.id.tv_delete:
                // Deletion runs only from the confirm button; the delete view is visible only in
                // edit mode, so id then holds a server id rather than -1.
                NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage("确认删除此培训经历吗？");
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
            case R.id.tv_title_text:
                // In create mode the checks run in a fixed order and the first failure shows a
                // message and returns, so only one problem is reported per tap; emoji checks come
                // after the empty checks.
                if (id == -1) {
                    if (TextUtil.isEmpty(organ)) {
                        ToastUtils.getInstance().toast("请输入培训机构名称");
                        return;
                    }
                    if (TextUtil.isEmpty(course)) {
                        ToastUtils.getInstance().toast("请输入培训课程");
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
                    if (EmojiFilterUtils.hasEmoji(organ)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(course)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    addExperience();
                } else {
                    // In edit mode these checks are not run; the user only confirms, and
                    // updateExperience sends the current field values.
                    NormalMessageDialog.Builder builder1 = new NormalMessageDialog.Builder(mContext);
                    builder1.setTitle(getString(R.string.prompt));
                    builder1.setMessage("按照最新的编辑保存信息吗？");
                    builder1.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateExperience();
                        }
                    });
                    builder1.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder1.create(R.style.dialog_message_normal_white).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a new entry without an id; organ is sent as it stands, and the other three values pass
     * through TextUtil.isEmptyConvert first.
     */
    private void addExperience() {
        Map<String, Object> map = new HashMap<>();
        map.put("organ", organ);
        map.put("course", TextUtil.isEmptyConvert(course));
        map.put("startTime", TextUtil.isEmptyConvert(startTime));
        map.put("endTime", TextUtil.isEmptyConvert(endTime));
        // The tag string is what onDestroy cancels, so it must match the one used there.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveTraining", "SAVE_TRAINING_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Callbacks can arrive after the user has left; returning here avoids toasts,
                // broadcasts and a second finish on a closing screen.
                if (isFinishing()) {
                    return;
                }
                // The response is parsed into NormalBean only to read its code and message.
                NormalBean normalBean = new Gson().fromJson(result, NormalBean.class);
                // Only the exact code "P00000" counts as success: the server message is shown, the
                // resume list is told to refresh, and the screen closes. Any other parsed code
                // shows the message and leaves the form open for another try; a null parse shows
                // nothing.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                    Intent intentResume = new Intent();
                    // The receiver that reloads the resume must register this same action string.
                    intentResume.setAction("refresh_my_resume");
                    sendBroadcast(intentResume);
                    finishAty();
                } else if (normalBean != null) {
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                // Server-reported errors are shown as raw text in a toast, and the form stays
                // open.
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(result);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                // A network failure shows a fixed retry message and keeps all entered values.
                ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // On a token error the same request is sent again with the current field values;
                // nothing counts attempts, so every token error leads to one more identical call.
                addExperience();
            }
        });
    }

    /**
     * Same body and callbacks as addExperience plus the entry id, sent to the update endpoint
     * under its own tag.
     */
    private void updateExperience() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("organ", organ);
        map.put("course", TextUtil.isEmptyConvert(course));
        map.put("startTime", TextUtil.isEmptyConvert(startTime));
        map.put("endTime", TextUtil.isEmptyConvert(endTime));
        // Tagged separately from save so onDestroy can cancel it on its own.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateTraining", "UPDATE_TRAINING_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                NormalBean normalBean = new Gson().fromJson(result, NormalBean.class);
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                    Intent intentResume = new Intent();
                    intentResume.setAction("refresh_my_resume");
                    sendBroadcast(intentResume);
                    finishAty();
                } else if (normalBean != null) {
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(result);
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
                if (isFinishing()) {
                    return;
                }
                // Repeats the update with the current fields whenever a token error is reported.
                updateExperience();
            }
        });
    }

    /**
     * Sends only the id; the text and date fields play no part in deletion.
     */
    private void deleteExperience() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Tagged as delete so a pending call is cancelled with the others in onDestroy.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteTraining", "DELETE_TRAINING_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                NormalBean normalBean = new Gson().fromJson(result, NormalBean.class);
                // On success the list refreshes and the screen closes, exactly as after save or
                // update.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                    Intent intentResume = new Intent();
                    intentResume.setAction("refresh_my_resume");
                    sendBroadcast(intentResume);
                    finishAty();
                } else if (normalBean != null) {
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(result);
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
                if (isFinishing()) {
                    return;
                }
                // Repeats the delete with the same id whenever a token error is reported.
                deleteExperience();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: organ name input, 1002: course input
        switch (requestCode) {
            case 1001:
                // resultCode is not checked; any returned intent is applied, while a null intent
                // leaves the previous value and style in place.
                if (data != null) {
                    organ = data.getStringExtra("input");
                    // The returned text is stored in the field first, so the next save or update
                    // sends it, and the view is then restyled as filled.
                    tvOrganName.setText(organ);
                    tvOrganName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvOrganName, true);
                }
                break;
            case 1002:
                if (data != null) {
                    // Same handling as the organisation case, but for course, tied to request code
                    // 1002.
                    course = data.getStringExtra("input");
                    tvCourse.setText(course);
                    tvCourse.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvCourse, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then the requests are cancelled.
        super.onDestroy();
        // Cancels whichever of the three requests started here is still pending, so their
        // callbacks do not run after this screen is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_TRAINING_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_TRAINING_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "DELETE_TRAINING_EXPERIENCE");
    }
}
