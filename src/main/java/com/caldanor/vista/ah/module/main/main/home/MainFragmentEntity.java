/*
 * Wraps either a section header, identified by its flag and id, or a single AppListBean row, for
 * the sectioned home adapter.
 */
package com.caldanor.vista.ah.module.main.main.home;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MainFragmentEntity extends SectionEntity<MainFragmentBean.DataBean.HotBean.AppListBean> {
    private String icon;

    public MainFragmentEntity(boolean header, String id) {
        super(header, id);
    }

    /**
     * Only this constructor stores an icon, which convertHead loads for header rows.
     */
    public MainFragmentEntity(boolean header, String id, String icon) {
        super(header, id);
        this.icon = icon;
    }

    public MainFragmentEntity(MainFragmentBean.DataBean.HotBean.AppListBean appListBean) {
        super(appListBean);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
