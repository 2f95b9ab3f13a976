/*
 * Maps a dictionary reply as code and msg around a plain list with no paging. Each entry has its
 * own code field, which is separate from the reply's outer code.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Dictionary entries of one type (employment/support/queryByType): {"data": [{"code", "value"}]}.
 */
public class QueryByTypeBean {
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
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
