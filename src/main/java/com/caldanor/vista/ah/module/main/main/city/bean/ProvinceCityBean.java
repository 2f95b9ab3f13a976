/*
 * Maps the province/city asset into provinces, each with a name and its list of city names.
 */
package com.caldanor.vista.ah.module.main.main.city.bean;

import java.util.List;

/**
 * Province/city table (a local JSON asset): provinces with their cities.
 */
public class ProvinceCityBean {
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    /**
     * This nested CityListBean is a different type from the top-level CityListBean of the same
     * package; inside this file the name means the nested one.
     */
    public static class CityListBean {
        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
