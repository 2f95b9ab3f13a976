/*
 * Carries the child organs of one region or organ, with a status code. Each DataBean row gives
 * ids, names, type, cantId, parent name and the logo that tells branches from institutions. No
 * branching is done here; the bean only stores what was set, and getData returns the stored list
 * itself rather than a copy.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import java.util.List;

/**
 * Child organs of a region or organ. An item without logo is a branch that has children; logo
 * "military" marks a retirement institution.
 */
public class AgencyBean {
    private String code;
    /**
     * Held directly as a list, unlike the paged beans nearby that wrap rows with currPage and
     * totalPage; an unset value stays null.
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
        private String organId;
        private String organName;
        private String organCode;
        private String organType;
        private String cantId;
        private String parentName;
        /**
         * A branch is marked by having no logo, so a caller must check for null before comparing
         * it with a string.
         */
        private String logo;

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getOrganCode() {
            return organCode;
        }

        public void setOrganCode(String organCode) {
            this.organCode = organCode;
        }

        public String getOrganType() {
            return organType;
        }

        public void setOrganType(String organType) {
            this.organType = organType;
        }

        public String getCantId() {
            return cantId;
        }

        public void setCantId(String cantId) {
            this.cantId = cantId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
