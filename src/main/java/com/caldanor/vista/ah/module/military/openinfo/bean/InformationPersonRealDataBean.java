/*
 * Wraps one page of an institution's staff: code and msg describe the reply, DataBean carries the
 * rows of this page with a separate count, and each RowsBean is one person whose fields are all
 * plain Strings.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

import java.util.List;

/**
 * Page of the staff of an institution: {"data": {"rows": [...], "totalCount"}}.
 */
public class InformationPersonRealDataBean {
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
         * Null when the reply has no rows array, so check before iterating.
         */
        private List<RowsBean> rows;
        /**
         * Kept apart from rows, so the list size and this count can differ; an int, so it reads 0
         * when the reply omits it.
         */
        private int totalCount;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RowsBean {
            private String organCode;
            private String organName;
            private String name;
            private String sex;
            private String level;
            private String deptAndDuty;
            private String entryTime;
            private String workingStatus;
            private String note;

            public String getOrganCode() {
                return organCode;
            }

            public String getOrganName() {
                return organName;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getLevel() {
                return level;
            }

            public String getDeptAndDuty() {
                return deptAndDuty;
            }

            public String getEntryTime() {
                return entryTime;
            }

            public String getWorkingStatus() {
                return workingStatus;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
