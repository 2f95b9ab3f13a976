/*
 * Nests one page of friends in DataBean beside the counters totalPage and currPage; each ListBean
 * gives a friend's id, name, picture and card, all as text.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

import java.util.List;

/**
 * Page of the user's friends (address book).
 */
public class FriendsBookBean {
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
        /**
         * Ints, so an omitted counter reads 0 rather than null.
         */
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

        /**
         * Every field is a String with no setter, so an absent value stays null and callers must
         * guard before display.
         */
        public static class ListBean {
            private String friendId;
            private String friendName;
            private String friendImg;
            private String friendCard;

            public String getFriendId() {
                return friendId;
            }

            public String getFriendName() {
                return friendName;
            }

            public String getFriendImg() {
                return friendImg;
            }

            public String getFriendCard() {
                return friendCard;
            }
        }
    }
}
