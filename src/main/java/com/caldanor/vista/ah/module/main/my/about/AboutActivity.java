/*
 * Shows a static about screen. The base activity inflates the layout that initLayout returns, and
 * initView then styles the status bar, sets the title and fills in the app version. Only the back
 * button has a click action, which closes the screen.
 */
package com.caldanor.vista.ah.module.main.my.about;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.version_name_update)
    TextView versionNameUpdate;
    @BindView(R.id.version_rt)
    RelativeLayout versionRt;

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true).init();
        tvTitle.setText("关于客户端");
        String name = "";
        name += getPackageName();
        // The version text is built from Utils.getVersionName on the application context with a
        // "V" in front, so a returned "2.3.1" shows as "V2.3.1".
        versionNameUpdate.setText("V" + Utils.getVersionName(getApplicationContext()));
    }

    @OnClick({R.id.iv_back, R.id.version_rt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }


}
