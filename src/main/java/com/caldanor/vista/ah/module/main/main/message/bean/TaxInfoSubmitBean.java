/*
 * Keeps code and msg, but only code has a getter; msg is reached through toString.
 */
package com.caldanor.vista.ah.module.main.main.message.bean;

/**
 * Answer to confirming the tax information sheet. When it is refused, the screen shows the bean
 * itself as text: that text is the server's message.
 */
public class TaxInfoSubmitBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null msg into the text "null", so the screen would show that
        // word.
        return String.valueOf(msg);
    }
}
