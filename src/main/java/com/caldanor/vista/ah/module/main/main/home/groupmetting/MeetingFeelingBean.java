/*
 * Declares the shape of one feeling record: who wrote it, their avatar, when it was written and
 * its text, all Strings read through getters. The outer classes only nest RecordsBean and hold no
 * data of their own.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

/**
 * One page of meeting feelings (records) written by the participants.
 */
public class MeetingFeelingBean {
    public static class DataBean {
        public static class RecordsBean {
            private String userName;
            private String avatar;
            /**
             * Kept as the String the server sent; nothing here parses it into a date.
             */
            private String createTime;
            private String feelingContent;

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFeelingContent() {
                return feelingContent;
            }
        }
    }
}
