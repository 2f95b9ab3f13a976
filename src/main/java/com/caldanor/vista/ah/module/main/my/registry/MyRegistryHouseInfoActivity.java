/*
 * Hosts a MilitaryHouseFragment in the container view. If the fragment manager already restored
 * one, it is reused; otherwise a new one is created and given the optional "idCard" intent extra
 * as an argument. The title-bar text action opens HouseInfoFeedbackActivity with the same ID card,
 * but only once the fragment's mapHouse holds data. setRightVisible shows or hides that action
 * depending on Utils.isMilitary.
 */
package com.caldanor.vista.ah.module.main.my.registry;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.militaryinfo.activity.HouseInfoFeedbackActivity;
import com.caldanor.vista.ah.module.main.my.militaryinfo.fragment.MilitaryHouseFragment;

import java.util.HashMap;

public class MyRegistryHouseInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shared between initView and the click handler, which reads this fragment's mapHouse field to
     * decide whether feedback can start.
     */
    private MilitaryHouseFragment baseFragment;
    private String idCard;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;

    @Override
    public int initLayout() {
        return R.layout.activity_my_registry_house_info;
    }

    @Override
    public void initView() {
        baseFragment = (MilitaryHouseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // A non-null lookup means the activity was recreated and the fragment was re-added with
        // its saved arguments. Adding it again would put a second copy into the container.
        boolean restored = baseFragment != null;
        if (!restored) {
            baseFragment = new MilitaryHouseFragment();
        }
        if (getIntent() != null && !TextUtil.isEmpty(getIntent().getStringExtra("idCard"))) {
            idCard = getIntent().getStringExtra("idCard");
            Bundle bundle = new Bundle();
            bundle.putString("idCard", getIntent().getStringExtra("idCard"));
            // A restored fragment keeps the arguments it was saved with, so only a newly created
            // one receives the bundle.
            if (!restored) {
                baseFragment.setArguments(bundle);
            }
        }
        // The fragment is added only when none was restored into the container.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, baseFragment).commit();
        }
        tvTitle.setText("住房信息");
    }

    /**
     * Public so that outside callers choose when to refresh it. Non-military users get GONE rather
     * than INVISIBLE, so the action takes no space in the title bar.
     */
    public void setRightVisible() {
        if (Utils.isMilitary(mContext)) {
            tvTitleText.setVisibility(View.VISIBLE);
        } else {
            tvTitleText.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // With no house data loaded there is nothing to give feedback on, so the tap is
                // silently ignored.
                if (baseFragment.mapHouse == null || baseFragment.mapHouse.size() == 0) {
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                // The ID card is passed on only when the intent supplied one; otherwise the
                // feedback screen gets just the type and title.
                if (!TextUtil.isEmpty(idCard)) {
                    hashMap.put("idCard", "" + idCard);
                }
                hashMap.put("type", "relocation");
                hashMap.put("title", "住房信息反馈");
                startAty(HouseInfoFeedbackActivity.class, hashMap);
                break;
        }
    }
}
