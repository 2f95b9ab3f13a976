/*
 * Holds one choice of a popup along with its ticked state. Unlike the reply classes, every field
 * here has a setter, so items can be built and changed on the device.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

/**
 * One choice of a filter popup (salary, industry, education, ...): id, shown name and whether it is ticked.
 */
public class PopUpWindowItemBean {
    private String id;
    private String itemName;
    /**
     * checkedStaus defaults to false, so a newly made item starts unticked.
     */
    private boolean checkedStaus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isCheckedStaus() {
        return checkedStaus;
    }

    public void setCheckedStaus(boolean checkedStaus) {
        this.checkedStaus = checkedStaus;
    }
}
