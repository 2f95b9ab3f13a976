/*
 * Pairs a code with a value for one history entry; both are read-only and stay null when absent.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

/**
 * A search history entry of the works search (kept as JSON in the preferences).
 */
public class SearchWorkBean {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
