/*
 * Shows the details of one organization, identified by an "organId" intent extra, and lets the
 * user call it, rate it or open its public information page. initView sets up the bar, the scroll
 * effects and the refresh listener, then calls initData and initPager. initData fetches the
 * organization record and fills the views. It keeps the name, the address, the phone number and
 * the rating flag in fields, which the click handler reads later. A boolean passed through
 * initData decides whether a finished request closes the progress dialog or ends a
 * pull-to-refresh. The same flag is reused by onRestart, by the retry on a network error and by
 * the retry on a token error.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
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
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityLookActivity;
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
 * Screen without a standard action bar whose views are injected by ButterKnife from the ids in
 * initLayout's layout.
 */
public class ExclusiveDetailActivity extends BaseNoBarActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_default_banner)
    ImageView ivDefaultBanner;
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_rating)
    LinearLayout llRating;
    @BindView(R.id.rl_more_info)
    RelativeLayout rlMoreInfo;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedScrollView;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_title_bg)
    TextView tv_title_bg;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private ImmersionBar immersionBar;
    private ProgressDialog dialog;
    /**
     * Start as empty strings, but initView overwrites latitude and longitude with the intent
     * extras, which may be null; only initLocation sets them again.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Filled from the response, never null after a successful load because it goes through
     * TextUtil.isEmptyConvert, and read by the address click case.
     */
    private String address = "";
    private String name = "";
    /**
     * Image list for initBanner; it is never assigned here, so the banner gets whatever value it
     * holds at that point.
     */
    private List<String> listBanner;

    private RequestManager glide;
    private String organId;
    /**
     * Banner height in pixels, read once in initView; a fifth of it is the scroll distance over
     * which the title bar fades in.
     */
    private float bannerHeight;
    /**
     * Contact number from the last successful response, checked before calling in the iv_call
     * case.
     */
    private String tel;

    @BindView(R.id.tab_layout)
    MySlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;


    /**
     * Index of the shown tab, reset to 0 whenever initPager rebuilds the tabs.
     */
    private int showPos = 0;

    /**
     * Created only by initLocation; the listener stops it after the first fix.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public int initLayout() {
        return R.layout.activity_exclusive_details;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // The title view is registered as the title bar so that it sits below the status bar; the
        // status bar uses dark icons.
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(tv_title)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();

        tv_title.setText("军休所详情");

        // Must be read before the scroll listener below is attached, because that listener divides
        // by it.
        bannerHeight = getResources().getDimension(R.dimen.bannerHeight);
        // Called with the key as it stands; what the base class does with it is not shown here.
        getDurationBase("wd_jxs");
        String OrganId = getIntent().getStringExtra("organId");
        // Without an id there is nothing to query, so the screen hides the info and rate views and
        // returns early. Glide, the dialog, the refresh listener, the scroll listener and the tabs
        // are then never set up.
        if (TextUtils.isEmpty(OrganId) || OrganId == null) {
            ToastUtils.getInstance().toast("为获取到军休所信息");
            rlMoreInfo.setVisibility(View.GONE);
            tvRate.setVisibility(View.GONE);
            return;
        }
        organId = OrganId;
        // Any non-empty "type" extra hides the info entry, the rate label and the rating row, so
        // the rating click can't be reached. Otherwise the info entry is shown.
        if (getIntent().getStringExtra("type") != null && !TextUtil.isEmpty(getIntent().getStringExtra("type"))) {
            rlMoreInfo.setVisibility(View.GONE);
            tvRate.setVisibility(View.GONE);
            llRating.setVisibility(View.GONE);
        } else {
            rlMoreInfo.setVisibility(View.VISIBLE);
        }

        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        glide = Glide.with(this);
        // Shown before the first request; initData(true) dismisses it when any response arrives.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        initData(true);
        smartRefresh.setEnableLoadMore(false);
        // Only pull-to-refresh is used, so load-more is disabled just before and the onLoadMore
        // callback is left empty.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the record with isLoading false, which ends the refresh
                // animation, and also rebuilds the tab with a fresh fragment.
                initData(false);
                initPager();
            }
        });

        nestedScrollView.setScrollViewListener(new NestedScrollViewForScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Fades the title background in over the first fifth of the banner. For example,
                // with bannerHeight 500 the threshold is 100, so y = 50 gives alpha 0.5 with a
                // white title and light back icon. At y = 150 the background is opaque and the
                // title and icon turn dark. At exactly y = 100 neither branch runs and the
                // previous look stays.
                if (y < (bannerHeight / 5)) {
                    float alpha = ((float) y) / (bannerHeight / 5);
                    iv_back.setImageResource(R.drawable.icon_login_back);
                    tv_title_bg.setAlpha(alpha);
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                } else if (y > (bannerHeight / 5)) {
                    iv_back.setImageResource(R.drawable.icon_login_back_black);
                    tv_title_bg.setAlpha(1f);
                    tv_title.setTextColor(getResources().getColor(R.color.black_141414));
                }
            }
        });

        //获取动态
        initPager();
    }

    /**
     * Reloads the record on return to the screen, for example after rating, so the rating flag and
     * score are refreshed. Passing true makes the result dismiss the dialog instead of ending a
     * refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData(true);
    }

    /**
     * Requests a single position fix: the listener stops the client on the first callback, stores
     * the coordinates as strings and reloads the record. The client is stopped before it is
     * started so that a request already running is replaced.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mLocationClient.stopLocation();
                latitude = aMapLocation.getLatitude() + "";
                longitude = aMapLocation.getLongitude() + "";
                initData(true);
            }
        });
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }


    /**
     * Rebuilds the single "dynamic" tab from scratch each time: both lists are cleared and a new
     * DynamicFragment receives organId in its arguments. Then a new adapter is attached, so a
     * refresh also reloads the tab content.
     */
    private void initPager() {
        mTitleList.clear();
        mTitleList.add("动态");
        mFragmentList.clear();
        DynamicFragment pagesFragment1 = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organId", organId);
        pagesFragment1.setArguments(bundle);
        mFragmentList.add(pagesFragment1);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        slidingTabLayout.setViewPager(viewPager);

        // The tab title views exist only after setViewPager has run. Every title is first set to
        // gray, and then tab 0 is made bold, black and 17sp to mark it as selected.
        slidingTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
            slidingTabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        slidingTabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_141414));
        slidingTabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        viewPager.setCurrentItem(0);
        slidingTabLayout.setCurrentTab(0);
        showPos = 0;
    }


    /**
     * Loads the record for organId and fills the views. isLoading true means the progress dialog
     * is open; false means a pull-to-refresh is running. Each callback closes whichever of the two
     * applies.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("organCode", organId);

        // The request tag is what onDestroy cancels, so it must stay the same in both places.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByOrganCode", "MILITARY_DETAILS_URL_REAL_DATA", null, params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String body) {
                        // Skips all view work once the activity is finishing, because the response
                        // can arrive after the user has left.
                        if (isFinishing()) {
                            return;
                        }

                        hidePageLayout();
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) dialog.dialogDismiss();
                        }

                        try {
                            MilitaryDetailsBean bean = new Gson().fromJson(body, MilitaryDetailsBean.class);
                            // Only code "P00000" with a non-null data block counts as success.
                            // Another code shows the server's message, and a null bean shows a
                            // generic failure toast.
                            if (null != bean &&
                                    "P00000".equals(bean.getCode()) && bean.getData() != null) {

                                MilitaryDetailsBean.DataBean data = bean.getData();
                                name = TextUtil.isEmptyConvert(data.getOrganName());
                                address = TextUtil.isEmptyConvert(data.getAddress());

                                tvName.setText(TextUtil.isEmptyConvert(name));
                                tvAddress.setText(TextUtil.isEmptyConvert(address));
                                if (TextUtil.isEmpty(data.getIntroduce())) {
                                    tvContent.setText(TextUtil.isEmptyConvert("暂无描述"));
                                } else {
                                    // Concatenating with "" turns a non-string value into its text
                                    // form before it is set.
                                    tvContent.setText(data.getIntroduce() + "");
                                }

                                contact_tv.setText(TextUtil.isEmptyConvert(data.getContactPerson()));

                                tvScore.setText(TextUtil.isEmptyConvert(data.getScore() + ""));

                                // Stores the isChoice value as a string in the rating row's tag;
                                // the ll_rating click reads it, where "0" opens RatingActivity and
                                // "1" shows an already-rated toast.
                                llRating.setTag(data.getIsChoice() + "");
                                tel = data.getContactNumber();


                                // The carousel is always hidden here, and the single image from
                                // the record is loaded into the default banner view, with
                                // R.drawable.icon_my_military as the placeholder.
                                banner.setVisibility(View.GONE);
                                ivDefaultBanner.setVisibility(View.VISIBLE);
                                GlideShowUtils.GlidePicture(glide, data.getImg() + "", ivDefaultBanner, R.drawable.icon_my_military, true);
                            } else if (null != bean && !"P00000".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast(bean.getMsg() + "");
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }


                        } catch (Exception e) {
                            ToastUtils.getInstance().toast("暂无数据");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {

                        if (isFinishing()) {
                            return;
                        }

                        // A server error shows nothing to the user; it only closes the dialog or
                        // the refresh indicator.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) dialog.dialogDismiss();
                        }

                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        // For network failures, any earlier error page is hidden, the indicator is
                        // closed and a retry page is shown over R.id.main_main_page. The back icon
                        // is switched so that it is visible on that page.
                        hidePageLayout();
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) dialog.dialogDismiss();
                        }
                        smartRefresh.setEnableLoadMore(false);
                        iv_back.setImageResource(R.drawable.icon_arrow_back);
                        showPageLayout(R.id.main_main_page, 1, 0, "", false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                iv_back.setImageResource(R.drawable.icon_login_back);

                                // Retrying restores the back icon, reopens the dialog and repeats
                                // the same loads as a refresh, but with isLoading true so that the
                                // dialog is closed when the result arrives.
                                dialog.show(ExclusiveDetailActivity.this, "", true, null);
                                initData(true);
                                initPager();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Reissues the same request with the same isLoading flag, so the indicator
                        // that is open now is still the one closed later.
                        initData(isLoading);
                    }
                }
        );
    }


    /**
     * Configures the carousel with round indicators centered under the images, Glide loading and
     * autoplay every 3000 ms, using the images in listBanner.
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
     * Handles clicks from the five bound views. The rating and call cases depend on fields that
     * initData fills, so before the first successful load they fall through to their empty-data
     * branches.
     */
    @OnClick({R.id.iv_back, R.id.ll_rating, R.id.rl_more_info, R.id.iv_call, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_address:
                // Returns early when the address is the literal text "null", which can come from
                // converting a missing value to a string; in every other case this branch just
                // breaks.
                if (!TextUtil.isEmpty(address)) {
                    if ("null".equals(address)) {
                        return;
                    }

                }
                break;
            case R.id.iv_call:
                if (!TextUtil.isEmpty(tel)) {
                    Utils.callPhone(mContext, tel);
                } else {
                    ToastUtils.getInstance().toast("暂无联系方式");
                }
                break;
            case R.id.ll_rating:
                // The tag is empty until a record has loaded, so a click before that does nothing.
                // Rating needs both isChoice "0" and a non-empty name, which is passed on under
                // the key "name".
                if (llRating.getTag() != null && !TextUtil.isEmpty(llRating.getTag() + "")) {
                    if ("0".equals(llRating.getTag() + "")) {
                        if (!TextUtil.isEmpty(name)) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("name", name);
                            startAty(RatingActivity.class, map);
                        }
                    } else if ("1".equals(llRating.getTag() + "")) {
                        ToastUtils.getInstance().toast("您本季度已经评过分了！");
                    }
                }

                break;
            case R.id.rl_more_info:
                //军休所信息公示
                if (!TextUtil.isFastDoubleClick()) {
                    startAty(InformationPublicityLookActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending details request by its tag, so no callback runs against a destroyed
        // screen.
        OkGoUtils.getInstance().cancel("MILITARY_DETAILS_URL_REAL_DATA");
    }
}
