/*
 * Holds one page-time record (an id, the time as text and a page code), set once by the
 * constructor; toString is the only way to read it back.
 */
package com.caldanor.vista.ah.bean;

/**
 * One record of time spent on a page (DataBaseCURD): the seconds counted and the code of the page
 * (e.g. "jxzx_sz").
 */
public class UlDataBean {

    private int id;
    private String time;
    private String code;

    public UlDataBean(int id, String time, String code) {
        this.id = id;
        this.time = time;
        this.code = code;
    }

    @Override
    public String toString() {
        return "UlDataBean{id=" + id + ", time=" + time + ", code=" + code + "}";
    }
}
