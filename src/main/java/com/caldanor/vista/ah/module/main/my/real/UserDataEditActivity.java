/*
 * Provides a single-field editing screen: the caller passes a field label, a mode tag and an
 * optional starting text, and gets the edited text back as the activity result. initView reads
 * those extras, sets the title, hint and keyboard type, then adds the watcher that shows the clear
 * icon only while there is text. onViewClicked validates on finish and returns result code 10001
 * with the label and the text; cancel closes the screen without setting a result.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class UserDataEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_input)
    EditText ed_input;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    private String title;
    /**
     * Mode from the caller: 1 adds an ID-card check on finish, 2 switches to the phone keypad, and
     * other values, including the default 0, give plain text input.
     */
    private int tag;
    /**
     * Replaced in initView by the extra of the same name, which is null when the caller leaves it
     * out; the isEmpty check guards that case.
     */
    private String inputStr = "";

    @Override
    public int initLayout() {
        return R.layout.activity_user_data_edit;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        tag = getIntent().getIntExtra("tag", 0);
        inputStr = getIntent().getStringExtra("inputStr");
        tv_title.setText(String.format(getString(R.string.edit_title), title));
        ed_input.setHint(String.format(getString(R.string.please_input), title));
        if (!TextUtil.isEmpty(inputStr)) {
            ed_input.setText(inputStr);
            // Puts the cursor after the prefilled text so typing appends to it.
            ed_input.setSelection(inputStr.length());
        }

        if (tag == 2) {
            ed_input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            ed_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Opens the soft keyboard after a delay of 800, presumably milliseconds, rather than at
        // once.
        KeyBoardUtils.showSoftKeyBoardDelay(ed_input, 800);
        // The watcher is added after the prefill above, so prefilled text does not by itself
        // change iv_clean's visibility.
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
                if (!TextUtil.isEmpty(s.toString())) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_finish, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // This local shadows the inputStr field; the field keeps the text the screen
                // opened with.
                String inputStr = ed_input.getText().toString();
                // Checks run in order emoji, then ID card for tag 1, then empty, so each failure
                // shows a single message and returns before the result is set.
                if (EmojiFilterUtils.hasEmoji(inputStr)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (tag == 1 && !Utils.checkIdCard(inputStr)) {
                    ToastUtils.getInstance().toast("请检查身份证号是否正确");
                    return;
                }
                if (!TextUtil.isEmpty(inputStr)) {
                    // The caller reads the text from the "input" extra and can use "title" to tell
                    // which field was edited.
                    setResult(10001, new Intent().putExtra("title", title).putExtra("input", inputStr));
                    finishAty();
                } else {
                    ToastUtils.getInstance().toast("请输入" + title);
                }
                break;
            case R.id.tv_cancel:
                finishAty();
                break;
            case R.id.iv_clean:
                ed_input.setText("");
                break;
            default:
                break;
        }
    }

}
