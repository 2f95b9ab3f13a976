/*
 * Holds a status code and one int count; a reply without data yields 0, the same as no unread
 * messages.
 */
package com.caldanor.vista.ah.module.main.main.message;

/**
 * Answer of the unread-count and set-read requests; data is the number of unread messages.
 */
public class SystemNoReadBean {
    private String code;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
