package com.caldanor.vista.ah.module.main.hotline;

import java.util.List;

/**
 * Page of application/message/selectMessList: the messages of one type (works, meeting, activity,
 * feedback, information); isRead 0 = unread, 1 = read; itemId is the id of the thing the message points at.
 */
public class HotLineMessageBean {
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
            private String skipType;
            private String content;
            private String createTime;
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

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
