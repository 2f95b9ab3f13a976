/*
 * Holds the server's reply to a feedback or consultation submit: a status code and a data payload
 * whose type the class leaves open.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.bean;

/**
 * Reply of a feedback or consultation submit; a non-null data means it was saved.
 */
public class FeedBackBean {
    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
