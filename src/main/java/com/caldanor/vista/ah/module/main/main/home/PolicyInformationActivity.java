/*
 * Shows a four-tab news pager and records how long each tab is viewed. initView reads the stored
 * rows for the keys jxzx_sz, jxzx_dt, jxzx_gg and jxzx_bd and then requests the tab labels; a good
 * reply builds one fragment per label and links the tab strip to the ViewPager. Every tab change
 * goes through onStart1, which cancels the inherited rxTimer, inserts strTime under the key of the
 * tab being left and calls getStartTime. onStop1 and onResume1 close and reopen the record for the
 * tab in pos, a field shared with the listeners.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.bean.UlDataBean;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * - 政策资讯
 */
public class PolicyInformationActivity extends BaseActivity {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private NewsLableBean mainDataBean;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;
    /**
     * initFragment clears this list and mTitleListNews together, so the adapter gets four
     * fragments with matching titles or two empty lists.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    private List<String> mTitleListNews = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapterNews;
    private static final String TAG = "MediaCompoment";
    private ProgressDialog dialog;
    private List<UlDataBean> szList;
    private List<UlDataBean> dtList;
    private List<UlDataBean> bdList;
    private List<UlDataBean> ggList;

    @Override
    public int initLayout() {
        return R.layout.layout_policy_information;
    }

    @Override
    public void initView() {
        tvTitle.setText("军休资讯");

        dialog = new ProgressDialog(mContext);

        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);

        // The four keys map to tab positions 0 to 3 in the same order that onStart1 and onStop1
        // use when they insert.
        szList = DataBaseCURD.getInstance().getContext(this).chaXun("jxzx_sz");
        dtList = DataBaseCURD.getInstance().getContext(this).chaXun("jxzx_dt");
        ggList = DataBaseCURD.getInstance().getContext(this).chaXun("jxzx_gg");
        bdList = DataBaseCURD.getInstance().getContext(this).chaXun("jxzx_bd");
        getDurationBase();
        initData();


    }

    MainPolicyNewsFragmentBD mainPolicyNewsFragmentbd;
    MainPolicyNewsFragmentSZ mainPolicyNewsFragmentsz;
    MainPolicyNewsFragmentDT mainPolicyNewsFragmentdt;
    MainPolicyNewsFragmentGG mainPolicyNewsFragmentgg;
    /**
     * Index of the tab now shown. Both listeners set it before they call onStart1, and onResume1
     * and onStop1 read it to pick the key.
     */
    int pos = 0;
    /**
     * Tab that was current at the previous onStart1 call; it starts at 0 to match the first page
     * that initFragment shows.
     */
    private int lastPos = 0;

    /**
     * Set to true only when onStart1 gets tab 3; cleared for tabs 1 and 2 and in onResume1,
     * onStop1 and onDestroy1.
     */
    public  boolean isFlag = false;

    /**
     * 开始计时
     */
    public void onStart1(int post) {
        // The key is read before lastPos is overwritten, so the time goes to the tab being left:
        // moving from tab 1 to tab 3 inserts strTime under jxzx_dt and then sets lastPos to 3.
        // post must be between 0 and 3, because it is stored in lastPos before any range check and
        // the next call indexes this four-entry array with it.
        String lastType = new String[]{"jxzx_sz", "jxzx_dt", "jxzx_gg", "jxzx_bd"}[lastPos];
        lastPos = post;
        // Every branch runs the same steps: cancel, insert, then getStartTime. The only difference
        // is isFlag, which is set to true for tab 3 and to false for tabs 1 and 2.
        if (post == 0) {
            if (isFlag) {
                rxTimer.cancel();
                DataBaseCURD.getInstance().getContext(this).insert(strTime, lastType);
                getStartTime();
            }else {
                isFlag = false;
                rxTimer.cancel();
                DataBaseCURD.getInstance().getContext(this).insert(strTime, lastType);
                getStartTime();
            }

        } else if (post == 1) {
            isFlag = false;

            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, lastType);
            getStartTime();

        } else if (post == 2) {
            isFlag = false;

            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, lastType);
            getStartTime();

        } else if (post == 3) {
            isFlag = true;
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, lastType);
            getStartTime();
        }

    }

    /**
     * Clears the tab-3 flag and restarts timing for the tab in pos. A pos outside 0 to 3 leaves
     * timing stopped.
     */
    @Override
    public void onResume1() {
        isFlag = false;

        if (pos == 0) {
            getStartTime();
        } else if (pos == 1) {
            getStartTime();
        } else if (pos == 2) {
            getStartTime();
        } else if (pos == 3) {
            getStartTime();
        }
    }

    /**
     * 关闭计时
     */
    @Override
    public void onStop1() {
        // Closes the record for the tab in pos by cancelling the timer and inserting strTime under
        // that tab's key. Unlike onStart1 it does not call getStartTime, so timing stays off until
        // onResume1.
        isFlag = false;

        if (pos == 0) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxzx_sz");
        } else if (pos == 1) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxzx_dt");
        } else if (pos == 2) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxzx_gg");
        } else if (pos == 3) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxzx_bd");
        }

    }

    @Override
    public void onDestroy1() {
        isFlag=false;
    }


    /**
     * 初始化tablayout
     */
    private void initData() {
        // Labels are requested for the user's current region code and the fixed unit code jxzx.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        params.put("unitCode", "jxzx");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getNewsLabelInfo", "GET_MAIN_LABLES", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                // Each callback returns at once if the activity is finishing, so no view is
                // touched after finish.
                if (isFinishing()) return;
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                showData(response);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorStr) {
                if (isFinishing()) return;
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                // On failure no adapter is set on the pager; only the dialog and the refresh state
                // are reset.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
            }
        });
    }

    /**
     * hidePageLayout runs first, so any placeholder from an earlier try is cleared. Tabs are built
     * only when code equals P00000 and data is non-null; otherwise the server msg is shown as a
     * toast.
     */
    private void showData(String response) {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
        hidePageLayout();
        Gson gson = new Gson();
        mainDataBean = gson.fromJson(response, NewsLableBean.class);
        if ("P00000".equals(mainDataBean.getCode()) && mainDataBean.getData() != null) {
            if (mainDataBean.getData() != null) {
                List<NewsLableBean.DataBean> newsTab = mainDataBean.getData();
                initFragment(newsTab);
            }
            smartRefresh.finishRefresh();
        } else {
            ToastUtils.getInstance().toast(mainDataBean.getMsg());
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Becomes true on the first onPageSelected, and nothing here resets it. From then on,
     * onTabSelect leaves the timing to the page listener, so a tab tap that changes the page
     * records its timing once.
     */
    public boolean pageSelect = false;

    /**
     * Needs at least four labels. The first four become the SZ, DT, GG and BD fragments at
     * positions 0 to 3, each given the label code, position and name; any further labels are
     * ignored.
     */
    private void initFragment(List<NewsLableBean.DataBean> newsTab) {
        mFragmentListNews.clear();
        mTitleListNews.clear();

        if (newsTab.size() > 3) {
            mainPolicyNewsFragmentsz = new MainPolicyNewsFragmentSZ();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", newsTab.get(0).getCode());
            bundle1.putInt("position", 0);
            bundle1.putString("name", newsTab.get(0).getName());
            mainPolicyNewsFragmentsz.setArguments(bundle1);

            mainPolicyNewsFragmentdt = new MainPolicyNewsFragmentDT();
            Bundle bundledt = new Bundle();
            // The DT fragment gets the label code under the key columnId, where the other three
            // fragments use type.
            bundledt.putString("columnId", newsTab.get(1).getCode());
            bundledt.putInt("position", 1);
            bundledt.putString("name", newsTab.get(1).getName());
            mainPolicyNewsFragmentdt.setArguments(bundledt);

            mainPolicyNewsFragmentgg = new MainPolicyNewsFragmentGG();
            Bundle bundleGg = new Bundle();
            bundleGg.putString("type", newsTab.get(2).getCode());
            bundleGg.putInt("position", 2);
            bundleGg.putString("name", newsTab.get(2).getName());
            mainPolicyNewsFragmentgg.setArguments(bundleGg);

            mainPolicyNewsFragmentbd = new MainPolicyNewsFragmentBD();
            Bundle bundlebd = new Bundle();
            bundlebd.putString("type", newsTab.get(3).getCode());
            bundlebd.putInt("position", 3);
            bundlebd.putString("name", newsTab.get(3).getName());
            mainPolicyNewsFragmentbd.setArguments(bundlebd);

            mFragmentListNews.add(mainPolicyNewsFragmentsz);
            mFragmentListNews.add(mainPolicyNewsFragmentdt);
            mFragmentListNews.add(mainPolicyNewsFragmentgg);
            mFragmentListNews.add(mainPolicyNewsFragmentbd);
            mTitleListNews.add(newsTab.get(0).getName());
            mTitleListNews.add(newsTab.get(1).getName());
            mTitleListNews.add(newsTab.get(2).getName());
            mTitleListNews.add(newsTab.get(3).getName());

            // mTitleListNews holds exactly four titles at this point, so the tabs always get equal
            // spacing.
            if (mTitleListNews.size() > 4) {
                tabLayout.setTabSpaceEqual(false);
            } else {
                tabLayout.setTabSpaceEqual(true);
            }

            viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            // Tab 0 is made bold and every title is painted gray; then tab 0 is painted red to
            // mark the first selection.
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));

            }
            tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    tabLayout.setCurrentTab(position);

                    viewPagerNews.setCurrentItem(position);
                    // pos is stored before onStart1 so that the lifecycle hooks see the new tab.
                    // The stop() calls go to the SZ, GG and BD fragments, not to DT.
                    if (!pageSelect) {
                        pos = position;
                        onStart1(position);
                        mainPolicyNewsFragmentsz.stop();
                        mainPolicyNewsFragmentgg.stop();
                        mainPolicyNewsFragmentbd.stop();
                    }
                }
                @Override
                public void onTabReselect(int position) {
                    viewPagerNews.setCurrentItem(position);
                    tabLayout.setCurrentTab(position);
                }
            });

            // Set before the page listener is attached, so showing page 0 records no timing.
            viewPagerNews.setCurrentItem(0);

            viewPagerNews.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pageSelect = true;
                    if (pageSelect) {
                        pos = position;
                        onStart1(position);
                        mainPolicyNewsFragmentsz.stop();
                        mainPolicyNewsFragmentgg.stop();
                        mainPolicyNewsFragmentbd.stop();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            tabLayout.setCurrentTab(0);

        } else {
            // With fewer than four labels, the adapter is given empty lists and the empty-news
            // placeholder is shown.
            viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            showPageLayout(R.drawable.icon_empty_news, "暂无资讯", false);
        }

    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

}
