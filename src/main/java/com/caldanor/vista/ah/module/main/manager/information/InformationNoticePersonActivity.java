/*
 * Lets the user choose receiving organizations from a paged list and returns the choice to the
 * caller. Startup shows a progress dialog and loads page 1. Refresh reloads page 1 and replaces
 * the list, while load-more appends the next page. Selection state lives in each bean's check
 * flag, which the adapter reads when binding. The row radio buttons, the "all organ" toggle and
 * later appended pages all write that flag. Tapping tv_right joins the checked rows' names and ids
 * with commas and returns them under result code 1001.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class InformationNoticePersonActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.all_leader)
    RadioButton allLeader;
    @BindView(R.id.all_organ)
    RadioButton allOrgan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Same list instance handed to the adapter. Each bean's check flag is the only record of what
     * is selected.
     */
    private ArrayList<NoticeOrganBean.DataBean.ListBean> personList;
    private InformationNoticePersonAdapter adapter;
    private ProgressDialog dialog;
    /**
     * These flags hold the two toggle buttons' states by hand, because clicking a RadioButton can
     * check it but never uncheck it. organ_all is also read by getMoreData.
     */
    private boolean leader_all = false, organ_all = false;
    /**
     * One-based page number. Refresh resets it to 1, load-more raises it first, and a load-more
     * network failure lowers it back.
     */
    private int page = 1;
    private int limit = 15;

    @Override
    public int initLayout() {
        return R.layout.activity_notice_person_layout;
    }

    @Override
    public void initView() {
        personList = new ArrayList<>();
        tvTitle.setText("请选择接收机构");
        tvRight.setText("完成");

        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InformationNoticePersonAdapter(R.layout.item_notice_person_layout, personList);
        recyclerView.setAdapter(adapter);

        // The first fetch starts before the click listeners are set, but its callbacks run
        // asynchronously and only touch the list and the adapter.
        getPersonList();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rb_button:
                        // Single choice: the tapped row flips its own flag and every other row is
                        // cleared. For example, with A checked, tapping B leaves only B checked,
                        // and tapping B again leaves nothing checked.
                        for (int i = 0; i < personList.size(); i++) {
                            NoticeOrganBean.DataBean.ListBean bean = personList.get(i);
                            if (position == i) {
                                if (bean.isCheck()) {
                                    bean.setCheck(false);
                                } else {
                                    bean.setCheck(true);
                                }
                                personList.set(i, bean);
                            } else {
                                bean.setCheck(false);
                                personList.set(i, bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        allLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("flag", "allLeader" + leader_all);
                //添加本人标志点击后不状态的发生变化自己取反
                leader_all = !leader_all;
                // Setting the checked state from the flipped flag lets a second click clear the
                // button, which a plain RadioButton click would not do.
                allLeader.setChecked(leader_all);
            }
        });

        allOrgan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                organ_all = !organ_all;
                Log.e("flag", "organ_all" + organ_all);
                allOrgan.setChecked(organ_all);
                //推选机构全选
                if (organ_all) {
                    // Select-all sets every loaded row to checked, and turning it off clears every
                    // row, replacing any single choice made earlier.
                    for (int i = 0; i < personList.size(); i++) {
                        NoticeOrganBean.DataBean.ListBean bean = personList.get(i);
                        bean.setCheck(true);
                        personList.set(i, bean);
                    }
                } else {
                    for (int i = 0; i < personList.size(); i++) {
                        NoticeOrganBean.DataBean.ListBean bean = personList.get(i);
                        bean.setCheck(false);
                        personList.set(i, bean);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });


        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getPersonList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getMoreData();
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finishAty();
                break;
            case R.id.tv_right:
                String names = "";
                String ids = "";
                // Checked rows are collected in list order, and the empty test detects the first
                // entry so no leading comma appears. For example, A (id 3) and C (id 7) checked
                // gives names "A,C" and ids "3,7". With nothing checked, both strings stay empty.
                for (int i = 0; i < personList.size(); i++) {
                    NoticeOrganBean.DataBean.ListBean bean = personList.get(i);
                    if (bean.isCheck()) {
                        if (TextUtil.isEmpty(names)) {
                            names = bean.getOrganName();
                        } else {
                            names = names + "," + bean.getOrganName();
                        }

                        if (TextUtil.isEmpty(ids)) {
                            ids = bean.getOrganId();
                        } else {
                            ids = ids + "," + bean.getOrganId();
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("names", names);
                intent.putExtra("ids", ids);
                // The caller must look for result code 1001 and read the "names" and "ids" extras.
                setResult(1001, intent);
                this.finishAty();
                break;
        }
    }

    private void getPersonList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/notice/chooseOrgan",
                "MANAGER_NOTICE_CHOOSE_ORGAN", null, hashMap, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        hidePageLayout();
                        NoticeOrganBean noticeOrganBean = new Gson().fromJson(json, NoticeOrganBean.class);
                        // Success needs code "P00000" and non-null data. Unlike the notice
                        // fragment, an empty list is accepted and simply leaves the list empty.
                        if (noticeOrganBean != null && "P00000".equals(noticeOrganBean.getCode()) && noticeOrganBean.getData() != null) {

                            // Replacing the list drops every earlier check flag, even while
                            // organ_all is still on.
                            personList.clear();
                            personList.addAll(noticeOrganBean.getData().getList());
                            adapter.notifyDataSetChanged();
                            // For example, currPage 2 of totalPage 2 turns load-more off, while 1
                            // of 2 turns it on.
                            if (noticeOrganBean.getData().getCurrPage() == noticeOrganBean.getData().getTotalPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无通知", false);
                        }

                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        showPageLayout(R.drawable.icon_error_loading, "暂无通知", false);
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // The refresh header is stopped first. Tapping the retry layout then
                        // reopens the dialog and reloads the current page.
                        smartRefresh.finishRefresh();
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                dialog.show(mContext, "", true, null);
                                getPersonList();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error simply reissues the same page-1 request.
                        getPersonList();
                    }
                });
    }

    private void getMoreData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/notice/chooseOrgan", "MANAGER_NOTICE_CHOOSE_ORGAN", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                NoticeOrganBean noticeOrganBean = new Gson().fromJson(json, NoticeOrganBean.class);
                if (noticeOrganBean != null && "P00000".equals(noticeOrganBean.getCode()) && noticeOrganBean.getData() != null) {

                    // The cast requires getList to return an ArrayList; any other List type would
                    // throw ClassCastException here.
                    ArrayList<NoticeOrganBean.DataBean.ListBean> tempList = (ArrayList<NoticeOrganBean.DataBean.ListBean>) noticeOrganBean.getData().getList();
                    // While select-all is on, rows from newly loaded pages arrive already checked,
                    // so the selection covers the whole list.
                    if (organ_all) {
                        //推选机构全选
                        for (int i = 0; i < tempList.size(); i++) {
                            NoticeOrganBean.DataBean.ListBean bean = tempList.get(i);
                            bean.setCheck(true);
                            tempList.set(i, bean);
                        }
                    }
                    personList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    if (noticeOrganBean.getData().getCurrPage() == noticeOrganBean.getData().getTotalPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                    }

                }

                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                // Undoes the load-more increment, so the next attempt asks for the same page.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error reissues the request for the same page, since page was not
                // changed.
                getMoreData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request in this activity uses this single tag, so one cancel stops both the first
        // load and any load-more.
        OkGoUtils.getInstance().cancel("MANAGER_NOTICE_CHOOSE_ORGAN");
    }
}
