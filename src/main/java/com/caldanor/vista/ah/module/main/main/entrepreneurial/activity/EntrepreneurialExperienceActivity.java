/*
 * Loads the list of tags for the user's current region (type "entre") and shows one
 * EntrepreneurialExperienceFragment per tag in a ViewPager linked to a SlidingTabLayout. When the
 * response has no usable tags, it hides the pager and shows a pull-to-refresh empty layout
 * instead. Two broadcasts trigger reloads: "refresh_experience_tag" rebuilds the tabs and tries to
 * reselect the tag whose id was selected, while "refresh_experience_list" reruns the initial load.
 * The request methods and listeners share the parsed response, the selected tag id and position,
 * and the fragment and title lists. Receivers are registered in initView and unregistered in
 * onDestroy, which also cancels pending tag requests by their shared request tag.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.employment.activity.PostExperienceActivity;
import com.caldanor.vista.ah.module.main.main.employment.bean.ExperienceTagBean;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.fragment.EntrepreneurialExperienceFragment;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrepreneurialExperienceActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.smartRefreshNoData)
    SmartRefreshLayout smartRefreshNoData;
    @BindView(R.id.main_page)
    RelativeLayout main_page;
    @BindView(R.id.iv_add_tips)
    ImageView iv_add_tips;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Parallel to mTitleList: index i holds the fragment and title of tag i; the adapter is built
     * over these same list objects, so clearing them and notifying the adapter empties the pager.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Created only when initTagData runs with isLoading true; later responses dismiss whatever
     * instance is held, which may already have been dismissed.
     */
    private ProgressDialog dialog;
    /**
     * Latest parsed tag response; the page-change listener reads its data list, so a newer
     * response changes which tag id each position maps to.
     */
    private ExperienceTagBean experienceTagBean;
    /**
     * Id of the selected tag: set to the first tag by showData and updated on page selection;
     * refreshTag uses it to reselect the same tag after a rebuild.
     */
    private String currentItemId;
    private int currentItemPosition = 0;
    private RefreshTagReceiver showTagReceiver;
    private RefreshReceiver refreshReceiver;
    /**
     * Sent to PostExperienceActivity; updated only by the page-change listener that showData
     * attaches.
     */
    private int checkPosition = 0;//当前选中标签的ViewPager-position
    @Override
    public int initLayout() {
        return R.layout.activity_emloyment_experience;
    }

    @Override
    public void initView() {
        // The first load shows the progress dialog, but pull-to-refresh and all retries pass false
        // so that no dialog appears.
        initTagData(true);
        // Load-more is disabled, so this layout only serves to retry the tag request from the
        // empty state.
        smartRefreshNoData.setEnableLoadMore(false);
        smartRefreshNoData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initTagData(false);
            }
        });
        registerTagBroadCast();
        registerBroadCast();
    }

    /**
     * Fetches the tags and hands a successful body to showData; isLoading only decides whether a
     * progress dialog is shown. Each result callback returns early when the activity is finishing,
     * so no views of a closing screen are touched.
     */
    private void initTagData(final boolean isLoading){
        Map<String,Object>map=new HashMap<>();
        map.put("cityCode",UserInfoManager.getCurrentRegionCode(mContext));
        map.put("type","entre");
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/queryTags","GET_EXPERIENCE_TAG",null,map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        if(isLoading) {
                            dialog=new ProgressDialog(mContext);
                            dialog.show(mContext,null,true,null);
                        }
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if(isFinishing())return;
                        showData(result);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // On a server error the dialog is dismissed and the current pages and
                        // visibility are left as they are.
                        if(isFinishing())return;
                        if(dialog!=null){
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if(isFinishing())return;
                        // Network failure shows the base class's network-error layout; tapping it
                        // retries with isLoading false.
                        showNetLayout(false,new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                initTagData(false);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if(isFinishing())return;
                        // A token error sends the same request again without a dialog; each token
                        // error triggers one more request.
                        initTagData(false);
                    }
                });
    }

    /**
     * Rebuilds the whole pager from a response body. Example: three tags give three fragments with
     * positions 0..2, tab 0 red and bold, and the other tabs black.
     */
    private void showData(String result) {
        if(dialog!=null){
            dialog.dialogDismiss();
        }
        // The page layout is hidden first so that either branch below decides which content is
        // visible.
        hidePageLayout();
        experienceTagBean=new Gson().fromJson(result,ExperienceTagBean.class);
        // Tabs are built only when the body parses, its code equals "P00000" and its data list is
        // non-empty; anything else goes to the empty state.
        if(experienceTagBean!=null&&"P00000".equals(experienceTagBean.getCode())
                &&experienceTagBean.getData()!=null&&experienceTagBean.getData().size()>0){
            iv_add_tips.setVisibility(View.VISIBLE);
            smartRefreshNoData.setVisibility(View.GONE);
            main_page.setVisibility(View.VISIBLE);
            List<ExperienceTagBean.DataBean>dataBeanList=experienceTagBean.getData();
            // The pager starts at position 0, so the selected id defaults to the first tag.
            currentItemId=dataBeanList.get(0).getId();
            mFragmentList=new ArrayList<>();
            mTitleList=new ArrayList<>();
            for (int i = 0; i <dataBeanList.size() ; i++) {
                EntrepreneurialExperienceFragment experienceNewsFragment=new EntrepreneurialExperienceFragment();
                Bundle b=new Bundle();
                // Each fragment receives its tag id under "type" and its index under "position".
                b.putString("type",dataBeanList.get(i).getId());
                b.putInt("position",i);
                experienceNewsFragment.setArguments(b);
                mFragmentList.add(experienceNewsFragment);
                mTitleList.add(dataBeanList.get(i).getName());
            }
            // A new adapter is created on every successful load rather than the existing one being
            // updated.
            viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),mFragmentList,mTitleList);
            viewPager.setAdapter(viewPagerAdapter);
            tab_layout.setViewPager(viewPager);
            // These colours match the selection at position 0; the tab and page listeners attached
            // below do not change any colours.
            tab_layout.getTitleView(0).getPaint().setFakeBoldText(true);
            for (int i = 0; i <tab_layout.getTabCount() ; i++) {
                tab_layout.getTitleView(i).setTextColor(getResources().getColor(R.color.black_353535));
            }
            tab_layout.getTitleView(0).setTextColor(getResources().getColor(R.color.red_f13232));
            // Keeps the tab strip and the pager on the same position whichever one the user moves.
            tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    tab_layout.setCurrentTab(position);
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {
                    viewPager.setCurrentItem(position);
                    tab_layout.setCurrentTab(position);
                }
            });
            // Each successful showData call adds another listener to the same pager; all of them
            // write the same two fields, so repeated listeners have the same effect.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the page index to a tag id through the current response, which relies
                    // on the pages having been built from that same list.
                    currentItemId=experienceTagBean.getData().get(position).getId();
                    checkPosition=position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }else {
            // The adapter still holds these list objects, so clearing them and then notifying the
            // adapter leaves it with zero pages, and rebinding the tab layout removes the old
            // tabs.
            if(mFragmentList!=null)mFragmentList.clear();
            if(mTitleList!=null)mTitleList.clear();
            if(viewPagerAdapter!=null){
                viewPagerAdapter.notifyDataSetChanged();//更新FragmentList数据
                tab_layout.setViewPager(viewPager);//更新SlidingTabLayout
            }
            iv_add_tips.setVisibility(View.GONE);
            smartRefreshNoData.setVisibility(View.VISIBLE);
            main_page.setVisibility(View.GONE);
        }
        // Runs in both branches so that a pull-to-refresh gesture always ends its animation after
        // a successful response.
        smartRefreshNoData.finishRefresh();
    }

    /**
     * 注册刷新标签广播
     */
    private void registerTagBroadCast(){
        showTagReceiver=new RefreshTagReceiver();
        IntentFilter iFilter=new IntentFilter();
        // Senders must use this exact action string; the receiver is registered on the activity
        // and released in onDestroy.
        iFilter.addAction("refresh_experience_tag");
        registerReceiver(showTagReceiver,iFilter);
    }

    /**
     * 注册刷新列表广播
     */
    private void registerBroadCast() {
        refreshReceiver=new RefreshReceiver();
        IntentFilter iFilter=new IntentFilter();
        iFilter.addAction("refresh_experience_list");
        registerReceiver(refreshReceiver,iFilter);
    }
    /**
     * 刷新标签
     */
    public class RefreshTagReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the tabs while keeping the selected tag; the action check repeats the
            // filter's condition.
            if("refresh_experience_tag".equals(intent.getAction()))
                refreshTag();
        }
    }

    /**
     * 刷新
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reruns the full load without a dialog, which resets the selection to the first tag.
            if("refresh_experience_list".equals(intent.getAction()))
                initTagData(false);
        }
    }

    /**
     * Repeats the tag request without a dialog and rebuilds the pages like showData, but then
     * tries to reselect the previously selected tag by id. Example: if id "b" was selected and the
     * new list is [a, c, b], position 2 is selected; if "b" is absent, position 0 is selected.
     */
    private void refreshTag() {
        Map<String,Object>map=new HashMap<>();
        map.put("cityCode",UserInfoManager.getCurrentRegionCode(mContext));
        map.put("type","entre");
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/queryTags","GET_EXPERIENCE_TAG",null,map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if(isFinishing())return;
                        hidePageLayout();
                        experienceTagBean=new Gson().fromJson(result,ExperienceTagBean.class);
                        if(experienceTagBean!=null&&"P00000".equals(experienceTagBean.getCode())
                                &&experienceTagBean.getData()!=null&&experienceTagBean.getData().size()>0){
                            iv_add_tips.setVisibility(View.VISIBLE);
                            smartRefreshNoData.setVisibility(View.GONE);
                            main_page.setVisibility(View.VISIBLE);
                            // The lists are still null if no earlier load succeeded, so they are
                            // created here before being cleared and refilled.
                            if(mFragmentList==null)mFragmentList=new ArrayList<>();
                            if(mTitleList==null)mTitleList=new ArrayList<>();
                            mFragmentList.clear();
                            mTitleList.clear();
                            List<ExperienceTagBean.DataBean>dataBeanList=experienceTagBean.getData();
                            for (int i = 0; i <dataBeanList.size() ; i++) {
                                EntrepreneurialExperienceFragment experienceNewsFragment=new EntrepreneurialExperienceFragment();
                                Bundle b=new Bundle();
                                b.putString("type",dataBeanList.get(i).getId());
                                b.putInt("position",i);
                                experienceNewsFragment.setArguments(b);
                                mFragmentList.add(experienceNewsFragment);
                                mTitleList.add(dataBeanList.get(i).getName());
                            }
                            // A new adapter over the refilled lists replaces the old one, and the
                            // tab layout is rebound so its titles match.
                            viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),mFragmentList,mTitleList);
                            viewPager.setAdapter(viewPagerAdapter);
                            tab_layout.setViewPager(viewPager);
                            // Replaces the tab listener set by showData; the page-change listeners
                            // added by earlier showData calls stay attached to the pager.
                            tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
                                @Override
                                public void onTabSelect(int position) {
                                    tab_layout.setCurrentTab(position);
                                    viewPager.setCurrentItem(position);
                                }

                                @Override
                                public void onTabReselect(int position) {
                                    viewPager.setCurrentItem(position);
                                }
                            });

                            // Reselection runs only when an id was recorded; otherwise the new
                            // adapter starts at position 0 and the tab styling below is skipped.
                            if(!TextUtil.isEmpty(currentItemId)){
                                currentItemPosition=0;
                                // The loop does not stop at the first match, so if ids repeat, the
                                // last matching position wins.
                                for ( int i=0;i<dataBeanList.size();i++){
                                    if(currentItemId.equals(dataBeanList.get(i).getId())){
                                        currentItemPosition=i;
                                    }
                                }
                                tab_layout.setCurrentTab(currentItemPosition);
                                viewPager.setCurrentItem(currentItemPosition);
                                // Every tab is reset to black and non-bold before the restored tab
                                // is highlighted, because the rebound tab views do not keep
                                // earlier styling.
                                for (int i = 0; i <tab_layout.getTabCount() ; i++) {
                                    tab_layout.getTitleView(i).setTextColor(getResources().getColor(R.color.black_353535));
                                    tab_layout.getTitleView(i).getPaint().setFakeBoldText(false);
                                }
                                tab_layout.getTitleView(currentItemPosition).setTextColor(getResources().getColor(R.color.red_f13232));
                                tab_layout.getTitleView(currentItemPosition).getPaint().setFakeBoldText(true);
                            }
                        }else {
                            if(mFragmentList!=null)mFragmentList.clear();
                            if(mTitleList!=null)mTitleList.clear();
                            if(viewPagerAdapter!=null){
                                viewPagerAdapter.notifyDataSetChanged();//更新FragmentList数据
                                tab_layout.setViewPager(viewPager);//更新SlidingTabLayout
                            }
                            iv_add_tips.setVisibility(View.GONE);
                            smartRefreshNoData.setVisibility(View.VISIBLE);
                            main_page.setVisibility(View.GONE);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if(isFinishing())return;
                        // No dialog is created by refreshTag, so this only dismisses one left over
                        // from an earlier load.
                        if(dialog!=null){
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if(isFinishing())return;
                        showNetLayout(false,new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                // A retry after a network failure calls refreshTag again, so the
                                // id-based reselection still applies.
                                refreshTag();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if(isFinishing())return;
                        // A token error retries refreshTag with no limit in this method.
                        refreshTag();
                    }
                });

    }
    /**
     * The empty-state layout is listed here, but no case in the switch handles its id, so clicking
     * it does nothing.
     */
    @OnClick({R.id.iv_back,R.id.iv_add_tips,R.id.smartRefreshNoData})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_add_tips://添加
                // Posting requires a login; otherwise the login screen opens. The map carries the
                // selected tab index and the module type to the posting screen.
                if(UserInfoManager.getLoginState(mContext)){
                    Map<String,Object>map=new HashMap<>();
                    map.put("checkPosition",checkPosition);
                    map.put("moduleType","entre");
                    startAty(PostExperienceActivity.class,map);//发创业经验
                }else {
                    startAty(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight tag requests from either method so that their callbacks do not run
        // after the activity is gone.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(),"GET_EXPERIENCE_TAG");
        // The null checks cover the case where the activity is destroyed before initView has
        // registered the receivers.
        if(showTagReceiver!=null)unregisterReceiver(showTagReceiver);
        if(refreshReceiver!=null)unregisterReceiver(refreshReceiver);
    }
}
