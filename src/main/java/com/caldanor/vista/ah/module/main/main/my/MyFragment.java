/*
 * Runs the "my" tab of the main screen. It shows the cached user header, keeps the cache in step
 * with the server, and shows a banner carousel. It also takes a one-shot AMap location and, from
 * the POI search that follows it, shows the nearest matching office and a route button. Control
 * starts in initView, which starts location, loads the banner, draws the user and registers a
 * broadcast receiver. Pull-to-refresh, onResume, onHiddenChanged and the receiver then re-run
 * initUser and initCertificationState. initUserInfo writes UserInfoManager, and every view redraw
 * reads from it, so the manager is the shared state. Location flows from onLocationChanged to
 * doSearchQuery to onPoiSearched, which stores latLonPoint for openGaodeMapToGuide.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.CustomRoundedImageLoader;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.core.view.dialog.ListBottomDialog;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.home.MainBannerTopBean;
import com.caldanor.vista.ah.module.main.main.message.NoticeListActivity;
import com.caldanor.vista.ah.module.main.main.message.activity.MessageActivity;
import com.caldanor.vista.ah.module.main.my.aty.activity.AtyActivity;
import com.caldanor.vista.ah.module.main.my.card.activity.CardIdActivity;
import com.caldanor.vista.ah.module.main.my.collection.MyCollectionActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.activity.ConsultingServiceActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;
import com.caldanor.vista.ah.module.main.my.satisfaction.MySatisfactionActivity;
import com.caldanor.vista.ah.module.main.my.satisfaction.SatisfactionActivity;
import com.caldanor.vista.ah.module.main.my.score.activity.UserScoreActivity;
import com.caldanor.vista.ah.module.main.my.score.bean.MyScoreCardCountBean;
import com.caldanor.vista.ah.module.main.my.setting.UserSettingActivity;
import com.caldanor.vista.ah.module.main.my.userinfo.UserInfoBean;
import com.caldanor.vista.ah.module.main.my.userinfo.UserPersonalDataActivity;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveDetailActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.banner.Banner;
import com.xw.banner.Transformer;
import com.xw.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that listens for its own location and POI results, so the AMap callbacks land on this
 * instance and touch its bound views directly.
 */
public class MyFragment extends BaseFragment implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * View fields are injected by ButterKnife, so every id here must exist in the layout returned
     * by initLayout.
     */
    @BindView(R.id.lin_set)
    LinearLayout lin_set;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_smrz)
    LinearLayout ll_smrz;

    /**
     * Menu ids that go into the "id" key of the item maps; MILITARY tags militaryMap.
     */
    private static final int MILITARY = 1;//我的军休所
    private static final int ACTIVITY = 2;
    private static final int COLLECTION = 3;
    private static final int FEEDBACK = 4;

    private static final int ABOUT = 5;
    private static final int SETTING = 6;

    @BindView(R.id.banner1)
    Banner meBanner;
    @BindView(R.id.military_viewGroup)
    LinearLayout militaryViewGroup;

    @BindView(R.id.rel_feedback)
    RelativeLayout rel_feedback;

    /**
     * Menu item maps keyed by "id", "title", "icon" and "hasView" or "hasLine"; initView and
     * initUIData build them fresh.
     */
    private HashMap<String, Object> militaryMap;
    private Map<String, Object> mapDataPerson;
    private List<Map<String, Object>> dataAll;

    private boolean isFirst = true;

    /**
     * Mirrors the last onHiddenChanged value; onResume and RefreshReceiver read it to skip or
     * defer redraws while the tab is hidden.
     */
    private boolean isHidden = false;

    private RequestManager glide;

    private ImmersionBar immersionBar;

    /**
     * Set by RefreshReceiver when a full refresh arrives while hidden, and cleared by
     * onHiddenChanged, which then runs the deferred redraw once.
     */
    private boolean needRefresh = false;

    /**
     * Indicator dots, one per banner image, rebuilt by initPointer; onPageSelected indexes it by
     * page position, so its length must equal the image count.
     */
    private ImageView[] imageViews;

    private RefreshReceiver refreshReceiver;

    private ListBottomDialog dialog;

    /**
     * Bit flags decoded from celebrityLevel; each is a distinct power of two, so one level can
     * hold several, e.g. 5 = RXRZ (1) + GABRZ (4).
     */
    public static final Short RXRZ = 1;
    public static final Short SMRZ = 2;
    public static final Short GABRZ = 4;
    public static final Short GBRZ = 8;

    /**
     * Host captured in onAttach; the network callbacks check isFinishing on it before touching
     * views, because a response can arrive after the screen has closed.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_my_new1;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset().fitsSystemWindows(false).init();

        // Glide.with(fragment) ties image requests to this fragment's lifecycle, so they pause and
        // clear with it.
        glide = Glide.with(this);

        // initLocation must run before startLocation, which dereferences mlocationClient.
        initLocation();
        startLocation();

        mapDataPerson = new HashMap<>();//个人首页基本信息
        mapDataPerson.put("id", 0);
        mapDataPerson.put("title", "个人基本信息");
        mapDataPerson.put("icon", R.drawable.icon_my_jx);
        mapDataPerson.put("hasLine", "0");


        // Draws the cached avatar right away so the header isn't blank while initUserInfo is in
        // flight; the default drawable shows when the cache is empty.
        GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(getContext()), ivHeader, R.drawable.icon_default_header_my, true);
        initUIData();
        getBanner();
        initUser();

        registerBroadCast();
        smartRefresh.setEnableLoadMore(false);
        // Every path must end in finishRefresh or the spinner stays. The logged-in path leaves
        // that to initUserInfo's success and error callbacks, and the logged-out path ends it at
        // once.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initUser();
                if (UserInfoManager.getLoginState(getContext())) {
                    //初始化 用户信息
                    initUserInfo();
                    initUser();
                } else {
                    smartRefresh.finishRefresh();
                }
            }
        });
        initCertificationState();
        initUserInfo();
    }

    /**
     * Location client; destroyLocation sets it to null, so it exists only between initView and
     * onDestroy.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Last successful fix, used as the route start; both stay 0.0 until onLocationChanged gets an
     * error code of 0.
     */
    private double lat;
    private double lon;

    /**
     * Creates the client and routes its callbacks to onLocationChanged; it does not start
     * locating.
     */
    private void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(activity);
        //设置定位监听
        mlocationClient.setLocationListener(this);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The option has to be set before startLocation, or the client would not run in
        // single-shot mode.
        mlocationClient.setLocationOption(getOption());
        mlocationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getOption() {
        // Asks for a single high-accuracy fix with a reverse-geocoded address and a 30 s network
        // timeout, bypassing the cache. Because it is single-shot, onLocationChanged fires once
        // per startLocation call.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setLocationCacheEnable(false); //不使用缓存定位
        mOption.setOnceLocation(true);//设置单次定位
        return mOption;
    }

    /**
     * Fetches the banner list for module code "2" under tag "GET_MAIN_BANNER". Each callback first
     * drops the result if the host is finishing and then ends any pull-to-refresh in progress, so
     * a banner failure never leaves the spinner running.
     */
    private void getBanner() {
            Map<String, Object> map = new HashMap<>();
            map.put("moduleCode", "2");
            OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList",
                    "GET_MAIN_BANNER", null, map, new OkGoUtils.onLoadingPage() {
                        @Override
                        public void onLoading() {

                        }
                    }, new OkGoUtils.onSuccessResult() {
                        @Override
                        public void onSuccess(String json) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            hidePageLayout();
                            smartRefresh.finishRefresh();
                            MainBannerTopBean bannerBean = new Gson().fromJson(json, MainBannerTopBean.class);
                            // initBanner runs only on the success code with a non-empty list;
                            // otherwise the banner keeps whatever it showed before.
                            if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                                if (bannerBean.getData() != null && bannerBean.getData().getRegionBannerList().size() > 0) {
                                    // The cast works because Gson fills a List field with an
                                    // ArrayList by default.
                                    initBanner(meBanner, (ArrayList<MainBannerTopBean.DataBean.RegionBannerListBean>) bannerBean.getData().getRegionBannerList());
                                }
                            } else if (bannerBean != null && !"P00000".equals(bannerBean.getCode())) {
                            }

                        }
                    }, new OkGoUtils.onErrorResult() {
                        @Override
                        public void onError(String errorMsg) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            hidePageLayout();
                            smartRefresh.finishRefresh();
                        }
                    }, new OkGoUtils.onErrorNetResult() {
                        @Override
                        public void onErrorNet() {
                            if (activity.isFinishing()) {
                                return;
                            }
                            smartRefresh.finishRefresh();
                        }
                    }, new OkGoUtils.onErrorTokenResult() {
                        @Override
                        public void onErrorToken() {
                            if (activity.isFinishing()) {
                                return;
                            }
                            smartRefresh.finishRefresh();
                        }
                    });
    }

    /**
     * Never reassigned in this class, so initBanner and initPointer always take their first
     * branch.
     */
    private boolean isCertification = true;

    /**
     * Builds the image list from the first ';'-separated part of each bannerUrl. For example,
     * "a.jpg;b.jpg" gives "a.jpg". A url of just ";" splits to an empty array, because trailing
     * empty strings are dropped, so an empty string is added instead. Titles are prefixed with "",
     * so a null name becomes "null".
     */
    private void initBanner(Banner banner, ArrayList<MainBannerTopBean.DataBean.RegionBannerListBean> banners) {
        List<String> picData = new ArrayList<>();
        List<String> titleData = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            String[] bannerList = banners.get(i).getBannerUrl().split(";");
            if (bannerList.length > 0) {
                picData.add(bannerList[0]);
            } else {
                picData.add("");
            }
            titleData.add("" + banners.get(i).getBannerName());
        }

        // Dots are rebuilt before the banner starts, so imageViews already matches picData when
        // onPageSelected first fires.
        initPointer(picData.size());
        if (isCertification) {
            banner.setBannerStyle(6);///自绘 指示器
            banner.setImageLoader(new CustomRoundedImageLoader());///设置圆角 图片自定义加载器
            //设置图片集合
            banner.setImages(picData);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });//设置点击事件
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Marks the selected page's dot and resets all the others, e.g. with 3 dots and
                // position 1, dots 0 and 2 become normal. The position must lie within imageViews.
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setImageResource(R.drawable.dot_selected_military);
                        if (position != i) {
                            imageViews[i].setImageResource(R.drawable.dot_normal_military);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            //轮播开始
            banner.start();
        }

    }

    /**
     * Replaces the dots: the container is emptied first, so repeated refreshes don't pile up old
     * dots. It then adds size dots of fixed dimen size, with the first one selected to match page
     * 0.
     */
    private void initPointer(int size) {
        imageViews = new ImageView[size];
        if (isCertification) {
            militaryViewGroup.removeAllViews();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.dot_selected_military);
                } else {
                    imageViews[i].setImageResource(R.drawable.dot_normal_military);
                }
                militaryViewGroup.addView(imageViews[i]);
            }
        } else {
            viewGroup.removeAllViews();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.dot_selected);
                } else {
                    imageViews[i].setImageResource(R.drawable.dot_normal);
                }
                viewGroup.addView(imageViews[i]);
            }
        }

    }

    /**
     * Last score total from initScore; it stays 0 until a success and is passed to
     * UserScoreActivity as is.
     */
    private int score;

    /**
     * Fetches the score total for the cached user id. On a token error it calls itself again at
     * once, and the code sets no retry count.
     */
    private void initScore() {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserInfoManager.getUserId(getContext()));
            OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/sce/sum", "GET_MY_SCORE", null, map, new OkGoUtils.onLoadingPage() {
                        @Override
                        public void onLoading() {

                        }
                    }, new OkGoUtils.onSuccessResult() {
                        @Override
                        public void onSuccess(String json) {
                            MyScoreCardCountBean myScoreCardCountBean = new Gson().fromJson(json, MyScoreCardCountBean.class);
                            if (myScoreCardCountBean != null && "P00000".equals(myScoreCardCountBean.getCode())) {
                                score = myScoreCardCountBean.getData();
                                if (score > 0) {

                                }
                            }
                        }
                    }, new OkGoUtils.onErrorResult() {
                        @Override
                        public void onError(String errorMsg) {

                        }
                    }, new OkGoUtils.onErrorNetResult() {
                        @Override
                        public void onErrorNet() {

                        }
                    }, new OkGoUtils.onErrorTokenResult() {
                        @Override
                        public void onErrorToken() {
                            initScore();
                        }
                    });
    }

    /**
     * Builds three fixed menu entries with ids 3, 4 and 6 in display order, plus militaryMap,
     * which is kept apart and not added to dataAll.
     */
    private void initUIData() {
        //初始化数据
        dataAll = new ArrayList<>();
        militaryMap = new HashMap<>();
        militaryMap.put("id", MILITARY);
        militaryMap.put("title", "我的军休所");
        militaryMap.put("icon", R.drawable.icon_my_sc);
        militaryMap.put("hasView", "1");
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("id", 3);
        mapData.put("title", "我的办件");
        mapData.put("icon", R.drawable.icon_my_jf);
        mapData.put("hasView", "0");
        dataAll.add(mapData);
        mapData = new HashMap<>();
        mapData.put("id", 4);
        mapData.put("title", "浏览记录");
        mapData.put("icon", R.drawable.icon_my_jf);
        mapData.put("hasView", "0");
        dataAll.add(mapData);
        mapData = new HashMap<>();
        mapData.put("id", 6);
        mapData.put("title", "意见反馈");
        mapData.put("icon", R.drawable.icon_my_jf);
        mapData.put("hasView", "0");
        dataAll.add(mapData);

    }

    /**
     * Each time the tab is shown again, the status bar style is reapplied, and a refresh deferred
     * by RefreshReceiver runs once; needRefresh is cleared first so it cannot run twice.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            if (immersionBar != null) {
                immersionBar.init();
                immersionBar.reset().fitsSystemWindows(false).init();
                if (needRefresh) {
                    needRefresh = false;
                    initUser();
                    initCertificationState();
                }
            }
        }
    }

    private boolean hasJx = false;

    private void initCertificationState() {
        if (UserInfoManager.getLoginState(getContext())) {
            if (TextUtil.isEmpty(UserInfoManager.getWorkCertification(getContext())) && TextUtil.isEmpty(UserInfoManager.getCertification(getContext()))) {
            } else if ("1".equals(UserInfoManager.getWorkCertification(getContext())) || "1".equals(UserInfoManager.getCertification(getContext()))) {
            } else if ("0".equals(UserInfoManager.getWorkCertification(getContext())) || "0".equals(UserInfoManager.getCertification(getContext()))) {
            } else if (TextUtil.isEmpty(UserInfoManager.getWorkCertification(getContext())) && TextUtil.isEmpty(UserInfoManager.getCertification(getContext()))) {
            }
            if ("".equals(UserInfoManager.getHasPerson(getContext())) || "true".equals(UserInfoManager.getHasPerson(getContext()))) {
            } else if ("false".equals(UserInfoManager.getHasPerson(getContext()))) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden) {
            return;
        }
        initUser();//更改用户信息
        initCertificationState();
    }


    /**
     * 获取用户信息
     */
    private void initUserInfo() {
            // Fetches the profile with no query parameters under tag "GET_USER_INFO". On success
            // it rewrites the user cache in UserInfoManager and derives the two certification
            // values. It then broadcasts refresh_main_menu and redraws the header. A token error
            // refetches, while other errors only end the refresh.
            OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/user/getUserInfo", "GET_USER_INFO", null, null, new OkGoUtils.onLoadingPage() {
                        @Override
                        public void onLoading() {

                        }
                    }, new OkGoUtils.onSuccessResult() {
                        @Override
                        public void onSuccess(String json) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            UserInfoBean myCertificationBean = new Gson().fromJson(json, UserInfoBean.class);
                            if (myCertificationBean != null && "P00000".equals(myCertificationBean.getCode())) {
                                if (myCertificationBean.getData() != null) {
                                    UserInfoBean.DataBean data = myCertificationBean.getData();

                                    // 手机号第4到7位以*遮挡
                                    StringBuilder sb = new StringBuilder();
                                    // Masks indices 3 to 6 inclusive, e.g. "13812345678" becomes
                                    // "138****5678". A 5-character number such as "12345" becomes
                                    // "123**", and an empty phone leaves sb empty.
                                    if (!TextUtils.isEmpty(data.getPhone())) {
                                        char temp;
                                        for (int i = 0; i < data.getPhone().length(); i++) {
                                            temp = data.getPhone().charAt(i);
                                            if (i >= 3 && i <= 6) {
                                                sb.append('*');
                                            } else {
                                                sb.append(temp);
                                            }
                                        }
                                    }

                                    UserInfoManager.setUserPhone(getContext(), TextUtil.isEmptyConvert(sb.toString()));
                                    UserInfoManager.setHeadAvatar(getContext(), TextUtil.isEmptyConvert(data.getHeadAvatar()));//头像
                                    UserInfoManager.setUserId(getContext(), data.getId());//用户id
                                    UserInfoManager.setLoginName(getContext(), TextUtil.isEmptyConvert(data.getLoginName()));//登录名
                                    UserInfoManager.setNickName(getContext(), TextUtil.isEmptyConvert(data.getNickname()));//昵称
                                    UserInfoManager.setRegionCode(getContext(), TextUtil.isEmptyConvert(data.getRegCode()));//区划
                                    UserInfoManager.setUserType(getContext(), data.getRoleType());//用户类型
                                    UserInfoManager.setCardNum(getContext(), data.getCertNo());//证件号
                                    UserInfoManager.setName(getContext(), data.getName());//真实名字
                                    UserInfoManager.setRoleNames(getContext(), data.getRoleNames());//角色名称


                                    // Both values are cleared so that flags from a previous user
                                    // can't survive; the flag and level checks below are the only
                                    // writers afterwards.
                                    UserInfoManager.setWorkCertification(getContext(), "");
                                    UserInfoManager.setCertification(getContext(), "");

                                    UserInfoManager.setRole(getContext(), data.getRole().toString());//角色
                                    UserInfoManager.setOrganType(getContext(), data.getOrganType() + "");//机构类型


                                    UserInfoManager.setCantCode(getContext(), data.getCantCode());
                                    // Joins roles with commas and no trailing comma, e.g. [1, 2,
                                    // 3] gives "1,2,3"; an empty list gives "".
                                    String roles = "";
                                    for (int i = 0; i < data.getRole().size(); i++) {
                                        if (i == data.getRole().size() - 1) {
                                            roles = roles + data.getRole().get(i);
                                        } else {
                                            roles = roles + data.getRole().get(i) + ",";
                                        }
                                    }
                                    UserInfoManager.setRoles(getContext(), roles);//角色，逗号分隔
                                    UserInfoManager.setIsOrgin(getContext(), data.getIsOrgan() + "");//是不是工作人员
                                    // Organisation phone, id and name are cached only when isOrgan
                                    // is "0"; otherwise the previous values stay.
                                    if ("0".equals(data.getIsOrgan())) {
                                        UserInfoManager.setOrginPhone(getContext(), data.getContactNumber() + "");//机构电话
                                        UserInfoManager.setOrginId(getContext(), data.getOrganId() + "");
                                        UserInfoManager.setOrginName(getContext(), data.getOrganName() + "");
                                    }

                                    if (!Utils.isMilitary(activity)) {
                                        GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(getContext()), ivHeader, R.drawable.icon_default_header, true);
                                    }

                                    // nameFlag drives workCertification and imageFlag drives
                                    // certification, and only the values "0" and "2" are copied
                                    // here. String.valueOf turns a null flag into "null", which
                                    // matches neither, so that value stays "". The value "1" is
                                    // set only by the celebrityLevel bits below.
                                    UserInfoManager.setWorkCertification(getContext(), "");
                                    UserInfoManager.setCertification(getContext(), "");

                                    if ("0".equals(String.valueOf(data.getNameFlag()))) {
                                        UserInfoManager.setWorkCertification(getContext(), "0");
                                    }
                                    if ("2".equals(String.valueOf(data.getNameFlag()))) {
                                        UserInfoManager.setWorkCertification(getContext(), "2");
                                    }
                                    if ("0".equals(String.valueOf(data.getImageFlag()))) {
                                        UserInfoManager.setCertification(getContext(), "0");
                                    }
                                    if ("2".equals(String.valueOf(data.getImageFlag()))) {
                                        UserInfoManager.setCertification(getContext(), "2");
                                    }

                                    if (TextUtil.isEmpty("" + data.getNameFlag()) && TextUtil.isEmpty("" + data.getImageFlag())) {
                                        //证件认证身份都为空
                                    } else if (!TextUtil.isEmpty("" + data.getNameFlag()) && TextUtil.isEmpty("" + data.getImageFlag())) {
                                        //实名制证件不为空，证件认证为空
                                        if ("0".equals(data.getNameFlag())) {
                                        } else if ("1".equals(data.getNameFlag())) {
                                        } else if ("2".equals(data.getNameFlag())) {
                                        }
                                    } else if (TextUtil.isEmpty(data.getNameFlag()) && !TextUtil.isEmpty(data.getImageFlag())) {
                                        //证件认证证件不为空，实名制为空
                                        if ("0".equals(data.getImageFlag())) {
                                        } else if ("1".equals(data.getImageFlag())) {
                                        } else if ("2".equals(data.getImageFlag())) {
                                        }
                                    } else if (!TextUtil.isEmpty(data.getNameFlag()) && !TextUtil.isEmpty(data.getImageFlag())) {//都不为空
                                        if (!"1".equals(data.getNameFlag()) && !"1".equals(data.getImageFlag())) {
                                            if ("0".equals(data.getNameFlag()) || "0".equals(data.getImageFlag())) {
                                            }
                                        }
                                    }

                                    // Decodes the level as a bit set. For example, "6" = SMRZ +
                                    // GABRZ sets workCertification to "1" and leaves certification
                                    // as imageFlag set it. "9" = RXRZ + GBRZ sets both to "1". A
                                    // non-numeric string makes Integer.parseInt throw
                                    // NumberFormatException.
                                    String celebrityLevel = data.getCelebrityLevel();
                                    if(!TextUtil.isEmpty(celebrityLevel)){

                                        // 认证等级按位标记
                                        int level = Integer.parseInt(celebrityLevel);
                                        if ((level & RXRZ) == RXRZ ||
                                                (level & SMRZ) == SMRZ ||
                                                (level & GABRZ) == GABRZ ||
                                                (level & GBRZ) == GBRZ) {

                                            if ((level & RXRZ) == RXRZ) {
                                                UserInfoManager.setCertification(getContext(), "1");
                                            }
                                            if ((level & SMRZ) == SMRZ) {
                                                UserInfoManager.setWorkCertification(getContext(), "1");
                                            }
                                            if ((level & GABRZ) == GABRZ) {
                                                UserInfoManager.setWorkCertification(getContext(), "1");
                                            }
                                            if ((level & GBRZ) == GBRZ) {
                                                UserInfoManager.setWorkCertification(getContext(), "1");
                                            }
                                        }
                                    }

                                    UserInfoManager.setUserType(getContext(), data.getRoleType());//用户类型

                                    // Announces the refreshed cache with action refresh_main_menu;
                                    // getActivity() is null once the fragment is detached, so the
                                    // send is skipped then.
                                    Intent intentMainMenu = new Intent();
                                    intentMainMenu.setAction("refresh_main_menu");
                                    if (getActivity() != null) {
                                        getActivity().sendBroadcast(intentMainMenu);
                                    }
                                    initUser();
                                }
                            }
                            // Reached on every success response, including a non-success code or
                            // empty data, so the spinner always stops here.
                            smartRefresh.finishRefresh();
                        }
                    }, new OkGoUtils.onErrorResult() {
                        @Override
                        public void onError(String errorMsg) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            smartRefresh.finishRefresh();
                        }
                    }, new OkGoUtils.onErrorNetResult() {
                        @Override
                        public void onErrorNet() {

                        }
                    }, new OkGoUtils.onErrorTokenResult() {
                        // A token error triggers an immediate refetch unless the host is
                        // finishing.
                        @Override
                        public void onErrorToken() {
                            if (activity.isFinishing()) {
                                return;
                            }
                            initUserInfo();
                        }
                    });
    }

    @OnClick({R.id.lin_set, R.id.tv_name, R.id.txt_curlant, R.id.ll_collection, R.id.rel_feedback, R.id.rel_browse_records, R.id.rl_header_view, R.id.ll_smrz,
            R.id.tv_my_military, R.id.tv_my_message, R.id.tv_my_notice, R.id.tv_my_score, R.id.tv_my_activity, R.id.tv_my_card,
            R.id.tv_my_help, R.id.tv_my_satisfaction, R.id.tv_my_satisfaction_feedback, R.id.tv_my_registry})
    public void onViewClicked(View view) {
        // Dispatches on the clicked id. Only tv_name, lin_set and rl_header_view check login
        // state, and the others open their screens directly.
        switch (view.getId()) {
            case R.id.ll_collection:
                startAty(MyCollectionActivity.class);
                break;
            case R.id.ll_smrz://咨询服务
                startAty(ConsultingServiceActivity.class);
                break;
            case R.id.tv_name:
                if (!UserInfoManager.getLoginState(getContext())) {
                    startAty(LoginActivity.class);
                }
                break;
            case R.id.lin_set:
                if (!UserInfoManager.getLoginState(getContext())) {
                    startAty(LoginActivity.class);
                } else {
                    startAtyForResult(UserSettingActivity.class);
                }
                break;
            case R.id.rel_browse_records://浏览记录
                startAty(BrowseRecordsActivity.class);
                break;
            case R.id.rel_feedback://意见反馈
                startAty(QuestionnaireActivity.class);
                break;
            case R.id.rl_header_view:
                if (UserInfoManager.getLoginState(getContext())) {
                    startAty(UserPersonalDataActivity.class);
                }
                break;
            case R.id.txt_curlant:
                // Needs latLonPoint, which is set only by a successful POI search; txt_curlant is
                // made visible only in that case.
                openGaodeMapToGuide();
                break;
            case R.id.tv_my_military://我的军休所
                // Opens the organisation detail using the organisation id cached by initUserInfo.
                Map<String, Object> mapDetails = new HashMap<>();
                mapDetails.put("organId", UserInfoManager.getOrginId(getContext()));
                startAty(ExclusiveDetailActivity.class, mapDetails);
                break;
            case R.id.tv_my_message://消息
                startAty(MessageActivity.class);
                break;
            case R.id.tv_my_notice://通知提醒
                startAty(NoticeListActivity.class);
                break;
            case R.id.tv_my_score://我的积分
                Map<String, Object> mapScore = new HashMap<>();
                // Passes the current score, which is 0 if initScore has not succeeded.
                mapScore.put("score", score);
                startAty(UserScoreActivity.class, mapScore);
                break;
            case R.id.tv_my_activity://我的活动
                startAty(AtyActivity.class);
                break;
            case R.id.tv_my_card://电子身份卡
                // Either certification value "1" unlocks the card screen; "0", "2" or "" sends the
                // user to certification instead.
                if ("1".equals(UserInfoManager.getCertification(getContext())) ||
                        "1".equals(UserInfoManager.getWorkCertification(getContext()))) {
                    startAty(CardIdActivity.class);
                } else {
                    startAtyForResult(WorkerCertificationActivity.class);
                }
                break;
            case R.id.tv_my_help://帮助
                startAty(IntelligentConsultationActivity.class);
                break;
            case R.id.tv_my_satisfaction://满意度调查
                startAty(MySatisfactionActivity.class);
                break;
            case R.id.tv_my_satisfaction_feedback://满意度反馈
                startAty(SatisfactionActivity.class);
                break;
            case R.id.tv_my_registry://我的注册表
                startAty(MyRegistryActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Position of the first POI in the last successful search, used as the route destination; null
     * until then.
     */
    private LatLonPoint latLonPoint;

    private String organId = "";

    /**
     * Handles "my_refresh" broadcasts, with the "type" extra choosing the work. "nickName" redraws
     * the user text and "head_avatar" reloads only the avatar. Any other type does a full redraw
     * when visible, or sets needRefresh when hidden so that onHiddenChanged does it later.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("my_refresh".equals(intent.getAction())) {
                if ("nickName".equals(intent.getStringExtra("type"))) {
                    initUser();
                } else if ("head_avatar".equals(intent.getStringExtra("type"))) {//头像
                    GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(getContext()), ivHeader, R.drawable.icon_default_header_my, true);
                } else {
                    if (!isHidden) {
                        needRefresh = false;
                        initUser();
                        if (UserInfoManager.getLoginState(getContext())) {
                            initCertificationState();
                        }
                    } else {
                        needRefresh = true;
                    }
                    initUser();
                }

            }
        }
    }

    /**
     * Builds an androidamap route URI from the last fix (lat, lon) to latLonPoint with a fixed
     * destination name. startActivity throws ActivityNotFoundException when no installed app
     * handles that scheme.
     */
    private void openGaodeMapToGuide() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        String url = "androidamap://route?sourceApplication=amap&slat=" + lat
                + "&slon=" + lon + "&dlat=" + latLonPoint.getLatitude() + "&dlon="
                + latLonPoint.getLongitude() + "&dname=合肥市&dev=0&t=1";
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a fixed folder under external storage, named
     * by the current time in milliseconds. It then inserts the file into MediaStore and asks the
     * media scanner to index it. Exceptions are only printed, and the toast follows both steps
     * either way.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "qlgh");
        // mkdir creates only this last directory level, which is enough because the external
        // storage root already exists.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
        ToastUtils.getInstance().toast("保存图片成功");
    }

    /**
     * Registers on the host activity rather than the fragment, and onDestroy unregisters the same
     * instance from getActivity().
     */
    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("my_refresh");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilter);
        }
    }

    private String searchName;

    /**
     * Old results are cleared first. With code 1000 and at least one POI, the first POI sets the
     * address text and the route target, and the route button is shown. Any other code, or an
     * empty result, clears the text and hides the button.
     */
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        if (poiDatas != null) {
            poiDatas.clear();
        }
        if (i == 1000) {
            if (result != null && result.getPois().size() > 0) {
                txt_curlant.setVisibility(View.VISIBLE);
                List<PoiItem> poiItems = result.getPois();
                poiDatas.addAll(poiItems);
                // The search bound is built with distance sorting on, so index 0 is the closest
                // match to the current position.
                searchName = poiDatas.get(0).getTitle() + poiDatas.get(0).getSnippet();
                latLonPoint = poiDatas.get(0).getLatLonPoint();
                txt_address.setText("最近的办事处位置：" + searchName);
            } else {//无搜索结果
                txt_address.setText("");
                Toast.makeText(activity, "无搜索结果", Toast.LENGTH_SHORT).show();
                txt_curlant.setVisibility(View.GONE);
            }
        } else {//搜索失败
            txt_address.setText("");
            txt_curlant.setVisibility(View.GONE);
            Toast.makeText(activity, "搜索失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private LatLonPoint searchLatlonPoint;
    private PoiSearch poiSearch;
    /**
     * Results of the latest POI search; it is never null, and onPoiSearched replaces its contents
     * on every callback.
     */
    private ArrayList<PoiItem> poiDatas = new ArrayList<>();

    @BindView(R.id.txt_location)
    TextView txt_location;

    @BindView(R.id.txt_address)
    TextView txt_address;

    @BindView(R.id.txt_curlant)
    TextView txt_curlant;

    /**
     * Only a fix with error code 0 is used. It updates the location text and the route start, then
     * starts the POI search around that point in the reported city.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                searchLatlonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                if (searchLatlonPoint != null) {
                    txt_location.setText("当前所在地：" + location.getAddress());
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    doSearchQuery(searchLatlonPoint, location.getCity());
                }
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(LatLonPoint centerpoint, String cityName) {
        PoiSearch.Query query = new PoiSearch.Query("退役军人", "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        //构造 PoiSearch 对象，并设置监听。
        poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以当前位置为圆心，500米为半径的圆形区域
        poiSearch.setBound(new PoiSearch.SearchBound(centerpoint, 500, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Releases the client and nulls it, so a second call does nothing.
     */
    private void destroyLocation() {
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * When logged in, it shows the edit icon and the cached masked phone. The nickname is shown
     * only when the real name is non-empty. When logged out, it opens login, sets result 10011 on
     * the host, finishes it and clears the HTTP login state. Since initView, onResume, refresh and
     * the receiver all call it, any of them closes the host for a logged-out user.
     */
    private void initUser() {
        if (UserInfoManager.getLoginState(getContext())) {
            iv_edit.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(UserInfoManager.getUserPhone(getContext()))) {
                tv_phone.setText(UserInfoManager.getUserPhone(getContext()));
            }

            if (!TextUtil.isEmpty(UserInfoManager.getName(getContext()))) {
                tv_name.setText("" + UserInfoManager.getNickName(getContext()));
            }
        } else {
            startAty(LoginActivity.class);
            activity.setResult(10011);
            activity.finish();
            OkGoUtils.getInstance().clearLoginState();
        }

    }

    /**
     * Unregisters the receiver, releases the location client and cancels pending requests under
     * the two tags named here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver); // 注销广播
        }

        destroyLocation();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MY_CERTIFICATION");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_NOREAD_URL");
    }
}
