/*
 * Topic menu whose two entries each open PartyBuildingStudyActivity with a fixed category type and
 * title, the two extras that activity reads in initView. Its back arrow closes the screen.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.HashMap;

/**
 * 党的专题
 */
public class PartyBuildingTopicActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_party_building_topic;
    }

    @Override
    public void initView() {
        tvTitle.setText("党建专题");
    }

    /**
     * Both topic rows reuse the same list screen, differing only in the type sent as the request
     * parameter and the name shown as its title.
     */
    @OnClick({R.id.iv_back, R.id.ll_topic_one, R.id.ll_topic_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_topic_one:
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "party_bwcxzt");
                map.put("name", "不忘初心专题");
                startAty(PartyBuildingStudyActivity.class, map);
                break;
            case R.id.ll_topic_two:
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("type", "party_sjdzt");
                map2.put("name", "喜迎十九大专题");
                startAty(PartyBuildingStudyActivity.class, map2);
                break;
        }
    }
}
