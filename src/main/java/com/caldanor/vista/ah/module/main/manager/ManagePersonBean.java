/*
 * Maps the people reply for the address book and makes each person usable by the pinyin index bar.
 * ListBean extends BaseIndexPinyinBean, so the index library reads getTarget to sort and group
 * rows, while the id, name, identity code and icon are kept for display and selection. Unlike the
 * feed beans every field has a setter, so a caller can build or change these objects itself.
 */
package com.caldanor.vista.ah.module.main.manager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Reply of the people lists behind the video address book: code/msg envelope and one page of
 * people.
 */
public class ManagePersonBean {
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
        /**
         * getList is null when the reply has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One person; sorted and grouped in the index bar by the pinyin of the name.
         */
        public static class ListBean extends BaseIndexPinyinBean {
            private String puserId;
            private String personName;
            private String identityCode;
            private String icon;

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

            /**
             * A person without a name gets an empty target, so the library is never handed null;
             * all such people share that same empty target.
             */
            @Override
            public String getTarget() {
                // The index bar sorts and groups people by the pinyin of this name.
                return personName == null ? "" : personName;
            }
        }
    }
}
