/*
 * Holds the administrators offered for a video roll call as a plain list under data. Each DataBean
 * row extends BaseIndexPinyinBean and passes user_name to it through getTarget, so the list can be
 * sorted and grouped by letter. The snake_case field names and accessors such as getUac_id are
 * used as they stand.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Administrators that can be called for a video roll call.
 */
public class OrganManagePersonBean {
    private String code;
    /**
     * Rows sit directly in data, with no inner list wrapper as in the paged beans.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseIndexPinyinBean {
        private String uac_id;
        private String user_name;
        private String organ_id;
        private String organ_name;

        public String getUac_id() {
            return uac_id;
        }

        public void setUac_id(String uac_id) {
            this.uac_id = uac_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getOrgan_id() {
            return organ_id;
        }

        public void setOrgan_id(String organ_id) {
            this.organ_id = organ_id;
        }

        public String getOrgan_name() {
            return organ_name;
        }

        public void setOrgan_name(String organ_name) {
            this.organ_name = organ_name;
        }

        /**
         * A null user_name becomes "", so every unnamed row shares one empty target.
         */
        @Override
        public String getTarget() {
            // The index bar sorts and groups people by the pinyin of this name.
            return user_name == null ? "" : user_name;
        }
    }
}
