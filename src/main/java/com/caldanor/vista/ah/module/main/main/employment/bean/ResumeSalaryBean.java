/*
 * Maps the salary range list as code and msg around read-only id and range pairs.
 * RecruitJobFilterBean extends this class unchanged, so any field changed here changes the filter
 * reply as well.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Salary ranges (employment/support/getSalaryRange): {"data": [{"id", "range"}]}.
 */
public class ResumeSalaryBean {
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
        private String range;

        public String getId() {
            return id;
        }

        public String getRange() {
            return range;
        }
    }
}
