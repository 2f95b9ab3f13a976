/*
 * Has no setters or constructor, so code and msg are filled only by a parser that sets fields
 * directly; otherwise they stay null.
 */
package com.caldanor.vista.ah.module.main.service;

/**
 * Reply of application/index/collection (add an app to or remove it from my apps): {"code", "msg"}.
 */
public class ServiceAddBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
