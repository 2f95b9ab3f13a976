/*
 * Holds the variant reply whose data is a string. Reading it here keeps that reply from being
 * parsed as ExclusiveBean, which expects an object.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

/**
 * The same reply when the server sends data as a plain string (no institution bound): {"code", "msg", "data": ""}.
 */
public class ExclusiveStrBean {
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
