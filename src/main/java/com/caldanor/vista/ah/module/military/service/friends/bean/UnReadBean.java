/*
 * Here data is a plain String, not an object, so callers compare its text, e.g. with "无", rather
 * than reading nested fields.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

/**
 * Whether there are unread comrade messages: data "无" when there are none.
 */
public class UnReadBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
