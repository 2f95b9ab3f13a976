/*
 * Shows the join-meeting form: a meeting-ID field, a password field, microphone and camera
 * switches and a confirm button. initView sets the title and watches the ID field so that the
 * confirm button's enabled state follows whether the ID holds non-blank text. Clicks reach
 * onViewClicked, where the back view finishes the screen.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.suke.widget.SwitchButton;

public class JoinMeetingActivity extends BaseActivity {

    @BindView(R.id.et_join_id)
    EditText mEtJoinId;
    @BindView(R.id.et_join_pass)
    EditText et_join_pass;
    @BindView(R.id.switch_mic)
    SwitchButton mSwitchMic;
    @BindView(R.id.switch_camera)
    SwitchButton mSwitchCamera;
    @BindView(R.id.bt_jonin_confirm)
    Button mBtJoninConfirm;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_join_meeting;
    }

    @Override
    public void initView() {
        mTvTitle.setText("加入会议");

        mEtJoinId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every edit, including deletions and pastes, so the button
                // state always matches the current text rather than the text shown at launch.
                if (isTrimEmpty(s.toString())) {
                    mBtJoninConfirm.setEnabled(false);
                } else {
                    mBtJoninConfirm.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_jonin_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
