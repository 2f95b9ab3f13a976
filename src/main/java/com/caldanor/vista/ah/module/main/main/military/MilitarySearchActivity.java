/*
 * Searches activities by title and shows them in a paged list, opening a detail or web page when
 * an item is tapped. Typing switches the trailing button between cancel and search through the
 * shared model field. Pressing that button or the keyboard search action stores the emoji-filtered
 * query in searchStr, resets page to 1 and calls initData, which replaces the list with the first
 * page. Pulling up increments page and calls onLoadMoreData, which appends the next page and steps
 * page back on any failure. Both requests share one tag, so onDestroy can cancel them, and
 * returning from an opened item adds one to that row's view count in place.
 */
package com.caldanor.vista.ah.module.main.main.military;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitarySearchActivity extends BaseActivity {
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private ProgressDialog dialog;
    /**
     * Only afterTextChanged sets this: 0 while the input is empty, so the button finishes the
     * screen, and 1 otherwise, so the button runs a search.
     */
    private int model = 0; //0是退出,1是搜索
    private SearchActivityAdapter searchNewsAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place with clear and addAll, then
     * notifyDataSetChanged, so the adapter sees every change.
     */
    private List<RecreationalActivitiesBean.DataBean.ListBean> appNewsData = new ArrayList<>();
    /**
     * Last submitted query; onLoadMoreData reuses it, so later pages match the first even if the
     * input text has since changed.
     */
    private String searchStr;
    private RequestManager glide;
    /**
     * Passed to every startAtyForResult call and checked again in onActivityResult.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Pages are counted from 1, and each request asks for limit items.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Last successful response payload; its totalPage and currPage decide whether load-more stays
     * on.
     */
    private RecreationalActivitiesBean.DataBean data;
    /**
     * Row position and row view of the last tap, read back in onActivityResult to update that
     * row's view count.
     */
    private int clickPosition;
    private View clickView;

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        edSearchInput.setHint("搜索活动");
        // Installs the text and keyboard listeners and schedules the soft keyboard to open.
        btnListener();
        //初始化图片
        glide = Glide.with(this);
        //设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter holds appNewsData itself, so later changes to that list show after a notify
        // call.
        searchNewsAdapter = new SearchActivityAdapter(R.layout.fragment_excusive_item, appNewsData, glide);
        recyclerView.setAdapter(searchNewsAdapter);
        searchNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The item type picks the target. "join" opens the detail screen with the item's
                // id and deleted flag. "tour" and "quse" open a web page on the item's link with a
                // fixed title and with sharing and collecting turned off. Other types open
                // nothing.
                if ("join".equals(appNewsData.get(position).getType())) { //活动
                    String deleted = appNewsData.get(position).getDeleted();
                    map.put("activityId", TextUtil.isEmptyConvert("" + appNewsData.get(position).getId()));
                    map.put("deleted", deleted);
                    startAtyForResult(RecreationalAtyDetailsActivity.class, map, REQUEST_CODE);
                }else if ("tour".equals(appNewsData.get(position).getType())) { //旅游
                    map.put("link", String.valueOf(appNewsData.get(position).getLink()));
                    map.put("titleName", "旅游推荐");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, map, REQUEST_CODE);
                }else if ("quse".equals(appNewsData.get(position).getType())) { //调查问卷
                    map.put("link", String.valueOf(appNewsData.get(position).getLink()));
                    map.put("titleName", "调查问卷");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, map, REQUEST_CODE);
                }
                // Recorded for every tap, even when no screen was started, because
                // onActivityResult relies on these two fields to find the row.
                clickPosition = position;
                clickView = view;
            }
        });
        // Load-more stays off until a first page reports that more pages remain.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request; onLoadMoreData's failure callbacks lower it
                // again.
                page++;
                onLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with the stored query.
                page = 1;
                initData();
            }
        });
    }


    @OnClick({R.id.iv_clean, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                edSearchInput.setText("");
                break;
            case R.id.tv_btn:
                // Because model follows whether the input is empty, an empty box makes this button
                // close the screen.
                if (model == 0) {
                    finishAty();
                } else if (model == 1) {
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    page = 1;
                    // The dialog is created once on first use and then reused by every search and
                    // retry path.
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    initData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑框事件
     */
    private void btnListener() {
        //弹出输入法
        KeyBoardUtils.showSoftKeyBoardDelay(edSearchInput, 800);
        // Keeps the button label, model and clear icon in step with the text. For example, typing
        // "a" sets model 1 and shows the clear icon; deleting it sets model 0 and hides the icon.
        edSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtil.isEmpty(s.toString())) {
                    tvBtn.setText(R.string.cancel);
                    model = 0;
                    ivClean.setVisibility(View.GONE);
                } else {
                    tvBtn.setText(R.string.search);
                    model = 1;
                    if (ivClean.getVisibility() == View.GONE) {
                        ivClean.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //键盘搜索事件
        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    // Follows the same path as the search button but also hides the keyboard, and
                    // it runs whatever model is. Returning true marks the action as handled.
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                        page = 1;
                        KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
                        if (dialog == null) {
                            dialog = new ProgressDialog(mContext);
                        }
                        dialog.show(mContext, null, true, null);
                        initData();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 获取活动列表
     */
    private void initData() {
        // With an empty query nothing is sent: the refresh animation ends and the dialog closes,
        // so a pull-to-refresh before any search does nothing.
        if (TextUtil.isEmpty(searchStr)) {
            smartRefresh.finishRefresh();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("page", page);
        map.put("limit", limit);
        // The current region code is read again on every request, so results follow the region
        // selected at that moment.
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this)); //地区代码提交
        // This tag string is the one onDestroy cancels.
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo",
                "GET_RECREATION_ACTIVITIES_LIST_URL",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Callbacks can arrive while the screen is closing; returning early keeps
                        // them from touching its views.
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        RecreationalActivitiesBean searchBean = new Gson().fromJson(json, RecreationalActivitiesBean.class);
                        // Only a parsed response whose code is "P00000" and that carries data is
                        // applied; any other response is ignored here.
                        if (searchBean != null && "P00000".equals(searchBean.getCode()) && searchBean.getData() != null) {
                            data = searchBean.getData();
                            List<RecreationalActivitiesBean.DataBean.ListBean> appNews = data.getList();
                            if (appNews != null && appNews.size() > 0) {
                                hidePageLayout();
                                // A first page replaces the whole list instead of appending to it.
                                appNewsData.clear();
                                appNewsData.addAll(appNews);
                                searchNewsAdapter.notifyDataSetChanged();
                                // For example, totalPage 3 with currPage 1 clears any earlier
                                // no-more-data state and enables load-more, while totalPage 1 with
                                // currPage 1 disables it.
                                if (data.getTotalPage() == data.getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setNoMoreData(false);
                                    smartRefresh.setEnableLoadMore(true);
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无相关数据", false);
                            }
                            smartRefresh.finishRefresh();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry view restarts the search from page 1 with the dialog shown.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog == null) {
                                    dialog = new ProgressDialog(mContext);
                                }
                                dialog.show(mContext, null, true, null);
                                page = 1;
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Sends the same request again with the same page.
                        initData();
                    }
                });
    }

    /**
     * Fetches the page that onLoadMore has just raised and appends it to the list. No dialog is
     * shown, and the empty-query check is skipped because load-more is only turned on after a
     * successful first page.
     */
    private void onLoadMoreData() {

        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("page", page);
        map.put("limit", limit);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this)); //地区代码提交
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo",
                "GET_RECREATION_ACTIVITIES_LIST_URL",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        RecreationalActivitiesBean searchBean = new Gson().fromJson(json, RecreationalActivitiesBean.class);
                        if (searchBean != null && "P00000".equals(searchBean.getCode()) && searchBean.getData() != null) {
                            hidePageLayout();
                            data = searchBean.getData();
                            List<RecreationalActivitiesBean.DataBean.ListBean> appNews = data.getList();
                            if (appNews != null && appNews.size() > 0) {
                                appNewsData.addAll(appNews);
                                searchNewsAdapter.notifyDataSetChanged();
                                // On the last page, the footer is switched to its no-more-data
                                // state; otherwise loading simply ends and can be triggered again.
                                if (data.getTotalPage() == data.getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // An empty page ends loading and turns load-more off.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Page is stepped back so the next pull asks for the same page again. For
                        // example, if page 2 fails, page returns to 1 and the next pull requests
                        // 2.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The count goes through Double before truncation to int, so a value of 12.0 becomes
            // 12 and the label then reads "13人浏览".
            int visitation = Double.valueOf(appNewsData.get(clickPosition).getVisitation()).intValue();
            // Updates the recorded row view directly instead of notifying the adapter. The bean is
            // updated too, so a later rebind shows the same number.
            TextView tv_num = (TextView) clickView.findViewById(R.id.tv_num);
            tv_num.setText(String.valueOf(visitation + 1) + "人浏览");
            appNewsData.get(clickPosition).setVisitation(visitation + 1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any first-page or load-more request still in flight, since both use this tag.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_RECREATION_ACTIVITIES_LIST_URL");
    }



}
