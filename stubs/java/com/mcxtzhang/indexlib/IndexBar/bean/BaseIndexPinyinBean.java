// Stand-in for SuspensionIndexBar (not served by any registry here): a list entry indexed by the pinyin of its target text; its tag (first letter, or "#") is the section it belongs to.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text the entry is indexed by (converted to pinyin when isNeedToPinyin()). */
    public abstract String getTarget();

    /** False for entries that keep a tag set by hand (e.g. a header entry). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Whether the entry's section shows a header. */
    public boolean isShowSuspension() {
        return true;
    }

    /** The section header text. */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }
}
