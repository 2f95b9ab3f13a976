/*
 * Gson fills this two-field reply from the phone check response: code carries the registered or
 * not-registered verdict, and msg carries the server text.
 */
package com.caldanor.vista.ah.module.main.my.login.bean;

/**
 * Reply of the phone count check: code "S20003" means the phone is registered, "P00000" that it is
 * not.
 */
public class CheckPhoneOnlyBean {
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
