/*
 * Lets the user add a new skill to a résumé, or edit or delete an existing one, depending on
 * whether the launching intent carries an "id" extra. initView fills the screen from the intent
 * extras, and onViewClicked routes taps to the text edit screen, the level picker, save or delete.
 * onActivityResult and the picker callback write the chosen values into the shared name,
 * userDuration and level fields, which the three request methods then post. Every successful
 * request broadcasts "refresh_my_resume" and closes the page, and onDestroy cancels the three
 * request tags.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专业技能添加修改页面
 */
public class MyResumeSkillExActivity extends BaseActivity {
    /**
     * Injected by ButterKnife from the layout that initLayout returns. initView relabels
     * tvTitleText as the save action, and a click on its id runs the save path in onViewClicked.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    /**
     * Visible only in edit mode (id other than -1), so the delete path always has an existing
     * record id to send.
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_skill_name)
    TextView tvSkillName;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    /**
     * Current values being edited. They start from the intent extras and are replaced by edit
     * screen results (name, userDuration) or by the picker (level). level holds a code string from
     * "0" to "3", not the label that is shown, and that code is what gets posted.
     */
    private String name = "";
    private String level = "";
    private String userDuration = "";
    /**
     * Server id of the skill being edited; -1 marks add mode. It decides whether save validates
     * and posts to saveSkill or asks for confirmation and posts to updateSkill.
     */
    private int id = -1;
    private boolean edit = false;

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_skill_ex;
    }

    @Override
    public void initView() {
        tvTitle.setText("专业技能");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));

        // getStringExtra returns null for a missing extra, so in add mode these fields can stay
        // null until the user fills them in.
        name = getIntent().getStringExtra("name");
        userDuration = getIntent().getStringExtra("userDuration");
        level = getIntent().getStringExtra("level");
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            tvSkillName.setText(TextUtil.isEmptyConvert(name));
            tvUseTime.setText(TextUtil.isEmptyConvert(userDuration));
            // Maps the stored code to its label; for example, "2" shows 熟练. Any other value leaves
            // tvLevel's text unchanged.
            if ("0".equals(level)) {
                tvLevel.setText("一般");
            } else if ("1".equals(level)) {
                tvLevel.setText("良好");
            } else if ("2".equals(level)) {
                tvLevel.setText("熟练");
            } else if ("3".equals(level)) {
                tvLevel.setText("精通");
            }
            tvDelete.setVisibility(View.VISIBLE);
            edit = true;
        } else {
            // Add mode shows gray, non-bold prompt text. The picker callback and onActivityResult
            // switch each view to black bold once a real value is chosen.
            tvSkillName.setText("请输入技能名称");
            tvUseTime.setText("请输入使用时长");
            tvLevel.setText("请选择掌握程度");
            tvSkillName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvUseTime.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvLevel.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvSkillName, false);
            Utils.setBold(tvUseTime, false);
            Utils.setBold(tvLevel, false);
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for every bound click. The map is filled only for the two edit screens, which
     * receive the keys tag, inputStr and title.
     */
    @OnClick({R.id.ll_skill_name, R.id.ll_use_time, R.id.ll_level, R.id.iv_back, R.id.tv_delete, R.id.tv_title_text})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_skill_name:
                // Request code 1001 makes onActivityResult store the returned "input" extra in
                // name; 1002 below does the same for userDuration.
                map.put("tag", 0);
                map.put("inputStr", name);
                map.put("title", "技能名称");
                startAtyForResult(
                        MyResumeEditActivity.class, map, 1001);
                break;
            case R.id.ll_use_time:
                map.put("tag", 0);
                map.put("inputStr", userDuration);
                map.put("title", "使用时长");
                startAtyForResult(
                        MyResumeEditActivity.class, map, 1002);
                break;
            case R.id.ll_level:
                // Preselects the picker row whose index equals the current code; for example, "3"
                // selects 精通 at index 3. An empty or unrecognised code keeps row 0.
                int defaultSelectRead = 0;
                List<String> rangeListRead = new ArrayList<>();
                rangeListRead.add("一般");
                rangeListRead.add("良好");
                rangeListRead.add("熟练");
                rangeListRead.add("精通");
                if (!TextUtil.isEmpty(level)) {
                    if (level.equals("0")) {
                        defaultSelectRead = 0;
                    } else if (level.equals("1")) {
                        defaultSelectRead = 1;
                    } else if (level.equals("2")) {
                        defaultSelectRead = 2;
                    } else if (level.equals("3")) {
                        defaultSelectRead = 3;
                    }
                }
                PickerViewUtils.showPickerView(mContext, "掌握程度", rangeListRead, new PickerViewUtils.onPickListenerOnePick() {
                    @Override
                    public void onPick(String options1) {
                        // Converts the picked label back to its code. The labels must match
                        // rangeListRead exactly; otherwise level keeps its old code while tvLevel
                        // still shows the new label.
                        String levelStr = options1;
                        if (levelStr.equals("一般")) {
                            level = "0";
                        } else if (levelStr.equals("良好")) {
                            level = "1";
                        } else if (levelStr.equals("熟练")) {
                            level = "2";
                        } else if (levelStr.equals("精通")) {
                            level = "3";
                        }
                        tvLevel.setText(levelStr);
                        tvLevel.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvLevel, true);
                    }
                }, defaultSelectRead);
                break;
            case R.id.tv_title_text:
                // Add mode checks each field in turn and stops at the first failure with a toast.
                // Edit mode skips these checks and asks for confirmation before updateExperience
                // runs.
                if (id == -1) {
                    if (TextUtil.isEmpty(name)) {
                        ToastUtils.getInstance().toast("请输入技能名称");
                        return;
                    } else if (TextUtil.isEmpty(userDuration)) {
                        ToastUtils.getInstance().toast("请输入使用时长");
                        return;
                    } else if (TextUtil.isEmpty(level)) {
                        ToastUtils.getInstance().toast("请选择掌握程度");
                        return;
                    } else if (EmojiFilterUtils.hasEmoji(name)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    } else if (EmojiFilterUtils.hasEmoji(userDuration)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    } else {
                        addExperience();
                    }
                } else {
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, (dialog, which) -> {
                        dialog.dismiss();
                        updateExperience();
                    });
                    builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create(R.style.dialog_message_normal_white).show();
                }
                break;
            case R.id.tv_delete:
                // Reached only in edit mode, because tvDelete is hidden otherwise.
                // deleteExperience runs only after the user confirms.
                NormalMessageDialog.Builder normalMessageDialog = new NormalMessageDialog.Builder(mContext);
                normalMessageDialog.setTitle(getString(R.string.prompt));
                normalMessageDialog.setMessage("确认删除此技能吗？");
                normalMessageDialog.setConfirmButton("确定", R.color.blue_0070f9, (dialog, which) -> {
                    dialog.dismiss();
                    deleteExperience();
                });
                normalMessageDialog.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, (dialog, which) -> {
                    dialog.dismiss();
                });
                normalMessageDialog.create(R.style.dialog_message_normal_white).show();
                break;
        }
    }

    //添加经历
    private void addExperience() {
        // Posts the name, the duration and the level code under the tag SAVE_SKILL_EXPERIENCE,
        // which onDestroy uses to cancel the request. It is called only after the add-mode
        // validation in onViewClicked has passed.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("useDuration", TextUtil.isEmptyConvert(userDuration));
        map.put("level", TextUtil.isEmptyConvert(level));
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveSkill",
                "SAVE_SKILL_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Skips all UI work once the activity is closing, since the response can
                        // arrive after the user has left the page.
                        if (isFinishing()) {
                            return;
                        }
                        NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                        if (normalBean != null) {
                            // Only code "P00000" counts as success. On success, the résumé screen
                            // is told to reload through the "refresh_my_resume" broadcast and this
                            // page closes. Other codes keep the page open and show the server
                            // message. A null parse result does nothing.
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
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
                        // A token error resends the same request by calling this method again with
                        // the current field values. The isFinishing check stops the retry once the
                        // page is closing.
                        if (isFinishing()) {
                            return;
                        }
                        addExperience();
                    }
                });
    }

    //修改经历----edit == true时才可用此方法
    private void updateExperience() {
        // Same flow as addExperience, but it also sends id and uses the tag
        // UPDATE_SKILL_EXPERIENCE. It is reached only from the edit-mode confirmation dialog, so
        // id is never -1 here.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("useDuration", TextUtil.isEmptyConvert(userDuration));
        map.put("level", TextUtil.isEmptyConvert(level));
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateSkill",
                "UPDATE_SKILL_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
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
                            // Success handling matches addExperience: a toast, the refresh
                            // broadcast and closing the page. Any other code leaves the edits on
                            // screen so the user can retry.
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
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
                        // Retries the update on a token error, unless the page is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        updateExperience();
                    }
                });
    }

    //删除经历
    private void deleteExperience() {
        // Sends only id, under the tag DELETE_SKILL_EXPERIENCE. It is called from the delete
        // confirmation, which is reachable only in edit mode.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteSkill",
                "DELETE_SKILL_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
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
                            // On success the résumé is refreshed and the page closes, exactly as
                            // after a save. A failure code shows the server message and keeps the
                            // record on screen.
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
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
                        // Retries the delete on a token error, unless the page is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        deleteExperience();
                    }
                });
    }

    /**
     * Only requestCode is checked, not resultCode. Any return with a non-null intent replaces the
     * field with its "input" extra and styles it as filled. A return without data leaves the field
     * and its prompt styling unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    name = data.getStringExtra("input");
                    tvSkillName.setText(name);
                    tvSkillName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvSkillName, true);
                }
                break;
            case 1002:
                if (data != null) {
                    userDuration = data.getStringExtra("input");
                    tvUseTime.setText(userDuration);
                    tvUseTime.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvUseTime, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the three tags used by addExperience,
        // updateExperience and deleteExperience.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_SKILL_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "DELETE_SKILL_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_SKILL_EXPERIENCE");
    }
}
