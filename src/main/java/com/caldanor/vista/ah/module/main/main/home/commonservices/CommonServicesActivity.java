/*
 * Shows a fixed screen built from the activity_common_service layout, sets its title in initView,
 * and closes when the back button is pressed.
 */
package com.caldanor.vista.ah.module.main.main.home.commonservices;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class CommonServicesActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_common_service;
    }

    @Override
    public void initView() {
        tvTitle.setText("常用服务");
    }

    /**
     * The back icon is the only bound click, and finishAty from BaseActivity closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
