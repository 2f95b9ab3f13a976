package com.caldanor.vista.ah.module.common.bean;

/**
 * The plain reply of the server: {"code": "P00000" on success, "msg": text for the user, "data":
 * a text result}.
 */
public class NormalBean {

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
