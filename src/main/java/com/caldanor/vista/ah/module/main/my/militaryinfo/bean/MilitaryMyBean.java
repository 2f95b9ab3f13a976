/*
 * Holds a nested record as a tree of plain value objects. The outer MilitaryMyBean wraps a status
 * code, a message and one DataBean, which in turn holds an OrganBean, a PersonBean, a
 * LiaisonPersonEntityBean and a list of VehicleBean. Every class only stores what its setters
 * receive and returns it from its getters, with no constructor, validation, copying or
 * computation, so unset references read null and unset int fields read 0. Many fields are typed
 * Object, so they accept a value of any type and give it back only as Object, leaving each reader
 * to test and cast. Each class here implements Serializable, so the whole tree can go through Java
 * object serialization only while the Object fields and the vehicle list hold serializable values.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike MilitaryHouseRealDataBean, this wrapper is itself Serializable, so the outer object and
 * everything under it can be serialized in one step.
 */
public class MilitaryMyBean implements Serializable {
    /**
     * Status code as text, null until set; compare it with string equality rather than as a
     * number.
     */
    private String code;
    private String msg;
    /**
     * Single child object, null until setData runs, so a chain such as
     * getData().getPerson().getPersonName() must check each step for null.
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
     * Static nested class, named MilitaryMyBean.DataBean outside this class and distinct from the
     * DataBean in MilitaryHouseRealDataBean. Its four parts are set independently, so any one of
     * them may be null while the others are filled.
     */
    public static class DataBean implements Serializable {
        private OrganBean organ;
        private PersonBean person;
        private LiaisonPersonEntityBean liaisonPersonEntity;
        /**
         * The only collection in the tree: the setter stores the list reference itself rather than
         * a copy, so later changes the caller makes to that list show up through getVehicle.
         */
        private List<VehicleBean> vehicle;

        public OrganBean getOrgan() {
            return organ;
        }

        public void setOrgan(OrganBean organ) {
            this.organ = organ;
        }

        public PersonBean getPerson() {
            return person;
        }

        public void setPerson(PersonBean person) {
            this.person = person;
        }

        public LiaisonPersonEntityBean getLiaisonPersonEntity() {
            return liaisonPersonEntity;
        }

        public void setLiaisonPersonEntity(LiaisonPersonEntityBean liaisonPersonEntity) {
            this.liaisonPersonEntity = liaisonPersonEntity;
        }

        /**
         * Returns the stored list, not a copy, and null when none was set, so callers iterating it
         * must guard against null, and any change they make alters this bean's contents.
         */
        public List<VehicleBean> getVehicle() {
            return vehicle;
        }

        /**
         * Accepts null, an empty list or a list containing null entries without any check.
         */
        public void setVehicle(List<VehicleBean> vehicle) {
            this.vehicle = vehicle;
        }

        /**
         * Organisation block made of Strings plus two int counters, an int id and two Object
         * fields; none of its setters check their input.
         */
        public static class OrganBean implements Serializable {
            private String address;
            private String banner;
            /**
             * branchCount and cadreCount are ints, so an absent count reads 0 and cannot be told
             * apart from a real zero.
             */
            private int branchCount;
            private int cadreCount;
            private String cityCode;
            private String cityName;
            private String contactPerson;
            private String contactType;
            /**
             * Coordinates are stored as Strings, so numeric use needs a parse such as
             * Double.parseDouble, which throws on null, empty or malformed text.
             */
            private String coordinateX;
            private String coordinateY;
            /**
             * createTime and distance are typed Object and hold a value of any runtime type, so
             * readers must check with instanceof before casting or a ClassCastException follows.
             */
            private Object createTime;
            private Object distance;
            /**
             * Two identifiers live side by side: this int id, which reads 0 when unset, and the
             * String organId below; nothing in this class keeps them consistent.
             */
            private int id;
            private String introduction;
            private String organId;
            private String organName;
            private String organType;
            private String parentCode;
            private String parentName;
            private String postalCode;

            /**
             * Returns 0 until setId is called, so 0 alone does not show that an id was supplied.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getPostalCode() {
                return postalCode;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public void setContactPerson(String contactPerson) {
                this.contactPerson = contactPerson;
            }

            public String getContactType() {
                return contactType;
            }

            public void setContactType(String contactType) {
                this.contactType = contactType;
            }

            public int getBranchCount() {
                return branchCount;
            }

            public void setBranchCount(int branchCount) {
                this.branchCount = branchCount;
            }

            public int getCadreCount() {
                return cadreCount;
            }

            public void setCadreCount(int cadreCount) {
                this.cadreCount = cadreCount;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getParentCode() {
                return parentCode;
            }

            public void setParentCode(String parentCode) {
                this.parentCode = parentCode;
            }

            public String getOrganType() {
                return organType;
            }

            public void setOrganType(String organType) {
                this.organType = organType;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            /**
             * Returns whatever object setCreateTime stored, or null if none; it is not converted
             * to any date type here.
             */
            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getCoordinateX() {
                return coordinateX;
            }

            public void setCoordinateX(String coordinateX) {
                this.coordinateX = coordinateX;
            }

            public String getCoordinateY() {
                return coordinateY;
            }

            public void setCoordinateY(String coordinateY) {
                this.coordinateY = coordinateY;
            }

            /**
             * Comes back as Object, so a numeric reader must first check for a Number before
             * calling doubleValue or similar.
             */
            public Object getDistance() {
                return distance;
            }

            public void setDistance(Object distance) {
                this.distance = distance;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }
        }

        /**
         * Person block in which only cityCode, cityName, contact, identityCode, liaisonPersonName,
         * nowAddress, personName, serviceCode, userId and id are Strings and liaisonPersonId is an
         * int; every other field is Object and accepts any value.
         */
        public static class PersonBean implements Serializable {
            /**
             * address is Object while nowAddress further down is a String, so the two cannot be
             * read the same way.
             */
            private Object address;
            private Object arms;
            private Object arrangeAddress;
            private Object arrangeType;
            private Object author;
            private Object birthday;
            private String cityCode;
            private String cityName;
            private String contact;
            private Object contactType;
            private Object createTime;
            private Object cultureGrade;
            /**
             * Time-like fields such as deathTime, enlistedTime and leaveTime are Object rather
             * than a date type, so no parsing happens and readers must inspect the runtime type.
             */
            private Object deathTime;
            private Object enlistedTime;
            private Object hardArea;
            private Object hobby;
            private Object honor;
            private String identityCode;
            /**
             * Fields starting with is, such as isAlone and isMarry, are Object rather than
             * boolean, so there is no false default: they read null until set and may hold any
             * value.
             */
            private Object isAlone;
            private Object isDouble;
            private Object isHealth;
            private Object isMarry;
            private Object isNursing;
            private Object isOnlyChild;
            private Object isPension;
            private Object isPilot;
            private Object isSpecialPension;
            private Object jurisdiction;
            private Object leaveCode;
            private Object leaveTime;
            /**
             * A primitive among Object fields: it reads 0 when never set, so a 0 here does not by
             * itself show that an id was supplied.
             */
            private int liaisonPersonId;
            private String liaisonPersonName;
            private Object maimGrade;
            private Object maimType;
            private Object militaryRank;
            private Object militaryType;
            private Object moveCode;
            private Object moveTime;
            private Object nation;
            private String nowAddress;
            private Object nursingReason;
            private Object nursingTime;
            private String personName;
            private Object personType;
            private Object photo;
            private Object place;
            private Object policeStation;
            private Object postGrade;
            private Object remark;
            private Object residenceAddress;
            private Object revolution;
            private Object rewardGrade;
            private String serviceCode;
            private Object serviceOrg;
            private Object serviceStation;
            private Object sex;
            private Object specialPensionReason;
            private Object specialWoekTime;
            /**
             * Field, getter and setter all use the spelling specialWoekTime, so a rename must
             * change all three together.
             */
            private Object specialWork;
            private Object status;
            private Object teachTime;
            private Object techniqueGrade;
            private Object titleGrade;
            private Object titleName;
            private Object titleTime;
            private Object treatmentGrade;
            private Object treatmentTime;
            private Object troopsType;
            /**
             * userId and id are separate String fields, and setting one leaves the other
             * unchanged.
             */
            private String userId;
            private Object workTime;

            /**
             * Reads the String field id declared further down; Java lets a method body use a field
             * declared later in the class.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Declared after the accessors that use it; its position has no effect, and it is an
             * ordinary String field that starts as null.
             */
            private String id;

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getIdentityCode() {
                return identityCode;
            }

            public void setIdentityCode(String identityCode) {
                this.identityCode = identityCode;
            }

            /**
             * Returns sex as Object, so its type depends on what was passed to setSex, and a
             * caller expecting text must check or convert it.
             */
            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getNation() {
                return nation;
            }

            public void setNation(Object nation) {
                this.nation = nation;
            }

            public Object getPhoto() {
                return photo;
            }

            public void setPhoto(Object photo) {
                this.photo = photo;
            }

            public Object getPlace() {
                return place;
            }

            public void setPlace(Object place) {
                this.place = place;
            }

            public Object getResidenceAddress() {
                return residenceAddress;
            }

            public void setResidenceAddress(Object residenceAddress) {
                this.residenceAddress = residenceAddress;
            }

            public String getNowAddress() {
                return nowAddress;
            }

            public void setNowAddress(String nowAddress) {
                this.nowAddress = nowAddress;
            }

            public Object getCultureGrade() {
                return cultureGrade;
            }

            public void setCultureGrade(Object cultureGrade) {
                this.cultureGrade = cultureGrade;
            }

            public Object getIsMarry() {
                return isMarry;
            }

            public void setIsMarry(Object isMarry) {
                this.isMarry = isMarry;
            }

            public Object getIsHealth() {
                return isHealth;
            }

            public void setIsHealth(Object isHealth) {
                this.isHealth = isHealth;
            }

            public Object getMaimType() {
                return maimType;
            }

            public void setMaimType(Object maimType) {
                this.maimType = maimType;
            }

            public Object getMaimGrade() {
                return maimGrade;
            }

            public void setMaimGrade(Object maimGrade) {
                this.maimGrade = maimGrade;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getEnlistedTime() {
                return enlistedTime;
            }

            public void setEnlistedTime(Object enlistedTime) {
                this.enlistedTime = enlistedTime;
            }

            public Object getWorkTime() {
                return workTime;
            }

            public void setWorkTime(Object workTime) {
                this.workTime = workTime;
            }

            public Object getLeaveTime() {
                return leaveTime;
            }

            public void setLeaveTime(Object leaveTime) {
                this.leaveTime = leaveTime;
            }

            public Object getRevolution() {
                return revolution;
            }

            public void setRevolution(Object revolution) {
                this.revolution = revolution;
            }

            public Object getMilitaryType() {
                return militaryType;
            }

            public void setMilitaryType(Object militaryType) {
                this.militaryType = militaryType;
            }

            public Object getPersonType() {
                return personType;
            }

            public void setPersonType(Object personType) {
                this.personType = personType;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getDeathTime() {
                return deathTime;
            }

            public void setDeathTime(Object deathTime) {
                this.deathTime = deathTime;
            }

            public Object getArrangeType() {
                return arrangeType;
            }

            public void setArrangeType(Object arrangeType) {
                this.arrangeType = arrangeType;
            }

            public Object getArrangeAddress() {
                return arrangeAddress;
            }

            public void setArrangeAddress(Object arrangeAddress) {
                this.arrangeAddress = arrangeAddress;
            }

            public Object getTroopsType() {
                return troopsType;
            }

            public void setTroopsType(Object troopsType) {
                this.troopsType = troopsType;
            }

            public Object getArms() {
                return arms;
            }

            public void setArms(Object arms) {
                this.arms = arms;
            }

            public Object getMoveCode() {
                return moveCode;
            }

            public void setMoveCode(Object moveCode) {
                this.moveCode = moveCode;
            }

            public Object getMoveTime() {
                return moveTime;
            }

            public void setMoveTime(Object moveTime) {
                this.moveTime = moveTime;
            }

            public Object getMilitaryRank() {
                return militaryRank;
            }

            public void setMilitaryRank(Object militaryRank) {
                this.militaryRank = militaryRank;
            }

            public Object getTreatmentGrade() {
                return treatmentGrade;
            }

            public void setTreatmentGrade(Object treatmentGrade) {
                this.treatmentGrade = treatmentGrade;
            }

            public Object getTreatmentTime() {
                return treatmentTime;
            }

            public void setTreatmentTime(Object treatmentTime) {
                this.treatmentTime = treatmentTime;
            }

            public Object getPostGrade() {
                return postGrade;
            }

            public void setPostGrade(Object postGrade) {
                this.postGrade = postGrade;
            }

            public Object getTechniqueGrade() {
                return techniqueGrade;
            }

            public void setTechniqueGrade(Object techniqueGrade) {
                this.techniqueGrade = techniqueGrade;
            }

            public Object getTitleGrade() {
                return titleGrade;
            }

            public void setTitleGrade(Object titleGrade) {
                this.titleGrade = titleGrade;
            }

            public Object getTitleName() {
                return titleName;
            }

            public void setTitleName(Object titleName) {
                this.titleName = titleName;
            }

            public Object getTitleTime() {
                return titleTime;
            }

            public void setTitleTime(Object titleTime) {
                this.titleTime = titleTime;
            }

            public Object getRewardGrade() {
                return rewardGrade;
            }

            public void setRewardGrade(Object rewardGrade) {
                this.rewardGrade = rewardGrade;
            }

            public Object getHonor() {
                return honor;
            }

            public void setHonor(Object honor) {
                this.honor = honor;
            }

            public Object getIsOnlyChild() {
                return isOnlyChild;
            }

            public void setIsOnlyChild(Object isOnlyChild) {
                this.isOnlyChild = isOnlyChild;
            }

            public Object getIsAlone() {
                return isAlone;
            }

            public void setIsAlone(Object isAlone) {
                this.isAlone = isAlone;
            }

            public Object getHardArea() {
                return hardArea;
            }

            public void setHardArea(Object hardArea) {
                this.hardArea = hardArea;
            }

            public Object getIsPilot() {
                return isPilot;
            }

            public void setIsPilot(Object isPilot) {
                this.isPilot = isPilot;
            }

            public Object getIsDouble() {
                return isDouble;
            }

            public void setIsDouble(Object isDouble) {
                this.isDouble = isDouble;
            }

            public Object getTeachTime() {
                return teachTime;
            }

            public void setTeachTime(Object teachTime) {
                this.teachTime = teachTime;
            }

            public Object getIsNursing() {
                return isNursing;
            }

            public void setIsNursing(Object isNursing) {
                this.isNursing = isNursing;
            }

            public Object getNursingTime() {
                return nursingTime;
            }

            public void setNursingTime(Object nursingTime) {
                this.nursingTime = nursingTime;
            }

            public Object getNursingReason() {
                return nursingReason;
            }

            public void setNursingReason(Object nursingReason) {
                this.nursingReason = nursingReason;
            }

            public Object getServiceOrg() {
                return serviceOrg;
            }

            public void setServiceOrg(Object serviceOrg) {
                this.serviceOrg = serviceOrg;
            }

            /**
             * One of the few String-typed accessors in PersonBean, so its result can be used as
             * text without a cast.
             */
            public String getServiceCode() {
                return serviceCode;
            }

            public void setServiceCode(String serviceCode) {
                this.serviceCode = serviceCode;
            }

            public Object getServiceStation() {
                return serviceStation;
            }

            public void setServiceStation(Object serviceStation) {
                this.serviceStation = serviceStation;
            }

            public Object getPoliceStation() {
                return policeStation;
            }

            public void setPoliceStation(Object policeStation) {
                this.policeStation = policeStation;
            }

            public Object getJurisdiction() {
                return jurisdiction;
            }

            public void setJurisdiction(Object jurisdiction) {
                this.jurisdiction = jurisdiction;
            }

            public Object getIsPension() {
                return isPension;
            }

            public void setIsPension(Object isPension) {
                this.isPension = isPension;
            }

            public Object getIsSpecialPension() {
                return isSpecialPension;
            }

            public void setIsSpecialPension(Object isSpecialPension) {
                this.isSpecialPension = isSpecialPension;
            }

            public Object getSpecialPensionReason() {
                return specialPensionReason;
            }

            public void setSpecialPensionReason(Object specialPensionReason) {
                this.specialPensionReason = specialPensionReason;
            }

            public Object getSpecialWork() {
                return specialWork;
            }

            public void setSpecialWork(Object specialWork) {
                this.specialWork = specialWork;
            }

            public Object getSpecialWoekTime() {
                return specialWoekTime;
            }

            public void setSpecialWoekTime(Object specialWoekTime) {
                this.specialWoekTime = specialWoekTime;
            }

            public Object getLeaveCode() {
                return leaveCode;
            }

            public void setLeaveCode(Object leaveCode) {
                this.leaveCode = leaveCode;
            }

            public Object getContactType() {
                return contactType;
            }

            public void setContactType(Object contactType) {
                this.contactType = contactType;
            }

            /**
             * contact is a String while contactType above is Object, so the pair must be read in
             * different ways.
             */
            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public Object getHobby() {
                return hobby;
            }

            public void setHobby(Object hobby) {
                this.hobby = hobby;
            }

            public Object getAuthor() {
                return author;
            }

            public void setAuthor(Object author) {
                this.author = author;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns 0 until setLiaisonPersonId is called.
             */
            public int getLiaisonPersonId() {
                return liaisonPersonId;
            }

            public void setLiaisonPersonId(int liaisonPersonId) {
                this.liaisonPersonId = liaisonPersonId;
            }

            public String getLiaisonPersonName() {
                return liaisonPersonName;
            }

            public void setLiaisonPersonName(String liaisonPersonName) {
                this.liaisonPersonName = liaisonPersonName;
            }
        }

        /**
         * Liaison block whose createTime is a String, whereas OrganBean and PersonBean hold
         * createTime as Object; its cityCode and cityName are Object here but String there, so
         * code copying these values between beans must cast or convert them.
         */
        public static class LiaisonPersonEntityBean implements Serializable {
            private Object cityCode;
            private Object cityName;
            private String createTime;
            /**
             * An int id that is 0 when unset; organId and organName repeat field names used in
             * OrganBean but are separate values, and this code keeps no link between them.
             */
            private int id;
            private String liaisonPerson;
            private String liaisonPhone;
            private String organId;
            private String organName;
            /**
             * remark is Object, so any type can be stored, and readers must check it before
             * casting.
             */
            private Object remark;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getLiaisonPerson() {
                return liaisonPerson;
            }

            public void setLiaisonPerson(String liaisonPerson) {
                this.liaisonPerson = liaisonPerson;
            }

            /**
             * Phone kept as a String, so leading zeros and separators are preserved and no format
             * check is made.
             */
            public String getLiaisonPhone() {
                return liaisonPhone;
            }

            public void setLiaisonPhone(String liaisonPhone) {
                this.liaisonPhone = liaisonPhone;
            }

            public Object getCityCode() {
                return cityCode;
            }

            public void setCityCode(Object cityCode) {
                this.cityCode = cityCode;
            }

            public Object getCityName() {
                return cityName;
            }

            public void setCityName(Object cityName) {
                this.cityName = cityName;
            }

            /**
             * Returns the stored text as is; no date parsing happens here.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }
        }

        /**
         * Vehicle entry of four String fields with no checks; in this class instances are reached
         * only through DataBean's vehicle list.
         */
        public static class VehicleBean implements Serializable {
            private String brand;
            /**
             * The code of one vehicle, unrelated to MilitaryMyBean's own code field despite the
             * shared name.
             */
            private String code;
            private String color;
            /**
             * The underscore spelling carries into the accessors getLiable_person and
             * setLiable_person, so a rename must change the field and both methods together.
             */
            private String liable_person;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getLiable_person() {
                return liable_person;
            }

            public void setLiable_person(String liable_person) {
                this.liable_person = liable_person;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }
        }
    }
}
