/*
 * Carries only the code of such a reply; any other fields of that reply are not held.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

/**
 * Error reply of a call with an expired login; code "401".
 */
public class LoseTokenBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
