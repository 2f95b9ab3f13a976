/*
 * Reuses the whole WebLinkActivity page and only changes the default so the close button shows
 * when the caller passes no hasClose extra.
 */
package com.caldanor.vista.ah.module.common.activity;

/**
 * 折扣购物（京东）网页界面：参数同 WebLinkActivity（link 由 getAppUrl 取得，serverType 为授权类型），
 * 购物页面层级较深，默认显示“关闭”以便直接退出
 */
public class JingDongWebLinkActivity extends WebLinkActivity {

    @Override
    protected boolean defaultHasClose() {
        return true;
    }
}
