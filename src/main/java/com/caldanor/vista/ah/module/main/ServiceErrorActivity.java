/*
 * Full-screen error page: the back arrow in the layout closes only this screen through finishAty,
 * while the hardware back key is routed to Utils.clickToExit.
 */
package com.caldanor.vista.ah.module.main;

import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

public class ServiceErrorActivity extends BaseActivity {


    @Override
    public int initLayout() {
        return R.layout.activity_service_error;
    }

    @Override
    public void initView() {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, back included, so no key event is reported as consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Utils.clickToExit();
        }
        return false;
    }
}
