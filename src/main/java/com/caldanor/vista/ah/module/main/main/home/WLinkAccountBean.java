/*
 * Holds a server reply with a status code and the user name and password of the current user's
 * video-call account, exposed read-only through getters.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Video-call account of the current user.
 */
public class WLinkAccountBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String password;

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }
}
