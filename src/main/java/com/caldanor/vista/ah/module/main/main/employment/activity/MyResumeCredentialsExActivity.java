/*
 * Adds, edits or deletes one certificate entry of a resume. The launching intent picks the mode:
 * an id other than -1 preloads name and getTime and shows the delete button, while -1 shows gray
 * placeholder prompts. The name is edited in MyResumeEditActivity and comes back through
 * onActivityResult under request code 1001, and the date comes from a picker as a hyphenated
 * year-month-day string. Saving either posts a new entry or, after a confirm dialog, updates the
 * existing one, and deleting also asks first. Every successful call shows the server message,
 * broadcasts refresh_my_resume and closes the screen.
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

public class MyResumeCredentialsExActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_getTime)
    TextView tvGetTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Current certificate name. It starts from the intent extra and is replaced by the text
     * returned from the edit screen, and it is sent unchanged by both save and update.
     */
    private String name = "";
    /**
     * Date as year-month-day joined by hyphens. It comes either from the intent or from the
     * picker, and the picker branch splits it back into three numbers, so it must keep that
     * three-part shape.
     */
    private String getTime = "";
    /**
     * -1 means a new entry. Any other value is the entry id that update and delete send.
     */
    private int id = -1;
    private boolean edit = false;

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_credentials_ex;
    }

    @Override
    public void initView() {
        tvTitle.setText("证书");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));

        name = getIntent().getStringExtra("name");
        getTime = getIntent().getStringExtra("getTime");
        // The default -1 applies when the extra is missing, which selects add mode below.
        id = getIntent().getIntExtra("id", -1);

        // Validation on save reads the fields, not the views, so the placeholder text set in the
        // else branch never counts as input.
        if (id != -1) {
            tvName.setText(TextUtil.isEmptyConvert(name));
            tvGetTime.setText(TextUtil.isEmptyConvert(getTime));
            tvDelete.setVisibility(View.VISIBLE);
            edit = true;
        } else {
            tvName.setText("请输入证书名称");
            tvGetTime.setText("请选择获取时间");
            tvName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvGetTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            // Placeholders are gray and not bold. onPick and onActivityResult switch each view to
            // dark bold once a real value arrives.
            Utils.setBold(tvName, false);
            Utils.setBold(tvGetTime, false);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text, R.id.ll_name, R.id.ll_getTime, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Shared by all cases, but only the ll_name case fills it, as extras for the edit screen.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // In add mode the name, the date and the absence of emoji are checked in that
                // order. The first failure shows a toast and stops the save.
                if (id == -1) {//新增
                    if (TextUtil.isEmpty(name)) {
                        ToastUtils.getInstance().toast("请输入证书名称");
                        return;
                    }
                    if (TextUtil.isEmpty(getTime)) {
                        ToastUtils.getInstance().toast("请输入使用时长");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(name)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    addExperience();
                } else {
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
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
            case R.id.ll_name:
                // Tag 0 makes MyResumeEditActivity use its single-line box and answer with result
                // code 1001. The current name is passed along so editing starts from it.
                map.put("tag", 0);
                map.put("inputStr", name);
                map.put("title", "证书名称");
                // Request code 1001 is the one onActivityResult matches.
                startAtyForResult(MyResumeEditActivity.class, map, 1001);
                break;
            case R.id.ll_getTime:
                // Stays null in add mode, so the picker opens with no preset. With a stored date
                // it opens on that day.
                java.util.Calendar selectDate = null;
                if (!TextUtil.isEmpty(getTime)) {
                    String[] split = getTime.split("-");
                    selectDate = java.util.Calendar.getInstance();
                    // Calendar months start at zero, so the month part is reduced by one: a stored
                    // "05" becomes 4. Integer.valueOf also drops leading zeros, so a day of "07"
                    // becomes 7.
                    selectDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                }
                PickerViewUtils.showTimePicker(mContext, "选择日期", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] ymd = DateUtils.getYMD(date);
                        // Pads the month and day to two digits, so 3 becomes "03" and 11 stays
                        // "11". This keeps the hyphenated form that the branch above splits.
                        getTime = ymd[0] + "-" + (ymd[1] < 10 ? ("0" + ymd[1]) : ymd[1]) + "-" + (ymd[2] < 10 ? ("0" + ymd[2]) : ymd[2]);
                        tvGetTime.setText(getTime);
                        tvGetTime.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvGetTime, true);
                    }
                }, selectDate);
                break;

            case R.id.tv_delete:
                NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage("确认删除此证书吗？");
                builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the confirm button starts the deletion; cancel just closes the
                        // dialog.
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
     * Posts a new certificate with name and getTime under the tag SAVE_CREDENTIALS_EXPERIENCE. No
     * id is sent because the entry has none yet.
     */
    private void addExperience() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("getTime", TextUtil.isEmptyConvert(getTime));

        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveCredentials", "SAVE_CREDENTIALS_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String content) {

                // The response can arrive after the user has left. Returning here avoids a toast,
                // a broadcast and a second finish for a screen that is already closing.
                if (isFinishing()) {
                    return;
                }

                NormalBean normalBean = new Gson().fromJson(content, NormalBean.class);
                if (normalBean != null) {
                    if ("P00000".equals(normalBean.getCode())) {
                        // The server message is shown whether the call succeeds or fails. Only
                        // success closes the screen, so after a failure the user can change the
                        // input and try again.
                        ToastUtils.getInstance().toast(normalBean.getMsg());
                        Intent intentResume=new Intent();
                        intentResume.setAction("refresh_my_resume");
                        // A broadcast with action refresh_my_resume lets any receiver registered
                        // for it reload the resume before this screen closes.
                        sendBroadcast(intentResume);
                        finishAty();
                    } else {
                        ToastUtils.getInstance().toast(normalBean.getMsg());
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(error);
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

                // Sends the request again with the field values as they are now.
                addExperience();
            }
        });

    }

    /**
     * Same flow as addExperience, but sends id alongside name and getTime and uses the tag
     * UPDATE_CREDENTIALS_EXPERIENCE.
     */
    private void updateExperience() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("getTime", TextUtil.isEmptyConvert(getTime));

        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateCredentials", "UPDATE_CREDENTIALS_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String content) {

                if (isFinishing()) {
                    return;
                }

                NormalBean normalBean = new Gson().fromJson(content, NormalBean.class);
                if (normalBean != null) {
                    if ("P00000".equals(normalBean.getCode())) {
                        ToastUtils.getInstance().toast(normalBean.getMsg());
                        Intent intentResume=new Intent();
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
            public void onError(String error) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(error);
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

                updateExperience();
            }
        });
    }

    /**
     * Sends only id. It is reached only from the delete dialog, and tv_delete is visible only when
     * id is not -1.
     */
    private void deleteExperience() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteCredentials", "DELETE_CREDENTIALS_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String content) {

                if (isFinishing()) {
                    return;
                }

                NormalBean normalBean = new Gson().fromJson(content, NormalBean.class);
                if (normalBean != null) {
                    if ("P00000".equals(normalBean.getCode())) {
                        ToastUtils.getInstance().toast(normalBean.getMsg());
                        Intent intentResume=new Intent();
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
            public void onError(String error) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(error);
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

                deleteExperience();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null data are checked. Cancel in MyResumeEditActivity
        // sets no result intent, so data is null there and the previous name is kept.
        if (requestCode == 1001 && data != null) {
            name = data.getStringExtra("input");
            tvName.setText(name);
            tvName.setTextColor(getResources().getColor(R.color.black_282828));
            Utils.setBold(tvName, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SALARY");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_RESUME");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "QUERY_BY_TYPE");
    }
}
