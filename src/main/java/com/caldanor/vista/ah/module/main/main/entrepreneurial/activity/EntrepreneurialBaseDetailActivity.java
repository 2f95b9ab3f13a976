/*
 * Shows the detail page of one entrepreneurship base. It reads the base id and coordinates from
 * the launching Intent, fetches that base's record over HTTP, and fills the name, distance,
 * address, introduction and contact fields and an image banner from the reply. A progress dialog
 * covers the first request and pull-to-refresh reissues it; the isLoading flag decides which of
 * the two indicators an error closes. Scrolling fades in the title bar as the banner leaves view,
 * a fixed local list backs the activity RecyclerView, and the stored phone number feeds the call
 * button. The request tag shared with onDestroy lets a pending call be cancelled when the screen
 * closes.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.GlideImageLoader;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.NestedScrollViewForScroll;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.bean.EntrepreneurialDetailBean;
import com.caldanor.vista.ah.module.main.my.aty.adapter.ActivityListAdapter;
import com.caldanor.vista.ah.module.military.military.adapter.MilitaryDetailsActivityAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.lzy.okgo.OkGo;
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

public class EntrepreneurialBaseDetailActivity extends BaseNoBarActivity {
    @BindView(R.id.tv_title_bg)
    TextView tv_title_bg;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedScrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.contact_number_tv)
    TextView contact_number_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ImmersionBar immersionBar;
    /**
     * The empty-string defaults are replaced in initView by the Intent extras, which are null when
     * the caller omits them. organId becomes the last path segment of the detail URL, and latitude
     * and longitude go out as query parameters.
     */
    private String organId, latitude = "", longitude = "";
    /**
     * Holds the raw phone value from the last successful reply; the call button shows a toast
     * instead of dialing while TextUtil.isEmpty reports it empty.
     */
    private String tel;
    private ProgressDialog dialog;
    private int page = 1;
    private int limit = 10;
    private List<RecreationalActivitiesBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Backing list shared with activityListAdapter; the no-argument initData clears and refills it
     * in place, so the adapter keeps the same list reference.
     */
    private List<Map<String, Object>> showAtyData = new ArrayList<>();
    private ActivityListAdapter activityListAdapter;
    private MilitaryDetailsActivityAdapter militaryDetailsActivityAdapter;
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_entrepreneurial_base_detail;
    }
    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .titleBar(tv_title)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();

        // Only pull-to-refresh is used here; load-more stays off from the start and is switched
        // off again after a network error.
        smartRefresh.setEnableLoadMore(false);
        tv_title.setText("基地详情");

        organId = getIntent().getStringExtra("organId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        glide = Glide.with(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);
        // The dialog is shown before initData(true) because that flag makes the success and error
        // callbacks dismiss it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        initData(true);
        // onRefresh resets page and reissues the request with isLoading false, so a failure ends
        // the refresh animation instead of closing the dialog.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData(false);
            }
        });
        // Fade in the title bar while the banner scrolls out of view
        nestedScrollView.setScrollViewListener(new NestedScrollViewForScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

                // The fade spans the first third of the banner height, which is computed with
                // integer division before the float cast. For a 600 px banner the third is 200, so
                // y = 50 gives alpha 0.25.
                if (y < (banner.getHeight() / 3)) {
                    float f = (y / ((float) (banner.getHeight() / 3)));
                    iv_back.setImageResource(R.drawable.icon_login_back);
                    tv_title_bg.setAlpha(f);
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                } else if (y > (banner.getHeight() / 3)) {
                    iv_back.setImageResource(R.drawable.icon_login_back_black);
                    tv_title_bg.setAlpha(1.0f);
                    tv_title.setTextColor(getResources().getColor(R.color.black_141414));
                }
            }
        });
        activityListAdapter = new ActivityListAdapter(R.layout.fragment_activity_item, showAtyData, glide);
        recyclerView.setAdapter(activityListAdapter);
        // This call must come after setAdapter, because the no-argument initData calls
        // notifyDataSetChanged on activityListAdapter.
        initData();
    }

    // Fills the activity list with fixed local entries
    private void initData() {
        // Ends any refresh animation before the list is rebuilt.
        smartRefresh.finishRefresh();
        showAtyData.clear();
        // Two entries are added. Only the second gets fields, and the first is added as an empty
        // map.
        for (int j = 0; j < 2; j++) {
            Map<String, Object> showData = new HashMap<>();
            if (j == 0) {
            } else if (j == 1) {
                // CoverImg holds a drawable resource id (an int), while the other values are
                // strings or, for ActivityStatus, an int.
                showData.put("CoverImg", R.drawable.business_2);
                showData.put("CoverType", "1");
                showData.put("Title", "2019年全国双创活动周活动启动");
                showData.put("StartTime", "07/28");
                showData.put("EndTime", "09/20");
                showData.put("ActivityStatus", 1);
                showData.put("Organization", "北京市退役军人事务部");
            }
            showAtyData.add(showData);
        }
        activityListAdapter.notifyDataSetChanged();
    }

    /**
     * isLoading is true for the first load and for the network-error retry, both shown with the
     * dialog, and false for pull-to-refresh.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // The tag string is the same one onDestroy passes to OkGo.cancelTag, so a request still
        // pending when the activity is destroyed is cancelled.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/businessbase/getInfo/" + organId, "GET_ENTREPRENEURLAL_DETAIL_URL", null, map
                , new OkGoUtils.onLoadingPage() {

                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Each callback returns early once the activity is finishing, so no views
                        // are touched after the screen starts closing.
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        Gson gson = new Gson();
                        EntrepreneurialDetailBean detailBean = gson.fromJson(json, EntrepreneurialDetailBean.class);
                        // A reply counts as success only when code equals "P00000" and data is
                        // non-null. A non-null bean with any other code shows its msg. A null
                        // bean, or the success code with null data, falls to the generic failure
                        // toast.
                        if (detailBean != null && "P00000".equals(detailBean.getCode()) && detailBean.getData() != null) {

                            EntrepreneurialDetailBean.DataBean data = detailBean.getData();
                            tvName.setText(TextUtil.isEmptyConvert(data.getBaseName()));
                            tvDistance.setText(TextUtil.isEmptyConvert(data.getDistance()));
                            tvAddress.setText(TextUtil.isEmptyConvert(data.getAddress()));
                            tvContent.setText(TextUtil.isEmptyConvert(data.getIntroduction()));
                            contact_tv.setText(TextUtil.isEmptyConvert(data.getLeader()));
                            contact_number_tv.setText(TextUtil.isEmptyConvert(data.getPhone()));
                            // tel keeps the raw value rather than the isEmptyConvert form, so the
                            // call button can still detect an empty number.
                            tel = data.getPhone();
                            // The banner list is rebuilt on every success. A picture value of
                            // "a.jpg,b.jpg" splits into two images, and an empty value leaves the
                            // list empty before initBanner runs.
                            listBanner = new ArrayList<>();
                            String banner = data.getPicture();
                            if (!TextUtil.isEmpty(banner)) {
                                String[] split = banner.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    listBanner.add(split[i]);
                                }
                            }
                            initBanner();
                        } else if (detailBean != null && !"P00000".equals(detailBean.getCode())) {
                            ToastUtils.getInstance().toast("" + detailBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                        // Both the dialog and the refresh are closed whatever branch ran, because
                        // either one may be active depending on how the request started.
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only the indicator that started this request is closed: the refresh
                        // animation when isLoading is false, the dialog when it is true.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Beyond closing the indicator, a network failure also shows the base
                        // class's network-error layout with a retry listener.
                        smartRefresh.setEnableLoadMore(false);
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                // The retry shows the dialog again and passes true, so the
                                // dismissal paths above apply to it.
                                dialog.show(EntrepreneurialBaseDetailActivity.this, "", true, null);
                                initData(true);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error the same request is sent again with the same isLoading
                        // flag, leaving the indicator to the next callback.
                        initData(isLoading);

                    }
                });
    }

    /**
     * Set only by a successful detail reply and read by initBanner, which runs right after it is
     * filled.
     */
    private List<String> listBanner;

    /**
     * Configures and restarts the banner after every successful reply: circle indicator centered,
     * Glide loading each string in listBanner, default transition, and autoplay every 3000 ms.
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
     * The back icon closes the screen through finishAty. The call icon dials tel through
     * Utils.callPhone, or shows a toast when no number was received.
     */
    @OnClick({R.id.iv_back, R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_call:
                if (!TextUtil.isEmpty(tel)) {
                    Utils.callPhone(mContext, tel);
                } else {
                    ToastUtils.getInstance().toast("暂无联系方式");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then any request still queued under the detail tag is
        // cancelled, matching the tag used in initData.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_ENTREPRENEURLAL_DETAIL_URL");
    }
}
