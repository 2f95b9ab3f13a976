/*
 * Maps the list of position names as code and msg around read-only id and position pairs with no
 * paging. Both fields are strings and are null when absent.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Position names to pick for the resume: {"data": [{"id", "position"}]}.
 */
public class ResumeJobBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String position;

        public String getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }
    }
}
