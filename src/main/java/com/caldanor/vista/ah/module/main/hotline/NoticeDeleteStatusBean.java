/*
 * Serializable holder for a list of MessageNumBean.DataBean entries. The setter stores the given
 * list reference as it is, so later changes to that list show through getBeans.
 */
package com.caldanor.vista.ah.module.main.hotline;

import java.io.Serializable;
import java.util.List;

public class NoticeDeleteStatusBean implements Serializable {
    private List<MessageNumBean.DataBean> bean;

    public List<MessageNumBean.DataBean> getBeans() {
        return bean;
    }

    public void setBeans(List<MessageNumBean.DataBean> beans) {
        this.bean = beans;
    }
}
