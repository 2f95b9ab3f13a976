/*
 * Holds the cadres of one organ for an alphabetic list with an index bar. Each ListBean row
 * extends BaseIndexPinyinBean, whose getTarget supplies the text that the index library turns into
 * pinyin for sorting and grouping by letter; here that text is personName. Staff rows and manager
 * rows fill different fields. A manager row therefore needs its name moved into personName before
 * sorting, or it lands among the rows with an empty target.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Cadres of an organ. Staff lists give puserId/personName/identityCode, the manager list gives
 * userId/name/idCard, which the screen copies over.
 */
public class PersonBookBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends BaseIndexPinyinBean {
            /**
             * Both sets of identity fields live on the same row and no setter clears the other
             * set, so a row can carry values in both.
             */
            private String puserId;
            private String personName;
            private String identityCode;
            /**
             * Shared by both kinds of row; null unless set.
             */
            private String icon;
            private String userId;
            private String name;
            private String idCard;

            public String getPuserId() {
                return puserId;
            }

            public void setPuserId(String puserId) {
                this.puserId = puserId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getIdentityCode() {
                return identityCode;
            }

            public void setIdentityCode(String identityCode) {
                this.identityCode = identityCode;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            /**
             * A null personName becomes "", so the library always gets a string; all such rows
             * share one empty target, for example a manager row whose name was never copied.
             */
            @Override
            public String getTarget() {
                // The index bar sorts and groups people by the pinyin of this name.
                return personName == null ? "" : personName;
            }
        }
    }
}
