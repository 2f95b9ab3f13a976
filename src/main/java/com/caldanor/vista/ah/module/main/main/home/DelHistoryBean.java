/*
 * Carries only the code and message of a delete-history reply; neither has a setter.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Answer to deleting the search history.
 */
public class DelHistoryBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
