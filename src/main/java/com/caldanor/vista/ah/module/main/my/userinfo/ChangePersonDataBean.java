/*
 * Carries only the reply's code, with getter and setter; nothing else of the reply is kept.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

/**
 * Reply of a profile change (nickname or avatar).
 */
public class ChangePersonDataBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
