/*
 * Lets the user edit one profile value passed in by the caller through the "title", "tag" and
 * "inputStr" extras, and submits it as a nickname change. initView fills the field and picks the
 * keyboard type, and a text watcher shows or hides the clear icon. The finish click runs local
 * checks, then asks for confirmation; confirming shows a progress dialog and calls changeMyInfo,
 * which posts JSON to the server. On success it stores the nickname, broadcasts refresh actions
 * and returns the new value through setResult. The request is tagged "CHANGE_MY_INFO" so that
 * onDestroy can cancel one still in flight.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.NormalDialog;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.userinfo.ChangePersonDataBean;
import com.caldanor.vista.ah.module.main.my.userinfo.LoseTokenBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：昵称编辑页
 */
public class NickNameEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_input)
    EditText ed_input;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;

    /**
     * Caller-supplied label used in the heading, the hint, the empty-input toast and the result
     * extra.
     */
    private String title;
    /**
     * Selects input handling: 2 switches to a phone keypad, 1 adds an ID-card check on submit, and
     * the default 0 takes neither path.
     */
    private int tag;
    private String inputStr = "";
    /**
     * Starting value of the field; submitting the same text is refused. It stays "" when no
     * non-empty inputStr extra was passed.
     */
    private String formorName = "";
    /**
     * Created on the first confirm and dismissed in every server callback except the token-error
     * retry.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_user_data_edit;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        tag = getIntent().getIntExtra("tag", 0);
        // When the extra is absent getStringExtra returns null, which replaces the "" default;
        // only a value TextUtil.isEmpty reports as non-empty is copied into formorName and the
        // field.
        inputStr = getIntent().getStringExtra("inputStr");
        tv_title.setText(String.format(getString(R.string.edit_title), title));
        ed_input.setHint(String.format(getString(R.string.please_input), title));
        if (!TextUtil.isEmpty(inputStr)) {
            formorName = inputStr;
            ed_input.setText(formorName);
            // Puts the cursor after the prefilled text, so typing appends to it.
            ed_input.setSelection(inputStr.length());
        }
        if (tag == 2) {
            //手机号
            ed_input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            ed_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        KeyBoardUtils.showSoftKeyBoardDelay(ed_input, 800);
        // The watcher is attached after the prefill above, so the clear icon's state at start
        // comes from the layout, not from afterTextChanged.
        setEditListener();
    }

    private void setEditListener() {
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (!TextUtil.isEmpty(s.toString())) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clean, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel://取消
                finishAty();
                break;
            case R.id.iv_clean://清空
                // Setting "" fires afterTextChanged, which hides the clear icon.
                ed_input.setText("");
                break;
            case R.id.tv_finish:
                // This local inputStr is the current field text, not the extra of the same name
                // read in initView.
                String inputStr = ed_input.getText().toString();
                // Checks run in order: emoji, ID card when tag is 1, unchanged, then empty; each
                // failure toasts and returns before any dialog. Because the unchanged check comes
                // first, an empty field with an empty starting value shows the unchanged message,
                // not the "请输入" one.
                if (EmojiFilterUtils.hasEmoji(inputStr)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (tag == 1) {
                    if (!Utils.checkIdCard(inputStr)) {
                        ToastUtils.getInstance().toast("请检查身份证号是否正确");
                        return;
                    }
                }
                if (formorName.equals(inputStr)) {
                    ToastUtils.getInstance().toast("昵称未修改！");
                    return;
                }
                if (!TextUtil.isEmpty(inputStr)) {
                    //更换昵称
                    NormalDialog.Builder builder = new NormalDialog.Builder(mContext);
                    builder.setTitle("确认修改昵称？", true);
                    builder.setConfirmButton("确认", R.color.red_f13232, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The progress dialog is built only if none exists yet, while
                            // changeMyInfo runs on every confirm.
                            if (mContext != null && progressDialog == null) {
                                progressDialog = new ProgressDialog(mContext);
                                progressDialog.show(mContext, "提交中..", true, null);
                            }
                            changeMyInfo(inputStr);
                        }
                    });
                    builder.setCancelButton("取消", R.color.red_f13232, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    ToastUtils.getInstance().toast("请输入" + title);
                }
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void changeMyInfo(final String nickname_input) {
        // Headers are rebuilt on each call, so the token-error retry sends whatever token
        // UserInfoManager holds at that moment.
        HttpHeaders httpHeaders = new HttpHeaders();
        String tokenStr = UserInfoManager.getUserToken(mContext);
        httpHeaders.put("Authorization", tokenStr);
        httpHeaders.put("Content-Type", "application/json");

        Map<String, Object> param = new HashMap<>();
        param.put("nickname", nickname_input);
        // The body is a JSON object with the single key "nickname", sent with a JSON content type.
        String jsonData = Utils.mapToJson(param);
        OkGoUtils.getInstance().UserPostJson("http://203.0.113.10:8001/tyjr-uac/api/v1/change_info", "CHANGE_MY_INFO", httpHeaders, null, jsonData,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        Log.e("gao", "测试昵称json--=---" + json);
                        // Each callback returns early if the activity is finishing, so no dialog,
                        // toast or result touches a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        Gson gson = new Gson();
                        ChangePersonDataBean bean = gson.fromJson(json, ChangePersonDataBean.class);
                        // Only code "P00000" counts as success: the nickname is saved locally,
                        // "my_refresh" and "military_refresh" are broadcast with type "nickName",
                        // and result code 10001 carries the title and new value back before
                        // closing.
                        if (bean != null && "P00000".equals(bean.getCode())) {//成功
                            UserInfoManager.setNickName(mContext, nickname_input);
                            ToastUtils.getInstance().toast("保存成功");
                            Intent intent = new Intent();
                            intent.putExtra("type", "nickName");
                            intent.setAction("my_refresh");
                            sendBroadcast(intent);
                            //-----------------------通知从军报国刷新
                            Intent intent_military = new Intent();
                            intent_military.putExtra("type", "nickName");
                            intent_military.setAction("military_refresh");
                            sendBroadcast(intent_military);
                            setResult(10001, new Intent().putExtra("title", title).putExtra("input", nickname_input));
                            finishAty();
                        } else {
                            // For any other code the same JSON is parsed again as LoseTokenBean;
                            // "401" opens LoginActivity without closing this screen, "P00001"
                            // shows a failure toast, and other codes show nothing beyond the
                            // dismissed dialog.
                            LoseTokenBean loseTokenBean = gson.fromJson(json, LoseTokenBean.class);
                            if (loseTokenBean != null && "401".equals(loseTokenBean.getCode())) {
                                startAty(LoginActivity.class);
                            } else if (bean != null && "P00001".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast("请求失败");
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        Log.e("gao", "测试保存昵称bug-==---" + errorMsg);
                        if (isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast("保存失败");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Resends the same nickname; the progress dialog is not dismissed here, so
                        // it stays up through the retry.
                        changeMyInfo(nickname_input);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still carrying the "CHANGE_MY_INFO" tag when the screen is
        // destroyed.
        OkGoUtils.getInstance().cancel("CHANGE_MY_INFO");
    }
}
