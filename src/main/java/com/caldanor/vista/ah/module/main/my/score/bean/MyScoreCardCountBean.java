/*
 * Holds a result code and the user's point total as an int.
 */
package com.caldanor.vista.ah.module.main.my.score.bean;

/**
 * Total points of the user.
 */
public class MyScoreCardCountBean {
    private String code;
    /**
     * An int, so a missing or null total reads as 0.
     */
    private int data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
