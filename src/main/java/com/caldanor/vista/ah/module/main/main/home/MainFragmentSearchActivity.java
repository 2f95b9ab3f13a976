/*
 * Search screen that first shows the saved search history as keyword chips and loads a default
 * hint for the search box. When the search button is pressed, it asks the server for result
 * categories and swaps the history views for a tab strip and pager, with one MainSearchFragment
 * per category. Every request goes through OkGoUtils with its own tag and a set of callbacks. Each
 * callback first returns if the activity is finishing, so no view is touched after it closes.
 * getHistoryList fills the history lists and getSearch draws them. The tab, title and fragment
 * lists are rebuilt together on each successful search.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：搜索
 */

public class MainFragmentSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.image_back)
    ImageView image_back;
    /**
     * Custom tab strip that wraps a TabLayout (reached through getTabLayout) and keeps its own tab
     * views; it stays hidden until a search returns categories.
     */
    @BindView(R.id.tab_layout)
    EnhanceTabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.btn_search)
    Button btn_search;

    @BindView(R.id.fl_keyword)
    FlowLayout flKeyword;

    @BindView(R.id.txt_history)
    TextView txt_history;
    @BindView(R.id.txt_del_history)
    TextView txt_del_history;

    /**
     * Pager pages, one per category of the last search; cleared and refilled together with
     * mTitleListNews and tabTitleList, so index i in all three refers to the same category.
     */
    private List<Fragment> mFragemnts;
    private ViewPagerAdapter viewPagerAdapterNews;//资讯
    /**
     * Category entries of the last search; their name, total and code feed the tab labels and each
     * page's arguments.
     */
    private List<MainSearchTabBean.DataBean> mTitleListNews = new ArrayList<MainSearchTabBean.DataBean>();
    /**
     * Tab labels in the form name(total), e.g. a category named News with total 12 gives
     * "News(12)"; handed to ViewPagerAdapter alongside the fragments.
     */
    private List<String> tabTitleList = new ArrayList<>();

    /**
     * Keyword text of each history entry, drawn as chips by getSearch.
     */
    private List<String> searchHisList = new ArrayList<>();
    /**
     * Server ids of the history entries, filled in the same order as searchHisList by
     * getHistoryList; getDelHistory looks an id up by that position.
     */
    private List<Integer> searchIdList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_mainfragmentsearch;
    }

    @Override
    public void initView() {
        // A successful search with categories disables the button, and this is the only place in
        // the shown code that enables it again.
        btn_search.setEnabled(true);
        // reset() clears earlier bar settings before the red status bar colour is applied;
        // fitsSystemWindows(true) keeps content below the status bar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true)
                .init();

        // Start state shows only the history area; getSearchTabList later flips these five
        // visibilities the other way.
        tableLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        txt_history.setVisibility(View.VISIBLE);
        txt_del_history.setVisibility(View.VISIBLE);
        flKeyword.setVisibility(View.VISIBLE);
        // Both requests are asynchronous and independent, so the hint and the chips appear
        // whenever each response arrives.
        getHint();
        getHistoryList();
        // Created here so getSearchTabList can clear and refill it on every search.
        mFragemnts = new ArrayList<Fragment>();
        // All three callbacks are empty, so selecting a tab triggers no extra work; tabs and pages
        // are linked only by the pager binding below.
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Page changes move the selection of the inner TabLayout, and setupWithViewPager binds the
        // strip to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tableLayout.getTabLayout()));
        tableLayout.setupWithViewPager(viewPager);
        // All three clicks route to onClick, which switches on the view id.
        image_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        txt_del_history.setOnClickListener(this);

    }
    //删除一条历史


    private void getDelHistory(int id) {
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/home/deleteSearchHistory/";
        OkGoUtils.getInstance().Get(url +String.valueOf(searchIdList.get(id)), "DELETEHISTORY", null,  null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Responses can arrive after the activity has begun finishing; returning
                        // here keeps the callback away from views that are going away.
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();
                        Log.e("dev","测试删除历史数据"+result);
                        SearchHistoryBean bannerBean = new Gson().fromJson(result, SearchHistoryBean.class);
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            // The chips are replaced only when the code is P00000 and the data
                            // holds at least one entry; otherwise the current chips stay as they
                            // are.
                            if (bannerBean.getData() != null&&bannerBean.getData().size()>0) {
                                if (searchHisList != null) {
                                    searchHisList.clear();
                                }
                                for (int i = 0; i < bannerBean.getData().size(); i++) {
                                    searchHisList.add(bannerBean.getData().get(i).getParam());
                                }
                                getSearch();
                            }

                        } else if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                });

    }


    //搜索框默认值


    private void getHint() {
        // Fetches a dictionary list and puts the value of its first entry into the search box
        // hint; that hint becomes the query when the user searches with an empty box.
        String url = "http://203.0.113.10:8001/admin/sys/dict/appSearch";
        OkGoUtils.getInstance().Get(url, "GETHINT", null,  null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();
                        Log.e("dev","测试获取默认关键词"+result);

                        List<HintBean> hintBeanList;
                        // The body is a bare JSON array of HintBean; if it fails to parse, the
                        // method returns and the hint keeps its previous value.
                        try {
                            hintBeanList = new Gson().fromJson(result,
                                    new TypeToken<List<HintBean>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        // A null or empty list also leaves the hint that the layout set.
                        if (hintBeanList != null && !hintBeanList.isEmpty())
                            ed_search.setHint(hintBeanList.get(0).getValue());

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                });
    }


    //删除所有历史
    private void getDelHistoryList() {
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/home/deleteSearchHistoryAll";
        OkGoUtils.getInstance().Get(url, "DELETEHISTORYALL", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();
                        Log.e("dev", "测试删除历史数据" + result);
                        DelHistoryBean bannerBean = new Gson().fromJson(result, DelHistoryBean.class);
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            ToastUtils.getInstance().toast(bannerBean.getMsg());
                            getHistoryList();
                        } else if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                });

    }

    //获取历史
    private void getHistoryList() {
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/home/getSearchHistoryList";
        OkGoUtils.getInstance().Get(url, "GETSEARCHHISTORYLIST", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                        SearchHistoryBean bannerBean = new Gson().fromJson(result, SearchHistoryBean.class);
                        // Only a P00000 code is acted on; any other code leaves the lists and
                        // chips untouched.
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                                if (searchHisList != null) {
                                    searchHisList.clear();
                                }
                                if (searchIdList != null) {
                                    searchIdList.clear();
                                }
                                // Keyword and id are added at the same index, so position i of
                                // both lists describes one entry.
                                for (int i = 0; i < bannerBean.getData().size(); i++) {
                                    searchHisList.add(bannerBean.getData().get(i).getParam());
                                    searchIdList.add(bannerBean.getData().get(i).getId());
                                }
                                getSearch();
                            } else {
                                // With no entries, a fresh empty list makes getSearch draw no
                                // chips, e.g. right after all history was deleted.
                                searchHisList = new ArrayList<>();
                                getSearch();
                            }
                        } else if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                });

    }

    //搜索
    private void getSearchTabList() {
        Map<String, Object> mHashMap = new HashMap<String, Object>();
        // regionCode is sent with the same fixed value on every search.
        mHashMap.put("regionCode", "340100");
        // Empty text falls back to the hint, e.g. an empty box showing hint X searches for X;
        // getHint returns a CharSequence, hence toString().
        if (TextUtils.isEmpty(ed_search.getText().toString()))
            mHashMap.put("param", ed_search.getHint().toString());
        else
            mHashMap.put("param", ed_search.getText().toString());
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/home/searchTabList";
        OkGoUtils.getInstance().Get(url, "GETSEARCHTABLIST", null, mHashMap,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                        MainSearchTabBean bannerBean = new Gson().fromJson(result, MainSearchTabBean.class);
                        // A response whose code is not P00000, or whose data is empty, leaves the
                        // history view on screen unchanged.
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                                // Disabling the button blocks further searches while results are
                                // shown.
                                btn_search.setEnabled(false);
                                tableLayout.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.VISIBLE);
                                flKeyword.setVisibility(View.GONE);
                                txt_history.setVisibility(View.GONE);
                                txt_del_history.setVisibility(View.GONE);
                                if (mTitleListNews != null || tabTitleList != null || mFragemnts != null) {
                                    // The three lists are emptied together so the rebuild below
                                    // keeps their indices aligned.
                                    mTitleListNews.clear();
                                    tabTitleList.clear();
                                    mFragemnts.clear();
                                }
                                mTitleListNews.addAll(bannerBean.getData());
                                for (int i = 0; i < mTitleListNews.size(); i++) {
                                    // Label is name(total), e.g. name A with total 5 gives A(5);
                                    // the same text goes to the tab strip and to the adapter's
                                    // title list.
                                    tableLayout.addTab(mTitleListNews.get(i).getName() + "(" + mTitleListNews.get(i).getTotal() + ")");
                                    tabTitleList.add(mTitleListNews.get(i).getName() + "(" + mTitleListNews.get(i).getTotal() + ")");
                                    MainSearchFragment fragment = new MainSearchFragment();
                                    Bundle args = new Bundle();
                                    // Each page gets the same query text as the request, plus its
                                    // own category code, through its arguments.
                                    if (TextUtils.isEmpty(ed_search.getText().toString()))
                                        args.putString("param", ed_search.getHint().toString());
                                    else
                                        args.putString("param", ed_search.getText().toString());
                                    args.putString("code", mTitleListNews.get(i).getCode());
                                    fragment.setArguments(args);
                                    mFragemnts.add(fragment);
                                }
                                // A new adapter is built on every search from the freshly filled
                                // fragment and title lists.
                                viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragemnts, tabTitleList);
                                viewPager.setAdapter(viewPagerAdapterNews);
                                // Hides the txt_num view inside the last entry of
                                // getCustomViewList; get(size()-1) needs that list to be
                                // non-empty.
                                List<View> mViewList = tableLayout.getCustomViewList();
                                View numView = mViewList.get(mViewList.size()-1).findViewById(R.id.txt_num);
                                numView.setVisibility(View.GONE);

                            }
                        } else if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                        hidePageLayout();

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (MainFragmentSearchActivity.this.isFinishing())
                            return;
                    }
                });
    }

    /**
     * Styles the FlowLayout and rebuilds its chips from the whole of searchHisList, so callers
     * refill that list before calling; the item click listener is empty, so tapping a chip does
     * nothing.
     */
    public void getSearch() {
        flKeyword.setTextSize(14);
        flKeyword.setTextColor(Color.parseColor("#9B9B9B"));
        flKeyword.setBackgroundResource(R.drawable.bg_frame);
        flKeyword.setHorizontalSpacing(15);
        flKeyword.setVerticalSpacing(15);
        flKeyword.setTextPaddingH(10);
        flKeyword.setTextPaddingV(2);
        flKeyword.setViews(searchHisList, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.btn_search:
                getSearchTabList();
                break;
            case R.id.txt_del_history:
                getDelHistoryList();
                break;
            default:
                break;
        }
    }
}
