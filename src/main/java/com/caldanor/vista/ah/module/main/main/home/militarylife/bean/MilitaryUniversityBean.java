/*
 * Gson target for one page of works: the response code and msg, then data.list. Each item carries
 * a title, content, source text, author and user details, cover pictures, create time and praise
 * points. Gson fills the private fields directly and only getters are provided, so a string field
 * missing from the JSON stays null.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.bean;

import java.util.List;

/**
 * One page of works (appreciation works) of the military university.
 */
public class MilitaryUniversityBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String content;
            private String sourceTxt;
            private String author;
            private String userName;
            private String avatarImg;
            private String organName;
            private String coverPictures;
            private String createTime;
            /**
             * A primitive int, so it reads 0 both when the JSON says 0 and when the field is
             * missing.
             */
            private int praisePoints;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getSourceTxt() {
                return sourceTxt;
            }

            public String getAuthor() {
                return author;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatarImg() {
                return avatarImg;
            }

            public String getOrganName() {
                return organName;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPraisePoints() {
                return praisePoints;
            }
        }
    }
}
