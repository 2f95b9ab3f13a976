/*
 * Holds the single line of text shown in the current-city header; it is set once in the
 * constructor and never changed.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

/**
 * The "current city" header of the city pickers: the text it shows.
 */
public class MeituanTopHeaderBean {

    private String txt;

    public MeituanTopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }
}
