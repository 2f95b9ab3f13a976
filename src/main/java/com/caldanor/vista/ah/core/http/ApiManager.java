/*
 * Holds the network addresses the app calls as public static final String constants, grouped by
 * feature, with no methods, instances or mutable state. Callers read a constant and send a request
 * to it. Constants ending in a slash or in "=" are prefixes, and the caller appends an identifier
 * or a query value to them. All the others are used whole. Most constants share one gateway host
 * and port, a second host serves several feature groups, and a few point at outside services. Each
 * value is a literal, so Java copies it into every class that reads it, and changing a value means
 * recompiling those readers too.
 */
package com.caldanor.vista.ah.core.http;

/**
 * Web接口管理
 * <p>
 * 尽可能多的把 url 写到这里
 */
public class ApiManager {

    /**
     * This constant and the next point at a separate portal host, on two different ports, not at
     * the gateway host that most constants share. Moving the main gateway therefore changes
     * neither of them. The value has no trailing slash or query key, so callers use it whole.
     */
    public static final String GETARTICLEPAGELIST = "http://portal.example:50003/open/api/cms/articleNews/getArticlePageList";

    /**
     * Its path ends in the same token endpoint as DO_LOGIN_IN, REFRESH_TOKEN and GET_USER_TOKEN.
     * It sits on the portal host rather than the gateway, though, so it addresses a different
     * server from those three. Treat the two groups as unrelated when editing hosts.
     */
    public static final String GETSERVICETOKEN = "http://portal.example:50001/oauth/token";
    //==========================================权限授权
    //第三方应用授权
    public static final String GETALLOW = "http://203.0.113.10:8001/tyjr-app-api/application/thirdPartyAuth/insert";

    //获取此项应用是否获取到权限
    public static final String GETAUTHINFO = "http://203.0.113.10:8001/tyjr-app-api/application/thirdPartyAuth/getAuthInfo";

    //第三方应用调用接口上报
    public static final String GETThirdParty = "http://203.0.113.10:8001/tyjr-log-api/api/thirdPartyLog";

    //数据上报
    public static final String ULDATA = "http://203.0.113.10:8001/tyjr-log-api/api/uldata";

    //浏览记录列表
    public static final String GETBROWSERECORDLIST = "http://203.0.113.10:8001/tyjr-app-api/application/useraction/list";

    //问题反馈
    public static final String MANAGER_QUESTION_FEEDBACK = "http://203.0.113.10:8001/tyjr-admin-api/admin/questionFeedback/addInfo";

    //提问列表
    public static final String GETMYLIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/question/getMyList";

    //提问详情接口
    public static final String GETQUESTIONINFO = "http://203.0.113.10:8001/tyjr-manager-api/manager/question/info";

    //修改基本信息接口
    public static final String CHANGE_MY_INFO = "http://203.0.113.10:8001/tyjr-uac/api/v1/change_info";

    //首页查询 ，当地查询
    public static final String GET_LOCATION_LIST = "http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo";

    //首页查询 ，城市查询
    public static final String GET_CITY_LIST = "http://203.0.113.10:8001/tyjr-uac/manager/v1/getCityInfo";

    //首页查询 省会城市查询
    public static final String GET_PROVINCE_LIST = "http://203.0.113.10:8001/tyjr-uac/manager/v1/getProvinceInfo";

    /**
     * Shares the region-lookup path prefix with the location, city and province queries just above
     * and with GETCITY further down. A change to that service's base path must be repeated in all
     * five, because each spells the prefix out in full. Only the last segment, queryInfoLikeCity,
     * sets this one apart.
     */
    public static final String GET_SEARCH_CITY = "http://203.0.113.10:8001/tyjr-uac/manager/v1/queryInfoLikeCity";

    //获取第三方open id
    public static final String GET_OPEN_ID = "http://203.0.113.10:8001/tyjr-uac/api/third_party/v1/open_id";

    //意见反馈接口
    public static final String FEED_BACK = "http://203.0.113.10:8001/tyjr-manager-api/manager/question/addInfo";

    //APP修改密码
    public static final String CHANGE_PASSWORD = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/password/change";

    //APP更换手机号
    public static final String CHANGE_PHONE = "http://203.0.113.10:8001/tyjr-uac/api/v1/change_phone";

    //APP没有验证码登录
    public static final String DO_LOGIN_IN = "http://203.0.113.10:8001/tyjr-uac/oauth/token";

    //APP退出登录
    public static final String USER_LOGIN_OUT = "http://203.0.113.10:8001/tyjr-uac/api/v1/logoff";

    //APP 验证码登录
    public static final String GET_LOGIN_CODE = "http://203.0.113.10:8001/tyjr-uac/api/v1/loginSms";

    //LABOR 注销登录
    public static final String USER_LOGGED_OUT = "http://203.0.113.10:8001/tyjr-uac/api/v1/cannelUser";

    //查询企业列表
    public static final String QUERY_COMPANY_LIST = "http://192.168.1.129:88/user-api/api/laborUnion/list/company";

    //查询工会列表
    public static final String QUERY_UNION_LIST = "http://192.168.1.129:88/user-api/api/laborUnion/list/labor";

    //查询用户入会状态
    public static final String QUERY_UNION_STATUS = "http://192.168.1.129:88/user-api/api/laborUnion/status/user";

    //提交入会申请
    public static final String SUBMIT_JOIN_APPLY = "http://192.168.1.129:88/user-api/api/laborUnion/join";

    //提交转会申请
    public static final String SUBMIT_TRANSFER_APPLY = "http://192.168.1.129:88/user-api/api/laborUnion/transfer";

    //APP用户获得短信验证码 注册
    public static final String USER_CHECK_PHONE_REG = "http://203.0.113.10:8001/tyjr-uac/api/v1/phoneCount";

    //APP用户获得短信验证码 修改登录密码/手机号码 找回密码
    public static final String USER_CHECK_PHONE_OLD_NEW = "http://203.0.113.10:8001/tyjr-uac/api/v1/checkPhone";

    //APP手机注册
    public static final String REGISTER_USER = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info";

    //APP手机注册
    public static final String REGISTER_USER_NEW = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/user_regist";

    //LABOR找回密码
    public static final String FORGET_PASSWORD = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/password/forget";

    //LABOR检查原密码是否正确
    public static final String CHECK_LOGIN_PASSWORD = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/check_pwd";

    //LABOR发送短信验证码
    public static final String GET_SMS_CODE = "http://203.0.113.10:8001/tyjr-uac/api/v1/sms";

    //LABOR验证短信验证码
    public static final String CHECK_SEND_SMS = "http://203.0.113.10:8001/tyjr-uac/api/v1/sms";

    //LABOR刷新token
    public static final String REFRESH_TOKEN = "http://203.0.113.10:8001/tyjr-uac/oauth/token";

    //LABOR获取token
    public static final String GET_USER_TOKEN = "http://203.0.113.10:8001/tyjr-uac/oauth/token";

    //LABOR获取我的信息
    public static final String GET_MY_INFO = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info";

    //获取用户信息
    public static final String GET_USER_INFO = "http://203.0.113.10:8001/tyjr-app-api/application/user/getUserInfo";

    //LABOR获取用户名片信息
    public static final String GET_MEMBER_INFO = "http://203.0.113.10:8001/tyjr-uac/api/v1/labor_member/";


    //LABOR获取最近使用应用
    public static final String LATELY_APP = "http://203.0.113.10:8001/tyjr-app-api/application/index/latelyApp";

    //LABOR获取问题提交
    public static final String HELP_SUBMIT_QUESTION_URL = "http://203.0.113.10:8001/tyjr-intelligence-api/intelligence/ask/askInfo";

    //LABOR获取新闻标签信息
    public static final String GET_NEWS_LABEL = "http://203.0.113.10:8001/tyjr-app-api/application/index/getNewsLabelInfo";

    //LABOR获取我的菜单
    public static final String GET_MY_MENU = "http://203.0.113.10:8001/tyjr-uac/api/v1/appInfo/mine_app";

    //LABOR获取大众菜单
    public static final String GET_MAIN_MENU = "http://203.0.113.10:8001/tyjr-uac/api/v1/appInfo/bottom_app";

    //LABOR获取生活服务
    public static final String SOCIAL_SERVICE = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryApps";

    //社会服务
    public static final String SOCIAL_SERVICE_NEW = "http://203.0.113.10:8001/tyjr-app-api/application/social/";

    //LABOR获取首页图片
    public static final String GET_MAIN_BANNER = "http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList";

    //LABOR获取首页列表
    public static final String GET_HOME_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/index/getHomeList";

    //LABOR获取首页应用查询
    public static final String GET_APP_SEARCH = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryApplication";

    //LABOR获取应用地址
    public static final String GET_APP_URL = "http://203.0.113.10:8001/tyjr-uac/api/v1/appInfo/getAppUrl";

    //获取单个服务地址
    public static final String GET_APP_OTHERURL = "http://203.0.113.10:8001/tyjr-app-api/application/social/getOneServe";

    //LABOR获取首页地区应用信息
    public static final String LOCAL_APP = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryTagForLocalApps";

    //LABOR获取优待应用信息
    public static final String GETPREFERENT = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryPreferentialApps";

    //LABOR获取首页应用信息
    public static final String GET_DATA_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/index/getDataList?regionCode=";

    //LABOR获取办事应用列表
    public static final String QUERY_LOCAL_APP = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryLocalApps";

    //LABOR获取首页应用信息
    public static final String GET_APPLY_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/index/getApplyList?regionCode=";

    //LABOR获取首页办理事项
    public static final String GET_MAIN_APPLY_INFOLIST = "http://203.0.113.10:8001/tyjr-app-api/application/index/getApplyInfoList";

    //LABOR获取首页菜单信息
    public static final String GET_MORE_DATA = "http://203.0.113.10:8001/tyjr-app-api/application/index/more";

    //首页数据
    public static final String GET_MAIN_DATA = "http://203.0.113.10:8001/tyjr-app-api/application/index/data/";

    //首页导航栏
    public static final String GET_MAIN_NAVIGATION_BAR = "http://203.0.113.10:8001/tyjr-app-api/index/navigation";

    //LABOR添加浏览记录
    public static final String ADD_BROWING = "http://203.0.113.10:8001/tyjr-app-api/application/information/push/";

    //LABOR获取首页所有标签数据
    public static final String GET_MAIN_LABLES = "http://203.0.113.10:8001/tyjr-app-api/application/index/getAppModuleInfo";

    //LABOR获取首页顶部指定标签下应用
    public static final String GET_MAIN_LABLES_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/index/getDataList?moduleCode=";

    //LABOR提交首页自定义常用图标
    public static final String SUBMIT_MORE_COL_DATA = "http://203.0.113.10:8001/tyjr-app-api/application/index/collection";

    //LABOR保存最近使用应用
    public static final String SAVE_LATELY_USED = "http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed";

    //首页轮播图列表
    public static final String GET_MAIN_BANNER_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList";

    //查询时政要闻数据
    public static final String GET_MAIN_INFORMATION_DATA = "http://203.0.113.10:8001/tyjr-app-api/application/information/getInfoList";

    //热门资讯
    public static final String GET_MAIN_INFORMATION_HOT_DATA = "http://203.0.113.10:8001/tyjr-app-api/application/information/getHotList";

    //资讯列表
    public static final String GET_MAIN_INFORMATION_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/information/";

    //公告列表
    public static final String GET_MAIN_NOTICE_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList";

    //资讯标题搜索
    public static final String GET_MAIN_SEARCH = "http://203.0.113.10:8001/tyjr-app-api/application/information/title";

    //军事新闻
    public static final String GET_MILITARY_NEWS = "http://203.0.113.10:8001/tyjr-app-api/application/information/getMilitaryNews";

    /**
     * Holds exactly the same string as ART_SHOW below, so both names reach one endpoint. Each is
     * written as its own literal, so editing one leaves the other at the old address. If that
     * endpoint moves, check the callers of both names.
     */
    public static final String STUDY_ART = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";

    //艺术展示列表
    public static final String ART_SHOW = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";

    //艺术展示详情
    public static final String ART_DETAIL = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/info/";

    //艺术展示专题
    public static final String ART_SHOW_TOPIC = "http://203.0.113.10:8001/tyjr-app-api/application/artProjectManagement/list";

    //怀旧剧场
    public static final String RECORD_SHOW = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/getNostalgicTheatre";

    //生活艺术列表
    public static final String STUDY_LIFE = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";

    //生活艺术详情
    public static final String STUDY_LIFE_DETAIL = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/info/";

    /**
     * Heads a group of three constants on the study service, which is a different service segment
     * from the application service used by the art and life-art lists above. It has no trailing
     * slash or query key, so it serves as the whole address.
     */
    public static final String STUDY_LIST = "http://203.0.113.10:8001/tyjr-study-api/study/study/getInfoList";

    /**
     * Differs from GET_LIST_BY_REGIONCOE just below only in its last segment:
     * getInfoListByCityCode against getListByCityCode. They are two distinct endpoints on the same
     * study service. Keep them apart when either is renamed.
     */
    public static final String STUDY_LIST_RECOMMEND = "http://203.0.113.10:8001/tyjr-study-api/study/study/getInfoListByCityCode";

    /**
     * Uses the video segment of the study service, not the study segment its two neighbours share,
     * so an edit to that sub-path does not apply here. It carries nothing for a caller to fill in.
     */
    public static final String STUDY_LIST_VIDEO = "http://203.0.113.10:8001/tyjr-study-api/study/video/getList";

    //按城市查询学习列表
    public static final String GET_LIST_BY_REGIONCOE = "http://203.0.113.10:8001/tyjr-study-api/study/study/getListByCityCode";

    //学习积分
    public static final String LEARNING_POINTS = "http://203.0.113.10:8001/tyjr-app-api/application/learningPoints/queryList";

    //查询先进典型标签
    public static final String TAB_ADVANCED = "http://203.0.113.10:8001/tyjr-app-api/application/information/getTabForAdvancedTypical";

    //党建信息
    public static final String GET_PARTY_INFO = "http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo";

    /**
     * Same string as GET_PARTY_INFO above and PARTY_INFO_LIST below. All three names resolve to
     * one endpoint, so the request is the same whichever name a caller reads. A usage search on
     * one name will miss callers that read the other two.
     */
    public static final String GET_PARTY_INFORMATION_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo";

    /**
     * Third name for the same party-info value. String literals with equal text are interned as
     * one String object in Java, so at run time this constant and its two twins are the same
     * reference. A comparison with == between them yields true, and code that keys on the string
     * cannot tell which name produced it.
     */
    public static final String PARTY_INFO_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo";

    //应用更新
    public static final String GETAPPUPDATE = "http://203.0.113.10:8001/admin/application/appUpgrade/info";

    //首页搜索自动补全查询
    public static final String GETFUZZYMATCH = "http://203.0.113.10:8001/tyjr-app-api/application/consults/fuzzyMatching";

    //首页搜索推荐查询
    public static final String GETRECOMMEND = "http://203.0.113.10:8001/tyjr-app-api/application/consults/recommend";

    //消息列表
    public static final String GETTAGLISTBYTYPE = "http://203.0.113.10:8001/tyjr-app-api/application/messages/list";

    //首页热线查询标签
    public static final String GETTAGLIST = "http://203.0.113.10:8001/tyjr-app-api/application/messages/tagListByType";

    //智能问答 云知音查询热线
    public static final String GETSPINNER = "http://203.0.113.10:8001/tyjr-app-api/application/sysdict/queryByType";

    //搜索提示
    public static final String GETHINT = "http://203.0.113.10:8001/admin/sys/dict/appSearch";

    //智能问答 服务人员超链接查询
    public static final String GETLINK = "http://203.0.113.10:8001/tyjr-app-api/application/sysdict/queryByType";

    //首页查询 ，查询首页转办事项和优待权益等
    public static final String GETHANDLEAFFAIRS = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryLocalApps";

    //首页查询 ，查询应用程序
    public static final String GETSEARCHAPPLIST = "http://203.0.113.10:8001/tyjr-app-api/application/home/search";

    //首页查询 ，查询搜索条件下的tablist
    public static final String GETSEARCHTABLIST = "http://203.0.113.10:8001/tyjr-app-api/application/home/searchTabList";

    //首页查询 ，查询搜索记录
    public static final String GETSEARCHHISTORYLIST = "http://203.0.113.10:8001/tyjr-app-api/application/home/getSearchHistoryList";

    //首页查询 ，删除单个搜索记录
    public static final String DELETEHISTORY = "http://203.0.113.10:8001/tyjr-app-api/application/home/deleteSearchHistory/";

    //首页查询 ，删除全部搜索记录
    public static final String DELETEHISTORYALL = "http://203.0.113.10:8001/tyjr-app-api/application/home/deleteSearchHistoryAll";

    //首页应用列表
    public static final String MAINFRAGMENTDATA = "http://203.0.113.10:8001/tyjr-app-api/application/home/getHomeAppList";

    //消息中心 ，消息数量
    public static final String GETMSGCOUNTS = "http://203.0.113.10:8001/tyjr-app-api/application/messages/counts";

    //消息中心 ，消息中心全部已读
    public static final String GETMARKALLREAD = "http://203.0.113.10:8001/tyjr-app-api/application/messages/setAllReads";

    //消息中心 ，消息已读
    public static final String GETREAD = "http://203.0.113.10:8001/tyjr-app-api/application/messages/setRead";

    //消息中心 ，消息中心消息详情
    public static final String GETNEWSDETAILS = "http://203.0.113.10:8001/tyjr-app-api/application/messages/details";

    //获取城市及上级信息
    public static final String GETCITY = "http://203.0.113.10:8001/tyjr-uac/manager/v1/getCityInfoAndParent";

    //查询测试服务器地址
    public static final String GETCESHI = "http://203.0.113.10:8001/tyjr-app-api/application/sysdict/queryByType?type=appTestServer";

    //点赞取消点赞按钮
    public static final String GETLIKE = "http://203.0.113.10:8001/tyjr-workmate-api/workmate/favorite/single";

    //获取点赞总数和是否选中
    public static final String GETLIKECOUNT = "http://203.0.113.10:8001/tyjr-workmate-api/workmate/favorite/count/wm/";

    //专题列表
    public static final String APPRECATION_TOPIC = "http://203.0.113.10:8001/tyjr-workmate-api/workmate/project/list";

    //作品列表
    public static final String WORKS_URL = "http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/";

    //导出语音
    public static final String GETSUONA = "http://203.0.113.10:8001/tyjr-app-api/application/huawei/exportVoice";

    //天气api
    public static final String GETWEATHER = "https://restapi.amap.com/v3/weather/weatherInfo";

    //首页公告公益
    public static final String GET_NOTICE_URL = "http://203.0.113.10:8001/tyjr-app-api/application/msg/getNotice";

    //获取首页信息
    public static final String GET_INFORMATION_HOME = "http://203.0.113.10:8001/tyjr-military-api/military/home/getHomeInfo";

    //干部首页信息
    public static final String CADRE_HOME_INFO = "http://203.0.113.10:8001/tyjr-military-api/military/military/cadreHomeInfo";

    //组织首页信息
    public static final String ORGAN_HOME_INFO = "http://203.0.113.10:8001/tyjr-military-api/military/military/organHomeInfo";

    //申请列表
    public static final String MILITARY_APPLY = "http://203.0.113.10:8001/tyjr-military-api/military/military/getApplyList";

    //根据用户id获取信息列表
    public static final String GEGISTRY_BASE = "http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoListByUserId";

    //分类常用接口详情
    public static final String GET_MY_MILITARY_LIST_URL = "http://203.0.113.10:8001/tyjr-military-api/military/organ/getInfoByUserId";

    //分类常用接口
    public static final String GET_MY_MILITARY_LIST_URL_REAL_DATA = "http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByIdCard";

    //干部列表
    public static final String CADRE_LIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/cadre/getAllList";

    //问卷列表
    public static final String QUESTIONNAIRE_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/questionnaire/list";

    //好友列表
    public static final String FRIENDS_BOOK = "http://203.0.113.10:8001/tyjr-military-api/military/friend/getInfoList";

    //是否为好友
    public static final String IS_FRIEND = "http://203.0.113.10:8001/tyjr-military-api/military/friend/isFriend";

    //根据组织查询问卷
    public static final String GET_OPEN_MODEL = "http://203.0.113.10:8001/tyjr-military-api/military/question/selectByorganId";

    //提交反馈意见
    public static final String POST_ADD_FEED_BACK = "http://203.0.113.10:8001/tyjr-military-api/military/feedback/addInfo";

    //查询组织的优待指南
    public static final String GET_EXCLUSIVE = "http://203.0.113.10:8001/tyjr-military-api/military/organ/getInfoToken";

    //设置已读消息 军人军属系统已读信息阅读
    public static final String GET_SYSTEM_READ_URL = "http://203.0.113.10:8001/tyjr-app-api/application/msg/setRead";

    //设置已读消息军人军属系统消息列表
    public static final String GET_SYSTEM_URL = "http://203.0.113.10:8001/tyjr-app-api/application/msg/list";

    //获取消息总数 军人军属系统消息的总数
    public static final String GET_SYSTEM_NOREAD_URL = "http://203.0.113.10:8001/tyjr-app-api/application/msg/notReadCount";

    //获取我的积分规则
    public static final String GET_MY_SCORE_RULE = "http://203.0.113.10:8001/tyjr-app-api/application/sce/mallRuleList";

    //获取我的积分
    public static final String GET_MY_SCORE = "http://203.0.113.10:8001/tyjr-app-api/application/sce/sum";

    //签到页面获取积分
    public static final String GET_WALK_SCORE = "http://203.0.113.10:8001/tyjr-app-api/application/sign/walk";

    //获取我的积分记录列表
    public static final String GET_MY_SCORE_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/sce/record/list";

    //获取服务列表
    public static final String EXCLUSIVE_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/service/getList";

    //获取消息列表
    public static final String GET_MESSAGE_URL = "http://203.0.113.10:8001/tyjr-app-api/application/message/list";

    //设置消息已读
    public static final String GET_MESSAGE_READ_URL = "http://203.0.113.10:8001/tyjr-app-api/application/message/setRead";

    //获取未读消息数
    public static final String GET_MESSAGE_NOT_READ = "http://203.0.113.10:8001/tyjr-app-api/application/msg/notReadCount";

    //获取服务轮播图
    public static final String GET_SERVICE_BANNER_LIST_URL = "http://203.0.113.10:8001/tyjr-military-api/military/banner/getBannerList";

    //获得当前用户收藏的所有信息
    public static final String GET_MY_COLLECT_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/praise/me/collection/";

    //获得当前用户收藏的所有新闻
    public static final String GET_MY_COLLECT_NEWS = "http://203.0.113.10:8001/tyjr-app-api/application/praise/me/collection/record";

    //获得当前用户点赞信息
    public static final String GET_FAVOR_COLLECTION_STATE = "http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/";

    //获取天气数据
    public static final String GET_WEATHER_URL = "https://www.tianqiapi.com/api/";

    //单个 提交点赞收藏数据
    public static final String SUBMIT_FAVOR_COLLECTION_SINGLE = "http://203.0.113.10:8001/tyjr-app-api/application/praise/single/";

    //多个／全部 提交点赞收藏数据
    public static final String SUBMIT_FAVOR_COLLECTION_MULTI = "http://203.0.113.10:8001/tyjr-app-api/application/praise/multi/";

    /**
     * Sits under the message segment. GET_MESSAGE_NOT_READ and GET_SYSTEM_NOREAD_URL use the msg
     * segment and end in the same notReadCount name. The paths differ only in that one segment, so
     * they are separate endpoints despite the matching last name. Do not edit one to match the
     * other.
     */
    public static final String NO_READ_COUNT = "http://203.0.113.10:8001/tyjr-app-api/application/message/notReadCount";

    //热线留言
    public static final String HOTLINE_MESSAGE = "http://203.0.113.10:8001/tyjr-app-api/application/message/messageListByType";

    //热线留言列表
    public static final String HOTLINE_MESSAGE_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/message/selectMessList";

    //删除热线留言
    public static final String DELETE_HOT_LINE_MESSAGE = "http://203.0.113.10:8001/tyjr-app-api/application/message/setDelete";

    //消息框标为已读
    public static final String READ_HOT_LINE_MESSAGE = "http://203.0.113.10:8001/tyjr-app-api/application/message/setIsRead";

    //调查问卷详情
    public static final String QUESTIONNAIRE_DETAIL = "http://203.0.113.10:8001/tyjr-military-api/military/question/info";

    /**
     * Uses the account service prefix, the same one the login, password and certification
     * constants use, even though it is placed among the questionnaire constants of the military
     * service. If the account service's host or prefix changes, this value must follow that group,
     * not its neighbours.
     */
    public static final String PERSON_CARD = "http://203.0.113.10:8001/tyjr-uac/api/v1/person/my_personCardInfo";

    //调查问卷提交
    public static final String SUBMIT_QUESTIONNAIRE = "http://203.0.113.10:8001/tyjr-military-api/military/question/addInfo";

    //获得我的基本信息
    public static final String GET_MY_CERTIFICATION = "http://203.0.113.10:8001/tyjr-uac/api/v1/userInfo?userId=";

    //二要素认证
    public static final String FACE_AUTH = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/image_auth";

    //实名认证
    public static final String USER_AUTH = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/real_auth";

    //认证详情
    public static final String AUTH_DETAILS = "http://203.0.113.10:8001/tyjr-uac/api/v1/authDetails?authType=";

    /**
     * Builds on the labor_member path that GET_MEMBER_INFO also uses. GET_MEMBER_INFO ends in a
     * slash so an identifier can be appended, but this one ends in a fixed authentication segment.
     * Appending an identifier here would form a different path, one deeper than the endpoint.
     */
    public static final String USER_CERTIFICATION = "http://203.0.113.10:8001/tyjr-uac/api/v1/labor_member/authentication";

    /**
     * Same labor_member prefix as the constant above, ending in confirmation instead.
     * GET_MEMBER_INFO, USER_CERTIFICATION and this one each spell the prefix out separately rather
     * than building it from a shared base. All three must be kept in step by hand when the account
     * service path changes.
     */
    public static final String LABOR_CONFIRM = "http://203.0.113.10:8001/tyjr-uac/api/v1/labor_member/confirmation";

    //获取部门信息
    public static final String VISIT_SP_LIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getSpList";
    //获取走访信息
    public static final String VISIT_INFO_LIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getInfoList";
    /**
     * Points to addInfo under the visit segment. VISIT_ADD_INFO below ends in the same addInfo
     * name but under the hwvisit segment. They are separate endpoints that look alike, so a rename
     * of one must not be copied to the other.
     */
    public static final String VISITING_SABE = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/addInfo";
    //走访详情
    public static final String VISIT_INFO = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getSpInfo";

    /**
     * Shares the manager service prefix with the other visit constants around it. Only its hwvisit
     * segment separates it from VISITING_SABE. It has no slash or query key, so callers use it
     * whole.
     */
    public static final String VISIT_ADD_INFO = "http://203.0.113.10:8001/tyjr-manager-api/manager/hwvisit/addInfo";

    //获取意见反馈
    public static final String MANAGER_FEEDBACK = "http://203.0.113.10:8001/tyjrgl/#/suggestedFeedback";

    //获取意见反馈详情
    public static final String MANAGER_FEEDBACK_DETAIL = "http://203.0.113.10:8001/tyjrgl/#/suggestedDetail?id=";

    //管理端信息审核
    public static final String MANAGER_MILITARY = "http://203.0.113.10:8001/tyjrgl/#/infoCheck";

    //管理端审核详情
    public static final String MANAGER_MILITARY_DETAIL = "http://203.0.113.10:8001/tyjrgl/#/checkDetail?id=";

    //审核详情
    public static final String MILITARY_CEHECK_DETAIL = "http://203.0.113.10:8001/tyjr/#/checkDetail?id=";

    //意见反馈详情
    public static final String MILITARY_FEEDBACK_DETAIL = "http://203.0.113.10:8001/tyjr/#/suggestedDetail?id=";

    //管理端获取token
    public static final String MANAGER_TOKEN = "http://203.0.113.10:8001/tyjr-app-api/application/index/getAdminToken";

    //管理端登录
    public static final String OAUTH = "http://203.0.113.10:8001/tyjr-admin-api/oauth/token";

    //管理端登录用户
    public static final String MANAGER_MILITARY_USER_INFO = "http://203.0.113.10:8001/tyjr-admin-api/admin/login/loginUser";

    //管理端用户信息
    public static final String MANAGER_USER_INFO = "http://203.0.113.10:8001/tyjr-admin-api/admin/user/userInfo";

    //管理端重置密码
    public static final String MANAGER_RESET_PWD = "http://203.0.113.10:8001/tyjr-admin-api/admin/login/resetPwd";

    //管理端退出登录
    public static final String MANAGER_LOGOUT = "http://203.0.113.10:8001/tyjr-admin-api/admin/login/logout";

    //获取云视频管理列表
    public static final String MANAGEMENT_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/video/selectAdminUser";

    //获取组织人数
    public static final String WORK_ORGAN_PERSON = "http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectOrganNumber";

    //获取组织人员查询
    public static final String PERSON_SEARCH = "http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectUser";

    //按省市区查询机构
    public static final String AGENCY_LIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectPCDByCant";

    //获取组织团队中班子列表
    public static final String ORGAN_CADRE_RANK = "http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectCadreRank";

    //通知信息列表
    public static final String NOTICE_LIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/notice/list";

    //通知选择组织
    public static final String NOTICE_CHOOSE_ORGAN = "http://203.0.113.10:8001/tyjr-manager-api/manager/notice/chooseOrgan";

    //通知信息列表
    public static final String NOTICE_FOR_MANAGE = "http://203.0.113.10:8001/tyjr-manager-api/manager/notice/jxapplist";

    //未读消息
    public static final String NOTICE_NOT_READ = "http://203.0.113.10:8001/tyjr-app-api/application/msg/getNoticeNotReadCount";

    //部门已读消息
    public static final String NOTICE_IS_READ = "http://203.0.113.10:8001/tyjr-manager-api/manager/notice/setIsRead";

    //我的通知列表
    public static final String NOTICE_MY = "http://203.0.113.10:8001/tyjr-manager-api/manager/notice/userNoticeList";

    //保存通知
    public static final String NOTICE_SAVE = "http://203.0.113.10:8001/tyjr-manager-api/manager/workNotice/save";

    //工作卡 工作通知
    public static final String NOTICE_FOR_RECEIVE = "http://203.0.113.10:8001/tyjr-manager-api/manager/workNotice/list";

    //工作卡 正在接收通知列表
    public static final String NOTICE_RECEIVE_LIST = "http://203.0.113.10:8001/tyjr-manager-api/manager/workNotice/currList";

    //工作卡 飞腾视频
    public static final String WLINK_ACCOUNT_INFO = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHWInfoById";

    //工作卡 部门飞腾管理员账号查询
    public static final String WLINK_ADMIN_ACCOUNT = "http://203.0.113.10:8001/tyjr-military-api/military/team/getAdminUserInfo";

    //工作卡 部门飞腾用户账号查询
    public static final String WLINK_USERRINFO = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHWUserInfo";

    //工作卡 飞腾创建会议
    public static final String WLINK_CREATEMETTING = "http://203.0.113.10:8001/tyjr-military-api/military/team/createMeeting";

    //工作卡 飞腾关闭会议
    public static final String WLINK_CLOSE_METTING = "http://203.0.113.10:8001/tyjr-military-api/military/team/cancelMeeting";

    //工作卡 查询会议状态
    public static final String WLINK_MEETING_STATUS = "http://203.0.113.10:8001/tyjr-military-api/military/team/getMeetingStatus";

    //工作卡 查询视频会议列表
    public static final String WLINK_SELECT_MEETING = "http://203.0.113.10:8001/tyjr-military-api/military/meeting/getVideoMeetingList";

    //创建视频会议
    public static final String WLINK_CREATE_MEETING = "http://203.0.113.10:8001/tyjr-military-api/military/meeting/createVideoMeeting";

    //团队 是否有团队
    public static final String TEAM_HAS_TEAM = "http://203.0.113.10:8001/tyjr-military-api/military/team/getTeam";

    //团队 团队信息
    public static final String TEAM_INFO = "http://203.0.113.10:8001/tyjr-military-api/military/team/getTeamInfo";

    //团队 选择人员
    public static final String TEAM_GET_PERSON = "http://203.0.113.10:8001/tyjr-military-api/military/team/selectPerson";

    //团队 会议列表
    public static final String TEAM_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHwMeetingList";

    //团队 会议详情
    public static final String TEAM_MEETING_DETAIL = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHWMeetingDetails";

    //团队 添加会议内容
    public static final String TEAM_ADD_MEETING = "http://203.0.113.10:8001/tyjr-military-api/military/team/addMeetingContent";

    //团队 添加会议感想
    public static final String TEAM_ADD_FEELING = "http://203.0.113.10:8001/tyjr-military-api/military/team/createMeetingFeel";

    //团队 会议感想列表
    public static final String TEAM_FEELING_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHWMeetingFeelDetails";

    //团队 挂断会议
    public static final String TEAM_HANG_UP = "http://203.0.113.10:8001/tyjr-military-api/military/team/updateConference";

    //查询视频通话记录
    public static final String MANAGEMENT_CALL_RECORD = "http://203.0.113.10:8001/tyjr-military-api/military/video/selectVideoCall";

    //创建通话参数
    public static final String MANAGEMENT_CREATE_RECORD = "http://203.0.113.10:8001/tyjr-military-api/military/video/createVideoCall";

    //修改婚恋信息是否展示
    public static final String CHANGE_MARRIAGE_SHOW = "http://192.168.1.129:88/marry-api/marriage/updateShowFlag";

    //修改婚恋信息
    public static final String POST_MARRIAGE_INFOR = "http://192.168.1.129:88/marry-api/marriage/updateMarriageUser";

    //婚恋人员列表
    public static final String GET_MARRIAGE_PEOPLE_LIST = "http://192.168.1.129:88/marry-api/marriage/queryMarriageList";

    //婚恋人员详情
    public static final String GET_MARRIAGE_PEOPLE_DETAILS = "http://192.168.1.129:88/marry-api/marriage/get/";

    //我的婚恋信息
    public static final String GET_MY_MARRIAGE_INFO = "http://192.168.1.129:88/marry-api/marriage/queryByUserId/";

    //工作卡 飞腾视频
    public static final String TENCENT_ACCOUNT = "http://203.0.113.10:8001/tyjr-matchmaking-api/api/mt/getTencentAccount";

    /**
     * Unlike the call-related matchmaking constants around it, this path has no api segment after
     * the service name. An edit to that api prefix therefore does not apply here. Check each of
     * these constants on its own when the service's routes change.
     */
    public static final String SEND_MSG = "http://203.0.113.10:8001/tyjr-matchmaking-api/tencent/sendMsg";

    //工作卡 飞腾发起呼叫
    public static final String CALL = "http://203.0.113.10:8001/tyjr-matchmaking-api/api/tencent/call";
    //工作卡 飞腾挂起
    public static final String RING_OFF = "http://203.0.113.10:8001/tyjr-matchmaking-api/api/tencent/ringoff";

    /**
     * Shares its prefix, api segment included, with CALL and RING_OFF just above and differs from
     * them only in the last segment. Like its neighbours, it ends in a fixed name and takes
     * nothing appended.
     */
    public static final String CALL_BACK = "http://203.0.113.10:8001/tyjr-matchmaking-api/api/tencent/callback";

    //获取组织列表
    public static final String MILITARY_LIST_URL = "http://203.0.113.10:8001/tyjr-military-api/military/organ/getList";

    //获取组织列表
    public static final String GET_INFORMATION_BASE = "http://203.0.113.10:8001/tyjr-military-api/military/organ/getInfoByUserId";

    //获取组织列表真实数据
    public static final String MILITARY_LIST_URL_REAL_DATA = "http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganList";

    //获取组织详情
    public static final String MILITARY_DETAILS_URL = "http://203.0.113.10:8001/tyjr-military-api/military/organ/getInfoByOrganId";

    //获取其它组织资料
    public static final String GET_INFORMATION_OTHER_DATA = "http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganListAll";

    //获取组织详情真实数据
    public static final String MILITARY_DETAILS_URL_REAL_DATA = "http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByOrganCode";

    //获取人员详情
    public static final String GET_INFORMATION_MILITARY = "http://203.0.113.10:8001/tyjr-military-api/military/person/getInfoByUserId";

    //获取信息列表真实数据
    public static final String GET_INFORMATION_REAL_DATA = "http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList";

    //获取应用公示详情
    public static final String GET_INFORMATION_PUBLICITY = "http://203.0.113.10:8001/tyjr-military-api/military/organ/getOrganInfo";

    //获取应用公示房屋列表
    public static final String GET_INFORMATION_HOUSE = "http://203.0.113.10:8001/tyjr-military-api/military/house/getByOrganId";

    //组织意见反馈
    public static final String GET_INFORMATION_FEEDBACK = "http://203.0.113.10:8001/tyjr-military-api/military/feedback/addInformation";

    //保存组织评分
    public static final String EXCLUSIVE_SCORE = "http://203.0.113.10:8001/tyjr-military-api/military/organScore/saveOrganScore";

    //获取问卷平均分
    public static final String SATISFACTION_ANALYSIS = "http://203.0.113.10:8001/tyjr-military-api/military/quesrec/getQuesAvgScore";

    //满意度问卷
    public static final String SATISFACTION_DETAILS = "http://203.0.113.10:8001/tyjr-military-api/military/quesrec/getApprAvgScore";

    //获取问卷记录
    public static final String SATISFACTION_SUB = "http://203.0.113.10:8001/tyjr-military-api/military/quesrec/getQuesRecord";

    //问卷文本
    public static final String SATISFACTION_CONTENT = "http://203.0.113.10:8001/tyjr-military-api/military/ques/text";

    //是否开始问卷调查
    public static final String SATISFACTION_SURVEY = "http://203.0.113.10:8001/tyjr-military-api/military/ques/getQuesStatus";

    //获得问卷调查列表
    public static final String SATISFACTION_SURVEY_QUESTION = "http://203.0.113.10:8001/tyjr-military-api/military/ques/getQuesAppr";

    //提交问卷调查
    public static final String SATISFACTION_SURVEY_COMMIT = "http://203.0.113.10:8001/tyjr-military-api/military/quesrec/staffScore";

    //获取组织活动列表
    public static final String GET_RECREATION_ACTIVITIES_URL = "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfoByOrganId";

    //获取活动列表
    public static final String GET_RECREATION_ACTIVITIES_LIST_URL = "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo";

    //获取活动详情
    public static final String GET_RECREATION_ACTIVITIES_DETAIL_URL = "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfoById";

    //获取活动详情
    public static final String GET_RECREATION_ACTIVITIES_DETAILS_URL = "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfoById";

    //活动报名详情
    public static final String ACTIVITIES_ENROLL_DEDTAILS = "http://203.0.113.10:8001/tyjr-military-api/military/record/getInfoById";

    //活动报名
    public static final String ACTIVITIES_ENROLL_SUBMIT = "http://203.0.113.10:8001/tyjr-military-api/military/record/saveRecord";

    //筛选房间号
    public static final String GET_ROOM_UNMBER = "http://203.0.113.10:8001/tyjr-military-api/military/team/getRoom";

    //筛选房间号中的人员
    public static final String GET_ROOM_PERSONS = "http://203.0.113.10:8001/tyjr-military-api/military/team/getPersonByRoom";

    //健康信息列表
    public static final String HEALTH_URL = "http://203.0.113.10:8001/tyjr-military-api/military/health/getList";

    //上传单个文件
    public static final String POST_FILE_SINGLE = "http://203.0.113.10:8001/tyjr-oss/mongoGridFs/file/path";

    //上传多个文件
    public static final String POST_FILES = "http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload";

    /**
     * Points at a web page route, not an API. Everything after '#' is a URL fragment, which an
     * HTTP client never sends to the server. The server returns the same page whatever the
     * fragment is, and the page's own scripts read the route from it.
     */
    public static final String FRIEND_CIRCLE = "http://203.0.113.10:8001/tyjr/#/workmateMoment/hot";//朋友圈跳转

    /**
     * Another hash-routed page, ending in a slash inside the fragment so a caller can append an
     * identifier. For example, an id of 42 gives a fragment of momentDetail/42. The page reads
     * that whole value, and none of it reaches the server in the request.
     */
    public static final String FRIEND_CIRCLE_DETAIL = "http://203.0.113.10:8001/tyjr/#/momentDetail/";//朋友圈详情跳转

    /**
     * Sits between two page routes, but this is a plain API endpoint. It uses the military
     * service's friend path, the prefix that FRIENDS_BOOK and IS_FRIEND also share.
     */
    public static final String ADD_FRIENDS = "http://203.0.113.10:8001/tyjr-military-api/military/friend/addFriend";//添加好友

    //外部链接
    public static final String GET_WORK_PAY_BACK = "http://203.0.113.20:49632/shbxjx/service/socialSecurity/toDoIdentify/queryAllByIdentify?identify=";

    //生活艺术列表
    public static final String XSKT_SHOW = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";

    //签到
    public static final String SIGN_URL = "http://203.0.113.10:8001/tyjr-app-api/application/sign/me/sign";

    //就业信息
    //查看简历
    public static final String GET_RESUME = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/selectAllInfo";
    //查行业
    public static final String GET_INDUSTRY = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getIndustry";
    //查岗位
    public static final String GET_JOB = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getPosition";
    //查薪资
    public static final String GET_SALARY = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getSalaryRange";
    //查学历
    public static final String GET_EDU = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getEdu";
    //查城市
    public static final String GET_CITY = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getCity";
    //按类型查询
    public static final String QUERY_BY_TYPE = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/queryByType";
    //面试邀请详情
    public static final String GET_INTERVIEW_DETAILS = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getInviteDetails";
    //查询监管类型
    public static final String GET_APPLY_SCHEDULE = "http://203.0.113.10:8001/tyjr-employment-api/employment/position/applySchedule";
    //查询监管类Info
    public static final String GET_APPLY_SCHEDULE_DETAILS = "http://203.0.113.10:8001/tyjr-employment-api/employment/position/applyScheduleDetils";
    //确认入职通知
    public static final String POST_APPLY_USER_IN_AND_OUT = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/confirmWorkNotice";
    //撤销职位
    public static final String POST_APPLY_SCHEDULE_USER_DISMISS = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/userDismiss";
    //获取岗位列表
    public static final String GET_EMPLOYMENT_JOB = "http://203.0.113.10:8001/tyjr-employment-api/employment/position/positionList";
    //获取岗位详情
    public static final String GET_EMPLOYMENT_JOB_DETAILS = "http://203.0.113.10:8001/tyjr-employment-api/employment/position/queryPositionById/";
    //获取薪资列表
    public static final String GET_JOB_SALARY_LIST = "http://203.0.113.10:8001/tyjr-employment-api/employment/position/salaryList";

    //工作经历
    public static final String SAVE_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/insertWorkExperience";
    /**
     * Update step of the work-experience triple. This section lives under the support path, while
     * the education, project, training, language, skill and credential sections below all live
     * under resume/related. A change to either base path therefore touches a different set of
     * constants.
     */
    public static final String UPDATE_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/updateWorkExperience";
    /**
     * Delete step of the work-experience triple. The save, update and delete addresses differ only
     * in the final verb, so all three must stay under the same prefix.
     */
    public static final String DELETE_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/deleteWorkExperience";
    //教育经历
    public static final String SAVE_EDU_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveEdu";
    /**
     * Update step for education entries under resume/related. Each resume section below follows
     * the same pattern: save, update and delete constants, with the section name in the last
     * segment.
     */
    public static final String UPDATE_EDU_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateEdu";
    /**
     * Delete step for education entries. Like every constant in these triples, it has no trailing
     * slash or query key, so the path itself carries no entry identifier.
     */
    public static final String DELETE_EDU_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteEdu";
    //项目经历
    public static final String SAVE_PROJECT_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/savePorject";
    /**
     * Update step for project entries. Its last segment is updatePorject. It shares the
     * resume/related prefix with its save and delete siblings, and their section segments are
     * written identically.
     */
    public static final String UPDATE_PROJECT_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updatePorject";
    /**
     * Delete step for project entries. This one uses the short verb del, where the other sections
     * use delete. Generating these paths from a single pattern would therefore produce a different
     * address for this section.
     */
    public static final String DELETE_PROJECT_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/delPorject";
    //培训经历
    public static final String SAVE_TRAINING_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveTraining";
    /**
     * Update step for training entries. Its path matches saveTraining and deleteTraining except
     * for the leading verb.
     */
    public static final String UPDATE_TRAINING_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateTraining";
    /**
     * Delete step for training entries. It uses the full delete verb, unlike the project section
     * above.
     */
    public static final String DELETE_TRAINING_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteTraining";
    //语言能力
    public static final String SAVE_LANGUAGE_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveLanguage";
    /**
     * Update step for language entries, beside saveLanguage and deleteLanguage on the same prefix.
     */
    public static final String UPDATE_LANGUAGE_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateLanguage";
    /**
     * Delete step for language entries. It ends the language triple, and the path contains nothing
     * for a caller to append.
     */
    public static final String DELETE_LANGUAGE_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteLanguage";
    //专业技能
    public static final String SAVE_SKILL_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveSkill";
    /**
     * Update step for skill entries, under resume/related like the sections above it.
     */
    public static final String UPDATE_SKILL_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateSkill";
    /**
     * Delete step for skill entries. Its last segment is deleteSkill.
     */
    public static final String DELETE_SKILL_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteSkill";
    //证书
    public static final String SAVE_CREDENTIALS_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/saveCredentials";
    /**
     * Update step for credential entries. It is the last resume section and follows the same save,
     * update and delete pattern.
     */
    public static final String UPDATE_CREDENTIALS_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/updateCredentials";
    /**
     * Delete step for credential entries. It uses the full delete verb, like every section except
     * projects.
     */
    public static final String DELETE_CREDENTIALS_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/resume/related/deleteCredentials";

    /**
     * Opens a pair of tax constants on the employment service under a tax segment, separate from
     * the support and position segments above. It ends in a fixed updateStatus name.
     */
    public static final String TAX_UPDATE = "http://203.0.113.10:8001/tyjr-employment-api/employment/tax/updateStatus";

    /**
     * Ends in getInfoById with no trailing slash, unlike GET_EMPLOYMENT_JOB_DETAILS, which ends in
     * a slash so the id can be appended. The id for this endpoint is therefore not part of the
     * path string.
     */
    public static final String TAX_INFO = "http://203.0.113.10:8001/tyjr-employment-api/employment/tax/getInfoById";
    //政策资讯
    public static final String EMPLOY_NEWS_INFO = "http://203.0.113.10:8001/tyjr-employment-api/employment/employservice/getInfoList/";
    //招聘大会
    public static final String GET_RECRUITMENT_FAIR_LIST = "http://203.0.113.10:8001/tyjr-employment-api/employment/specialRecruit/getList";
    //招聘大会 详情
    public static final String GET_RECRUITMENT_FAIR_DETAILS = "http://203.0.113.10:8001/tyjr-employment-api/employment/specialRecruit/getInfo/";
    //就业案例 列表
    public static final String EMPLOY_CASE_LIST = "http://203.0.113.10:8001/tyjr-employment-api/employment/employcase/getList";
    //创业案例 列表
    public static final String ENTRE_CASE_LIST = "http://203.0.113.10:8001/tyjr-employment-api/employment/entrecase/getList";

    //创业孵化
    public static final String GET_ENTREPRENEURIAL_URL = "http://203.0.113.10:8001/tyjr-employment-api/employment/businessbase/pioneerworkList";
    //创业孵化 详情
    public static final String GET_ENTREPRENEURLAL_DETAIL_URL = "http://203.0.113.10:8001/tyjr-employment-api/employment/businessbase/getInfo";
    //创业孵化 新闻
    public static final String GET_ENTREPRENEURLAL_NEWS_URL = "http://203.0.113.10:8001/tyjr-employment-api/employment/entrepreneurship/getInfoList/";
    //创业孵化 banner
    public static final String GET_ENTREPRENEURLAL_BANNER_URL = "http://203.0.113.10:8001/tyjr-employment-api/employment/banner/getBannerList";


    //活动列表
    public static final String RECUPERATION_ENROLL_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getList";
    //活动信息列表
    public static final String RECUPERATION_ACTIVITY_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfoList";
    //活动详情
    public static final String SHEBAO_DETAILS = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getRecuperationInfo";
    //活动报名详情
    public static final String RECUPERATION_ENROLL_DEDTAILS = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfomation";
    //活动报名
    public static final String RECUPERATION_ENROLL_SUBMIT = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/saveInformation";
    //我的活动列表
    public static final String GET_MY_ATY = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getMyActivity";
    //我的活动详情
    public static final String GET_MY_ATY_DETAILS = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getActivityInfo";
    //活动详情
    public static final String RECUPERATION_ACTIVITY_DETAILS = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getActivtyInfo";
    //活动详情
    public static final String RECUPERATION_ACTIVITY_DETAILS_ID = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getActivtyInfoById";
    //投递简历
    public static final String POST_MY_RESUME_TO_COMPANY = "http://192.168.1.129:88/work-api/employment/resume/throwResume";

    //=================================心理服务===========================
    //精品文章
    public static final String GET_PSY_INFORMATION_LIST = "http://192.168.1.129:88/law-api/mentalityConsultant/";
    //老师详情
    public static final String GET_PSYCHOLOGY_PEOPLE_DETAILS = "http://192.168.1.129:88/law-api/mentalityConsultant/get/";
    //我的咨询
    public static final String GET_MY_ASK_LIST_LAW_PSY = "http://192.168.1.129:88/user-api/api/me/question";
    //老师列表
    public static final String GET_PSYCHOLOGY_PEOPLE_LIST = "http://192.168.1.129:88/law-api/mentalityConsultant/mentalityList";
    //问答集锦
    public static final String GET_PSYCHOLOGY_MAIN_ASK_LIST = "http://192.168.1.129:88/law-api/mentalityConsultant/queryFaqsList";
    //咨询详情+提交
    public static final String GET_PSYCHOLOGY_MAIN_ASK_LIST_DETAILS = "http://192.168.1.129:88/law-api/mentalityConsultant/queryFaqs/";
    //提交评论+提交回复
    public static final String POST_PSYCHOLOGY_ASK = "http://192.168.1.129:88/law-api/mentalityConsultant/addMentality";
    //老师打分+提交
    public static final String POST_PSYCHOLOGY_TEACHER_SUBMIT_SCORE = "http://192.168.1.129:88/law-api/mentalityConsultant/updateScore";

    //=================================就业指导===========================
    //导师列表
    public static final String GET_EMPLOYMENT_TEACHER_LIST = "http://192.168.1.129:88/work-api/employment/tutor/queryList";
    //导师详情
    public static final String GET_EMPLOYMENT_TEACHER_DETAILS = "http://192.168.1.129:88/work-api/employment/tutor/get/";
    //咨询详情
    public static final String GET_EMPLOYMENT_ASK_DETAILS = "http://192.168.1.129:88/work-api/employment/tutor/queryFaqs/";
    //提交咨询
    public static final String POST_EMPLOYMENT_ASK = "http://192.168.1.129:88/work-api/employment/tutor/addMentality";
    //导师打分
    public static final String POST_EMPLOYMENT_TEACHER_SUBMIT_SCORE = "http://192.168.1.129:88/work-api/employment/tutor/updateScore";
    //就业资讯列表
    public static final String GET_EMPLOYMENT_INFORMATION_LIST = "http://192.168.1.129:88/work-api/employment/information/list";
    //就业资讯详情
    public static final String GET_EMPLOYMENT_INFORMATION_DETAILS = "http://192.168.1.129:88/work-api/employment/information/queryById/";

    //=================================商城===========================
    //积分商城
    public static final String GET_THIRD_SHOP_URL = "http://192.168.1.129:88/mall-api/creditsorders/accessurl";

    //====================法律帮助===========================================
    //精品文章
    public static final String GET_LAW_INFORMATION_LIST = "http://192.168.1.129:88/law-api/lawLawyer/";
    //老师详情
    public static final String GET_LAW_PEOPLE_DETAILS = "http://192.168.1.129:88/law-api/lawLawyer/get/";



    //老师列表
    public static final String GET_LAW_PEOPLE_LIST = "http://192.168.1.129:88/law-api/lawLawyer/lawLawyerList";
    //问答集锦
    public static final String GET_LAW_MAIN_ASK_LIST = "http://192.168.1.129:88/law-api/lawLawyer/queryFaqsList";
    //咨询详情+提交
    public static final String GET_LAW_MAIN_ASK_LIST_DETAILS = "http://192.168.1.129:88/law-api/lawLawyer/queryFaqs/";
    //提交评论+提交回复
    public static final String POST_LAW_ASK = "http://192.168.1.129:88/law-api/lawLawyer/addMentality";
    //律师打分
    public static final String POST_LAWYER_SUBMIT_SCORE = "http://192.168.1.129:88/law-api/lawLawyer/updateScore";

    //=====================工会家园===============================================
    public static final String GET_UNION_FAMILY_INFORMATION_LIST = "http://192.168.1.129:88/ehome-api/ehome/laborinformation";

    /**
     * Ends in a slash, so the caller appends an identifier. With an id of 7, the request goes to
     * laborinfo/7. It shares the ehome service on the second host with the information list above
     * and the mailbox constant below.
     */
    public static final String GET_UNION_FAMILY_UNION_INFORMATION = "http://192.168.1.129:88/ehome-api/ehome/laborinfo/";

    /**
     * Fixed path on the same ehome service as the constant above, with no trailing slash, so
     * callers append nothing. GET_MY_CHAIRMAN_MAIL below reaches the same service through a
     * different path.
     */
    public static final String POST_CHAIRMAN_EMAIL = "http://192.168.1.129:88/ehome-api/ehome/chairman/email";

    //=================================我的===========================================
    //获取我的主席信箱
    public static final String GET_MY_CHAIRMAN_MAIL = "http://192.168.1.129:88/ehome-api/me";
    //参与活动
    public static final String GET_MY_ACTIVITY_LIST = "http://192.168.1.129:88/welfare-api/me/activities";
    //参与帖子
    public static final String GET_MY_POST_LIST = "http://192.168.1.129:88/workmate-api/me/message";
    //求职咨询
    public static final String GET_MY_ASK_LIST_ENT = "http://192.168.1.129:88/work-api/me/question";
    //经验分享列表
    public static final String GET_EXPERIENCE_LIST = "http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/";

    //经验分享标签
    public static final String GET_EXPERIENCE_TAG = "http://203.0.113.10:8001/tyjr-employment-api/employment/share/queryTags";

    //发布经验分享
    public static final String POST_EXPERIENCE = "http://203.0.113.10:8001/tyjr-employment-api/employment/share/publish";

    //活动列表
    public static final String GET_ACTIVITY_LIST = "http://192.168.1.129:88/welfare-api/activity";

    //帖子列表
    public static final String GET_WORKER_SPACE_LIST = "http://192.168.1.129:88/workmate-api/workmate/list/";

    //发帖
    public static final String SUBMIT_POST_CARD = "http://192.168.1.129:88/workmate-api/workmate/publish";

    //帖子分类
    public static final String GET_WORKER_SPACE_TYPE = "http://192.168.1.129:88/workmate-api/workmate/listType";

    //删除帖子
    public static final String DELETE_POST = "http://192.168.1.129:88/workmate-api/workmate/delete/";

    /**
     * Ends in a slash so the caller can append a user id. It sits on the second host's work
     * service, pairing with EDIT_MY_RESUME below. GET_RESUME, UPDATE_RESUME and POST_RESUME use
     * the gateway's employment service instead, so the two resume groups point at different hosts.
     */
    public static final String GET_MY_RESUME = "http://192.168.1.129:88/work-api/employment/resume/queryResumeByUserId/";

    //编辑简历
    public static final String EDIT_MY_RESUME = "http://192.168.1.129:88/work-api/employment/resume/edit";

    //岗位列表
    public static final String GET_JOB_LIST = "http://192.168.1.129:88/work-api/employment/position/positionList";

    //岗位详情
    public static final String GET_JOB_DETAILS = "http://192.168.1.129:88/work-api/employment/position/queryPositionById/";

    //岗位行业类型
    public static final String GET_JOB_TRADE_TYPE_LIST = "http://192.168.1.129:88/work-api/employment/position/tradeTypeList";

    //我的证书
    public static final String GET_MY_CARD_LIST = "http://192.168.1.129:88/user-api/api/me/card/";

    //证书详情
    public static final String GET_MY_CARD_DETAILS = "http://192.168.1.129:88/member-api/me/card/detail";

    //签到
    public static final String POST_SIGN_IN = "http://192.168.1.129:88/user-api/api/me/me/sign";

    //签到日历
    public static final String GET_SIGN_IN_INFORMATION = "http://192.168.1.129:88/user-api/api/me/me/sign/info";

    //意见反馈
    public static final String FEED_BACK_LIST = "http://192.168.1.129:88/app-api/workmate/information/list";

    //意见反馈
    public static final String FEED_BACK_POST = "http://192.168.1.129:88/app-api/workmate/information/publish";

    //反馈详情
    public static final String FEED_BACK_DETAILS = "http://192.168.1.129:88/app-api/workmate/information/queryById/";

    //积分分记录
    public static final String GET_MY_SCORE_CARD = "http://192.168.1.129:88/user-api/api/me/score";

    //企业列表
    public static final String GET_BUSINESS_LIST = "http://192.168.1.129:88/member-api/business";

    /**
     * Identical to GET_BUSINESS_LIST, and GET_BUSINESS_DETAILS is the same string plus a trailing
     * slash. GET_COUPON and GET_COUPON_DETAILS are likewise equal. Because the string does not
     * tell creating from listing apart, whatever separates them is decided by how the caller sends
     * the request.
     */
    public static final String POST_NEW_BUSINESS = "http://192.168.1.129:88/member-api/business";

    //企业详情
    public static final String GET_BUSINESS_DETAILS = "http://192.168.1.129:88/member-api/business/";

    //领取福利
    public static final String GET_COUPON = "http://192.168.1.129:88/member-api/coupon/";

    //福利详情
    public static final String GET_COUPON_DETAILS = "http://192.168.1.129:88/member-api/coupon/";

    //矩阵列表
    public static final String GET_MATRIX_LIST = "http://192.168.1.129:88/matrix-api/matrix";

    //矩阵详情
    public static final String GET_MATRIX_Details = "http://203.0.113.10:8001/tyjr-app-api/matrix/info";

    //规则
    public static final String PRIVACY = "http://203.0.113.10:8001/tyjr//#/terms/privacy";
    /**
     * Another hash-routed page, like PRIVACY just above. The terms route after '#' is read by the
     * page, not sent to the server. The value is used whole, and neither constant takes anything
     * appended.
     */
    public static final String SERVICE = "http://203.0.113.10:8001/tyjr/#/terms/service";

    //信件办理进度
    public static final String LETTER_LIST = "http://203.0.113.10:8001/tyjr-app-api/application/letter/progress";

    //更新简历
    public static final String UPDATE_RESUME = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/update";

    //投递简历
    public static final String POST_RESUME = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/deliveryResume";

/************************************************运动步数**************************************************/
    //当日最高步数
    public static final String GET_STEP_HEIGHTEST = "http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getStepnum";

    //历史步数
    public static final String GET_STEP_HISTORY = "http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getHistoryStepnum";

    //各设备上传步数
    public static final String GET_STEP_THIS_PHONE_UPLOAD_LIST = "http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getAllDeviceNum";

    //本周步数
    public static final String GET_STEP_THIS_WEEK = "http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getCurrentWeekStepNum";

    //提交步数
    public static final String SUBMIT_STEP = "http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/addOrUpdateStepnum";

/**********************************************************************************************************/
    //添加战友信息
    public static final String COMRADE_ADD = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/addInfo";

    //按用户查询战友列表
    public static final String COMRADE_GETLIST_USER = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getListByUser";

    //战友信息详情
    public static final String COMRADE_GETINFO = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoByCertNo";

    //查询战友列表
    public static final String COMRADE_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getList";

    //查询战友信息列表
    public static final String COMRADE_INFO_LIST = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoList";

    //查询信息state
    public static final String COMRADE_STATE = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoByState";

    //修改信息state
    public static final String COMRADE_UPDATE_STATE = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/upadteState";


}
