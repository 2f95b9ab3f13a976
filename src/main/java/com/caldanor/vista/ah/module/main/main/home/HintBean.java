/*
 * One dictionary entry reduced to its value string, with no setter.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * One sysdict entry whose value is the hint shown in the search box.
 */
public class HintBean {
    private String value;

    public String getValue() {
        return value;
    }
}
