/*
 * Holds one paged response as plain mutable objects. The outer wrapper carries a code, a message
 * and a DataBean; the DataBean carries paging numbers and a list of RowsBean; each RowsBean
 * carries the fields of one building record. No method computes anything: every getter returns the
 * stored value and every setter overwrites it without checks. Reading goes from the outside in,
 * through getData(), then getRows(), then a row's getters, and each step can yield null if the
 * matching setter was never called. All three classes implement Serializable, so the tree can be
 * written as one object graph when the stored list is serializable too.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper. code is a String, not a number, so comparing it with a literal needs equals
 * rather than ==.
 */
public class InformationHouseRealDataBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Null until setData runs, so callers must check it before going on to getRows().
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
     * Static nested class, so it can be built or deserialized without an outer instance. The
     * paging ints default to 0 when never set, and that reads the same as a real zero.
     */
    public static class DataBean implements Serializable {
        private int pageSize;
        private int page;
        private int totalCount;
        /**
         * Declared as List, which is not itself Serializable. Serializing the bean works only when
         * the stored list object is serializable, as java.util.ArrayList is; otherwise writeObject
         * throws NotSerializableException.
         */
        private List<RowsBean> rows;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the held list itself, not a copy, so adding or removing rows through the result
         * changes this bean.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Stores the given reference as it is; null and empty lists are both accepted. Later
         * changes made to the caller's list show up here because the reference is shared.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One record whose fields have no links between them: useAreaTotal is not derived from the
         * other useArea fields, and nothing checks that they add up. There is no toString
         * override, so printing a row gives Object's class-name-and-hash form.
         */
        public static class RowsBean implements Serializable {
            private String id;
            private String cantCode;
            private String cantName;
            private String organCode;
            private String organName;
            private String buildingName;
            /**
             * 房屋编号
             */
            private String buildingNum;
            /**
             * area and the useArea counts are ints, so they cannot hold fractions, and an unset
             * value reads as 0.
             */
            private int area;
            /**
             * Flags such as isTotalUse, isPropertyRight and isWy are Strings, not booleans. Their
             * getters are therefore named getIsTotalUse and so on, and their JavaBeans property
             * names keep the is prefix.
             */
            private String isTotalUse;
            private String address;
            private String sdqn;
            private String sdqnStatus;
            /**
             * Year and date fields are kept as raw Strings, with no parsing or format check here.
             */
            private String buildYear;
            private String verticalType;
            /**
             * highestFloor and floorNum are separate ints; setting one never changes the other.
             */
            private int highestFloor;
            private String structure;
            private String source;
            private String useStatus;
            private int useAreaTotal;
            private int useAreaWt;
            private int useAreaBg;
            private int useAreaYwbj;
            private int useAreaQt;
            private int useAreaShbz;
            private int floorNum;
            private String manageCostSource;
            private String isPropertyRight;
            private String isWy;
            private String propertyRightStatus;
            private String propertyRightUnit;
            /**
             * 最近一次大修时间
             */
            private String lastRepairDate;
            /**
             * 年均管理费
             */
            private int yearManageCost;
            /**
             * 备注
             */
            private String note;

            /**
             * The accessors below do not follow field order. Each one only reads or writes the
             * field of the same name.
             */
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

            public String getVerticalType() {
                return verticalType;
            }

            public void setVerticalType(String verticalType) {
                this.verticalType = verticalType;
            }

            public String getBuildYear() {
                return buildYear;
            }

            public void setBuildYear(String buildYear) {
                this.buildYear = buildYear;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public int getUseAreaTotal() {
                return useAreaTotal;
            }

            public void setUseAreaTotal(int useAreaTotal) {
                this.useAreaTotal = useAreaTotal;
            }

            public int getUseAreaShbz() {
                return useAreaShbz;
            }

            public void setUseAreaShbz(int useAreaShbz) {
                this.useAreaShbz = useAreaShbz;
            }

            /**
             * Returns 0 both when the value was never set and when it was set to 0.
             */
            public int getYearManageCost() {
                return yearManageCost;
            }

            public void setYearManageCost(int yearManageCost) {
                this.yearManageCost = yearManageCost;
            }

            public int getFloorNum() {
                return floorNum;
            }

            public void setFloorNum(int floorNum) {
                this.floorNum = floorNum;
            }

            public int getUseAreaQt() {
                return useAreaQt;
            }

            public void setUseAreaQt(int useAreaQt) {
                this.useAreaQt = useAreaQt;
            }

            public String getPropertyRightStatus() {
                return propertyRightStatus;
            }

            public void setPropertyRightStatus(String propertyRightStatus) {
                this.propertyRightStatus = propertyRightStatus;
            }

            public int getUseAreaWt() {
                return useAreaWt;
            }

            public void setUseAreaWt(int useAreaWt) {
                this.useAreaWt = useAreaWt;
            }

            public String getOrganCode() {
                return organCode;
            }

            public void setOrganCode(String organCode) {
                this.organCode = organCode;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSdqn() {
                return sdqn;
            }

            public void setSdqn(String sdqn) {
                this.sdqn = sdqn;
            }

            public int getHighestFloor() {
                return highestFloor;
            }

            public void setHighestFloor(int highestFloor) {
                this.highestFloor = highestFloor;
            }

            public String getIsWy() {
                return isWy;
            }

            public void setIsWy(String isWy) {
                this.isWy = isWy;
            }

            public int getArea() {
                return area;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public String getIsTotalUse() {
                return isTotalUse;
            }

            public void setIsTotalUse(String isTotalUse) {
                this.isTotalUse = isTotalUse;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getUseAreaYwbj() {
                return useAreaYwbj;
            }

            public void setUseAreaYwbj(int useAreaYwbj) {
                this.useAreaYwbj = useAreaYwbj;
            }

            public String getPropertyRightUnit() {
                return propertyRightUnit;
            }

            public void setPropertyRightUnit(String propertyRightUnit) {
                this.propertyRightUnit = propertyRightUnit;
            }

            public String getStructure() {
                return structure;
            }

            public void setStructure(String structure) {
                this.structure = structure;
            }

            public String getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(String useStatus) {
                this.useStatus = useStatus;
            }

            public String getLastRepairDate() {
                return lastRepairDate;
            }

            public void setLastRepairDate(String lastRepairDate) {
                this.lastRepairDate = lastRepairDate;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getBuildingNum() {
                return buildingNum;
            }

            public void setBuildingNum(String buildingNum) {
                this.buildingNum = buildingNum;
            }

            public String getManageCostSource() {
                return manageCostSource;
            }

            public void setManageCostSource(String manageCostSource) {
                this.manageCostSource = manageCostSource;
            }

            public String getCantCode() {
                return cantCode;
            }

            public void setCantCode(String cantCode) {
                this.cantCode = cantCode;
            }

            public String getIsPropertyRight() {
                return isPropertyRight;
            }

            public void setIsPropertyRight(String isPropertyRight) {
                this.isPropertyRight = isPropertyRight;
            }

            public int getUseAreaBg() {
                return useAreaBg;
            }

            public void setUseAreaBg(int useAreaBg) {
                this.useAreaBg = useAreaBg;
            }

            public String getSdqnStatus() {
                return sdqnStatus;
            }

            public void setSdqnStatus(String sdqnStatus) {
                this.sdqnStatus = sdqnStatus;
            }

        }
    }
}
