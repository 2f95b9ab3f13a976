/*
 * Lists the user's activities in a paged list with pull-to-refresh and load-more. initView builds
 * the adapter over the shared showData list and starts the first load behind a progress dialog. A
 * pull-to-refresh resets page to 1 and calls initData, which replaces showData, while load-more
 * advances page and calls loadMore, which appends to it. Both requests carry the "GET_MY_ATY" tag
 * so onDestroy can cancel them. Tapping a row remembers its position and view, and when the detail
 * screen returns under request code 1001 that row's visit count goes up by one in both the view
 * and its bean.
 */
package com.caldanor.vista.ah.module.main.my.aty.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.my.aty.adapter.MyActivityListAdapter;
import com.caldanor.vista.ah.module.main.my.aty.bean.MyAtyBean;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AtyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private RequestManager glide;
    private MyActivityListAdapter adapter;
    /**
     * The adapter is built over this same list, so the list changes only by mutating it and then
     * calling notifyDataSetChanged.
     */
    private ArrayList<MyAtyBean.DataBean.ListBean> showData = new ArrayList<>();
    private int limit = 10;//页容量
    /**
     * The next page to request, starting at 1. A refresh resets it to 1, load-more raises it
     * before its request, and a failed load-more lowers it again so the next attempt asks for the
     * same page.
     */
    private int page = 1;//页码
    private ProgressDialog dialog;
    /**
     * These hold only the most recent tap, and onActivityResult uses them to find the row whose
     * counter it updates.
     */
    private View clickView;
    private int clickPosition;

    @Override
    public int initLayout() {
        return R.layout.activity_aty;
    }

    @Override
    public void initView() {
        tvTitle.setText("活动");
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);
        adapter = new MyActivityListAdapter(R.layout.fragment_activity_item, showData, glide);
        recyclerView.setAdapter(adapter);
        // The dialog covers only the first load. Passing true to initData tells its callbacks to
        // dismiss the dialog rather than end a refresh animation.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        initData(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing false makes the callbacks end the pull-to-refresh animation and leave
                // the dialog alone.
                page = 1;
                initData(false);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and loadMore's error callbacks undo the
                // step.
                page++;
                loadMore();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                clickView = view;
                String deleted = showData.get(position).getDeleted();
                // The types "join" and "poverty" open the detail screen under request code 1001,
                // which is what drives the counter update in onActivityResult. The row's deleted
                // value is passed through to that screen. Every other type opens the row's link in
                // WebLinkActivity titled as a questionnaire.
                if ("join".equals(showData.get(position).getType()) || "poverty".equals(showData.get(position).getType())) {
                    //活动
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(showData.get(position).getId()));
                    map.put("deleted", deleted);
                    ((BaseActivity) mContext).startAtyForResult(RecreationalAtyDetailsActivity.class, map, 1001);
                } else {
                    //调查问卷
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", String.valueOf(showData.get(position).getLink()));
                    map.put("titleName", "调查问卷");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, map);
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData(boolean isLoading) {
        // The request sends limit 10 and the current page. isLoading is true for the first load
        // and for a retry of it, and decides whether the callbacks close the dialog or end the
        // refresh.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        // loadMore uses the same tag, so a single cancel in onDestroy stops either request.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getMyActivity", "GET_MY_ATY", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String data) {
                        // A response can arrive after the screen is closing, and returning here
                        // keeps the callback from touching its views.
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Clears any empty or network-error layout left by an earlier attempt
                        // before this result decides what to show.
                        hidePageLayout();
                        MyAtyBean newsInformationBean = new Gson().fromJson(data, MyAtyBean.class);
                        // Only a code equal to "P00000" takes the success path. If the response
                        // parses but has another code, its msg is shown as a toast. If nothing
                        // parses, a generic failure toast is shown. In both of those cases the
                        // current rows stay.
                        if (null != newsInformationBean && "P00000".equals(newsInformationBean.getCode())) {
                            // A successful but empty result shows the empty layout and leaves
                            // showData unchanged.
                            if (null == newsInformationBean.getData() || null == newsInformationBean.getData().getList() || newsInformationBean.getData().getList().size() <= 0) {
                                showPageLayout(R.drawable.icon_empty_other, "暂无活动", false);
                            } else {
                                // The list is replaced rather than appended to, because this call
                                // always loads from the page currently held, and refresh sets that
                                // to 1.
                                showData.clear();
                                showData.addAll(newsInformationBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                // Load-more is turned off when currPage equals totalPage, for
                                // example 1 and 1 for a short list. Otherwise it is turned back on
                                // and the no-more-data flag cleared, which undoes a
                                // finishLoadMoreWithNoMoreData from an earlier pass.
                                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                    smartRefresh.setNoMoreData(false);
                                }
                            }
                        } else if (null != newsInformationBean && !"P00000".equals(newsInformationBean.getCode())) {
                            ToastUtils.getInstance().toast(newsInformationBean.getMsg() + "");
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String str) {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        // On a server error, a refresh only stops its animation and keeps the
                        // current rows, while a first load replaces the screen with the "no data"
                        // layout.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        }
                        // A network failure dismisses the dialog whichever way the call was made.
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry shows the dialog again only if the failed call was a first
                        // load, then repeats initData with the same flag.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (isLoading) {
                                    dialog.show(AtyActivity.this, "", true, null);
                                }
                                initData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        // A token error repeats the same request with the same isLoading flag.
                        initData(isLoading);
                    }
                });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page sent here has already been raised by the load-more listener.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getMyActivity", "GET_MY_ATY", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String data) {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        MyAtyBean newsInformationBean = new Gson().fromJson(data, MyAtyBean.class);
                        if (null != newsInformationBean && "P00000".equals(newsInformationBean.getCode())) {
                            if (null == newsInformationBean.getData() || null == newsInformationBean.getData().getList() || newsInformationBean.getData().getList().size() <= 0) {
                                // A successful but empty page is treated as the end of the list,
                                // so the footer stops and load-more is turned off.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                // New rows are added after the existing ones. With limit 10, for
                                // example, the list holds up to 20 rows once page 2 is in.
                                showData.addAll(newsInformationBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                // When the last page arrives, the footer ends in its no-more-data
                                // state instead of simply stopping.
                                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            }
                        } else {
                            // Any other code, or a response that fails to parse, ends quietly by
                            // turning load-more off. It comes back on only when a later initData
                            // succeeds on a page other than the last.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String str) {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        // If page 3 fails, page drops back to 2, so the next pull raises it to 3
                        // and asks for the same page again.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(str + "");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (AtyActivity.this.isFinishing()) {
                            return;
                        }
                        // A token error retries with page unchanged, so the same page is asked for
                        // again.
                        loadMore();
                    }
                });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the screen started under 1001 counts, whatever its resultCode. An
        // empty visitation is treated as zero and becomes "1". Otherwise the value is parsed and
        // raised by one, so "4" becomes "5". Both the remembered row view and its bean are
        // updated, which shows the change without notifyDataSetChanged and keeps it when the row
        // is bound again.
        if (requestCode == 1001) {
            if (TextUtil.isEmpty(showData.get(clickPosition).getVisitation())) {
                TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
                tv_read_count.setText("1");
                showData.get(clickPosition).setVisitation("1");
            } else {
                int visitation = Integer.parseInt(showData.get(clickPosition).getVisitation());
                TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
                tv_read_count.setText(visitation + 1 + "");
                showData.get(clickPosition).setVisitation((visitation + 1) + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under the shared tag, together with the isFinishing
        // checks in each callback.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MY_ATY");
    }
}
