/*
 * Maps a reply whose data is a plain list of social service entries, each with its id, name, url
 * name and the two picture uris for its icon and background. Unlike SocialServiceBean it has no
 * description field. Every field stays null when its key is missing, since the class has getters
 * only.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import java.util.List;

/**
 * Social service entries: id, name (remake), url name and the icon and background pictures.
 */
public class SocialServiceNewBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String remake;
        private String urlName;
        private String iconImgUri;
        private String bgImgUri;

        public String getId() {
            return id;
        }

        public String getRemake() {
            return remake;
        }

        public String getUrlName() {
            return urlName;
        }

        public String getIconImgUri() {
            return iconImgUri;
        }

        public String getBgImgUri() {
            return bgImgUri;
        }
    }
}
