/*
 * Holds one region for an index-bar list built on BaseIndexPinyinBean. getTarget returns city, so
 * the city name is the text the index library works from, and the other fields carry the region
 * code, regShortame, level and parent code along with it.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class MeiTuanBean extends BaseIndexPinyinBean {

    private String city;
    private String regCode;

    private String regShortame;
    private int regLevel;
    private String regParent;
    public MeiTuanBean() {
    }

    public MeiTuanBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * Unlike the other setters, this returns the bean so calls can be chained.
     */
    public MeiTuanBean setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * Changing city through setCity also changes the text returned here.
     */
    @Override
    public String getTarget() {
        return city;
    }

    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public String getRegShortame() {
        return regShortame;
    }

    public void setRegShortame(String regShortame) {
        this.regShortame = regShortame;
    }

    public int getRegLevel() {
        return regLevel;
    }

    public void setRegLevel(int regLevel) {
        this.regLevel = regLevel;
    }

    public String getRegParent() {
        return regParent;
    }

    public void setRegParent(String regParent) {
        this.regParent = regParent;
    }
}
