/*
 * Shows a two-column grid of works, fetched page by page from a single list endpoint filtered by
 * project id, and opens a tapped work in a web page screen. initView, pull-to-refresh and
 * load-more all call isFirstRequest, which sets mPage and mIsFrist before setDetailsData sends the
 * request. The success callback replaces the adapter data, appends to it or shows an empty view.
 * Every failure goes through loadFail, which also rolls back the page bump.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.TopicLableApprecAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.NewWorksBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class TopicLableApprecActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_topic_list)
    RecyclerView mRvTopicList;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mSmRefresh;

    private ProgressDialog dialog;
    /**
     * 1-based page sent with each request; reset to 1 on refresh and raised by one for each
     * load-more.
     */
    private int mPage = 1;
    /**
     * Page size, sent as "limit" with every request.
     */
    private int mLimit = 15;
    /**
     * Stays empty when the intent has no PROJECTID extra, and is still sent as "projectId".
     */
    private String mProjectId = "";
    /**
     * True when the latest request was for a first page; both the success callback and loadFail
     * read it.
     */
    private boolean mIsFrist = true;
    private TopicLableApprecAdapter mAdapter;
    public static final String PROJECTID = "projectId";

    @Override
    public int initLayout() {
        return R.layout.activity_topic_lable;
    }

    @Override
    public void initView() {
        mTvTitle.setText("专题详情");
        if (getIntent().hasExtra(PROJECTID)) {
            mProjectId = getIntent().getStringExtra(PROJECTID);
        }
        initRecy();
        isFirstRequest(true);
    }

    private void initRecy() {
        mAdapter = new TopicLableApprecAdapter();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvTopicList.setLayoutManager(mLayoutManager);
        mRvTopicList.setAdapter(mAdapter);
        mSmRefresh.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator is closed after a fixed delay, whatever the outcome of the
            // reload.
            refreshLayout.finishRefresh(1000);
            isFirstRequest(true);
        });

        // The page number goes up before the request and is stepped back if that request fails,
        // so the next load-more asks for the same page again.
        mAdapter.setOnLoadMoreListener(() -> {
            isFirstRequest(false);
        }, mRvTopicList);

        // Each item opens a web page whose link differs only by the item id, with share and
        // collect turned off and the title and close controls shown.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewWorksBean.DataBean.ListBean listBean = mAdapter.getItem(position);
            Map<String, Object> map = new HashMap<>();
            map.put("link", "http://203.0.113.10:8001/tyjr/#/momentDetail/" + listBean.getId());
            map.put("titleName", "作品鉴赏");
            map.put("hasShare", false);
            map.put("hasCollect", false);
            map.put("hasTitle", true);
            map.put("hasClose", true);
            startAty(WebLinkActivity.class, map);

        });
    }

    /**
     * Every load passes through here. true resets to page 1 and false advances one page, and the
     * flag is stored before setDetailsData reads it. After the first page, two load-mores ask for
     * pages 2 and 3.
     */
    public void isFirstRequest(boolean isFrist) {
        this.mIsFrist = isFrist;
        if (isFrist)
            mPage = 1;
        else
            mPage++;
        setDetailsData();
    }

    private void setDetailsData() {
        // Created once and reused; both the success and failure paths dismiss it.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only page, limit and projectId are sent here, with no region code or type.
        hashMap.put("page", mPage);
        hashMap.put("limit", mLimit);
        hashMap.put("projectId", mProjectId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/all", "ART_SHOW",
                null, hashMap, () -> {

                }, (json) -> {
                    // Skips all UI updates once the activity is finishing.
                    if (isFinishing())
                        return;
                    if (dialog != null)
                        dialog.dialogDismiss();
                    Gson gson = new Gson();
                    NewWorksBean showBean = gson.fromJson(json, NewWorksBean.class);
                    // Only "P00000" counts as success; any other code is handled like an empty
                    // page.
                    if (showBean.getCode().equals("P00000")) {
                        if (showBean.getData() != null && showBean.getData().getList() != null) {
                            // mIsFrist is read when the response arrives, so it reflects the
                            // latest isFirstRequest call.
                            if (mIsFrist) {
                                if (showBean.getData().getList().isEmpty())
                                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvTopicList.getParent());
                                else
                                    mAdapter.setNewData(showBean.getData().getList());
                            } else {
                                // An empty later page ends load-more, so the adapter stops asking
                                // for further pages.
                                if (showBean.getData().getList().isEmpty()) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.addData(showBean.getData().getList());
                                    mAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            if (mIsFrist)
                                mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvTopicList.getParent());
                            else
                                mAdapter.loadMoreEnd();
                        }

                    } else {
                        if (mIsFrist)
                            mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvTopicList.getParent());
                        else
                            mAdapter.loadMoreEnd();
                    }
                }, (errorMsg) -> {
                    // This failure callback also shows the error text; the other two only call
                    // loadFail.
                    loadFail();
                    ToastUtils.getInstance().toast(errorMsg);

                }, () -> {
                    loadFail();
                }, () -> {
                    loadFail();
                });
    }

    /**
     * Used by every failure callback; it dismisses the dialog, steps a failed next page back and
     * flags load-more as failed.
     */
    private void loadFail() {
        if (dialog != null)
            dialog.dialogDismiss();
        // Uses mIsFrist at failure time, not the page the request carried. For example, load-more
        // moves mPage from 3 to 4, the request fails, and mPage returns to 3. A failed first page
        // leaves mPage at 1.
        if (!mIsFrist && mPage > 1)
            mPage--;
        mAdapter.loadMoreFail();
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

}
