/*
 * Maps a two-level tree of industries, where each top entry has a name and a child list, and only
 * the children carry a code. open on a parent and check on a child are the only writable fields,
 * and both start false on every new reply. Nothing here links them, so ticking a child leaves its
 * parent's open state alone, and several children can be ticked at once.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Industries in two levels (employment/support/getIndustry); open and check are the state of the
 * pickers on the device.
 */
public class ResumeIndustryBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildBean> child;
        private boolean open;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public static class ChildBean {
            private String code;
            private String name;
            private boolean check;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
