/*
 * A plain mutable holder for one fee record. All three values, including the time and the amount,
 * are Strings, so they show exactly as given and need parsing before any sum or sort.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

/**
 * A party fee record (title, time, amount).
 */
public class PartyFeeBean {
    private String title;
    private String time;
    private String money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
