/*
 * Holds one server reply about a supplementary payment application: a code and message, plus a
 * nested DataBean with the application's identity, contact, service, pension and medical insurance
 * figures and the status, time and opinion of each audit step. Both classes are plain mutable
 * holders. Their getters and setters store and return values as given, with no validation, no
 * defaults beyond Java's, and no links between fields.
 */
package com.caldanor.vista.ah.module.military.service.protection.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field here or in DataBean makes earlier serialized copies fail to deserialize with
 * InvalidClassException.
 */
public class PayBackBean implements Serializable {

    /**
     * The reply code is kept as a String, so any check on it is a string comparison made by
     * callers; this class does not interpret it.
     */
    private String code;
    private String msg;
    /**
     * Null until set, so for a reply without data getData returns null, and callers must test it
     * before reading any field.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This nested record implements Serializable itself, so a PayBackBean whose data is not null
     * can be serialized as a whole.
     */
    public static class DataBean implements Serializable {

        /**
         * paymentHaveNo : 是否有补发
         * paymentReason : 商业保险补发说明
         * paymentAuditStatus : 状态
         * paymentAuditOpinions : 状态说明
         */

        private String applyId;
        private String auditId;
        /**
         * Numeric fields are primitives, so one that was never set reads as 0 or 0.0 rather than
         * null, and an absent value cannot be told apart from a real zero.
         */
        private double endowmentTotalMoney;
        /**
         * Month counts are split across types: the TotalMonths and ActualPayMonths fields are
         * Strings, while the LocalMonths and DifferentMonths fields are ints. Arithmetic across
         * them needs parsing first, for example Integer.parseInt("12") plus a medicalLocalMonths
         * of 3 gives 15, and parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String medicalTotalMonths;
        /**
         * All time fields are plain Strings with no parsing here, so their format is whatever the
         * setter was given.
         */
        private String paymentAuditTime;
        /**
         * Unlike the endowment total and the personal money fields, which are doubles, this total
         * is an int, so any fractional part must be dropped before it can be set.
         */
        private int medicalTotalMoney;
        private int endowmentLocalMonths;
        /**
         * None of the fields is transient, so serializing the bean writes every one of them,
         * including idcardNo and phone.
         */
        private String idcardNo;
        private String updater;
        private String paymentHaveNo;
        private String regionCode;
        private String rejectReason;
        private int medicalDifferentMonths;
        private String difficultAuditTime;
        private String paymentReason;
        /**
         * Money held as a double uses binary fractions, so sums can carry small errors, for
         * example 0.1 plus 0.2 gives 0.30000000000000004; round when formatting for display.
         */
        private double medicalPersonlMoney;
        private String deleteStatus;
        private String ctime;
        private String paymentAuditStatus;
        private String swbretireTime;
        private String creator;
        private String medicalActualPayMonths;
        /**
         * The field, getter and setter share this spelling, so a rename has to change all three
         * together to keep the property consistent.
         */
        private String endowmentAutitStatus;
        private String medicalAuditTime;
        private String utime;
        private String swbenlistedTime;
        private String difficultAuditOpinions;
        private String serviceLength;
        private String medicalAuditStatus;
        private String applyPerson;
        private int endowmentDifferentMonths;
        private String endowmentTotalMonths;
        private String phone;
        private String auditTime;
        private double endowmentPersonlMoney;
        private String name;
        private String difficultAuditStatus;
        private String endowmentAuditTime;
        private String enlistedPlace;
        private String difficultType;
        private String endowmentActualPayMonths;
        private int medicalLocalMonths;
        private String remarks;
        /**
         * A general status that is separate from the five audit status fields; nothing in this
         * class derives one from the others.
         */
        private String status;
        private String paymentAuditOpinions;

        /**
         * Each accessor below reads or writes its field directly. Strings are immutable and the
         * other fields are primitives, so a returned value cannot change the bean afterwards.
         */
        public String getAuditId() {
            return auditId;
        }

        public void setAuditId(String auditId) {
            this.auditId = auditId;
        }

        public double getEndowmentTotalMoney() {
            return endowmentTotalMoney;
        }

        public void setEndowmentTotalMoney(double endowmentTotalMoney) {
            this.endowmentTotalMoney = endowmentTotalMoney;
        }

        public String getMedicalTotalMonths() {
            return medicalTotalMonths;
        }

        /**
         * Accepts any String, including null or non-numeric text; nothing checks that it holds a
         * month count.
         */
        public void setMedicalTotalMonths(String medicalTotalMonths) {
            this.medicalTotalMonths = medicalTotalMonths;
        }

        public String getPaymentAuditTime() {
            return paymentAuditTime;
        }

        public void setPaymentAuditTime(String paymentAuditTime) {
            this.paymentAuditTime = paymentAuditTime;
        }

        public int getMedicalTotalMoney() {
            return medicalTotalMoney;
        }

        public void setMedicalTotalMoney(int medicalTotalMoney) {
            this.medicalTotalMoney = medicalTotalMoney;
        }

        public int getEndowmentLocalMonths() {
            return endowmentLocalMonths;
        }

        public void setEndowmentLocalMonths(int endowmentLocalMonths) {
            this.endowmentLocalMonths = endowmentLocalMonths;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getUpdater() {
            return updater;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        /**
         * Returned as the raw String, so callers decide which values mean yes or no; no boolean is
         * derived here.
         */
        public String getPaymentHaveNo() {
            return paymentHaveNo;
        }

        public void setPaymentHaveNo(String paymentHaveNo) {
            this.paymentHaveNo = paymentHaveNo;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public int getMedicalDifferentMonths() {
            return medicalDifferentMonths;
        }

        public void setMedicalDifferentMonths(int medicalDifferentMonths) {
            this.medicalDifferentMonths = medicalDifferentMonths;
        }

        public String getDifficultAuditTime() {
            return difficultAuditTime;
        }

        public void setDifficultAuditTime(String difficultAuditTime) {
            this.difficultAuditTime = difficultAuditTime;
        }

        public String getPaymentReason() {
            return paymentReason;
        }

        public void setPaymentReason(String paymentReason) {
            this.paymentReason = paymentReason;
        }

        public double getMedicalPersonlMoney() {
            return medicalPersonlMoney;
        }

        public void setMedicalPersonlMoney(double medicalPersonlMoney) {
            this.medicalPersonlMoney = medicalPersonlMoney;
        }

        public String getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(String deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPaymentAuditStatus() {
            return paymentAuditStatus;
        }

        public void setPaymentAuditStatus(String paymentAuditStatus) {
            this.paymentAuditStatus = paymentAuditStatus;
        }

        public String getSwbretireTime() {
            return swbretireTime;
        }

        public void setSwbretireTime(String swbretireTime) {
            this.swbretireTime = swbretireTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getMedicalActualPayMonths() {
            return medicalActualPayMonths;
        }

        public void setMedicalActualPayMonths(String medicalActualPayMonths) {
            this.medicalActualPayMonths = medicalActualPayMonths;
        }

        public String getEndowmentAutitStatus() {
            return endowmentAutitStatus;
        }

        public void setEndowmentAutitStatus(String endowmentAutitStatus) {
            this.endowmentAutitStatus = endowmentAutitStatus;
        }

        public String getMedicalAuditTime() {
            return medicalAuditTime;
        }

        public void setMedicalAuditTime(String medicalAuditTime) {
            this.medicalAuditTime = medicalAuditTime;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String getSwbenlistedTime() {
            return swbenlistedTime;
        }

        public void setSwbenlistedTime(String swbenlistedTime) {
            this.swbenlistedTime = swbenlistedTime;
        }

        public String getDifficultAuditOpinions() {
            return difficultAuditOpinions;
        }

        public void setDifficultAuditOpinions(String difficultAuditOpinions) {
            this.difficultAuditOpinions = difficultAuditOpinions;
        }

        public String getServiceLength() {
            return serviceLength;
        }

        public void setServiceLength(String serviceLength) {
            this.serviceLength = serviceLength;
        }

        public String getMedicalAuditStatus() {
            return medicalAuditStatus;
        }

        public void setMedicalAuditStatus(String medicalAuditStatus) {
            this.medicalAuditStatus = medicalAuditStatus;
        }

        public String getApplyPerson() {
            return applyPerson;
        }

        public void setApplyPerson(String applyPerson) {
            this.applyPerson = applyPerson;
        }

        public int getEndowmentDifferentMonths() {
            return endowmentDifferentMonths;
        }

        public void setEndowmentDifferentMonths(int endowmentDifferentMonths) {
            this.endowmentDifferentMonths = endowmentDifferentMonths;
        }

        public String getEndowmentTotalMonths() {
            return endowmentTotalMonths;
        }

        public void setEndowmentTotalMonths(String endowmentTotalMonths) {
            this.endowmentTotalMonths = endowmentTotalMonths;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public double getEndowmentPersonlMoney() {
            return endowmentPersonlMoney;
        }

        /**
         * Stores the value as given; negative or NaN amounts are not rejected.
         */
        public void setEndowmentPersonlMoney(double endowmentPersonlMoney) {
            this.endowmentPersonlMoney = endowmentPersonlMoney;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDifficultAuditStatus() {
            return difficultAuditStatus;
        }

        public void setDifficultAuditStatus(String difficultAuditStatus) {
            this.difficultAuditStatus = difficultAuditStatus;
        }

        public String getEndowmentAuditTime() {
            return endowmentAuditTime;
        }

        public void setEndowmentAuditTime(String endowmentAuditTime) {
            this.endowmentAuditTime = endowmentAuditTime;
        }

        public String getEnlistedPlace() {
            return enlistedPlace;
        }

        public void setEnlistedPlace(String enlistedPlace) {
            this.enlistedPlace = enlistedPlace;
        }

        public String getDifficultType() {
            return difficultType;
        }

        public void setDifficultType(String difficultType) {
            this.difficultType = difficultType;
        }

        public String getEndowmentActualPayMonths() {
            return endowmentActualPayMonths;
        }

        public void setEndowmentActualPayMonths(String endowmentActualPayMonths) {
            this.endowmentActualPayMonths = endowmentActualPayMonths;
        }

        public int getMedicalLocalMonths() {
            return medicalLocalMonths;
        }

        /**
         * Takes an int, so a value copied from one of the String month fields must be parsed
         * before it can be stored here.
         */
        public void setMedicalLocalMonths(int medicalLocalMonths) {
            this.medicalLocalMonths = medicalLocalMonths;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Null until set; the class does not require an opinion to accompany paymentAuditStatus.
         */
        public String getPaymentAuditOpinions() {
            return paymentAuditOpinions;
        }

        public void setPaymentAuditOpinions(String paymentAuditOpinions) {
            this.paymentAuditOpinions = paymentAuditOpinions;
        }
    }
}
