package com.caldanor.vista.ah.module.common.bean;

/**
 * A yes/no reply: {"code", "msg", "data": true|false}.
 */
public class NormalBoolBean {

    private String code;
    private String msg;
    private boolean data;

    public String getCode() {
        return code;
    }

    public boolean getData() {
        return data;
    }
}
