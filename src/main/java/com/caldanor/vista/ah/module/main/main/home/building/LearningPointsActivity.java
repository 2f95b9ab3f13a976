/*
 * Screen that only inflates activity_learning_points; initView adds no views, listeners or data.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

/**
 * 学习要点
 */

public class LearningPointsActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_learning_points;
    }

    @Override
    public void initView() {

    }
}
