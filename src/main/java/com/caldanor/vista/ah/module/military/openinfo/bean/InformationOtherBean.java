/*
 * Holds one paged response whose data part carries three separate lists of building, staff and
 * vehicle records, each typed by its own nested bean. The outer class holds code, msg and a
 * DataBean; the DataBean holds paging ints plus the three lists; each item bean holds its record's
 * fields and an int tag. Every getter returns the stored value and every setter overwrites it with
 * no checks, so each list can be null or empty independently of the others. Each of the three item
 * beans overrides toString to print a brace-wrapped line of name=value pairs.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has the same outer shape as InformationHouseRealDataBean, but its DataBean holds three lists
 * instead of one rows list.
 */
public class InformationOtherBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Null until setData runs; callers must check it before reading any of the three lists.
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
     * The paging ints are single values for the whole DataBean, and nothing here ties them to a
     * particular one of the three lists. Records in one list are not linked to records in another
     * by any field or method.
     */
    public static class DataBean implements Serializable {
        private int pageSize;
        private int page;
        private int totalCount;
        /**
         * Each of the three lists is stored and returned by reference and may be null on its own.
         * Serializing the bean also requires each stored list object to be serializable, because
         * List itself is not.
         */
        private List<OrganBuildingBean> organBuilding;
        private List<StaffBean> staff;
        private List<VehicleBean> vehicle;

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
         * Returns the held list itself, not a copy, so changes through the result alter this bean.
         */
        public List<OrganBuildingBean> getOrganBuilding() {
            return organBuilding;
        }

        public void setOrganBuilding(List<OrganBuildingBean> organBuilding) {
            this.organBuilding = organBuilding;
        }

        public List<StaffBean> getStaff() {
            return staff;
        }

        /**
         * Replaces only the staff reference; passing null clears it while organBuilding and
         * vehicle stay as they were.
         */
        public void setStaff(List<StaffBean> staff) {
            this.staff = staff;
        }

        public List<VehicleBean> getVehicle() {
            return vehicle;
        }

        public void setVehicle(List<VehicleBean> vehicle) {
            this.vehicle = vehicle;
        }

        /**
         * Carries the same building fields as the house RowsBean, plus tag and the two String
         * fields strfloorNum and strArea.
         */
        public static class OrganBuildingBean implements Serializable {
            /**
             * A plain int that defaults to 0; within this class only setTag changes it.
             */
            private int tag;

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            /**
             * These accessors sit above the field declarations they use. Java allows this because
             * a field is in scope across the whole class body, whatever its position.
             */
            public String getStrfloorNum() {
                return strfloorNum;
            }

            public void setStrfloorNum(String strfloorNum) {
                this.strfloorNum = strfloorNum;
            }

            public String getStrArea() {
                return strArea;
            }

            public void setStrArea(String strArea) {
                this.strArea = strArea;
            }

            private String id;
            private String cantCode;
            private String cantName;
            private String organCode;
            private String organName;
            private String buildingName;
            private String buildingNum;
            private String address;
            private String verticalType;
            private String buildYear;
            private String source;
            private String isTotalUse;
            /**
             * floorNum and strfloorNum, like area and strArea, are stored apart. Setting the int
             * never updates its String twin or the reverse, so the two can disagree, for example
             * floorNum 5 with strfloorNum still null.
             */
            private int floorNum;
            private String strfloorNum;
            private String strArea;
            private String note;

            /**
             * 总面积
             */
            private int area;
            /**
             * Each useArea value is an independent input; useAreaTotal is not computed from the
             * others here.
             */
            private int useAreaTotal;
            private int useAreaBg;
            private int useAreaWt;
            private int useAreaShbz;
            private int useAreaYwbj;
            private int useAreaQt;
            private String isPropertyRight;
            private String propertyRightStatus;
            private String propertyRightUnit;
            private String sdqn;

            private String structure;
            private String manageCostSource;
            /**
             * An int, so a value with a fractional part cannot be stored, and an unset value reads
             * as 0.
             */
            private int yearManageCost;
            private String isWy;
            private int highestFloor;
            private String useStatus;
            /**
             * Kept as a raw String with no date parsing or format check.
             */
            private String lastRepairDate;
            private String sdqnStatus;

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

            /**
             * Builds a single line by string concatenation. String fields are wrapped in single
             * quotes, except strfloorNum and strArea, which are printed bare like the ints.
             * floorNum and area are not printed at all.
             */
            @Override
            public String toString() {
                // A null String prints inside its quotes as 'null', while an unquoted field prints
                // as plain null. For example, with strArea "12", tag 3 and everything else unset,
                // the output contains note='null', useAreaTotal=0, strfloorNum=null and
                // strArea=12, and ends with , tag=3}.
                return "{" +
                        "note='" + note + '\'' +
                        ", cantName='" + cantName + '\'' +
                        ", verticalType='" + verticalType + '\'' +
                        ", buildYear='" + buildYear + '\'' +
                        ", source='" + source + '\'' +
                        ", useAreaTotal=" + useAreaTotal +
                        ", useAreaShbz=" + useAreaShbz +
                        ", yearManageCost=" + yearManageCost +
                        ", strfloorNum=" + strfloorNum +
                        ", useAreaQt=" + useAreaQt +
                        ", propertyRightStatus='" + propertyRightStatus + '\'' +
                        ", useAreaWt=" + useAreaWt +
                        ", organCode='" + organCode + '\'' +
                        ", id='" + id + '\'' +
                        ", sdqn='" + sdqn + '\'' +
                        ", highestFloor=" + highestFloor +
                        ", isWy='" + isWy + '\'' +
                        ", strArea=" + strArea +
                        ", isTotalUse='" + isTotalUse + '\'' +
                        ", address='" + address + '\'' +
                        ", useAreaYwbj=" + useAreaYwbj +
                        ", propertyRightUnit='" + propertyRightUnit + '\'' +
                        ", structure='" + structure + '\'' +
                        ", useStatus='" + useStatus + '\'' +
                        ", lastRepairDate='" + lastRepairDate + '\'' +
                        ", organName='" + organName + '\'' +
                        ", buildingName='" + buildingName + '\'' +
                        ", buildingNum='" + buildingNum + '\'' +
                        ", manageCostSource='" + manageCostSource + '\'' +
                        ", cantCode='" + cantCode + '\'' +
                        ", isPropertyRight='" + isPropertyRight + '\'' +
                        ", useAreaBg=" + useAreaBg +
                        ", sdqnStatus='" + sdqnStatus + '\'' +
                        ", tag=" + tag +
                        '}';
            }
        }

        /**
         * One staff record: fifteen String fields plus the int tag, with no conversion or
         * validation on any of them.
         */
        public static class StaffBean implements Serializable {
            /**
             * Defaults to 0; within this class only setTag changes it.
             */
            private int tag;

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            private String id;
            private String cantCode;
            private String cantName;
            private String organCode;
            private String organName;
            private String deptAndDuty;
            private String name;
            /**
             * Kept as a String, so the value stays exactly as given, including any leading zeros
             * or letters.
             */
            private String idCard;
            private String sex;
            /**
             * birthday and entryTime are raw Strings; no date parsing happens here, so any text is
             * accepted.
             */
            private String birthday;
            private String entryTime;
            private String level;
            private String workingStatus;
            private String education;
            private String note;

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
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

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public String getEntryTime() {
                return entryTime;
            }

            public void setEntryTime(String entryTime) {
                this.entryTime = entryTime;
            }

            public String getOrganCode() {
                return organCode;
            }

            public void setOrganCode(String organCode) {
                this.organCode = organCode;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDeptAndDuty() {
                return deptAndDuty;
            }

            public void setDeptAndDuty(String deptAndDuty) {
                this.deptAndDuty = deptAndDuty;
            }

            public String getWorkingStatus() {
                return workingStatus;
            }

            public void setWorkingStatus(String workingStatus) {
                this.workingStatus = workingStatus;
            }


            /**
             * Prints all fifteen String fields, each in single quotes, and leaves out tag.
             */
            @Override
            public String toString() {
                // For example, with name "A" set and nothing else, the output begins
                // {birthday='null', note='null' and contains name='A'. Every unset field shows as
                // 'null' because concatenating a null reference yields the text null.
                return "{" +
                        "birthday='" + birthday + '\'' +
                        ", note='" + note + '\'' +
                        ", cantName='" + cantName + '\'' +
                        ", education='" + education + '\'' +
                        ", level='" + level + '\'' +
                        ", idCard='" + idCard + '\'' +
                        ", sex='" + sex + '\'' +
                        ", organName='" + organName + '\'' +
                        ", entryTime='" + entryTime + '\'' +
                        ", organCode='" + organCode + '\'' +
                        ", name='" + name + '\'' +
                        ", cantCode='" + cantCode + '\'' +
                        ", id='" + id + '\'' +
                        ", deptAndDuty='" + deptAndDuty + '\'' +
                        ", workingStatus='" + workingStatus + '\'' +
                        '}';
            }
        }

        /**
         * One vehicle record: eleven String fields plus the int tag, with no checks on any value.
         */
        public static class VehicleBean implements Serializable {
            /**
             * Defaults to 0; within this class only setTag changes it.
             */
            private int tag;

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            private String id;
            private String cantCode;
            private String cantName;
            private String organCode;
            private String organName;
            private String brand;
            private String model;
            private String vehicleNum;
            /**
             * Kept as a raw String with no date parsing.
             */
            private String buyTime;
            private String vehicleStatus;
            private String note;

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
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

            public String getOrganCode() {
                return organCode;
            }

            public void setOrganCode(String organCode) {
                this.organCode = organCode;
            }

            public String getVehicleNum() {
                return vehicleNum;
            }

            public void setVehicleNum(String vehicleNum) {
                this.vehicleNum = vehicleNum;
            }

            public String getBuyTime() {
                return buyTime;
            }

            public void setBuyTime(String buyTime) {
                this.buyTime = buyTime;
            }

            public String getCantCode() {
                return cantCode;
            }

            public void setCantCode(String cantCode) {
                this.cantCode = cantCode;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getVehicleStatus() {
                return vehicleStatus;
            }

            public void setVehicleStatus(String vehicleStatus) {
                this.vehicleStatus = vehicleStatus;
            }

            /**
             * Prints all eleven String fields in single quotes, then tag without quotes.
             */
            @Override
            public String toString() {
                // For example, with only id "7" and tag 1 set, the output has id='7', every other
                // text field as 'null', and ends with , tag=1}.
                return "{" +
                        "organName='" + organName + '\'' +
                        ", note='" + note + '\'' +
                        ", cantName='" + cantName + '\'' +
                        ", organCode='" + organCode + '\'' +
                        ", vehicleNum='" + vehicleNum + '\'' +
                        ", buyTime='" + buyTime + '\'' +
                        ", cantCode='" + cantCode + '\'' +
                        ", model='" + model + '\'' +
                        ", id='" + id + '\'' +
                        ", brand='" + brand + '\'' +
                        ", vehicleStatus='" + vehicleStatus + '\'' +
                        ", tag=" + tag +
                        '}';
            }
        }
    }
}
