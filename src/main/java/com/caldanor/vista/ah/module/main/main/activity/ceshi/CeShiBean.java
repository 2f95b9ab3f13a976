/*
 * Holds one test-server choice as a code/value pair, with getters only.
 */
package com.caldanor.vista.ah.module.main.main.activity.ceshi;

/**
 * One entry of the sysdict type appTestServer: the server name (code) and its address (value).
 */
public class CeShiBean {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
