/*
 * Holds the fixed endpoint strings the HTTP layer builds requests from, one public static final
 * String per service root or resource path. Most are formed by appending a service path to
 * BASE_URL, while the rest write out a second host in full. Because each value is a compile-time
 * constant, javac copies the concatenated string into every class that uses it, so a change here
 * only reaches classes that are recompiled. Several names share one identical value, so editing
 * one of them leaves the others pointing at the old path.
 */
package com.caldanor.vista.ah.core.http;

public class UrlManager {

    /**
     * Root for most constants below. The constants that spell out their own host do not follow a
     * change made here.
     */
    public static final String BASE_URL = "http://203.0.113.10:8001";

    //用户登录相关
    public static final String MAIN_APPLICATION_URL = BASE_URL + "/tyjr-app-api";

    /**
     * Login tokens go to the admin API path, not to the app API root above.
     */
    public static final String OAUTH = BASE_URL + "/tyjr-admin-api/oauth";
    //日志上报
    public static final String ULDATA_URL =  BASE_URL + "/tyjr-log-api";
    //用户管理
    public static final String USER_APPLICATION_URL = BASE_URL + "/tyjr-uac";

    /**
     * 活动部分
     *
     */
    public static final String ACTIVITY_URL = "http://192.168.1.129:88/welfare-api";

    /**
     * Same string as ORGAN_CADRE_RANK_URL, PERSON_SEARCH_URL and WORK_NUM_URL. All four names
     * resolve to one organPerson endpoint.
     */
    public static final String AGENCY_URL = BASE_URL + "/tyjr-manager-api/manager/organPerson";

    public static final String ENTREPRENEURIAL_URL = BASE_URL + "/tyjr-employment-api/employment";

    /**
     * Like ACTIVITY_URL, this root and the other "-api" roots written in full sit on a separate
     * host and are not derived from BASE_URL.
     */
    public static final String FAMILY_URL = "http://192.168.1.129:88/ehome-api";

    public static final String MEMBER_SERVICE_URL= "http://192.168.1.129:88/member-api";
    //消息
    public static final String MESSAGE_URL = BASE_URL + "/tyjr-app-api/application/message";
    //企业服务平台
    public static final String EMPLOYMENT_URL = "http://192.168.1.129:88/work-api";
    //工会部分
    public static final String WORKER_SPACE_URL="http://192.168.1.129:88/workmate-api";
    //心理咨询
    public static final String PSYCHOLOGY_URL="http://192.168.1.129:88/law-api";
    //商城
    public static final String THIRD_SHOP_URL = "http://192.168.1.129:88/mall-api";
    //交友相亲
    public static final String MARRIAGE_URL="http://192.168.1.129:88/marry-api";

    //意见反馈
    public static final String FEED_BACK_URL="http://192.168.1.129:88/app-api";

    //系统消息提醒
    public static final String SYSTEM_URL = BASE_URL + "/tyjr-app-api/application/msg";

    /**
     * 图片验证码
     */
    public static final String IMAGE_AUTH = BASE_URL + "/tyjr-uac/api";

    //矩阵
    public static final String MATRIX_URL = "http://192.168.1.129:88/matrix-api";

    /**
     * Unlike its sibling roots on that host, this value already ends in /api, so callers append
     * paths after that segment.
     */
    public static final String USER_URL = "http://192.168.1.129:88/user-api/api";

    //婚恋
    public static final String MATCHMAKING = BASE_URL + "/tyjr-matchmaking-api";

    //上传图片图片
    public static final String UPLOAD_FILE_URL = BASE_URL + "/tyjr-oss";

    //体育运动

    public static final String STEP = BASE_URL + "/tyjr-sportsmotion-api";

    //管理员身份切换用户

    public static final String MANAGER_USER_URL = BASE_URL + "/tyjr-admin-api/admin/user";

    //领导班子成员信息

    public static final String CADRE_URL = BASE_URL + "/tyjr-manager-api/manager/cadre";

    //企业内的班子成员和职工信息
    public static final String ORGAN_CADRE_RANK_URL = BASE_URL + "/tyjr-manager-api/manager/organPerson";

    /**
     * Parent path of CADRE_URL, VISITING_URL, WORKS_NOTICE_URL and NOTICE_URL. Those constants
     * repeat the prefix instead of building on this one.
     */
    public static final String MANAGER_API = BASE_URL + "/tyjr-manager-api/manager";
    /**
     *  人员搜索
     */
    public static final String PERSON_SEARCH_URL = BASE_URL + "/tyjr-manager-api/manager/organPerson";

    /**
     * 信鸽--消息
     */
    public static final String LETTERS = BASE_URL + "/tyjr-app-api/application/letter";

    /**
     * 组织生活
     */
    public static final String PARTY = BASE_URL + "/tyjr-app-api/application/party";

    /**
     *会议申请
     */
    public static final String MEETING = BASE_URL + "/tyjr-military-api/military/meeting";

    /**
     * 小组活动
     */
    public static final String TEAM = BASE_URL + "/tyjr-military-api/military/team";

    /**
     * 疗养模块
     */
    public static final String RECUPERATION_URL = BASE_URL + "/tyjr-military-api/military";

    /**
     * 视频监控
     */
    public static final String MANAGEMENT_API = BASE_URL + "/tyjr-military-api/military/video";

    /**
     * 学习视频
     */
    public static final String STUDY_URL = BASE_URL + "/tyjr-study-api/study/study";
    /**
     * Shares the study service path with STUDY_URL and differs only in the last segment.
     */
    public static final String STUDY_VIDEO_URL = BASE_URL + "/tyjr-study-api/study/video";

    /**
     * 走访
     */
    public static final String VISITING_URL = BASE_URL + "/tyjr-manager-api/manager/visit";

    /**
     * 办公管理
     */
    public static final String WORKS_NOTICE_URL = BASE_URL + "/tyjr-manager-api/manager/workNotice";
    /**
     * Points at the workmate service under BASE_URL, which is separate from WORKER_SPACE_URL on
     * the other host.
     */
    public static final String WORKS = BASE_URL + "/tyjr-workmate-api/workmate";
    public static final String  WORK_NUM_URL = BASE_URL + "/tyjr-manager-api/manager/organPerson";

    /**
     * 公告
     */
    public static final String NOTICE_URL = BASE_URL + "/tyjr-manager-api/manager/notice";


}
