/*
 * Holds the home banner list: each entry has a name, a picture string, a type and a link, inside
 * an envelope that has only a code.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Home banners: bannerUrl may hold several ";"-separated pictures, bannerType "H5" opens bannerLink
 * as a web page.
 */
public class BannerBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bannerName;
        /**
         * One string may hold several pictures; callers split it on ";", e.g. "a.png;b.png" yields
         * two.
         */
        private String bannerUrl;
        /**
         * bannerType is a string compared by callers; only "H5" is described as opening
         * bannerLink.
         */
        private String bannerType;
        private String bannerLink;

        public String getBannerName() {
            return bannerName;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getBannerType() {
            return bannerType;
        }

        public String getBannerLink() {
            return bannerLink;
        }
    }
}
