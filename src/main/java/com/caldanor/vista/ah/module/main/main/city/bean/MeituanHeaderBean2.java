/*
 * Extends the hot header with a code list, so that a picked name can be turned into its region
 * code by position.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

import java.util.List;

/**
 * The hot header of the résumé region picker: a MeituanHeaderBean whose names come with their
 * region codes, paired by index.
 */
public class MeituanHeaderBean2 extends MeituanHeaderBean {

    /**
     * codeList.get(i) is the code of getCityList().get(i); both lists must stay in the same order
     * and length.
     */
    private List<String> codeList;

    public MeituanHeaderBean2(List<String> cityList, List<String> codeList, String suspensionTag, String indexBarTag) {
        super(cityList, suspensionTag, indexBarTag);
        this.codeList = codeList;
    }

    public List<String> getCodeList() {
        return codeList;
    }
}
