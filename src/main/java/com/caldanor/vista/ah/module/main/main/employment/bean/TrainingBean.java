/*
 * Holds one training institution as a flat set of strings, each with a getter and a setter. It has
 * no code or msg wrapper, so it is not a reply and can be filled field by field on the device.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

/**
 * A training institution (承训机构 / 实训基地) as shown in the list and its details.
 */
public class TrainingBean {
    private String name;
    /**
     * The field and its accessors are spelled loaction, and every caller must use that spelling.
     */
    private String loaction;
    private String content;
    private String time;
    /**
     * phone, time and admissions are free strings with no format check, so whatever is set is kept
     * exactly as given.
     */
    private String phone;
    private String professional;
    private String admissions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoaction() {
        return loaction;
    }

    public void setLoaction(String loaction) {
        this.loaction = loaction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getAdmissions() {
        return admissions;
    }

    public void setAdmissions(String admissions) {
        this.admissions = admissions;
    }
}
