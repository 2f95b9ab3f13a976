/*
 * Shows the tabs of an advanced-typical listing as a horizontal label strip above a ViewPager, and
 * fetches the tab list from the server the first time lazyLoad runs. Each tab in the response
 * becomes one MilitaryRetreatFragment and one label. Both are built in the same loop, so label
 * index and page index always match. Clicking a label moves the pager; swiping the pager re-marks
 * the labels and, through mHandler, scrolls the strip to the chosen label. A progress dialog
 * opened in initView stays up until a success or error callback dismisses it.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.MilitaryRetreatLableAdapter;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.RetreatLableBean;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.TabAdvancedBean;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MilitaryRetreatLableFragment extends LazyBaseFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Built only after a successful response, so it stays null, and the pager has no adapter,
     * until then.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private int position;
    private Activity activity;
    private ProgressDialog dialog;
    MilitaryRetreatFragment fragment1;
    @BindView(R.id.recyclerView_lable)
    RecyclerView recyclerViewLable;
    private MilitaryRetreatLableAdapter lableAdapter;
    /**
     * Backing list shared with lableAdapter, so changes here show after notifyDataSetChanged.
     */
    private ArrayList<RetreatLableBean.LableBean> lableBeans = new ArrayList<>();
    /**
     * Makes lazyLoad send the request once per fragment instance, however often the page becomes
     * visible again.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building the dialog and layout manager and for the isFinishing checks in the
        // network callbacks.
        this.activity = activity;
    }

    public void stop() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same tag that initData gives its request, so a request still in flight is
        // dropped along with the fragment.
        OkGoUtils.getInstance().cancel("TAB_ADVANCED");
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_military_retreat;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = getArguments().getInt("position");
        }
        dialog = new ProgressDialog(activity);
        // Opened before any request is made; onSuccess, onError and onErrorNet dismiss it, but the
        // token-error path leaves it up for its retry.
        dialog.show(activity, "", true, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLable.setLayoutManager(linearLayoutManager);
        lableAdapter = new MilitaryRetreatLableAdapter(R.layout.item_military_retreat_lable, lableBeans);
        recyclerViewLable.setAdapter(lableAdapter);
        lableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Exactly one label ends up selected, the clicked one. The pager moves to the same
                // index because labels and pages are created in one loop.
                for (int i = 0; i < lableBeans.size(); i++) {
                    RetreatLableBean.LableBean lableItem = lableBeans.get(i);
                    if (i == position) {
                        lableItem.setSelected(true);
                    } else {
                        lableItem.setSelected(false);
                    }
                    lableBeans.set(i, lableItem);
                }
                viewPager.setCurrentItem(position);
                lableAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            initData();
        }
    }

    private void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The only query parameter is the current region code, sent as cantCode.
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/getTabForAdvancedTypical", "TAB_ADVANCED", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Callbacks can arrive after the host activity has begun finishing; returning
                // early keeps the dialog and views untouched.
                if (activity.isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                hidePageLayout();
                TabAdvancedBean tabAdvancedBean = new Gson().fromJson(result, TabAdvancedBean.class);

                // Only code "P00000" with non-null data builds tabs. Any other response shows the
                // same empty page as an empty tab list.
                if ("P00000".equals(tabAdvancedBean.getCode()) && tabAdvancedBean.getData() != null) {
                    List<TabAdvancedBean.DataBean> tabBeans = tabAdvancedBean.getData();
                    // Cleared so a rebuilt response does not leave stale pages or titles behind.
                    mFragmentList.clear();
                    mTitleList.clear();
                    if (tabBeans.size() == 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    } else {
                        for (int i = 0; i < tabBeans.size(); i++) {
                            TabAdvancedBean.DataBean tabBean = tabBeans.get(i);
                            MilitaryRetreatFragment fragment = new MilitaryRetreatFragment();
                            // After the loop this field refers to the last tab's fragment.
                            fragment1 = fragment;
                            Bundle bundle = new Bundle();
                            // Concatenating with "" turns a null value into the text "null" rather
                            // than a null argument.
                            bundle.putString("tabType", "" + tabBean.getRemark());
                            bundle.putString("regionCode", "" + tabBean.getCode());
                            bundle.putString("type", "" + tabBean.getType());
                            fragment.setArguments(bundle);
                            mFragmentList.add(fragment);
                            String title = tabBean.getName();
                            // Only the pager title is cut. A 12-character name keeps its first 9
                            // characters here, while the label at setLable keeps the full name.
                            if (title.length() > 9) {
                                title = title.substring(0, 9);
                                mTitleList.add(title);
                            } else {
                                mTitleList.add(title);
                            }

                            RetreatLableBean.LableBean lableBean = new RetreatLableBean.LableBean();
                            // The first label starts selected to match the pager, which opens on
                            // page 0.
                            if (i == 0) {
                                lableBean.setSelected(true);
                            } else {
                                lableBean.setSelected(false);
                            }
                            lableBean.setLable(tabBean.getName());
                            lableBeans.add(lableBean);
                        }
                        // The label strip is refreshed before the pager gets its adapter, so both
                        // show the new tabs together.
                        lableAdapter.notifyDataSetChanged();
                        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
                        viewPager.setAdapter(viewPagerAdapter);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                            @Override
                            public void onPageSelected(int position) {
                                // Every page change broadcasts a MessageSocket with id 111 and
                                // null contents to EventBus subscribers.
                                EventBus.getDefault().post(new MessageSocket(111, null, null, null));
                                for (int i = 0; i < lableBeans.size(); i++) {
                                    RetreatLableBean.LableBean lableItem = lableBeans.get(i);
                                    if (i == position) {
                                        lableItem.setSelected(true);
                                    } else {
                                        lableItem.setSelected(false);
                                    }
                                    lableBeans.set(i, lableItem);
                                }
                                lableAdapter.notifyDataSetChanged();


                                // scroll the label list to the selected label shortly after the refresh
                                Message msg = mHandler.obtainMessage(1);
                                msg.obj = position;
                                // Repeats the what value already set by obtainMessage(1).
                                // handleMessage reads obj back as the Integer page index.
                                msg.what = 1;
                                mHandler.sendMessageDelayed(msg, 50);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (activity.isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) return;
                // A token error re-sends the whole request without dismissing the dialog, so the
                // retry's own callbacks close it. isFirst is already false, so the retry goes
                // straight to initData rather than through lazyLoad.
                initData();
            }
        });
    }

    /**
     * Only what 1 is handled: its obj is unboxed to the page index and the label strip scrolls
     * smoothly to that item.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int position = (int) msg.obj;
                    recyclerViewLable.smoothScrollToPosition(position);
            }
        }
    };
}
