/*
 * Holds the experience and education filters chosen for a job search, each kept as a code and a
 * display name in separate fields that are set independently.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.io.Serializable;

/**
 * Being Serializable lets an instance go into an Intent or Bundle. All four fields stay null until
 * set, and nothing checks that a code matches its name.
 */
public class SearchJobMoreBean implements Serializable {
    /**
     * 选择的经验类型
     */
    private String checkExpCode;
    /**
     * 选择的学历类型
     */
    private String checkEduCode;
    /**
     * 选择的学历名字
     */
    private String checkEduName;
    /**
     * 选择的经验名字
     */
    private String checkExpName;

    public String getCheckExpCode() {
        return checkExpCode;
    }

    public void setCheckExpCode(String checkExpCode) {
        this.checkExpCode = checkExpCode;
    }

    public String getCheckEduCode() {
        return checkEduCode;
    }

    public void setCheckEduCode(String checkEduCode) {
        this.checkEduCode = checkEduCode;
    }

    public String getCheckEduName() {
        return checkEduName;
    }

    public void setCheckEduName(String checkEduName) {
        this.checkEduName = checkEduName;
    }

    public String getCheckExpName() {
        return checkExpName;
    }

    public void setCheckExpName(String checkExpName) {
        this.checkExpName = checkExpName;
    }
}
