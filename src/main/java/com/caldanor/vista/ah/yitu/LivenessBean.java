/*
 * Carries a reply's code, msg and data as strings. Callers read code and data through the getters.
 */
package com.caldanor.vista.ah.yitu;

/**
 * Reply of the face certification upload: {"code", "msg", "data"}, data "success" when the
 * picture was taken for review.
 */
public class LivenessBean {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
