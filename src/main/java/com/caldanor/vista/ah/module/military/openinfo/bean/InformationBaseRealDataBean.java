/*
 * Holds the response for an institution's base information: a result code and message around one
 * DataBean of plain strings, read only through getters. It describes a single institution, with no
 * list or paging, and every value, numbers included, is kept as text.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

/**
 * Base information of an institution (name, superior, contact, address, area, level, ...).
 */
public class InformationBaseRealDataBean {
    /**
     * Code and msg are the same envelope fields the other responses carry.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters, so values stay as received once the object is filled.
     */
    public static class DataBean {
        private String id;
        private String organCode;
        private String organName;
        private String parentOrganName;
        /**
         * Type and level are free text; this class gives them no fixed set of choices.
         */
        private String type;
        private String level;
        private String chargeDept;
        private String cantName;
        private String address;
        private String zipCode;
        private String contactPerson;
        private String contactNumber;
        private String fax;
        /**
         * Area is plain text; no unit is attached in this class.
         */
        private String area;
        /**
         * Kept as the received text, not converted to a date.
         */
        private String createTime;
        private String note;
        /**
         * The counts from branchCount to disperseCount are all Strings, so a missing one stays
         * null rather than 0, and any total or comparison needs parsing first.
         */
        private String branchCount;
        private String personnelSum;
        private String personnel;
        private String retirePersonnel;
        private String escrowCount;
        private String cadreSum;
        private String deathCount;
        private String leaveCount;
        private String retireCount;
        private String nowSum;
        private String disperseCount;

        /**
         * The getters return the fields as stored, so null reaches callers for any key the
         * response leaves out.
         */
        public String getId() {
            return id;
        }

        public String getOrganCode() {
            return organCode;
        }

        public String getOrganName() {
            return organName;
        }

        public String getParentOrganName() {
            return parentOrganName;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getChargeDept() {
            return chargeDept;
        }

        public String getCantName() {
            return cantName;
        }

        public String getAddress() {
            return address;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getFax() {
            return fax;
        }

        public String getArea() {
            return area;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNote() {
            return note;
        }

        public String getBranchCount() {
            return branchCount;
        }

        public String getPersonnelSum() {
            return personnelSum;
        }

        public String getPersonnel() {
            return personnel;
        }

        public String getRetirePersonnel() {
            return retirePersonnel;
        }

        public String getEscrowCount() {
            return escrowCount;
        }

        public String getCadreSum() {
            return cadreSum;
        }

        public String getDeathCount() {
            return deathCount;
        }

        public String getLeaveCount() {
            return leaveCount;
        }

        public String getRetireCount() {
            return retireCount;
        }

        public String getNowSum() {
            return nowSum;
        }

        public String getDisperseCount() {
            return disperseCount;
        }
    }
}
