/*
 * Only a nested DataBean with one region name; the outer class has no fields.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Regions (cities) offered by the old home page's city list.
 */
public class CityBean {
    public static class DataBean {
        private String regName;

        public String getRegName() {
            return regName;
        }
    }
}
