/*
 * Holds one level of regions as a code plus a list of DataBean rows, each with its code, name,
 * parent code and a selection flag.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

import java.util.List;

/**
 * Regions of one level (provinces, or the cities of one province); check marks the selected row.
 */
public class ChooseCityBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * check is the only field with a setter, so it is the one value the screen changes after
     * parsing; it is false until set.
     */
    public static class DataBean {
        private String regCode;
        private String regName;
        private String regParent;
        private boolean check;

        public String getRegCode() {
            return regCode;
        }

        public String getRegName() {
            return regName;
        }

        public String getRegParent() {
            return regParent;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
