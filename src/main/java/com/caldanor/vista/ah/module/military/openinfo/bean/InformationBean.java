/*
 * Holds the publicity summary response: a result code and message around a DataBean that groups
 * four single objects. These are the institution's contact details, one building, one staff member
 * and one vehicle. Each part is a single object rather than a list, so only one record of each
 * kind fits here.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

/**
 * Publicity summary of an institution: the institution, and one building, staff member and vehicle.
 */
public class InformationBean {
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

    public static class DataBean {
        private OrganBean organ;
        /**
         * A part the response leaves out stays null, so each of these four needs a null check
         * before its getters are used.
         */
        private OrganBuildingBean organBuilding;
        private StaffBean staff;
        /**
         * Each nested class has only getters, so these parts are read-only once filled.
         */
        private VehicleBean vehicle;

        public OrganBean getOrgan() {
            return organ;
        }

        public OrganBuildingBean getOrganBuilding() {
            return organBuilding;
        }

        public StaffBean getStaff() {
            return staff;
        }

        public VehicleBean getVehicle() {
            return vehicle;
        }

        /**
         * Only four contact fields of the institution are kept here, a small subset of the base
         * information bean.
         */
        public static class OrganBean {
            private String zipCode;
            private String address;
            private String contactPerson;
            private String contactNumber;

            public String getZipCode() {
                return zipCode;
            }

            public String getAddress() {
                return address;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContactNumber() {
                return contactNumber;
            }
        }

        public static class OrganBuildingBean {
            private String address;
            private String buildingName;
            /**
             * Floor count and area are plain strings without units here.
             */
            private String floorNum;
            private String area;
            private String useStatus;
            private String verticalType;

            public String getAddress() {
                return address;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getFloorNum() {
                return floorNum;
            }

            public String getArea() {
                return area;
            }

            public String getUseStatus() {
                return useStatus;
            }

            public String getVerticalType() {
                return verticalType;
            }
        }

        /**
         * Staff here carries three fields and no note, unlike the staff rows the edit adapter
         * handles.
         */
        public static class StaffBean {
            private String name;
            private String workingStatus;
            private String deptAndDuty;

            public String getName() {
                return name;
            }

            public String getWorkingStatus() {
                return workingStatus;
            }

            public String getDeptAndDuty() {
                return deptAndDuty;
            }
        }

        /**
         * The vehicle carries no buyTime, unlike the rows of the vehicle page bean.
         */
        public static class VehicleBean {
            private String vehicleNum;
            private String brand;
            private String model;
            private String vehicleStatus;
            private String organName;

            public String getVehicleNum() {
                return vehicleNum;
            }

            public String getBrand() {
                return brand;
            }

            public String getModel() {
                return model;
            }

            public String getVehicleStatus() {
                return vehicleStatus;
            }

            public String getOrganName() {
                return organName;
            }
        }
    }
}
