/*
 * Shows the information management screen. It sets the page title, closes on the back arrow and
 * opens WorkNoticeActivity from the notice entry.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class InformationManagerActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_information_manager;
    }

    @Override
    public void initView() {
        tvTitle.setText("信息管理");
    }

    /**
     * Both bound ids go to this one handler, and the switch on the clicked view's id chooses
     * between finishing the screen and starting the notice screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_notice:
                startAty(WorkNoticeActivity.class);
                break;
        }
    }


}
