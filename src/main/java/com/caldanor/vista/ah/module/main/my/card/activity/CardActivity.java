/*
 * Shows the login name stored by UserInfoManager on the card layout, converting an empty value
 * with TextUtil.isEmptyConvert, and finishes the screen when the back icon is tapped.
 */
package com.caldanor.vista.ah.module.main.my.card.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class CardActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;


    @Override
    public int initLayout() {
        return R.layout.activity_card;
    }

    @Override
    public void initView() {

        tvName.setText(TextUtil.isEmptyConvert(UserInfoManager.getLoginName(mContext)));
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {

        finishAty();
    }
}
