/*
 * Represents the hot-city header as a single index entry holding a list of city names. The
 * constructor stores the list and the floating title, and sets the index-bar tag through
 * setBaseIndexTag. The overrides then keep the index library from deriving a tag from any text.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * The hot-city header of the city picker. It takes part in the index as one entry: the index bar
 * shows indexBarTag (e.g. "热") and the floating title shows suspensionTag (e.g. "热门城市"). Its
 * tag is fixed, so it is not converted to pinyin.
 */
public class MeituanHeaderBean extends BaseIndexPinyinBean {

    private List<String> cityList;
    private String suspensionTag;

    /**
     * indexBarTag goes into the base class's tag, while suspensionTag stays here; the two can
     * differ, as in "热" beside "热门城市".
     */
    public MeituanHeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        this.setBaseIndexTag(indexBarTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    /**
     * There is no target text, and isNeedToPinyin returns false, so the null is never converted.
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
