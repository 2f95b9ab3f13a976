/*
 * A single-field text editor shared by the resume screens. The caller passes a title, a tag that
 * selects the field, and the current text, and gets the edited text back in the extra "input".
 * Tags 3 and 8 use the multi-line area and every other tag uses the single-line box, with tag 5
 * switching the keyboard to phone input. On finish the text is checked for emoji and for
 * emptiness, then returned with a result code chosen by tag. The clean button and its visibility
 * watcher act only on the single-line box.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

/**
 * @Description:  简历信息编辑
 */
public class MyResumeEditActivity extends BaseActivity {

    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    @BindView(R.id.rl_edit_area)
    RelativeLayout rl_edit_area;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_input)
    EditText ed_input;
    @BindView(R.id.ed_input_area)
    EditText ed_input_area;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;

    private String inputStr = "";// 输入的文字
    private String school = "";// 输入的学校
    private String profession = "";// 输入的专业
    private String companyName = "";// 输入的工作经历的单位名称
    private String workDetails = "";// 输入的工作详情
    private String name = "";// 输入的姓名
    private String sex = "";// 输入的性别
    private String phone = "";// 输入的手机号码
    private String jobName = "";//期望岗位
    private String email = "";// 输入的email
    private String  selfEvaluate= "";//自我评价
    private String  salary = "";//薪资要求

    /**
     * Chooses both the input widget and the result code sent back by tv_finish. Tags 0, 2 and 4
     * return 1001, tags 1, 3 and 5 return 1002, and tags 6 to 9 return 1005 to 1008.
     */
    private int tag = 0;// 0、学校 1、专业 2、单位名称 3、工作详情 4、姓名 5、手机号码 6、期望岗位 7、邮箱 8、自我评价 9、薪资要求
    private String title;


    @Override
    public int initLayout() {
        return R.layout.activity_resume_data_edit;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        tag = getIntent().getIntExtra("tag", 0);
        // The prefill below happens only when TextUtil.isEmpty reports this text as not empty.
        inputStr = getIntent().getStringExtra("inputStr");

        // Both texts are built by putting title into string resources, so one layout serves every
        // field.
        tv_title.setText(String.format(getString(R.string.edit_title), title));
        ed_input.setHint(String.format(getString(R.string.please_input), title));

        if (tag == 5) {
            ed_input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            ed_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Tags 3 and 8 get the multi-line area. tv_finish repeats this same test so that it reads
        // from whichever widget is showing.
        if (tag != 3 && tag != 8) {
            rl_edit.setVisibility(View.VISIBLE);
            rl_edit_area.setVisibility(View.GONE);

            if (!TextUtil.isEmpty(inputStr)) {
                ed_input.setText(inputStr);
                // Puts the cursor after the prefilled text so typing continues at the end.
                ed_input.setSelection(inputStr.length());
                iv_clean.setVisibility(View.VISIBLE);
            } else {
                iv_clean.setVisibility(View.GONE);
            }
        } else {
            rl_edit.setVisibility(View.GONE);
            rl_edit_area.setVisibility(View.VISIBLE);

            if (!TextUtil.isEmpty(inputStr)) {
                ed_input_area.setText(inputStr);
                ed_input_area.setSelection(inputStr.length());
            }
        }
        // The keyboard is requested on ed_input after an 800 ms delay, even when the area is the
        // widget that is showing.
        KeyBoardUtils.showSoftKeyBoardDelay(ed_input, 800);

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

            // The clean icon shows only while the single-line box holds text. The area has no such
            // watcher.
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

            // Closes without setResult, so the caller gets no data intent.
            case R.id.tv_cancel:
                finishAty();
                break;

            case R.id.iv_clean:
                // Clearing the box fires the watcher above, which hides the clean icon.
                ed_input.setText("");
                break;

            case R.id.tv_finish:

                if (tag != 3 && tag != 8) {
                    inputStr = ed_input.getText().toString();
                    // Emoji stops the finish with a toast, and the screen stays open with the text
                    // still in place.
                    if(EmojiFilterUtils.hasEmoji(inputStr)){
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }

                } else {
                    inputStr = ed_input_area.getText().toString();
                    if(EmojiFilterUtils.hasEmoji(inputStr)){
                        ToastUtils.getInstance().toast("请不要输入表情符号");
                        return;
                    }
                }


                Intent intent = new Intent();

                // Empty text is refused with a toast that names the field, so the caller never
                // gets an empty result from this screen.
                if (!TextUtil.isEmpty(inputStr)) {

                    // Each branch stores the text in its field, puts it under "input" and
                    // finishes. For example, tag 6 returns code 1005. A tag outside 0 to 9 matches
                    // no branch, so the screen stays open.
                    if (tag == 0) {
                        school = inputStr;
                        intent.putExtra("input", school);
                        setResult(1001, intent);
                        finishAty();
                    } else if (tag == 1) {
                        profession = inputStr;
                        intent.putExtra("input", profession);
                        setResult(1002, intent);
                        finishAty();
                    } else if (tag == 2) {
                        companyName = inputStr;
                        intent.putExtra("input", companyName);
                        setResult(1001, intent);
                        finishAty();
                    } else if (tag == 3) {
                        workDetails = inputStr;
                        intent.putExtra("input", workDetails);
                        setResult(1002, intent);
                        finishAty();
                    } else if (tag == 4) {
                        name = inputStr;
                        intent.putExtra("input", name);
                        setResult(1001, intent);
                        finishAty();
                    } else if (tag == 5) {
                        phone = inputStr;
                        intent.putExtra("input", phone);
                        setResult(1002, intent);
                        finishAty();
                    } else if (tag == 6) {
                        jobName = inputStr;
                        intent.putExtra("input", jobName);
                        setResult(1005, intent);
                        finishAty();
                    } else if (tag == 7) {
                        email = inputStr;
                        intent.putExtra("input", email);
                        setResult(1006, intent);
                        finishAty();
                    } else if (tag == 8) {
                        selfEvaluate = inputStr;
                        intent.putExtra("input", selfEvaluate);
                        setResult(1007, intent);
                        finishAty();

                    } else if(tag == 9){
                        salary = inputStr;
                        intent.putExtra("input", salary);
                        setResult(1008, intent);
                        finishAty();
                    }
                } else {
                    ToastUtils.getInstance().toast("请输入" + title);
                }
                break;
            default:
        }
    }
}
