/*
 * Collects a real name and an ID card number and, once both check out, moves on to the login
 * screen. Two text watchers each keep an emptiness flag for their own field and read the other's
 * flag, so the next button is enabled only when both fields have text and is disabled as soon as
 * either becomes empty. Pressing next repeats the checks on trimmed text, validates the ID number
 * with IdCardUtils, and on success hides the keyboard before starting LoginActivity.
 */
package com.caldanor.vista.ah.module.main.my.reg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.IdCardUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;

public class InputInformationActivity extends BaseNoBarActivity {
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.ed_real_name)
    EditText edRealName;
    @BindView(R.id.ed_real_id_card)
    EditText edRealIdCard;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Holds the immersion-bar configuration that initView builds and applies.
     */
    private ImmersionBar immersionBar;
    /**
     * Both flags start true, so the next button can only be enabled after each field has received
     * text.
     */
    private boolean userIsEmpty = true;
    private boolean cardIsEmpty = true;


    @Override
    public int initLayout() {
        return R.layout.activity_input_information;
    }

    @Override
    public void initView() {
        // tv_top is set as the title bar for the immersive status bar, with dark status-bar text
        // and keyboard handling enabled so the layout can adjust when the keyboard opens.
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(tv_top)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        registerBtnListener();
    }

    /**
     * 输入框监听
     */
    private void registerBtnListener() {
        edRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher checks the untrimmed text, so spaces alone enable the button; the
                // click handler trims the text and then rejects such input with a toast.
                if (!TextUtil.isEmpty(s.toString())) {
                    userIsEmpty = false;
                    if (!cardIsEmpty) {
                        // The button is enabled only if the ID field already has text; for
                        // example, typing a name first leaves it disabled until the ID field gets
                        // text.
                        tvNext.setEnabled(true);
                    }
                } else {
                    userIsEmpty = true;
                    tvNext.setEnabled(false);
                }
            }
        });

        edRealIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule as the name watcher, with the roles of the two fields
                // swapped.
                if (!TextUtil.isEmpty(s.toString())) {
                    cardIsEmpty = false;
                    if (!userIsEmpty) {
                        tvNext.setEnabled(true);
                    }

                } else {
                    cardIsEmpty = true;
                    tvNext.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_next:
                // The trimmed values are checked in order: name, then ID, then ID format. The
                // first failure shows a toast and returns without leaving the screen.
                String realName = edRealName.getText().toString().trim();
                String realIdCard = edRealIdCard.getText().toString().trim();
                if (TextUtil.isEmpty(realName)) {
                    ToastUtils.getInstance().toast("请输入您的真实姓名");
                    return;
                } else if (TextUtil.isEmpty(realIdCard)) {
                    ToastUtils.getInstance().toast("请输入您的身份证号");
                    return;
                } else {
                    IdCardUtils idCardUtils = new IdCardUtils(realIdCard);
                    // isCorrect returning 0 counts as a valid number; any other result is treated
                    // as invalid.
                    if (idCardUtils.isCorrect() != 0) {
                        ToastUtils.getInstance().toast("请检查您的身份证号是否正确");
                        return;
                    }
                }
                // Closes the soft keyboard before LoginActivity is started.
                KeyBoardUtils.hideSoftKeyBoard(InputInformationActivity.this);
                startAtyForTop(LoginActivity.class);
                break;
        }
    }
}
