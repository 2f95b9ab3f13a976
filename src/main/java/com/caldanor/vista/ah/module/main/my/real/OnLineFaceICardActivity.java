/*
 * Collects and checks the user's own name and id number before a face liveness check, then relays
 * that check's outcome to its caller. initView fills both fields from stored user info. Tapping a
 * row opens UserDataEditActivity, and onActivityResult writes the edited text back. The next
 * button checks both fields and the agreement box in turn, stopping at the first failure, and only
 * then starts the liveness screen. When that screen answers with the submitted result, this
 * activity passes the same code up and closes; any other answer leaves it open.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.IdCardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.yitu.liveness.SampleLivenessPortraitActivity;

import java.util.Locale;

/**
 * 人脸认证第一步：确认本人姓名和身份证号并同意协议，然后进入活体检测（SampleLivenessPortraitActivity,
 * which uploads the face with the "idCard" extra). Its result 10003 (submitted for review) is
 * handed on to CertificationChooseActivity. Views and the click handler are bound by the given
 * OnLineFaceICardActivity_ViewBinding; the face check takes no identity type, so the type row is
 * hidden.
 */
public class OnLineFaceICardActivity extends BaseActivity {

    TextView tv_title;
    TextView tv_id_card;
    TextView tv_real_name;
    CheckBox checkbox_agree;
    RelativeLayout rl_real_name;
    RelativeLayout rl_id_card;
    TextView tvType;
    RecyclerView recyclerViewType;
    RelativeLayout rl_agree;
    TextView tv_top_msg;
    TextView tv_msg;
    RelativeLayout rlType;
    TextView tv_fail;

    /**
     * These request codes keep the two edit screens and the liveness screen apart in
     * onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_NAME = 1001;
    private static final int REQUEST_ID_CARD = 1002;
    private static final int REQUEST_LIVENESS = 1003;
    /**
     * Result UserDataEditActivity answers with, carrying the text under "input".
     */
    private static final int RESULT_EDIT = 10001;
    /**
     * Result of SampleLivenessActivity once the face was submitted for review.
     */
    private static final int RESULT_FACE_SUBMITTED = 10003;

    /**
     * Working copies of the two fields; the next button validates these, not the text views, and
     * they change only through the edit screen.
     */
    private String realName = "";
    private String idCard = "";

    @Override
    public int initLayout() {
        return R.layout.activity_online_face_icard;
    }

    @Override
    public void initView() {
        tv_title.setText("人脸认证");
        tv_top_msg.setText("请确认以下信息为本人真实信息");
        tv_msg.setText("认证时请保持光线充足，正对手机屏幕，按提示完成动作");
        rlType.setVisibility(View.GONE);
        recyclerViewType.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        // Only a failed earlier attempt brings the user here with face state "2".
        tv_fail.setVisibility("2".equals(UserInfoManager.getCertification(mContext)) ? View.VISIBLE : View.GONE);
        tv_fail.setText("人脸认证失败，请重新认证");
        // Prefilled from the stored user info; the user can still change both before continuing.
        realName = TextUtil.isEmptyConvert(UserInfoManager.getName(mContext));
        idCard = TextUtil.isEmptyConvert(UserInfoManager.getCardNum(mContext));
        tv_real_name.setText(realName);
        tv_id_card.setText(idCard);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_real_name:
                edit("真实姓名", realName, 0, REQUEST_NAME);
                break;
            case R.id.rl_id_card:
                // tag 1 makes the editor check the id number.
                edit("身份证号", idCard, 1, REQUEST_ID_CARD);
                break;
            case R.id.tv_next:
                if (TextUtil.isEmpty(realName)) {
                    ToastUtils.getInstance().toast("请输入您的真实姓名");
                    return;
                }
                if (TextUtil.isEmpty(idCard)) {
                    ToastUtils.getInstance().toast("请输入您的身份证号");
                    return;
                }
                // isCorrect returns 0 for a valid number; any other value stops here.
                if (new IdCardUtils(idCard).isCorrect() != 0) {
                    ToastUtils.getInstance().toast("请检查您的身份证号是否正确");
                    return;
                }
                if (!checkbox_agree.isChecked()) {
                    ToastUtils.getInstance().toast("请先阅读并同意认证协议");
                    return;
                }
                // Only the id number travels on, as the "idCard" extra; the name is not passed.
                Intent intent = new Intent(this, SampleLivenessPortraitActivity.class);
                intent.putExtra("idCard", idCard);
                startActivityForResult(intent, REQUEST_LIVENESS);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the shared editor with a title, the current value as "inputStr" and a tag; the answer
     * returns through onActivityResult under the given request code.
     */
    private void edit(String title, String input, int tag, int requestCode) {
        Intent intent = new Intent(this, UserDataEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("inputStr", input);
        intent.putExtra("tag", tag);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Liveness results are handled first and always return, so they never fall through to the
        // edit handling below.
        if (requestCode == REQUEST_LIVENESS) {
            if (resultCode == RESULT_FACE_SUBMITTED) {
                setResult(RESULT_FACE_SUBMITTED);
                finishAty();
            }
            return;
        }
        // A cancelled edit, or one without data, leaves both fields unchanged.
        if (resultCode != RESULT_EDIT || data == null) {
            return;
        }
        String input = TextUtil.isEmptyConvert(data.getStringExtra("input")).trim();
        if (requestCode == REQUEST_NAME) {
            realName = input;
            tv_real_name.setText(realName);
        } else if (requestCode == REQUEST_ID_CARD) {
            // Upper-casing with Locale.ROOT turns a typed lowercase x check letter into X
            // regardless of device language, e.g. a number ending in x is stored ending in X.
            idCard = input.toUpperCase(Locale.ROOT);
            tv_id_card.setText(idCard);
        }
    }
}
