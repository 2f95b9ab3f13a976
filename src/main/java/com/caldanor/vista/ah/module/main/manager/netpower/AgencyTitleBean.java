/*
 * Stores one step of the organ path as five strings given at construction, with setters to change
 * them afterwards. Its fields match AgencyBean.DataBean without the ids and parent name. A row
 * picked from the organ list can therefore become a path step by passing the same five values.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

/**
 * One step of the organ path shown above the organ list.
 */
public class AgencyTitleBean {
    private String organName;
    private String organType;
    private String cantId;
    private String organCode;
    private String logo;

    /**
     * No argument is checked, so any of the five may be null.
     */
    public AgencyTitleBean(String organName, String organType, String cantId, String organCode, String logo) {
        this.organName = organName;
        this.organType = organType;
        this.cantId = cantId;
        this.organCode = organCode;
        this.logo = logo;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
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

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
