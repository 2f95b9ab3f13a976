/*
 * Holds a code and a list of search categories, each with a category code, its name and an int hit
 * count.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Search categories with the number of hits of each.
 */
public class MainSearchTabBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;
        /**
         * total defaults to 0 when missing, so a category without a count reads as having no hits.
         */
        private int total;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }
    }
}
