/*
 * Shows a titled screen whose body is a MainPolicyNewsFragmentDT placed in the container view and
 * configured by a Bundle carrying column id "ep", position 0 and the same name used as the title.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class WarEpidemicActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_war_epidemic;
    }

    @Override
    public void initView() {
        MainPolicyNewsFragmentDT mainPolicyNewsFragment = new MainPolicyNewsFragmentDT();
        // The fragment gets its column, position and display name only through these arguments,
        // which are set before the fragment is added.
        Bundle bundle = new Bundle();
        bundle.putString("columnId", "ep");
        bundle.putInt("position", 0);
        bundle.putString("name", "战疫情");
        mainPolicyNewsFragment.setArguments(bundle);
        // The fragment is added without a back-stack entry, so system back does not remove it
        // separately from the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                mainPolicyNewsFragment).commit();
        tvTitle.setText("战疫情");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }
}
