// Stand-in for SuspensionIndexBar (not served by any registry here): turns entries' targets into pinyin (Android's own android.icu Han-Latin transliterator), gives each the tag of its first letter ("#" when it is no letter), sorts entries by pinyin with "#" last, and lists the tags present.
package com.mcxtzhang.indexlib.IndexBar.helper;

import android.icu.text.Transliterator;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBarDataHelper {

    public static final String OTHER_TAG = "#";

    private static Transliterator transliterator;

    /**
     * Pinyin comes from Android's ICU transliterator in this stub, not from the pinyin library the
     * real helper uses, so some characters may be read differently.
     */
    private static synchronized String toPinyin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toUpperCase(Locale.US);
    }

    /** Fills the pinyin of every entry that needs one. */
    public IndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String target = bean.getTarget();
                bean.setBaseIndexPinyin(target == null ? "" : toPinyin(target));
            }
        }
        return this;
    }

    /** Sets the tag of every entry that needs one: its pinyin's first letter, or "#". */
    public IndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = bean.getBaseIndexPinyin();
                char first = pinyin != null && !pinyin.isEmpty() ? pinyin.charAt(0) : ' ';
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_TAG);
            }
        }
        return this;
    }

    /** Converts and tags the entries, then sorts them by pinyin, "#" entries last. */
    public IndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillIndexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean otherA = OTHER_TAG.equals(a.getBaseIndexTag());
                boolean otherB = OTHER_TAG.equals(b.getBaseIndexTag());
                if (otherA != otherB) {
                    return otherA ? 1 : -1;
                }
                return nonNull(a.getBaseIndexPinyin()).compareTo(nonNull(b.getBaseIndexPinyin()));
            }
        });
        return this;
    }

    /**
     * Puts the distinct tags of the entries into indexDatas: tags that are no letter (set by hand, e.g. a header's)
     * first in the order met, then the letters A-Z present, then "#" if present.
     */
    public IndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> indexDatas) {
        indexDatas.clear();
        if (datas == null) {
            return this;
        }
        List<String> special = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        boolean other = false;
        for (BaseIndexPinyinBean bean : datas) {
            String tag = bean.getBaseIndexTag();
            if (tag == null) {
                continue;
            }
            if (OTHER_TAG.equals(tag)) {
                other = true;
            } else if (tag.length() == 1 && tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z') {
                if (!letters.contains(tag)) {
                    letters.add(tag);
                }
            } else if (!special.contains(tag)) {
                special.add(tag);
            }
        }
        Collections.sort(letters);
        indexDatas.addAll(special);
        indexDatas.addAll(letters);
        if (other) {
            indexDatas.add(OTHER_TAG);
        }
        return this;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
