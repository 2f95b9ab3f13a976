/*
 * Gson target for the code/msg replies. VerificationCodeActivity reads code P00000 as a sent SMS
 * and shows msg when a login fails.
 */
package com.caldanor.vista.ah.module.main.my.login.bean;

/**
 * Plain code/msg reply of the account calls (send SMS, reset password, change password or phone,
 * log off).
 */
public class SendMessageBean {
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
