/*
 * The outer class only groups LableBean. Each label pairs its text with a selected flag, and the
 * setters let a page move the selection from one label to another.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.bean;

/**
 * Labels (tabs) of the retreat page, built from the tab list; selected marks the current one.
 */
public class RetreatLableBean {
    public static class LableBean {
        private String lable;
        private boolean selected;

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
