/*
 * Holds the user-info reply: a code and a data object with profile, role, organ and certification
 * fields. All fields are private, with plain getters and setters and no logic. Nothing is checked
 * or derived here, and every flag keeps the raw text of the reply.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

import java.util.List;

/**
 * The signed-in user. nameFlag and imageFlag are the real-name and face certification states (0 in
 * review, 2 failed); celebrityLevel is a bit set of passed certifications; isOrgan "0" marks
 * institution staff, whose organ fields are filled.
 */
public class UserInfoBean {
    /**
     * Reply status, kept apart from data so a caller can test it first; data stays null when the
     * reply carries none.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer UserInfoBean.
     */
    public static class DataBean {
        /**
         * The only primitive field: an absent id reads as 0, while every other absent field reads
         * as null.
         */
        private int id;
        private String phone;
        private String headAvatar;
        private String loginName;
        private String nickname;
        private String name;
        private String certNo;
        private String regCode;
        private String cantCode;
        private String roleType;
        private String roleNames;
        /**
         * Role names come twice, as the roleNames string and as this list; nothing here keeps the
         * two in step.
         */
        private List<String> role;
        private String organType;
        /**
         * A String, so a test against "0" has to use equals rather than a numeric comparison.
         */
        private String isOrgan;
        private String organId;
        private String organName;
        private String contactNumber;
        /**
         * nameFlag and imageFlag are Strings too, so their states are compared as text.
         */
        private String nameFlag;
        private String imageFlag;
        /**
         * A bit set carried as a String: it has to be parsed to a number before any bit can be
         * tested.
         */
        private String celebrityLevel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getRegCode() {
            return regCode;
        }

        public void setRegCode(String regCode) {
            this.regCode = regCode;
        }

        public String getCantCode() {
            return cantCode;
        }

        public void setCantCode(String cantCode) {
            this.cantCode = cantCode;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public void setRoleNames(String roleNames) {
            this.roleNames = roleNames;
        }

        /**
         * Returns the list itself, so changes made through it show up in this object.
         */
        public List<String> getRole() {
            return role;
        }

        public void setRole(List<String> role) {
            this.role = role;
        }

        public String getOrganType() {
            return organType;
        }

        public void setOrganType(String organType) {
            this.organType = organType;
        }

        public String getIsOrgan() {
            return isOrgan;
        }

        public void setIsOrgan(String isOrgan) {
            this.isOrgan = isOrgan;
        }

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

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getNameFlag() {
            return nameFlag;
        }

        public void setNameFlag(String nameFlag) {
            this.nameFlag = nameFlag;
        }

        public String getImageFlag() {
            return imageFlag;
        }

        public void setImageFlag(String imageFlag) {
            this.imageFlag = imageFlag;
        }

        public String getCelebrityLevel() {
            return celebrityLevel;
        }

        public void setCelebrityLevel(String celebrityLevel) {
            this.celebrityLevel = celebrityLevel;
        }
    }
}
