/*
 * Holds the parsed region list as a code plus a flat list of DataBean entries. Each entry carries
 * its own code, its full and short names, its level and its parent code side by side.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

import java.util.List;

/**
 * Response of manager/v1/getRegionInfo: the flat list of regions.
 */
public class CityListBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Field names must match the response keys, including regShortame as spelled; regLevel is an
     * int and reads 0 when never assigned.
     */
    public static class DataBean {
        private String regCode;
        private String regName;
        private String regShortame;
        private int regLevel;
        private String regParent;

        public String getRegCode() {
            return regCode;
        }

        public String getRegName() {
            return regName;
        }

        public String getRegShortame() {
            return regShortame;
        }

        public int getRegLevel() {
            return regLevel;
        }

        public String getRegParent() {
            return regParent;
        }
    }
}
