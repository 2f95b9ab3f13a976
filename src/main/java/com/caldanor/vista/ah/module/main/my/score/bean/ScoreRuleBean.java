/*
 * Wraps a response listing point rules, each naming an action and the points it earns.
 */
package com.caldanor.vista.ah.module.main.my.score.bean;

import java.util.List;

/**
 * Point rules: what earns points (name) and how many (value).
 */
public class ScoreRuleBean {
    private String code;
    /**
     * May be null when the response has no list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * The point value is text, so adding or comparing points needs it parsed first.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
