/*
 * Shows the premises screen by placing InformationHouseFragment in the container of a shared
 * layout and setting the title text. The fragment supplies all the content, and the back arrow
 * simply finishes the activity.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.openinfo.fragment.InformationHouseFragment;

public class InformationPublictyHouseActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_my_registry_base_info;
    }

    @Override
    public void initView() {
        FragmentManager manager = getSupportFragmentManager();
        // A new fragment instance is added to R.id.container on every call to initView; nothing
        // checks for one already present.
        manager.beginTransaction().add(R.id.container,new InformationHouseFragment()).commit();
        tvTitle.setText("机构用房信息");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // iv_back is the only id bound here, so other ids fall through and do nothing.
        int i = view.getId();
        if (i == R.id.iv_back) {
            finishAty();
        }
    }
}
