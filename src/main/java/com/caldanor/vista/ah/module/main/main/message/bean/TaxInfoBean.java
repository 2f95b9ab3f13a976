/*
 * Maps the reply for the tax confirmation sheet: code plus one DataBean of four read-only strings,
 * with no formatting or masking applied here. Every field is null when its key is missing.
 */
package com.caldanor.vista.ah.module.main.main.message.bean;

/**
 * The tax information confirmation sheet: enterprise, serviceman, id number and working time.
 */
public class TaxInfoBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String enterpriseName;
        private String soldierName;
        private String identityCode;
        private String workTime;

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getSoldierName() {
            return soldierName;
        }

        public String getIdentityCode() {
            return identityCode;
        }

        public String getWorkTime() {
            return workTime;
        }
    }
}
