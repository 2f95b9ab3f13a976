/*
 * Menu screen for strength data. The service-target button opens `ServiceTargetActivity`. The
 * agency button sends users whom `Utils.isMilitaryWorker` accepts straight to their own agency's
 * detail page, and sends everyone else to `MilitaryRestActivity` to pick an agency.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 退役军人工作一张网--实力数据
 */
public class NetPowerActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_net_power;
    }

    @Override
    public void initView() {
        tvTitle.setText("实力数据");
    }

    @OnClick({R.id.iv_back, R.id.tv_fwdx, R.id.tv_jxjg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_fwdx:
                startAty(ServiceTargetActivity.class);
                break;
            case R.id.tv_jxjg:
                // Accepted users skip browsing. Their stored organ id goes in under the same
                // "organId" and "type" keys that `MilitaryRestActivity` uses when it opens a
                // detail page.
                if (Utils.isMilitaryWorker(mContext)) {
                    UserInfoManager.getOrginId(mContext);
                    Map<String, Object> mapDetails = new HashMap<>();
                    String id = UserInfoManager.getOrginId(mContext);
                    mapDetails.put("organId", id);
                    mapDetails.put("type", "netPower");
                    startAty(ExclusiveDetailActivity.class, mapDetails);
                } else {
                    startAty(MilitaryRestActivity.class);
                }
                break;
        }
    }
}
