/*
 * Shows a team's meetings as a paged list with pull-to-refresh and load-more. initView reads the
 * team id, leader flag and title from the launching intent, binds the adapter to meetingList and
 * calls getMettingList for the first page. Refresh resets page to 1 and reloads; load-more
 * increments page and calls getMoreMettings to append. Both fetches share page, meetingList,
 * adapter and the progress dialog, and the append flow's failure paths step page back so the next
 * load-more asks for the same page again. onRestart reloads every row currently shown.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupMettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_metting_count)
    TextView tvMettingCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.tv_metting)
    TextView tvMetting;
    @BindView(R.id.ll_none)
    LinearLayout llNone;

    /**
     * Replaced in initView by the "teamId" intent extra, which is null if the extra is absent. It
     * is sent only for military users, and must be non-empty before a meeting can be started.
     */
    private String teamId = "";
    private boolean isLeader;
    /**
     * Shared backing list of the adapter: getMettingList clears and refills it, while
     * getMoreMettings appends to it.
     */
    private ArrayList<MettingBean.DataBean.ListBean> meetingList;
    /**
     * One-based page number put into every request. Load-more increments it before the request,
     * and a failed or rejected append decrements it again.
     */
    private int page = 1;
    private GroupMettingPersonAdapter adapter;
    /**
     * Default page size. getMettingList takes its own limit parameter, which shadows this field
     * inside that method.
     */
    private int limit = 15;
    /**
     * Created and shown in initView before the first fetch. The network-error retry creates it
     * again if it is null.
     */
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_group_metting;
    }

    @Override
    public void initView() {
        // Tints the pull-to-refresh header with the app's red.
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        getDurationBase("jxdj_sxjl");
        teamId = getIntent().getStringExtra("teamId");
        isLeader = getIntent().getBooleanExtra("isLeader", false);
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the extra is missing or empty.
        if (title == null || TextUtil.isEmpty(title))
            tvTitle.setText("思想交流");
        else
            tvTitle.setText(getIntent().getStringExtra("title") + "");
        // Load-more stays off until a response reports a current page lower than the total page
        // count.
        smartRefresh.setEnableLoadMore(false);
        tvTitleText.setText("历史记录");
        tvTitleText.setVisibility(View.GONE);
        // Managers and military workers always see the start-meeting button. Other users see it
        // only when the intent marked them as leader.
        if (Utils.isManager(mContext) || Utils.isMilitaryWorker(mContext)){
            tvMetting.setVisibility(View.VISIBLE);
        }else {
            if (isLeader) {
                tvMetting.setVisibility(View.VISIBLE);
            } else {
                tvMetting.setVisibility(View.GONE);
            }
        }
        dialog = new ProgressDialog(mContext);
        // Stays up until getMettingList gets a success, error or network-failure callback, each of
        // which dismisses it.
        dialog.show(mContext, "", true, null);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        meetingList = new ArrayList<>();
        // The adapter is built over meetingList itself, so the later clear/addAll calls followed
        // by notifyDataSetChanged are what update the rows.
        adapter = new GroupMettingPersonAdapter(R.layout.item_group_metting_person, meetingList);
        recyclerView.setAdapter(adapter);
        // Row taps are accepted but do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        getMettingList(limit);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from page 1 at the default page size.
                page = 1;
                getMettingList(limit);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the call, so getMoreMettings requests the next page
                // number.
                page += 1;
                getMoreMettings();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //重新进入刷新界面
        int currentPage = page;
        page = 1;
        if (adapter.getItemCount() < limit) {
            getMettingList(limit);
        } else {
            getMettingList(adapter.getItemCount());
        }
        page = currentPage;
    }

    /**
     * Fetches the current page with the given page size and replaces meetingList with the result.
     * Military users send their teamId, military workers send an empty teamId, and all other users
     * send no teamId key.
     */
    private void getMettingList(int limit) {
        Map<String, Object> map = new HashMap<>();
        if (Utils.isMilitary(this)){
            map.put("teamId", teamId);
        }else if (Utils.isMilitaryWorker(this)){
            map.put("teamId", "");
        }

        map.put("limit", limit);
        map.put("page", page);
        map.put("type", "1");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getHwMeetingList", "TEAM_LIST", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String body) {
                        // Once the activity is finishing, the callback returns without touching
                        // its views.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        // The refresh spinner ends whether or not the body holds usable data.
                        smartRefresh.finishRefresh();
                        MettingBean mettingBean = new Gson().fromJson(body, MettingBean.class);
                        // Only a body with the expected code and a non-null data and list is
                        // applied. Any other body shows the empty view and leaves meetingList
                        // unchanged.
                        if (mettingBean != null && "P00000".equals(mettingBean.getCode())
                                && mettingBean.getData() != null && mettingBean.getData().getList() != null) {
                            meetingList.clear();
                            meetingList.addAll(mettingBean.getData().getList());
                            adapter.notifyDataSetChanged();
                            // The count label shows the server's totalCount, not the number of
                            // rows loaded so far.
                            tvMettingCount.setText("会议（" + mettingBean.getData().getTotalCount() + "）");
                            if (mettingBean.getData() != null && mettingBean.getData().getList().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                llNone.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                llNone.setVisibility(View.VISIBLE);
                            }
                            // Load-more is turned on only while pages remain. For example,
                            // currPage 1 of totalPage 3 enables it and clears any no-more-data
                            // state left by an earlier append, while currPage 3 of 3 disables it.
                            if (mettingBean.getData().getTotalPage() == mettingBean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                                smartRefresh.setNoMoreData(false);
                            }
                        }else {
                            recyclerView.setVisibility(View.GONE);
                            llNone.setVisibility(View.VISIBLE);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // Shows the network-error layout. Its retry re-shows the dialog and
                        // repeats the call with the same limit this call received, so a failed
                        // onRestart reload is retried at its larger size.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog == null) {
                                    dialog = new ProgressDialog(mContext);
                                }
                                dialog.show(mContext, "", true, null);
                                getMettingList(limit);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error only checks for finishing; the dialog and spinner are left
                        // as they are.
                        if (isFinishing()) {
                            return;
                        }

                    }
                });
    }

    /**
     * Requests the page number held in page and appends its rows to meetingList. It builds the
     * same query as getMettingList, but always uses the default page size.
     */
    public void getMoreMettings() {
        Map<String, Object> map = new HashMap<>();
        if (Utils.isMilitary(this)){
            map.put("teamId", teamId);
        }else if (Utils.isMilitaryWorker(this)){
            map.put("teamId", "");
        }
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", "1");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getHwMeetingList", "TEAM_LIST", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String body) {
                        if (isFinishing()) {
                            return;
                        }
                        // Ends the load-more spinner before the body is examined.
                        smartRefresh.finishLoadMore();
                        MettingBean mettingBean = new Gson().fromJson(body, MettingBean.class);
                        if (mettingBean != null && "P00000".equals(mettingBean.getCode())) {
                            // A non-empty page is appended and load-more is switched on or off by
                            // comparing currPage with totalPage. An empty page marks the list as
                            // having no more data and keeps page at its advanced value.
                            if (mettingBean.getData() != null && mettingBean.getData().getList().size() > 0) {
                                meetingList.addAll(mettingBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                if (mettingBean.getData().getTotalPage() == mettingBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                }
                                tvMettingCount.setText("会议（" + mettingBean.getData().getTotalCount() + "）");
                            }else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A body without the expected code disables load-more and steps page
                            // back to the last page that loaded.
                            smartRefresh.setEnableLoadMore(false);
                            page-=1;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        // Steps page back so a later load-more re-requests the same page, then
                        // shows the error text in a toast.
                        page-=1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast( error+ "");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        // A network failure also steps page back and shows a prompt to check the
                        // network settings.
                        page-=1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error only steps page back.
                        page-=1;
                    }
                });
    }

    /**
     * Back closes the screen and the title text opens the history screen. The start-meeting button
     * launches StartMettingActivity for a result with teamId, or shows a toast and stops when
     * teamId is empty.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text, R.id.tv_metting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                startAty(GroupMettingHistoryActivity.class);
                break;
            case R.id.tv_metting:
                if (TextUtil.isEmpty(teamId)) {
                    ToastUtils.getInstance().toast("未获取到小组信息");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("teamId", teamId);
                startAtyForResult(StartMettingActivity.class, map);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("GET_ROOM_PERSONS");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
