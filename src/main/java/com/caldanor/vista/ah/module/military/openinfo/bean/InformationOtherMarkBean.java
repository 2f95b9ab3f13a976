/*
 * The three lists hang off DataBean and have no setters, so nothing in this class changes them
 * after parsing. Every text getter routes through the shared text helper, which makes a missing
 * value and an empty one read alike for comparison. The two numeric building fields are returned
 * as plain ints and never pass through that helper.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

import java.util.List;

/**
 * The same reply as {@link InformationOtherBean} (vehicles, staff and buildings of an institution),
 * parsed a second time so that the values as they came from the server are kept while the edit
 * screen changes the InformationOtherBean rows; the edit screen compares the two to report what was
 * changed. Only the compared fields are read; text fields read "" when the server sent none.
 */
public class InformationOtherMarkBean {
    /**
     * Null when the reply has no data object; the lists inside may be null too, since the helper
     * guards only the text fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Maps null to "" so an omitted value and an empty one compare equal, e.g. a null note and a
     * note of "" both give ""; any non-null value, including a blank such as " ", passes through
     * unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static class DataBean {
        private List<VehicleBean> vehicle;
        private List<StaffBean> staff;
        private List<OrganBuildingBean> organBuilding;

        public List<VehicleBean> getVehicle() {
            return vehicle;
        }

        public List<StaffBean> getStaff() {
            return staff;
        }

        public List<OrganBuildingBean> getOrganBuilding() {
            return organBuilding;
        }

        public static class VehicleBean {
            private String vehicleNum;
            private String brand;
            private String model;
            private String vehicleStatus;
            private String organName;

            public String getVehicleNum() {
                return text(vehicleNum);
            }

            public String getBrand() {
                return text(brand);
            }

            public String getModel() {
                return text(model);
            }

            public String getVehicleStatus() {
                return text(vehicleStatus);
            }

            public String getOrganName() {
                return text(organName);
            }
        }

        public static class StaffBean {
            private String name;
            private String deptAndDuty;
            private String workingStatus;
            private String note;

            public String getName() {
                return text(name);
            }

            public String getDeptAndDuty() {
                return text(deptAndDuty);
            }

            public String getWorkingStatus() {
                return text(workingStatus);
            }

            public String getNote() {
                return text(note);
            }
        }

        /** area and floorNum are numbers, as in InformationOtherBean. */
        public static class OrganBuildingBean {
            private String address;
            /**
             * An int rather than a String, so an omitted area or floor count reads 0 and is not
             * touched by text.
             */
            private int area;
            private String useStatus;
            private int floorNum;
            private String verticalType;

            public String getAddress() {
                return text(address);
            }

            public int getArea() {
                return area;
            }

            public String getUseStatus() {
                return text(useStatus);
            }

            public int getFloorNum() {
                return floorNum;
            }

            public String getVerticalType() {
                return text(verticalType);
            }
        }
    }
}
