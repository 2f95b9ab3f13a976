package com.caldanor.vista.ah.module.main.localservice.activity;

import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

/**
 * 本地服务 / 社会服务等第三方服务的网页界面：参数同 WebLinkActivity（link，可选 titleName，serverType 为授权类型），
 * 未传标题时显示网页自己的标题，默认显示“关闭”以便直接退出第三方页面
 */
public class LocalServiceWebLinkActivity extends WebLinkActivity {

    @Override
    protected boolean defaultHasClose() {
        return true;
    }
}
