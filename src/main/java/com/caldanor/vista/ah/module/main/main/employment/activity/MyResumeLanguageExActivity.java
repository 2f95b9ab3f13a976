/*
 * Shows a form for one language entry of a resume, in add mode when no id extra arrives and in
 * edit mode otherwise. initView reads the intent extras and either fills the three rows or shows
 * grey placeholders. Tapping a row opens an input screen under request code 1001, or a four-item
 * picker that stores a code from "0" to "3" in listenSay or readWrite. Save and delete go through
 * addExperience, updateExperience or deleteExperience, which POST the current fields and, on the
 * success code, broadcast refresh_my_resume and close. Each request carries a tag that onDestroy
 * cancels, and every response handler returns early once the activity is finishing.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResumeLanguageExActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_listenSay)
    TextView tvListenSay;
    @BindView(R.id.tv_readWrite)
    TextView tvReadWrite;
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    /**
     * Form state shared by initView, the click handlers, the pickers and the request methods.
     * initView overwrites these empty initial strings with the intent extras, and Android returns
     * null for an extra that is absent.
     */
    private String language = "";
    private String listenSay = "";
    private String readWrite = "";
    /**
     * Record id taken from the intent. -1 means add mode; any other value makes save take the
     * update path and makes the delete button visible.
     */
    private int id = -1;
    private boolean edit = false;

    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_language_ex;
    }

    @Override
    public void initView() {
        tvTitle.setText("语言能力");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));


        // The extras must carry codes rather than labels: listenSay and readWrite are expected as
        // "0" to "3" and are turned into labels below.
        language = getIntent().getStringExtra("language");
        listenSay = getIntent().getStringExtra("listenSay");
        readWrite = getIntent().getStringExtra("readWrite");
        id = getIntent().getIntExtra("id", -1);
        // Edit mode: with an id of 7 and listenSay "2", for example, the listenSay row shows the
        // third label. A code outside 0 to 3 leaves that row's text as the layout defined it.
        if (id != -1) {
            tvLanguage.setText(TextUtil.isEmptyConvert(language));
            if ("0".equals(listenSay)) {
                tvListenSay.setText("一般");
            } else if ("1".equals(listenSay)) {
                tvListenSay.setText("良好");
            } else if ("2".equals(listenSay)) {
                tvListenSay.setText("熟练");
            } else if ("3".equals(listenSay)) {
                tvListenSay.setText("精通");
            }
            if ("0".equals(readWrite)) {
                tvReadWrite.setText("一般");
            } else if ("1".equals(readWrite)) {
                tvReadWrite.setText("良好");
            } else if ("2".equals(readWrite)) {
                tvReadWrite.setText("熟练");
            } else if ("3".equals(readWrite)) {
                tvReadWrite.setText("精通");
            }
            // Delete is offered only for an existing record; in add mode the button is GONE and so
            // cannot be tapped.
            tvDelete.setVisibility(View.VISIBLE);
            edit = true;
        } else {
            // Add mode shows placeholder prompts in grey, non-bold text. onActivityResult and the
            // picker callbacks switch a row to dark bold once it holds a real value.
            tvLanguage.setText("请输入语种");
            tvListenSay.setText("请选择听说能力");
            tvReadWrite.setText("请选择读写能力");

            tvLanguage.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvListenSay.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvReadWrite.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvLanguage, false);
            Utils.setBold(tvListenSay, false);
            Utils.setBold(tvReadWrite, false);

            tvDelete.setVisibility(View.GONE);
        }


    }


    /**
     * Creates a new entry from the fields as they stand when this method runs. The request is
     * tagged SAVE_LANGUAGE_EXPERIENCE so onDestroy can cancel it, and the empty lambdas do nothing
     * for their callbacks.
     */
    private void addExperience() {

        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("listenSay", TextUtil.isEmptyConvert(listenSay));
        map.put("readWrite", TextUtil.isEmptyConvert(readWrite));
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveLanguage";
        OkGoUtils.getInstance().POST(url, "SAVE_LANGUAGE_EXPERIENCE", null,
                map, () -> {

                }, data -> {
                    // Ignores the response once the activity is finishing, so no toast, broadcast
                    // or second finish follows after the user has left.
                    if (isFinishing()) {
                        return;
                    }
                    // Only the code P00000 counts as success: the server message is toasted,
                    // refresh_my_resume is broadcast and the screen closes. Any other parsed code
                    // only shows its message and keeps the form open for another try.
                    NormalBean bean = new Gson().fromJson(data, NormalBean.class);
                    if (bean != null && "P00000".equals(bean.getCode())) {
                        ToastUtils.getInstance().toast(bean.getMsg());
                        Intent intentResume = new Intent();
                        intentResume.setAction("refresh_my_resume");
                        sendBroadcast(intentResume);
                        finishAty();
                    } else if (bean != null) {
                        ToastUtils.getInstance().toast(bean.getMsg());
                    }
                }, msg -> {
                }, () -> {
                }, () -> {
                    // This last callback sends the same request again by calling addExperience
                    // recursively, unless the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    addExperience();
                });
    }

    /**
     * Same flow as addExperience, but it also sends id so that the existing record is changed, and
     * it uses the UPDATE_LANGUAGE_EXPERIENCE tag.
     */
    private void updateExperience() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("language", language);
        map.put("listenSay", TextUtil.isEmptyConvert(listenSay));
        map.put("readWrite", TextUtil.isEmptyConvert(readWrite));
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateLanguage";
        OkGoUtils.getInstance().POST(url, "UPDATE_LANGUAGE_EXPERIENCE", null,
                map, () -> {

                }, data -> {
                    if (isFinishing()) {
                        return;
                    }
                    // Handled the same way as the add response: P00000 broadcasts
                    // refresh_my_resume and closes the screen, and any other code only toasts.
                    NormalBean bean = new Gson().fromJson(data, NormalBean.class);
                    if (bean != null && "P00000".equals(bean.getCode())) {
                        ToastUtils.getInstance().toast(bean.getMsg());
                        Intent intentResume = new Intent();
                        intentResume.setAction("refresh_my_resume");
                        sendBroadcast(intentResume);
                        finishAty();
                    } else if (bean != null) {
                        ToastUtils.getInstance().toast(bean.getMsg());
                    }
                }, msg -> {
                }, () -> {
                }, () -> {
                    // Calls updateExperience again, which rebuilds the map, so the repeated
                    // request carries the current field values.
                    if (isFinishing()) {
                        return;
                    }
                    updateExperience();
                });
    }

    /**
     * Sends only id. It is reached only from the delete dialog, and that button is visible only in
     * edit mode, so id is not -1 here.
     */
    private void deleteExperience() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteLanguage";
        OkGoUtils.getInstance().POST(url, "DELETE_LANGUAGE_EXPERIENCE", null,
                map, () -> {

                }, data -> {
                    if (isFinishing()) {
                        return;
                    }
                    // On P00000 the broadcast and finish match the save paths. A null bean shows
                    // nothing.
                    NormalBean bean = new Gson().fromJson(data, NormalBean.class);
                    if (bean != null && "P00000".equals(bean.getCode())) {
                        ToastUtils.getInstance().toast(bean.getMsg());
                        Intent intentResume = new Intent();
                        intentResume.setAction("refresh_my_resume");
                        sendBroadcast(intentResume);
                        finishAty();
                    } else if (bean != null) {
                        ToastUtils.getInstance().toast(bean.getMsg());
                    }
                }, msg -> {
                }, () -> {
                }, () -> {
                    // Repeats the delete with the same id unless the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    deleteExperience();
                });
    }

    /**
     * Handles taps for all six bound ids. The map is created on every tap but filled only in the
     * language case, where it is passed to startAtyForResult.
     */
    @OnClick({R.id.iv_back, R.id.ll_language, R.id.ll_listenSay, R.id.ll_readWrite, R.id.tv_delete, R.id.tv_title_text})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:

                finishAty();
                break;
            case R.id.ll_language: {
                // Tag 0, the current language text and a title go to MyResumeEditActivity. Request
                // code 1001 must match the check in onActivityResult, or the typed value is never
                // read back.
                map.put("tag", 0);
                map.put("inputStr", language);
                map.put("title", "语种");
                startAtyForResult(MyResumeEditActivity.class, map, 1001);
            }
            break;
            case R.id.ll_listenSay: {
                // Preselects the current level: listenSay "3" gives index 3, the last label. An
                // empty value or an unknown code leaves index 0.
                int defaultSelect = 0;
                // The order of these labels must match the codes 0 to 3 used in initView and
                // onPick, because the index and the code are treated as the same number.
                List<String> rangeList = new ArrayList<>();
                rangeList.add("一般");
                rangeList.add("良好");
                rangeList.add("熟练");
                rangeList.add("精通");
                if (!TextUtil.isEmpty(listenSay)) {
                    if (listenSay.equals("0")) {
                        defaultSelect = 0;
                    } else if (listenSay.equals("1")) {
                        defaultSelect = 1;
                    } else if (listenSay.equals("2")) {
                        defaultSelect = 2;
                    } else if (listenSay.equals("3")) {
                        defaultSelect = 3;
                    }
                }
                PickerViewUtils.showPickerView(mContext, "听说能力", rangeList, new PickerViewUtils.onPickListenerOnePick() {
                    @Override
                    public void onPick(String option) {
                        // Turns the chosen label back into its code. A label not covered here
                        // would leave listenSay unchanged while the row text still updated.
                        if (option.equals("一般")) {
                            listenSay = "0";
                        } else if (option.equals("良好")) {
                            listenSay = "1";
                        } else if (option.equals("熟练")) {
                            listenSay = "2";
                        } else if (option.equals("精通")) {
                            listenSay = "3";
                        }
                        tvListenSay.setText(option);
                        tvListenSay.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvListenSay, true);
                    }
                }, defaultSelect);
            }
            break;
            case R.id.ll_readWrite: {
                // Same preselection as the listenSay picker, applied to readWrite; for example,
                // "1" preselects the second label.
                int defaultSelectRead = 0;
                List<String> rangeListRead = new ArrayList<>();
                rangeListRead.add("一般");
                rangeListRead.add("良好");
                rangeListRead.add("熟练");
                rangeListRead.add("精通");
                if (!TextUtil.isEmpty(readWrite)) {
                    if (readWrite.equals("0")) {
                        defaultSelectRead = 0;
                    } else if (readWrite.equals("1")) {
                        defaultSelectRead = 1;
                    } else if (readWrite.equals("2")) {
                        defaultSelectRead = 2;
                    } else if (readWrite.equals("3")) {
                        defaultSelectRead = 3;
                    }
                }
                PickerViewUtils.showPickerView(mContext, "读写能力", rangeListRead, new PickerViewUtils.onPickListenerOnePick() {
                    @Override
                    public void onPick(String option) {
                        // Stores the code that matches the label's position in rangeListRead, so
                        // the second label gives "1".
                        if (option.equals("一般")) {
                            readWrite = "0";
                        } else if (option.equals("良好")) {
                            readWrite = "1";
                        } else if (option.equals("熟练")) {
                            readWrite = "2";
                        } else if (option.equals("精通")) {
                            readWrite = "3";
                        }
                        tvReadWrite.setText(option);
                        tvReadWrite.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvReadWrite, true);
                    }
                }, defaultSelectRead);

            }
            break;
            case R.id.tv_title_text:
                //保存
                if (id == -1) {
                    if (TextUtil.isEmpty(language)) {
                        ToastUtils.getInstance().toast("请输入语种名称");
                        return;
                    }

                    if (TextUtil.isEmpty(listenSay)) {
                        ToastUtils.getInstance().toast("请选择听说能力");
                        return;
                    }

                    if (TextUtil.isEmpty(readWrite)) {
                        ToastUtils.getInstance().toast("请选择读写能力");
                        return;
                    }
                    if (EmojiFilterUtils.hasEmoji(language)) {
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                    // The return ends the handler after the add request, so the confirmation
                    // dialog below is built only in edit mode.
                    addExperience();
                    return;
                }

                // Edit mode goes straight to a confirmation dialog without the checks above. Only
                // its confirm button calls updateExperience.
                NormalMessageDialog.Builder builderEdit = new NormalMessageDialog.Builder(mContext);
                builderEdit.setTitle(getString(R.string.prompt));
                builderEdit.setMessage("按照最新的编辑保存信息吗？");

                builderEdit.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the dialog before the request starts, so the dialog is closed
                        // whatever the server answers.
                        dialog.dismiss();
                        updateExperience();
                    }
                });
                builderEdit.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                NormalMessageDialog dialogEdit = builderEdit.create(R.style.dialog_message_normal_white);
                dialogEdit.show();
                break;
            case R.id.tv_delete:
                // Delete also needs confirmation. Cancel only dismisses the dialog and sends
                // nothing.
                NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage("确认删除此语言能力吗？");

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
                NormalMessageDialog dialog = builder.create(R.style.dialog_message_normal_white);
                dialog.show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data are checked, not resultCode. The returned
        // "input" extra replaces language, and the row is restyled as filled.
        if (requestCode == 1001 && data != null) {
            language = data.getStringExtra("input");
            tvLanguage.setText(language);
            tvLanguage.setTextColor(getResources().getColor(R.color.black_282828));
            Utils.setBold(tvLanguage, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by tag any of the three requests still pending on the shared OkGo client when
        // the screen is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_LANGUAGE_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "DELETE_LANGUAGE_EXPERIENCE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SAVE_LANGUAGE_EXPERIENCE");
    }
}
