/*
 * Maps the user's certification reply into one DataBean of read-only strings. roleIds and
 * roleNames each hold the roles as a single string, and the two flags and the level are strings as
 * well, so callers compare text to read them. Every field is null when its key is missing.
 */
package com.caldanor.vista.ah.module.main.main.my.bean;

/**
 * Certification state of the user: name, id number, roles and the certification flags.
 */
public class MyCertificationBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String certNo;
        private String roleIds;
        private String roleNames;
        private String nameFlag;
        private String imageFlag;
        private String celebrityLevel;

        public String getName() {
            return name;
        }

        public String getCertNo() {
            return certNo;
        }

        public String getRoleIds() {
            return roleIds;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public String getNameFlag() {
            return nameFlag;
        }

        public String getImageFlag() {
            return imageFlag;
        }

        public String getCelebrityLevel() {
            return celebrityLevel;
        }
    }
}
