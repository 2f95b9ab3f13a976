/*
 * Pairs a type string with an optional file so one list can hold both the add-picture cell and
 * chosen pictures; only the type string tells them apart.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.bean;

import java.io.File;

/**
 * One cell of a picture grid: type "normal" is the add-picture cell, "pic" a chosen picture file.
 */
public class PicBean {
    private String type;
    private File file;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
