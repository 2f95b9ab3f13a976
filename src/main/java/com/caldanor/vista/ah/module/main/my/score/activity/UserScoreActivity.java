/*
 * Shows the signed-in user's point total above a two-tab pager whose first page lists point rules
 * and whose second lists point records. The total comes first from the "score" intent extra and is
 * then replaced by the reply to a GET request tagged GET_MY_SCORE. A total of 0, or any reply that
 * can't be used, shows "--". The tab headers and the pager stay in step: a header click moves the
 * pager, and each page change restyles both headers through changeUi. Result code 10001 reloads
 * the total and has the records fragment start again at page 1.
 */
package com.caldanor.vista.ah.module.main.my.score.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.my.score.bean.MyScoreCardCountBean;
import com.caldanor.vista.ah.module.main.my.score.fragment.UserScoreInfoFragment;
import com.caldanor.vista.ah.module.main.my.score.fragment.UserScoreRuleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分
 */

public class UserScoreActivity extends BaseNoBarActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.ll_score_rule)
    LinearLayout llScoreRule;
    @BindView(R.id.view_score_rule)
    View viewScoreRule;
    @BindView(R.id.tv_score_rule)
    TextView tvScoreRule;
    @BindView(R.id.ll_score_info)
    LinearLayout llScoreInfo;
    @BindView(R.id.view_score_info)
    View viewScoreInfo;
    @BindView(R.id.tv_score_info)
    TextView tvScoreInfo;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;
    private ImmersionBar immersionBar;
    private UserScoreRuleFragment userScoreRuleFragment;
    private UserScoreInfoFragment userScoreInfoFragment;
    /**
     * Latest known total, first from the intent extra and later from the server; the views treat 0
     * the same as no value and show "--".
     */
    private int score;
    private String shopUrl;
    /**
     * Set after the first token error so the retry in initScore runs once; onActivityResult clears
     * it before it starts a fresh request.
     */
    private boolean tokenRetried;


    @Override
    public int initLayout() {
        return R.layout.activity_user_score;
    }

    /**
     * Pages and titles are matched by index: 0 is the rule fragment and 1 the records fragment,
     * which changeUi and onViewClicked rely on, so both lists must keep the same order and length.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();


    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(tv_title).navigationBarColor(R.color.colorPrimary).
                statusBarDarkFont(true, 0.2f).
                keyboardEnable(true).
                init();
        tv_title.setText("我的积分");
        // A missing extra yields 0 and prints "--"; a value of 120 prints "120".
        score = getIntent().getIntExtra("score", 0);
        if (score == 0) {
            tv_score.setText("--");
        } else {
            tv_score.setText(String.valueOf(score));
        }
        initFragment();
        initScore();
    }

    private void initFragment() {
        userScoreRuleFragment = new UserScoreRuleFragment();
        userScoreInfoFragment = new UserScoreInfoFragment();
        mFragmentList.add(userScoreRuleFragment);
        mFragmentList.add(userScoreInfoFragment);

        mTitleList.add("积分规则");
        mTitleList.add("积分明细");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        // Only onPageSelected is used; it restyles the headers after a swipe or after a
        // setCurrentItem call from onViewClicked.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener isn't told about the page shown when the adapter is set, so page 0 is
        // styled here by hand.
        changeUi(0);

    }

    /**
     * A position other than 0 or 1 changes nothing. The chosen header gets red bold text and a
     * visible underline view; the other gets black regular text and an INVISIBLE view that still
     * takes up its space.
     */
    private void changeUi(int position) {
        //重新设置tab点击后和未点击的颜色和字体变化
        switch (position) {
            case 0:
                tvScoreRule.setTextColor(getResources().getColor(R.color.red_f13232));
                tvScoreInfo.setTextColor(getResources().getColor(R.color.black_141414));
                viewScoreRule.setVisibility(View.VISIBLE);
                viewScoreInfo.setVisibility(View.INVISIBLE);
                tvScoreRule.getPaint().setFakeBoldText(true);
                tvScoreInfo.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tvScoreRule.setTextColor(getResources().getColor(R.color.black_141414));
                tvScoreInfo.setTextColor(getResources().getColor(R.color.red_f13232));
                viewScoreRule.setVisibility(View.INVISIBLE);
                viewScoreInfo.setVisibility(View.VISIBLE);
                tvScoreRule.getPaint().setFakeBoldText(false);
                tvScoreInfo.getPaint().setFakeBoldText(true);
                break;
        }
    }


    /**
     * The two header layouts only move the pager and leave the restyle to onPageSelected.
     */
    @OnClick({R.id.iv_back, R.id.ll_score_info, R.id.ll_score_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_score_info:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_score_rule:
                viewPager.setCurrentItem(0);
                break;
        }
    }


    /**
     * Sends the current user id. The reply is parsed with Gson into MyScoreCardCountBean, and its
     * data is used only when its code equals "P00000".
     */
    private void initScore() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", UserInfoManager.getUserId(mContext));

        // The tag lets onDestroy cancel the call. A network failure reaches the empty onErrorNet,
        // so tv_score keeps what it already shows.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/sce/sum", "GET_MY_SCORE",
                null, maps, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (UserScoreActivity.this.isFinishing()) {
                            return;
                        }
                        MyScoreCardCountBean myScoreCardCountBean = new Gson().fromJson(response, MyScoreCardCountBean.class);
                        // A null bean or any other code shows "--". For example, code "P00000"
                        // with data 35 prints "35", and with data 0 prints "--".
                        if (myScoreCardCountBean != null && "P00000".equals(myScoreCardCountBean.getCode())) {
                            score = myScoreCardCountBean.getData();
                            if (score == 0) {
                                tv_score.setText("--");
                            } else {
                                tv_score.setText(String.valueOf(score));
                            }
                        } else {
                            tv_score.setText("--");
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorResult) {
                        if (UserScoreActivity.this.isFinishing()) {
                            return;
                        }
                        tv_score.setText("--");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (UserScoreActivity.this.isFinishing()) {
                            return;
                        }
                        // After a token error the same request is sent again once; a second
                        // token error shows "--".
                        if (tokenRetried) {
                            tv_score.setText("--");
                            return;
                        }
                        tokenRetried = true;
                        initScore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tokenRetried is reset first so that this reload gets its own single token retry; then
        // the total is fetched again and the records list restarts from page 1.
        if (resultCode == 10001) {
            tokenRetried = false;
            initScore();
            userScoreInfoFragment.setRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the tag that initScore and its token retry both use.
        OkGoUtils.getInstance().cancel("GET_MY_SCORE");
    }

}
