/*
 * Pairs a question id with the score given to it, and prints the pair as "id:score".
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

/**
 * The score given to one survey question (appId is the question id).
 */
public class Scorebean {
    private String appId;
    private String score;

    public Scorebean() {
    }

    public Scorebean(String appId, String score) {
        this.appId = appId;
        this.score = score;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Example: appId "12" and score "5" give "12:5"; unset fields print as "null", for example
        // "null:null".
        return appId + ":" + score;
    }
}
