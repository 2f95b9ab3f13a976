/*
 * Sets the status bar to dark text, then initializes the shared immersionBar for pages that have
 * no title bar backing.
 */
package com.caldanor.vista.ah.module.common.activity;

/**
 * 无标题栏底色的Activity基类：状态栏透明，页面内容延伸到状态栏下方（子类用 ImmersionBar.titleBar 让出状态栏高度）。
 * 其余与 BaseActivity 相同，重写initLayout()  initView()
 */
public abstract class BaseNoBarActivity extends BaseActivity {

    @Override
    protected void initImmersionBar() {
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
