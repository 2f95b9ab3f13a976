/*
 * Holds a server reply with a status code, a message and the team's members as PersonBeans, which
 * compare by id.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import java.util.ArrayList;

/**
 * Members of the user's team.
 */
public class TeamPersonBean {
    private String code;
    private String msg;
    private ArrayList<PersonBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<PersonBean> getData() {
        return data;
    }
}
