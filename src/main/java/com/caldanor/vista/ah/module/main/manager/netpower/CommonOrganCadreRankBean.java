/*
 * Holds one organisation's ranking figures: its name, a rate and a count, set together by the
 * constructor or one at a time by the setters.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

public class CommonOrganCadreRankBean {
    private String organName;
    /**
     * Boxed Double, so the rate can be null when no value is supplied, unlike organNum, which
     * defaults to zero.
     */
    private Double organRate;
    private int organNum;

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public Double getOrganRate() {
        return organRate;
    }

    public void setOrganRate(Double organRate) {
        this.organRate = organRate;
    }

    public int getOrganNum() {
        return organNum;
    }

    public void setOrganNum(int organNum) {
        this.organNum = organNum;
    }


    public CommonOrganCadreRankBean(String organName, Double organRate, int organNum) {
        super();
        this.organName = organName;
        this.organRate = organRate;
        this.organNum = organNum;
    }
}
