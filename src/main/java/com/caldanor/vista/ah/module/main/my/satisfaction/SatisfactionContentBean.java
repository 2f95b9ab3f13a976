/*
 * Holds a result code and a msg field that carries the survey's introduction text instead of a
 * status message.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

/**
 * Introduction of the satisfaction survey; the HTML text comes in msg.
 */
public class SatisfactionContentBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
