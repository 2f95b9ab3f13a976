/*
 * Shows the details of one military retirement centre, identified by the "organId" intent extra,
 * and lets the user refresh them, call its contact number or open related screens. On start the
 * activity shows a progress dialog and loads the details. If the intent carried no coordinates, it
 * first gets one AMap location fix and loads after that. initData fetches the record, parses it
 * with Gson and fills the views. Whether the first-load dialog or the pull-to-refresh spinner is
 * closed depends on the isLoading flag. initPager builds a single-tab pager, a scroll listener
 * fades the title bar in over the banner, and onDestroy cancels the pending request by its tag.
 */
package com.caldanor.vista.ah.module.military.military.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.GlideImageLoader;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.core.view.MyViewPager;
import com.caldanor.vista.ah.core.view.NestedScrollViewForScroll;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.military.military.bean.MilitaryDetailsBean;
import com.caldanor.vista.ah.module.military.military.fragment.DynamicFragment;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专属军休
 */
public class MilitaryDetailsActivity extends BaseNoBarActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Title bar background whose alpha the scroll listener raises from 0 to 1 as the page scrolls
     * past the banner.
     */
    @BindView(R.id.tv_title_bg)
    TextView tv_title_bg;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_rating)
    LinearLayout llRating;
    @BindView(R.id.iv_default_banner)
    ImageView ivDefaultBanner;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedScrollView;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.rl_more_info)
    RelativeLayout rlMoreInfo;
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.contact_number_tv)
    TextView contact_number_tv;

    /**
     * Image list handed to the banner carousel by initBanner.
     */
    private List<String> listBanner;
    /**
     * Read from the intent; sent as the "organCode" query value and passed as an argument to
     * DynamicFragment.
     */
    private String organId;
    /**
     * An empty or null latitude or longitude makes the activity request a location fix before
     * loading.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Cached from the last successful response so the address click can pass them to the next
     * screen.
     */
    private String address = "";
    private String name = "";
    /**
     * Banner height in pixels; a fifth of it is the scroll distance over which the title bar fades
     * in.
     */
    private float bannerHeight;
    private ImmersionBar immersionBar;
    private RequestManager glide;
    /**
     * Shown for the first load or a retry; initData closes it only when called with isLoading
     * true.
     */
    private ProgressDialog dialog;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private int showPos = 0;
    /**
     * Contact number from the last response; the call button checks it for emptiness before
     * dialling.
     */
    private String tel;

    @Override
    public int initLayout() {
        // Layout that ButterKnife binds the fields above against.
        return R.layout.activity_exclusive_details;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        immersionBar = ImmersionBar.with(this);
        // Pads the title view below the status bar and uses dark status bar icons so they stay
        // readable on the light title background.
        immersionBar.titleBar(tv_title)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        tv_title.setText("军休所详情");
        bannerHeight = getResources().getDimension(R.dimen.bannerHeight);
        organId = getIntent().getStringExtra("organId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        glide = Glide.with(this);
        dialog = new ProgressDialog(mContext);
        // Shown before any request starts, so every path into initData(true) from here ends in a
        // callback that dismisses it.
        dialog.show(mContext, "", true, null);
        // With coordinates already supplied the details load at once; otherwise the location
        // callback starts the load.
        if (!TextUtil.isEmpty(latitude) && !TextUtil.isEmpty(longitude)) {
            initData(true);
        } else {
            initLocation();
        }
        // Only pull-to-refresh is used; onLoadMore is never reached.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh passes false so the callbacks stop the refresh spinner instead of
                // dismissing the dialog; the pager is rebuilt too.
                initData(false);
                initPager();
            }
        });
        nestedScrollView.setScrollViewListener(new NestedScrollViewForScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Below a fifth of the banner height the alpha follows the scroll linearly; with a
                // 500 px banner the threshold is 100, so y = 50 gives alpha 0.5 with white title
                // text.
                if (y < bannerHeight / 5) {
                    float f = y / (bannerHeight / 5);
                    iv_back.setImageResource(R.drawable.icon_login_back);
                    tv_title_bg.setAlpha(f);
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                } else if (y > bannerHeight / 5) {
                    iv_back.setImageResource(R.drawable.icon_login_back_black);
                    tv_title_bg.setAlpha(1.0f);
                    tv_title.setTextColor(getResources().getColor(R.color.black_141414));
                }
            }
        });

        initPager();

        // Clears any icons around the rating label so only its text shows.
        tvRate.setCompoundDrawables(null, null, null, null);
        tvRate.setText("评分");


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the same choice as initView. Once a location fix has stored coordinates, later
        // restarts reload directly without asking for a new fix.
        if (!TextUtil.isEmpty(latitude) && !TextUtil.isEmpty(longitude)) {
            initData(true);
        } else {
            initLocation();
        }

    }

    private void initLocation() {
        // A new client is created on each call and answers through the listener below.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 停止定位
                mLocationClient.stopLocation();
                // Coordinates are kept as strings so the same emptiness checks work for intent
                // extras and location fixes.
                latitude = "" + aMapLocation.getLatitude();
                longitude = "" + aMapLocation.getLongitude();
                // Loading begins only after the fix arrives, which is why the dialog from initView
                // stays up until then.
                initData(true);
            }
        });
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // Applies the options before starting; stopping first ends any request already running on
        // this client.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }
    }

    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    /**
     * Rebuilds the pager from scratch. The lists are cleared so repeated calls from refresh or
     * retry do not add duplicate tabs.
     */
    private void initPager() {
        mTitleList.clear();
        mTitleList.add("动态");
        mFragmentList.clear();
        DynamicFragment pagesFragment1 = new DynamicFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("organId", organId);
        pagesFragment1.setArguments(bundle1);
        mFragmentList.add(pagesFragment1);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps neighbouring pages from being preloaded; with one tab this mainly avoids extra
        // fragment work.
        viewPager.setOffscreenPageLimit(0);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        // All titles are set grey first, then the first tab is made black, bold and 17sp to mark
        // it as selected.
        for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
            slidingTabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        slidingTabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_141414));
        slidingTabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewPager.setCurrentItem(0);
        slidingTabLayout.setCurrentTab(0);
        // Resets the selected-position record to match the tab just selected.
        showPos = 0;
    }

    /**
     * 获取数据
     *
     * @param isLoading
     */
    private void initData(boolean isLoading) {
        // The single query parameter is organId sent under the key "organCode".
        Map<String, Object> map = new HashMap<>();
        map.put("organCode", organId);
        // The request tag passed here is the same one onDestroy cancels, so a pending load is
        // dropped when the activity is destroyed.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByOrganCode",
                "MILITARY_DETAILS_URL_REAL_DATA",
                null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String dataStr) {
                        // Skips all view updates if the activity is already finishing when the
                        // response arrives.
                        if (isFinishing()) {
                            return;
                        }
                        // Removes any network-error page shown by an earlier failed attempt.
                        hidePageLayout();
                        // isLoading picks which indicator to close: false for pull-to-refresh,
                        // true for the progress dialog.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Only a non-null bean with the expected code and a data block fills the
                        // views; a different code shows the server message, and anything else
                        // shows a generic failure toast.
                        MilitaryDetailsBean bean = new Gson().fromJson(dataStr, MilitaryDetailsBean.class);
                        if (bean != null && "P00000".equals(bean.getCode()) && bean.getData() != null) {
                            MilitaryDetailsBean.DataBean data = bean.getData();
                            name = TextUtil.isEmptyConvert(data.getOrganName());
                            address = TextUtil.isEmptyConvert(data.getAddress());
                            tvName.setText(TextUtil.isEmptyConvert(name));
                            tvAddress.setText(TextUtil.isEmptyConvert(address));
                            tvContent.setText(TextUtil.isEmptyConvert("暂无描述"));
                            contact_tv.setText(TextUtil.isEmptyConvert(data.getContactPerson()));
                            contact_number_tv.setText(TextUtil.isEmptyConvert(data.getContactNumber()));
                            // The score is concatenated into a string first, so it is never passed
                            // to setText as a resource id.
                            tvScore.setText(TextUtil.isEmptyConvert("" + data.getScore()));
                            // The choice flag is kept as a string tag on the rating layout.
                            llRating.setTag("" + data.getIsChoice());
                            tel = data.getContactNumber();
                            // The carousel is hidden and a fixed local image is shown in its
                            // place.
                            banner.setVisibility(View.GONE);
                            ivDefaultBanner.setVisibility(View.VISIBLE);
                            GlideShowUtils.GlidePicture(glide, R.drawable.icon_my_military, ivDefaultBanner);
                        } else if (bean != null && !"P00000".equals(bean.getCode())) {
                            ToastUtils.getInstance().toast("" + bean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }

                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // A server-side error only closes the active indicator; the views keep
                        // whatever they showed before.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }

                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // On network failure an error page covers the main content, and the back
                        // icon switches to a version visible on that page.
                        smartRefresh.setEnableLoadMore(false);
                        iv_back.setImageResource(R.drawable.icon_arrow_back);
                        showPageLayout(R.id.main_main_page, 1, 0, "", false,
                                new OnErrorNetListener() {
                                    @Override
                                    public void onErrorNetClick() {
                                        iv_back.setImageResource(R.drawable.icon_login_back);
                                        // Retry shows the dialog again and calls initData(true) so
                                        // that dialog is dismissed by the next callback.
                                        dialog.show(MilitaryDetailsActivity.this, "", true, null);
                                        initData(true);
                                        initPager();
                                    }
                                });

                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error repeats the same request with the same isLoading flag, so
                        // the same indicator is closed when it finishes.
                        initData(isLoading);
                    }
                });
    }

    /**
     * Sets up the carousel from listBanner: circular centred indicators, default transition, and
     * automatic paging every 3000 ms.
     */
    private void initBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(listBanner);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    /**
     * Every listed view id is routed through this one handler, which acts on the clicked view's
     * id.
     */
    @OnClick({R.id.iv_back, R.id.rl_more_info, R.id.tv_address, R.id.tv_content, R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_address:
                // Passes the cached name and address from the last successful load to the next
                // screen.
                Map<String, Object> map = new HashMap<>();
                map.put("address", address);
                map.put("name", name);
                map.put("", "");
                startAty(MilitaryRetreatActivity.class, map);
                break;
            case R.id.iv_call:
                // Dials only when a contact number was loaded; otherwise the user gets a toast
                // instead.
                if (!TextUtil.isEmpty(tel)) {
                    Utils.callPhone(mContext, tel);
                } else {
                    ToastUtils.getInstance().toast("暂无联系方式");
                }
                break;
            case R.id.tv_content:
                break;
            case R.id.rl_more_info:
                // Ignores a second tap that comes too soon after the previous one, so the screen
                // does not open twice.
                if (TextUtil.isFastDoubleClick()) {
                    return;
                }
                startAty(InformationPublicityActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the details request by its tag so no callback works on this destroyed activity.
        OkGoUtils.getInstance().cancel("MILITARY_DETAILS_URL_REAL_DATA");
    }
}
