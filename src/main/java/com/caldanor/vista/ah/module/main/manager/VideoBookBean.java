/*
 * A named contact entry for an index-bar list. getTarget supplies the name as the text the bar
 * indexes. Entries flagged isTop skip pinyin conversion and report no suspension header. setName
 * and setTop return this for chaining, but setSelected does not.
 */
package com.caldanor.vista.ah.module.main.manager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class VideoBookBean extends BaseIndexPinyinBean implements Serializable {

    private String name;

    private boolean isTop;

    private boolean isSelected;

    public VideoBookBean() {
    }

    public VideoBookBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VideoBookBean setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    public VideoBookBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {
        // A top entry returns false here and in isShowSuspension, so it stays outside the letter
        // grouping.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
