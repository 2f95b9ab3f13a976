/*
 * Maps one page of system messages with the same envelope and paging as the other list beans. Each
 * ListBean carries an id, an itemId, the skip type, title, content, update time and the read flag.
 * isRead is the one writable field, so a screen can change a row's read state on the object it
 * already holds.
 */
package com.caldanor.vista.ah.module.main.main.message;

import java.util.List;

/**
 * One page of system messages; skipType tells where a message leads, isRead is 0 or 1.
 */
public class SystemMessageBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String itemId;
            /**
             * skipType is free text, so where a message goes is decided by the screen's own
             * comparison of this string.
             */
            private String skipType;
            private String title;
            private String content;
            private String updateTime;
            private int isRead;

            public String getId() {
                return id;
            }

            public String getItemId() {
                return itemId;
            }

            public String getSkipType() {
                return skipType;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getIsRead() {
                return isRead;
            }

            /**
             * Changes only this object in memory; nothing here tells the server, so a reload
             * brings back the server's value.
             */
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
