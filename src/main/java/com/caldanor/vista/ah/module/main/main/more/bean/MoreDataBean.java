/*
 * Models the more-screen response: a code and msg beside a data object that holds apps in four
 * category lists (qt, bg, sh, jt) plus recently and often lists, all typed as MoreItemBean. The
 * nested OftenBean, QtBean, BgBean, ShBean and JtBean classes carry similar app fields under
 * snake_case names, with int fav and home values, while every list field here is typed with
 * MoreItemBean. Getters return whatever the setters stored, so any part that was never set stays
 * null.
 */
package com.caldanor.vista.ah.module.main.main.more.bean;

import java.util.List;

/**
 * Top-level envelope. Nothing here validates code or msg, so callers decide from code whether data
 * is usable.
 */
public class MoreDataBean {

    /**
     * Status code kept as a String, so callers compare it as text rather than as a number.
     */
    private String code;
    /**
     * Message that arrives with the code, stored exactly as given.
     */
    private String msg;
    /**
     * Payload. It is null until setData runs, so a caller reading getData().getType() must check
     * each step first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference itself, so changes to the returned object are seen by every
     * holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the app lists. Each list getter returns null when nothing was set for it, not an
     * empty list.
     */
    public static class DataBean {

        /**
         * Category groupings of apps, each kept as its own MoreItemBean list.
         */
        private TypeBean type;
        /**
         * Entries are MoreItemBean, so they can go straight into the adapters that bind that type.
         * Their itemType stays 1 unless set, so they render as menu entries and count toward the
         * four-entry limit.
         */
        private List<MoreItemBean> recently;
        /**
         * Same element type as recently; the two lists are independent and can share apps.
         */
        private List<MoreItemBean> often;

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        public List<MoreItemBean> getRecently() {
            return recently;
        }

        public void setRecently(List<MoreItemBean> recently) {
            this.recently = recently;
        }

        /**
         * Returns the list held by this bean, so adding to it changes what later readers see.
         */
        public List<MoreItemBean> getOften() {
            return often;
        }

        public void setOften(List<MoreItemBean> often) {
            this.often = often;
        }


        /**
         * Flat app record with snake_case field names. fav and home are int here, while
         * MoreItemBean keeps fav as a String and has no home field.
         */
        public static class OftenBean {

            private String app_name;
            private String app_icon;
            /**
             * Primitive int, so it reads 0 when never set rather than null.
             */
            private int fav;
            private String app_desc;
            /**
             * A plain string with no checks; an empty or null app_id is kept as given.
             */
            private String app_id;
            private String redirect_uri;
            private String type;
            /**
             * Primitive int like fav, defaulting to 0.
             */
            private int home;

            public String getApp_name() {
                return app_name;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public String getApp_icon() {
                return app_icon;
            }

            public void setApp_icon(String app_icon) {
                this.app_icon = app_icon;
            }

            public int getFav() {
                return fav;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public String getApp_desc() {
                return app_desc;
            }

            public void setApp_desc(String app_desc) {
                this.app_desc = app_desc;
            }

            public String getRedirect_uri() {
                return redirect_uri;
            }

            public void setRedirect_uri(String redirect_uri) {
                this.redirect_uri = redirect_uri;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public int getHome() {
                return home;
            }

            public void setHome(int home) {
                this.home = home;
            }
        }

        /**
         * Four category lists of MoreItemBean. jt is declared after the other accessors but
         * behaves the same as the rest.
         */
        public static class TypeBean {
            /**
             * Each list may be null on its own, so code looping over the categories has to check
             * every one.
             */
            private List<MoreItemBean> qt;
            private List<MoreItemBean> bg;
            private List<MoreItemBean> sh;


            public List<MoreItemBean> getQt() {
                return qt;
            }

            public void setQt(List<MoreItemBean> qt) {
                this.qt = qt;
            }

            public List<MoreItemBean> getBg() {
                return bg;
            }

            public void setBg(List<MoreItemBean> bg) {
                this.bg = bg;
            }

            public List<MoreItemBean> getSh() {
                return sh;
            }

            public void setSh(List<MoreItemBean> sh) {
                this.sh = sh;
            }

            /**
             * Declared among the methods, which changes nothing: field order does not matter to
             * its getter and setter.
             */
            private List<MoreItemBean> jt;

            public List<MoreItemBean> getJt() {
                return jt;
            }

            public void setJt(List<MoreItemBean> jt) {
                this.jt = jt;
            }


            /**
             * Differs from BgBean, ShBean and JtBean only in app_desc, which is Object here and
             * String in those three.
             */
            public static class QtBean {

                private String app_name;
                /**
                 * Typed Object in every category bean, so a reader has to check the runtime type
                 * before using it as text, unlike MoreItemBean.appIcon, a String handed to
                 * GlideShowUtils.
                 */
                private Object app_icon;
                private int fav;
                /**
                 * Object rather than String, so any value type can be stored here without
                 * conversion.
                 */
                private Object app_desc;
                /**
                 * home and fav are ints that default to 0 when never set.
                 */
                private int home;
                private String type;
                private String app_id;
                private String redirect_uri;

                public String getApp_name() {
                    return app_name;
                }

                public void setApp_name(String app_name) {
                    this.app_name = app_name;
                }

                /**
                 * Returns the raw Object with no conversion or cast.
                 */
                public Object getApp_icon() {
                    return app_icon;
                }

                public void setApp_icon(Object app_icon) {
                    this.app_icon = app_icon;
                }

                public int getFav() {
                    return fav;
                }

                public void setFav(int fav) {
                    this.fav = fav;
                }

                public Object getApp_desc() {
                    return app_desc;
                }

                public void setApp_desc(Object app_desc) {
                    this.app_desc = app_desc;
                }

                public int getHome() {
                    return home;
                }

                public void setHome(int home) {
                    this.home = home;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getApp_id() {
                    return app_id;
                }

                public void setApp_id(String app_id) {
                    this.app_id = app_id;
                }

                public String getRedirect_uri() {
                    return redirect_uri;
                }

                public void setRedirect_uri(String redirect_uri) {
                    this.redirect_uri = redirect_uri;
                }
            }

            /**
             * Same fields as QtBean, except that app_desc is a String.
             */
            public static class BgBean {

                private String app_name;
                /**
                 * Object-typed like the icon in the other category beans.
                 */
                private Object app_icon;
                private int fav;
                private String app_desc;
                private int home;
                private String type;
                private String app_id;
                private String redirect_uri;

                public String getApp_name() {
                    return app_name;
                }

                public void setApp_name(String app_name) {
                    this.app_name = app_name;
                }

                public Object getApp_icon() {
                    return app_icon;
                }

                public void setApp_icon(Object app_icon) {
                    this.app_icon = app_icon;
                }

                public int getFav() {
                    return fav;
                }

                public void setFav(int fav) {
                    this.fav = fav;
                }

                public String getApp_desc() {
                    return app_desc;
                }

                public void setApp_desc(String app_desc) {
                    this.app_desc = app_desc;
                }

                public int getHome() {
                    return home;
                }

                public void setHome(int home) {
                    this.home = home;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getApp_id() {
                    return app_id;
                }

                public void setApp_id(String app_id) {
                    this.app_id = app_id;
                }

                public String getRedirect_uri() {
                    return redirect_uri;
                }

                public void setRedirect_uri(String redirect_uri) {
                    this.redirect_uri = redirect_uri;
                }
            }

            /**
             * Field for field the same as BgBean, including the String app_desc and Object
             * app_icon.
             */
            public static class ShBean {

                private String app_name;
                private Object app_icon;
                private int fav;
                private String app_desc;
                private int home;
                private String type;
                private String app_id;
                private String redirect_uri;

                public String getApp_name() {
                    return app_name;
                }

                public void setApp_name(String app_name) {
                    this.app_name = app_name;
                }

                public Object getApp_icon() {
                    return app_icon;
                }

                public void setApp_icon(Object app_icon) {
                    this.app_icon = app_icon;
                }

                public int getFav() {
                    return fav;
                }

                public void setFav(int fav) {
                    this.fav = fav;
                }

                public String getApp_desc() {
                    return app_desc;
                }

                public void setApp_desc(String app_desc) {
                    this.app_desc = app_desc;
                }

                public int getHome() {
                    return home;
                }

                public void setHome(int home) {
                    this.home = home;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getApp_id() {
                    return app_id;
                }

                public void setApp_id(String app_id) {
                    this.app_id = app_id;
                }

                public String getRedirect_uri() {
                    return redirect_uri;
                }

                public void setRedirect_uri(String redirect_uri) {
                    this.redirect_uri = redirect_uri;
                }
            }

            /**
             * Field for field the same as BgBean and ShBean.
             */
            public static class JtBean {

                private String app_name;
                private Object app_icon;
                private int fav;
                private String app_desc;
                private int home;
                private String type;
                private String app_id;
                private String redirect_uri;

                public String getApp_name() {
                    return app_name;
                }

                public void setApp_name(String app_name) {
                    this.app_name = app_name;
                }

                /**
                 * Returns the Object as stored, so a caller needing a String must cast or convert
                 * it.
                 */
                public Object getApp_icon() {
                    return app_icon;
                }

                public void setApp_icon(Object app_icon) {
                    this.app_icon = app_icon;
                }

                public int getFav() {
                    return fav;
                }

                public void setFav(int fav) {
                    this.fav = fav;
                }

                public String getApp_desc() {
                    return app_desc;
                }

                public void setApp_desc(String app_desc) {
                    this.app_desc = app_desc;
                }

                /**
                 * 0 when never set, since the field is a primitive int.
                 */
                public int getHome() {
                    return home;
                }

                public void setHome(int home) {
                    this.home = home;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getApp_id() {
                    return app_id;
                }

                public void setApp_id(String app_id) {
                    this.app_id = app_id;
                }

                public String getRedirect_uri() {
                    return redirect_uri;
                }

                public void setRedirect_uri(String redirect_uri) {
                    this.redirect_uri = redirect_uri;
                }
            }
        }
    }
}
