/*
 * Shows the user's team and its record list, and opens the group-meeting screen for that team.
 * initView sets the title from the "title" intent extra, calls getDurationBase and reads the
 * "jxdj_xszb" rows from DataBaseCURD, then shows a progress dialog and calls getTeamInfo.
 * Pull-to-refresh calls getTeamInfo again. Each successful load fills the header views, stores
 * teamId and isLeader, and rebuilds the single-tab pager via initFragment. The tv_splx click reads
 * teamId and isLeader. onDestroy cancels the request by its "TEAM_INFO" tag.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.bean.UlDataBean;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.GroupMettingActivity;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.GroupMettingHistoryFragment;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.TeamInFo;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnLinePartyBuildingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private String title;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_team_leader)
    TextView tvTeamLeader;
    @BindView(R.id.tv_team_member)
    TextView tvTeamMember;
    @BindView(R.id.lin_group)
    LinearLayout lin_group;

    /**
     * Shown once in initView before the first request. Each success, error or network-error
     * callback dismisses it, and the network-error retry shows it again.
     */
    private ProgressDialog dialog;
    /**
     * Starts empty, so a tv_splx tap before the first successful load is refused with a toast.
     * getTeamInfo overwrites it on each success.
     */
    private String teamId = "";
    /**
     * Passed to GroupMettingActivity; it is true only when the last successful load reported
     * isTeam "1".
     */
    private boolean isLeader = false;

    @Override
    public int initLayout() {
        return R.layout.activity_online_party_building;
    }

    private List<UlDataBean> xszbList;//学时指标

    /**
     * The "jxdj_xszb" key is both passed to getDurationBase and used for the database query that
     * fills xszbList.
     */
    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        getDurationBase("jxdj_xszb");  //学时指标

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        xszbList = DataBaseCURD.getInstance().getContext(this).chaXun("jxdj_xszb");
        tvTitle.setText(title);
        // Military users see the group header and military workers have it hidden. For anyone
        // else, the visibility set in the layout is kept.
        if (Utils.isMilitary(this)) {
            lin_group.setVisibility(View.VISIBLE);
        } else if (Utils.isMilitaryWorker(this)) {
            lin_group.setVisibility(View.GONE);
        }
        // Only pull-to-refresh stays enabled; load-more is switched off because the team info is a
        // single object, not a paged list.
        smartRefresh.setEnableLoadMore(false);
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        getTeamInfo();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTeamInfo();
            }
        });
    }

    /**
     * Called after each successful team load, so the fragment list is cleared first and a new
     * adapter built with the current teamId. GroupMettingHistoryFragment gets that id under the
     * "teamId" argument key.
     */
    private void initFragment() {
        mFragmentList.clear();
        GroupMettingHistoryFragment teamFragment = new GroupMettingHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        teamFragment.setArguments(bundle);
        mFragmentList.add(teamFragment);
        mTitleList.add("组织生活记录");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Tab styling: the first tab is bold, every tab is first set to grey, and then tab 0 is
        // set to black at 17dp because it is the one selected at start.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_141414));
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);

        // Keeps the tab strip and the ViewPager on the same page whether a tab is newly selected
        // or tapped again.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                tabLayout.setCurrentTab(position);
            }
        });
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    /**
     * 获取组信息
     * teamId : 小组ID
     * teamName : 小组名称
     * teamPersonName : 组长名称
     * personName : 小组人员名称
     * isTeam : 1，组长     其他，组员
     */
    public void getTeamInfo() {
        // Sends a GET request with no parameters under the "TEAM_INFO" tag, so onDestroy can
        // cancel it. The result reaches one of the success, error, network-error or token-error
        // callbacks.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getTeamInfo", "TEAM_INFO", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String shuju) {
                        // Each callback returns early once the activity is finishing, so views are
                        // not touched after it begins to close.
                        if (isFinishing()) {
                            return;
                        }
                        // The refresh animation stops and the dialog closes before parsing, so
                        // both end even when the response turns out to be bad.
                        smartRefresh.finishRefresh();
                        if (dialog != null)
                            dialog.dialogDismiss();
                        TeamInFo teamInFo;
                        try {
                            // Malformed JSON is caught and treated like a null body, which falls
                            // through to the generic "data load failed" toast.
                            teamInFo = new Gson().fromJson(shuju, TeamInFo.class);
                        } catch (JsonParseException e) {
                            teamInFo = null;
                        }
                        // Only a code equal to the literal "P00000" fills in the team. Any other
                        // parsed code shows the server's msg, and a null data block leaves the
                        // screen unchanged.
                        if (teamInFo != null && "P00000".equals(teamInFo.getCode())) {
                            if (teamInFo.getData() == null) {
                            } else {
                                if (teamInFo.getData() == null) {
                                } else {
                                    tvName.setText("" + teamInFo.getData().getTeamName());
                                    // A null or empty leader name is shown as "none" rather than
                                    // left blank.
                                    if (TextUtil.isEmpty(teamInFo.getData().getTeamPersonName())) {
                                        tvTeamLeader.setText("组长：无");
                                    } else {
                                        tvTeamLeader.setText("组长：" + teamInFo.getData().getTeamPersonName());
                                    }
                                    tvTeamMember.setText("组员：" + teamInFo.getData().getPersonName());
                                    // The concatenation makes teamId a non-null string; a null id
                                    // becomes the text "null".
                                    teamId = "" + teamInFo.getData().getTeamId();
                                    if ("1".equals(teamInFo.getData().getIsTeam())) {
                                        isLeader = true;
                                    } else {
                                        isLeader = false;
                                    }
                                    // Rebuilding here passes the fresh teamId to the history
                                    // fragment on every refresh.
                                    initFragment();
                                }
                            }
                        } else if (teamInFo != null && !"P00000".equals(teamInFo.getCode())) {
                            ToastUtils.getInstance().toast("" + teamInFo.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String e) {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        if (dialog != null)
                            dialog.dialogDismiss();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        if (dialog != null)
                            dialog.dialogDismiss();
                        // On network failure a retry layout is shown; tapping it reopens the
                        // dialog and repeats the same request.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog != null)
                                    dialog.show(mContext, "", true, null);
                                getTeamInfo();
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
                    }
                });
    }

    /**
     * iv_back closes the screen. tv_splx opens GroupMettingActivity with "teamId" and "isLeader"
     * extras, but only after a team has loaded.
     */
    @OnClick({R.id.iv_back, R.id.tv_splx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_splx:
                if (TextUtil.isEmpty(teamId)) {
                    ToastUtils.getInstance().toast("未获取到小组信息，请刷新界面");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("teamId", teamId);
                hashMap.put("isLeader", isLeader);
                startAty(GroupMettingActivity.class, hashMap);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 检查该权限是否已经获取
        if (requestCode == 4096) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight team request by its tag, so the callbacks do not run for a
        // destroyed screen.
        OkGoUtils.getInstance().cancel("TEAM_INFO");
    }
}
