/*
 * Lists the user's records page by page from GETMYLIST: pull-to-refresh reloads page 1, and
 * load-more asks for the next page. Subclasses change only the hooks getTitleText, getRecordType,
 * getEmptyText and createAdapter; paging, parsing and the empty and error pages stay here. page is
 * advanced before each request and stepped back when a later page fails, so after a failure it
 * again names the last page that loaded. The adapter shares the records list, which is cleared on
 * page 1 and appended to after that.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.ApiManager;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.adapter.FeedBackRecordAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.FeedBackRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的反馈记录：my feedbacks from QuestionnaireActivity, page by page (question/getMyList), each with
 * its date, text and whether it has been answered. The list asks for the feedback type the
 * feedback screen sends: "1" for retired cadres, "2" for everybody else.
 */
public class FeedBackRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Page size sent to the server; whether more pages can load is decided by the reply's currPage
     * and totalPage, not by how many rows came back.
     */
    private final int limit = 10;
    private int page = 1;
    /**
     * Final and shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    protected final List<FeedBackRecordBean.DataBean.ListBean> records = new ArrayList<>();
    private BaseQuickAdapter<FeedBackRecordBean.DataBean.ListBean, BaseViewHolder> adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_feedback_record;
    }

    @Override
    public void initView() {
        tvTitle.setText(getTitleText());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter comes from a hook, so a subclass can change how rows look while this class
        // keeps filling the same list.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // Load-more stays off until a reply says more pages exist; autoRefresh then fires
        // onRefresh, which loads page 1.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.autoRefresh();
    }

    protected String getTitleText() {
        return "反馈记录";
    }

    /**
     * Decided on each request from the user's cadre status, so a change in that status shows on
     * the next load.
     */
    protected String getRecordType() {
        return Utils.isMilitary(mContext) ? "1" : "2";
    }

    protected String getEmptyText() {
        return "暂无反馈记录";
    }

    protected BaseQuickAdapter<FeedBackRecordBean.DataBean.ListBean, BaseViewHolder> createAdapter() {
        return new FeedBackRecordAdapter(R.layout.item_feedback_record, records);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("type", getRecordType());
        OkGoUtils.getInstance().Get(ApiManager.GETMYLIST, "GETMYLIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                FeedBackRecordBean bean = null;
                try {
                    bean = new Gson().fromJson(json, FeedBackRecordBean.class);
                } catch (Exception e) {
                }
                // A failed or unparsable page 1 shows the error page. A failed later page only
                // rolls page back and keeps the rows already shown.
                if (bean == null || !"P00000".equals(bean.getCode()) || bean.getData() == null) {
                    if (page > 1) {
                        page--;
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "数据加载失败", false);
                    }
                    return;
                }
                List<FeedBackRecordBean.DataBean.ListBean> list = bean.getData().getList();
                // A page 1 reply replaces everything. If it is empty, the cleared list is pushed
                // to the adapter and the empty text is shown in its place.
                if (page == 1) {
                    records.clear();
                    if (list == null || list.isEmpty()) {
                        adapter.notifyDataSetChanged();
                        showPageLayout(R.drawable.icon_empty_other, getEmptyText(), false);
                        return;
                    }
                    hidePageLayout();
                }
                if (list != null) {
                    records.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Example: currPage 2 of totalPage 3 keeps load-more on; on page 3, 3 < 3 is false
                // and it turns off.
                smartRefresh.setEnableLoadMore(bean.getData().getCurrPage() < bean.getData().getTotalPage());
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // Stepping back means the next load-more asks for the same page again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                if (page > 1) {
                    page--;
                }
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // On a token error the same page is asked for again, with page unchanged.
                getData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending page request by tag, so no reply arrives after the screen is gone.
        OkGoUtils.getInstance().cancel("GETMYLIST");
    }
}
