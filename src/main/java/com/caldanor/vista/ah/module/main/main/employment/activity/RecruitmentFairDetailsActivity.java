/*
 * Shows the details of one recruitment fair, fetched by an id that the launching Intent passes in.
 * initView sets up the immersive title bar, Glide and the refresh layout, and adds a scroll
 * listener that fades the title bar in over the header image. It then calls initData, which sends
 * a tagged GET request with the id appended to the path. On success, Gson parses the JSON, and the
 * header image, texts and sponsor icon are filled only when the response code is "P00000" and data
 * is present. initData and onDestroy use the same request tag, so a request that is still pending
 * can be cancelled when the screen is destroyed.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.CornerImageViewAll;
import com.caldanor.vista.ah.core.view.NestedScrollViewForScroll;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.main.employment.bean.RecruitmentFairDetailsBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 招聘会详情界面
 */
public class RecruitmentFairDetailsActivity extends BaseNoBarActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_company_icon)
    CornerImageViewAll ivCompanyIcon;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedScrollView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private ImmersionBar immersionBar;
    /**
     * Fair id from the Intent extra "id", or 0 when the extra is absent; it is appended to the
     * request path.
     */
    private int id;
    /**
     * Glide request manager tied to this activity and reused for both the cover image and the
     * sponsor icon.
     */
    private RequestManager glide;


    @Override
    public int initLayout() {
        return R.layout.activity_recruitment_fair_details;
    }

    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(tvTitle).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
        tvTitle.setText("招聘会详情");
        id = getIntent().getIntExtra("id", 0);
        glide = Glide.with(this);
        // Load-more is switched off and its footer hidden because the page shows a single record.
        Utils.hideSmartFreshFooter(classicsFooter);
        smartRefresh.setEnableLoadMore(false);
        nestedScrollView.setScrollViewListener(new NestedScrollViewForScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView view, int x, int y, int oldx, int oldy) {
                // The fade spans the first third of the header image height. For example, a 600 px
                // header gives a 200 px threshold, so y = 50 sets alpha 50/200 = 0.25 with a white
                // back icon and title. Past 200 px the bar is opaque, with the dark icon and dark
                // title text.
                if (y < ivHeadBg.getHeight() / 3) {
                    float setAlpha = y / (float) (ivHeadBg.getHeight() / 3);// 滑动距离除最大可滑动距离。带入设置透明度的函数中
                    ivBack.setImageResource(R.drawable.icon_login_back);
                    tvTitleBg.setAlpha(setAlpha);
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                } else if (y > ivHeadBg.getHeight() / 3) {
                    ivBack.setImageResource(R.drawable.icon_login_back_black);
                    tvTitleBg.setAlpha(1f);
                    tvTitle.setTextColor(getResources().getColor(R.color.black_141414));
                }
            }
        });
        // Called last because the success callback writes into glide and the bound views set up
        // above.
        initData();
    }

    private void initData() {
        // The tag passed here must match the one cancelled in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-employment-api/employment/specialRecruit/getInfo/" + id,
                "GET_RECRUITMENT_FAIR_DETAILS",
                null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String t) {
                        // Skips all view updates once the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        RecruitmentFairDetailsBean detailsBean = gson.fromJson(t, RecruitmentFairDetailsBean.class);
                        // If the bean is null, the code differs, or data is missing, the views
                        // keep their layout defaults and no message is shown.
                        if (detailsBean != null && "P00000".equals(detailsBean.getCode()) && detailsBean.getData() != null) {
                            RecruitmentFairDetailsBean.DataBean parkDetailsData = detailsBean.getData();
                            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(parkDetailsData.getCoverImg()), ivHeadBg, true);
                            tvContentTitle.setText(TextUtil.isEmptyConvert(parkDetailsData.getTitle()));
                            // The time and sponsor lines add a fixed label in front of the value;
                            // the other texts are shown as converted.
                            tvTime.setText("时间：" + TextUtil.isEmptyConvert(parkDetailsData.getCreateTime()));
                            tvCompany.setText("主办单位：" + TextUtil.isEmptyConvert(parkDetailsData.getSponsor()));
                            tvIntroduction.setText(TextUtil.isEmptyConvert(parkDetailsData.getContent()));
                            tvJob.setText(TextUtil.isEmptyConvert(parkDetailsData.getPosition()));
                            tvAddress.setText(TextUtil.isEmptyConvert(parkDetailsData.getAddress()));
                            //主办单位图标
                            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(parkDetailsData.getSponsorImg()), ivCompanyIcon, true);

                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String t) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // On a token error the same request is sent again, unless the activity is
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }
                        //TOKEN失效
                        initData();
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the tag used in initData.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_RECRUITMENT_FAIR_DETAILS");
    }
}
