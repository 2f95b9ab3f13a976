/*
 * Holds one housing record together with a status code and message, as two plain classes: the
 * outer MilitaryMyHouseRealDataBean-style wrapper (MilitaryHouseRealDataBean) carries code, msg
 * and a single DataBean, and the nested DataBean carries the record's own fields. Neither class
 * has a constructor, validation or logic, and every value is stored exactly as the setter receives
 * it and returned unchanged by the getter. A fresh instance therefore reads null for each String
 * and 0 for buildingArea. The outer object holds a reference to one DataBean, which keeps no link
 * back to its holder.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.bean;

import java.io.Serializable;

/**
 * Does not implement Serializable, unlike its nested DataBean, so only the DataBean, and not this
 * wrapper, can go through Java object serialization.
 */
public class MilitaryHouseRealDataBean {
    /**
     * The status code is kept as text, so checks against it must compare strings, for example with
     * equals, rather than numbers; it is null until set.
     */
    private String code;
    private String msg;
    /**
     * Holds at most one record and is null until setData is called, so callers must check it
     * before reading any house field.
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
     * Static, so an instance keeps no hidden reference to an outer MilitaryHouseRealDataBean and
     * can be created, stored or serialized on its own. Outside this class it is named
     * MilitaryHouseRealDataBean.DataBean, which keeps it apart from the DataBean nested in
     * MilitaryMyBean.
     */
    public static class DataBean implements Serializable {
        private String address;
        /**
         * The only numeric field: as an int it holds whole numbers only and reads 0 when never
         * set, so a missing area and an area of 0 look the same to callers.
         */
        private int buildingArea;
        private String buildingCode;
        /**
         * buyDate and housingDate are plain Strings with no parsing, so their format is whatever
         * the setter was given, and any date arithmetic must parse them first.
         */
        private String buyDate;
        private String housingDate;
        private String hbbcInfo;
        private String id;
        private String name;
        private String propertyRight;
        private String roomCode;
        private String villageName;
        private String transferInfo;
        private String unitName;
        private String unitCode;
        private String level;
        private String organCode;
        private String organName;
        private String residentName;
        private String residentType;
        private String villageCode;
        private String cantName;
        private String housingType;
        private String note;
        /**
         * Kept as a String, so every character, including leading zeros or a trailing letter,
         * survives unchanged.
         */
        private String idCard;
        /**
         * Named like a flag but typed String, so any text or null can be stored, and readers must
         * compare the exact text rather than test a boolean; isGfsx below follows the same
         * pattern.
         */
        private String isAssignment;
        private String cantCode;
        private String emplaceAddress;
        private String isGfsx;
        private String usageInfo;

        public String getIsAssignment() {
            return isAssignment;
        }

        public void setIsAssignment(String isAssignment) {
            this.isAssignment = isAssignment;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCantName() {
            return cantName;
        }

        public void setCantName(String cantName) {
            this.cantName = cantName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPropertyRight() {
            return propertyRight;
        }

        public void setPropertyRight(String propertyRight) {
            this.propertyRight = propertyRight;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(String buyDate) {
            this.buyDate = buyDate;
        }

        public int getBuildingArea() {
            return buildingArea;
        }

        /**
         * Stores the value as given with no range check, so a negative area is accepted.
         */
        public void setBuildingArea(int buildingArea) {
            this.buildingArea = buildingArea;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public String getTransferInfo() {
            return transferInfo;
        }

        public void setTransferInfo(String transferInfo) {
            this.transferInfo = transferInfo;
        }

        public String getHousingType() {
            return housingType;
        }

        public void setHousingType(String housingType) {
            this.housingType = housingType;
        }

        public String getOrganCode() {
            return organCode;
        }

        public void setOrganCode(String organCode) {
            this.organCode = organCode;
        }

        public String getResidentName() {
            return residentName;
        }

        public void setResidentName(String residentName) {
            this.residentName = residentName;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

        public String getResidentType() {
            return residentType;
        }

        public void setResidentType(String residentType) {
            this.residentType = residentType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHbbcInfo() {
            return hbbcInfo;
        }

        public void setHbbcInfo(String hbbcInfo) {
            this.hbbcInfo = hbbcInfo;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getBuildingCode() {
            return buildingCode;
        }

        public void setBuildingCode(String buildingCode) {
            this.buildingCode = buildingCode;
        }

        public String getIsGfsx() {
            return isGfsx;
        }

        public void setIsGfsx(String isGfsx) {
            this.isGfsx = isGfsx;
        }

        public String getVillageCode() {
            return villageCode;
        }

        public void setVillageCode(String villageCode) {
            this.villageCode = villageCode;
        }

        public String getUsageInfo() {
            return usageInfo;
        }

        public void setUsageInfo(String usageInfo) {
            this.usageInfo = usageInfo;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getHousingDate() {
            return housingDate;
        }

        public void setHousingDate(String housingDate) {
            this.housingDate = housingDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCantCode() {
            return cantCode;
        }

        public void setCantCode(String cantCode) {
            this.cantCode = cantCode;
        }

        public String getEmplaceAddress() {
            return emplaceAddress;
        }

        public void setEmplaceAddress(String emplaceAddress) {
            this.emplaceAddress = emplaceAddress;
        }
    }
}
