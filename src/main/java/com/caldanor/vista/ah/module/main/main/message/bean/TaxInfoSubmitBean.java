package com.caldanor.vista.ah.module.main.main.message.bean;

/**
 * Answer to confirming the tax information sheet.
 */
public class TaxInfoSubmitBean {
    private String code;

    public String getCode() {
        return code;
    }
}
