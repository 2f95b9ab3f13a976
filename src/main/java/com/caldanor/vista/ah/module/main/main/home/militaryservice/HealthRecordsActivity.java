/*
 * Opens a page titled 健康档案 whose body is the empty-data page, built on the layout of the medical
 * examination report screen. The back icon closes it through finishAty.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

/**
 * 健康档案: a titled page that has no content yet, so it shows the empty-data page.
 */
public class HealthRecordsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_medical_examination_report;
    }

    @Override
    public void initView() {
        tvTitle.setText("健康档案");
        // Called straight from initView with no request made, so this page shows nothing but the
        // empty-data view.
        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }
}
