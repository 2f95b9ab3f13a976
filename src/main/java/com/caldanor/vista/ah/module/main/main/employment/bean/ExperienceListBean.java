/*
 * Carries a page of experience posts and tracks a like toggle on the device for each post.
 * DataBean holds the paging counters and the rows. Each row is read-only except for its like
 * state, where setPraiseStatus and getDefaultFavor work as a pair: the first set remembers the
 * value held before it, and later sets change only the current value.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Page of employment/share/list/{employ|entre}/{tag}: experience posts. coverPictures holds urls
 * separated by commas; praiseStatus 1 = liked by the user. The like is toggled on the device first;
 * getDefaultFavor() keeps the state the server sent, so a tap that is taken back sends nothing.
 */
public class ExperienceListBean {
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
            private String userId;
            private String userName;
            private String avatarImg;
            private String content;
            /**
             * coverPictures stays one string, so splitting it into urls is left to the caller; it
             * is null when the reply has no such field.
             */
            private String coverPictures;
            private String createTime;
            private String url;
            private int commonQuantity;
            private int praiseStatus;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatarImg() {
                return avatarImg;
            }

            public String getContent() {
                return content;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUrl() {
                return url;
            }

            public int getCommonQuantity() {
                return commonQuantity;
            }

            public int getPraiseStatus() {
                return praiseStatus;
            }

            /** The like state the server sent, kept on the first change on the device. */
            private transient Integer defaultFavor;

            /**
             * Only the first call records the prior value, because defaultFavor is still null at
             * that point. For example, with 0 from the server, set(1) and then set(0) leave
             * defaultFavor 0 and praiseStatus 0, so both getters agree and nothing differs from
             * the server.
             */
            public void setPraiseStatus(int praiseStatus) {
                if (defaultFavor == null) {
                    defaultFavor = this.praiseStatus;
                }
                this.praiseStatus = praiseStatus;
            }

            /**
             * Before any set the field is null and the current praiseStatus is returned, so the
             * two getters match until the user changes something. The transient modifier keeps
             * defaultFavor out of the object's serialized state.
             */
            public int getDefaultFavor() {
                return defaultFavor == null ? praiseStatus : defaultFavor;
            }
        }
    }
}
