/*
 * Holds the people found by a name search, each row ready for the same index-bar sorting as the
 * organ staff list. Rows use userId, name and idCard, the same keys as the manager rows in
 * PersonBookBean, plus headAvatar for the picture. Because getTarget returns name, search results
 * sort on the name field directly, with no copying step.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * People found by a name search.
 */
public class SearchPersonBean {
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
            private String userId;
            private String name;
            private String idCard;
            /**
             * The avatar address as set; nothing here checks that one is present.
             */
            private String headAvatar;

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

            public String getHeadAvatar() {
                return headAvatar;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            /**
             * Returns "" instead of null, so a row with no name still gives the index library a
             * string, and all such rows share that one empty target.
             */
            @Override
            public String getTarget() {
                // The index bar sorts and groups people by the pinyin of this name.
                return name == null ? "" : name;
            }
        }
    }
}
