/*
 * Holds one rule row as three strings: a level label, its range text and its level name. Values
 * are set through the constructor or the setters and are read by RuleDescriptionAdapter.
 */
package com.caldanor.vista.ah.module.main.my.rule;

public class RuleDescriptionBean {
    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    private String leave;
    private String number;
    private String leaveName;
    /**
     * All three values are stored as given, with no null or format checks, and the adapter
     * displays them verbatim.
     */
    public RuleDescriptionBean(String leave,String number,String leaveName){
        this.leave = leave;
        this.number = number;
        this.leaveName = leaveName;
    }
}
