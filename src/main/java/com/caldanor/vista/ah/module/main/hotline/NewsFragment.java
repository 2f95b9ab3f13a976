/*
 * Shows a news screen with a horizontal strip of category tags and a vertical, pageable list of
 * items for the selected tag. initView wires the views and listeners, then getMsgCounts fetches
 * the tags into tagList, and its success handler loads the selected tag's list through
 * getListDate, which replaces tabDetailsList; LoadMore appends later pages. The shared fields pos
 * (selected tag index) and page (current page number) must stay valid against tagList, because
 * every list request reads tagList.get(pos). Marking all read posts a MessageSocket event that
 * this same fragment receives, which re-fetches the tags and the current list.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.NewsTagTabBean;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.MsgCountBean;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.bean.MainMenuBeanNew;
import com.caldanor.vista.ah.module.main.main.home.MainFragmentSearchActivity;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the search bar and the mark-read text, which initView registers.
 */
public class NewsFragment extends LazyBaseFragment implements View.OnClickListener {


    /**
     * These view fields are filled by NewsFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.horizontalRecyclerView)
    RecyclerView horizontalRecyclerView;
    @BindView(R.id.verticalRecyclerView)
    RecyclerView verticalRecyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.txt_markread)
    TextView txt_markread;
    @BindView(R.id.rel_news_search)
    RelativeLayout rel_news_search;

    /**
     * Both adapters are built around the same list objects as tagList and tabDetailsList, so the
     * code changes those lists in place with clear and addAll and then calls notifyDataSetChanged,
     * rather than assigning new lists.
     */
    NewsAdapter newsAdapter;
    NewsVerticalAdapter verticalAdapter;

    private Activity activity;
    private ImmersionBar immersionBar;
    private RequestManager glide;


    /**
     * Rows shown for the selected tag: a first-page load replaces the contents, later pages are
     * appended.
     */
    private List<NewsTabListBean.DataBean.ListBean> tabDetailsList;
    /**
     * Tags from getMsgCounts; their order defines the positions that pos indexes.
     */
    private List<NewsTagTabBean.DataBean.ListBean> tagList;
    /**
     * Page size sent with every list request.
     */
    private final int limit = 10;
    /**
     * 1-based number of the page last requested. LoadMore's listener increments it before the
     * request, and the failure paths decrement it so the next pull-up asks for the same page.
     * Example: after page 1 loads, a pull-up sets it to 2; a network error puts it back to 1.
     */
    private int page = 1;
    /**
     * Index into tagList of the selected tag; set by a tag click and read by refresh, load more
     * and the event handler.
     */
    private int pos = 0;

    private String[] typeStr = new String[]{"notice", "info", "other"};

    @Override
    public int initLayout() {
        return R.layout.fragment_news;
    }

    /**
     * The activity is kept for the isFinishing checks in every network callback and for
     * ImmersionBar and adapter construction.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * EventBus delivers this on the main thread. Id 113 is the event getMarkRead posts after
     * success; on it the tags and the selected tag's list are requested again. The empty check
     * keeps tagList.get(pos) from failing before any tags have arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket message) {
        if (message.id == 113) {
            getMsgCounts();
            if (tagList != null && !tagList.isEmpty()) {
                getListDate(tagList.get(pos).getInfoType());
            }
        }
    }

    /**
     * Pairs with the register call in initView; without it EventBus would keep a reference to the
     * destroyed fragment and keep delivering to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so initView must run only once
        // per fragment instance.
        EventBus.getDefault().register(this);
        // The lists are created before the adapters so that both adapters hold these exact
        // instances.
        tagList = new ArrayList<>();
        tabDetailsList = new ArrayList<>();
        // The same status bar style is applied again in onHiddenChanged each time the fragment
        // becomes visible.
        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset().statusBarColor(R.color.red_f93452)
                .fitsSystemWindows(true).init();
        // Only the tag request starts here; the first list request follows once the tags arrive.
        getMsgCounts();
        glide = Glide.with(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(linearLayoutManager);
        newsAdapter = new NewsAdapter(activity, R.layout.fragment_news_item, tagList, glide);
        horizontalRecyclerView.setAdapter(newsAdapter);

        verticalRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        verticalAdapter = new NewsVerticalAdapter(R.layout.fragment_news_vertical_item, tabDetailsList, glide);
        verticalRecyclerView.setAdapter(verticalAdapter);

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Switching tags resets page to 1 so getListDate replaces the rows with the new
                // tag's first page; setIndex and notifyDataSetChanged redraw the strip with the
                // new selection.
                pos = position;
                page = 1;
                newsAdapter.setIndex(position);
                getListDate(tagList.get(position).getInfoType());
                newsAdapter.notifyDataSetChanged();
            }
        });

        verticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the clicked row in LocalServiceWebLinkActivity with its url, title and id
                // under the keys link, titleName and newsId.
                Map<String, Object> maps = new HashMap<>();
                maps.put("link", tabDetailsList.get(position).getUrl());
                maps.put("titleName", tabDetailsList.get(position).getTitle());
                maps.put("newsId", tabDetailsList.get(position).getId());
                startAty(LocalServiceWebLinkActivity.class, maps);
            }
        });

        // Load more is not offered while the rows don't fill the screen; getListDate also turns it
        // off when the first page is the last one.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        smartRefresh.autoRefresh();
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; the failure paths in LoadMore step it back.
                page++;
                LoadMore(tagList.get(pos).getInfoType());
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1. With no tags loaded there is nothing to
                // query, so the indicator is stopped here; otherwise each getListDate callback
                // stops it.
                page = 1;
                if (tagList == null || tagList.isEmpty()) {
                    smartRefresh.finishRefresh();
                } else {
                    getListDate(tagList.get(pos).getInfoType());
                }

            }
        });
        // Enabled again on every initView; getMarkRead disables it after a successful
        // mark-all-read.
        txt_markread.setEnabled(true);
        txt_markread.setOnClickListener(this);
        rel_news_search.setOnClickListener(this);

    }

    /**
     * Fetches the tag list. tagList is replaced only when the code is "P00000" and the list is
     * non-empty; an empty or failed reply keeps the previous tags. pos is not reset, so it must
     * still be below the new tag count when the list is then requested.
     */
    private void getMsgCounts() {
        Map<String, Object> maps = new HashMap<>();
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/messages/tagListByType",
                "GETTAGLIST", null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String string) {
                        // Every callback returns early once the host activity is finishing, so no
                        // view or toast is touched after the screen closes.
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // Gson returns null for an empty body, which the null check below covers.
                        NewsTagTabBean bean = new Gson().fromJson(string, NewsTagTabBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData().getList().size() > 0) {
                                if (tagList != null) {
                                    tagList.clear();
                                }
                                tagList.addAll(bean.getData().getList());
                                newsAdapter.notifyDataSetChanged();
                                // The list request comes only after the tags are stored, because
                                // it needs the selected tag's infoType.
                                getListDate(tagList.get(pos).getInfoType());
                            }
                        } else {
                            if (bean != null) {
                                if ("P00000".equals(bean.getCode())) {

                                }
                            }
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                });

    }

    //上拉加载
    public void LoadMore(String infoType) {
        // Requests the page already set by the caller and appends its rows. When the server's
        // currPage equals totalPage, or the page is empty, the footer switches to no-more-data.
        // Example: totalPage 3 and a reply with currPage 3 call finishLoadMoreWithNoMoreData, so
        // further pull-ups stop.
        Map<String, Object> maps = new HashMap<>();
        maps.put("limit", limit);
        maps.put("page", page);
        maps.put("infoType", infoType);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/messages/list",
                "GETBROWSERECORDLIST", null, maps, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, string -> {
                    if (activity.isFinishing()) {
                        return;
                    }

                    NewsTabListBean bean = new Gson().fromJson(string, NewsTabListBean.class);
                    if (bean != null && "P00000".equals(bean.getCode())) {
                        if (bean.getData() != null && bean.getData().getList().size() > 0) {
                            tabDetailsList.addAll(bean.getData().getList());
                            verticalAdapter.notifyDataSetChanged();

                            if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }

                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    } else {

                        // A reply whose code is not "P00000" turns load more off and steps page
                        // back to the last page that loaded.
                        smartRefresh.setEnableLoadMore(false);
                        page--;
                    }

                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Steps page back so the next pull-up requests the same page again.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(error + "");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page--;
                    }
                });
    }

    //下拉刷新
    private void getListDate(String infoType) {
        // Loads one page for the given infoType and replaces all rows with it; used for the first
        // load, tag switches, pull-down refresh and the 113 event. It sends the current page
        // field, which the tag click and refresh handlers set to 1 beforehand.
        Map<String, Object> maps = new HashMap<>();
        maps.put("limit", limit);
        maps.put("page", page);
        maps.put("infoType", infoType);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/messages/list",
                "GETTAGLISTBYTYPE", null, maps, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String string) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // The indicator is stopped before parsing, so it ends even when the reply
                        // turns out to be unusable.
                        smartRefresh.finishRefresh();
                        NewsTabListBean bean = new Gson().fromJson(string, NewsTabListBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData() != null && bean.getData().getList().size() > 0) {
                                if (tabDetailsList != null) {
                                    tabDetailsList.clear();
                                }

                                tabDetailsList.addAll(bean.getData().getList());
                                verticalAdapter.notifyDataSetChanged();
                                // If this page is the last one (currPage equals totalPage, e.g. 1
                                // of 1), load more is turned off; otherwise it is turned on and
                                // any no-more-data state left from an earlier tag is cleared so
                                // the footer can load again.
                                if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                    smartRefresh.setNoMoreData(false);
                                }
                            } else {
                                // An empty page clears the old rows so the previous tag's items do
                                // not stay on screen.
                                smartRefresh.setEnableLoadMore(false);
                                tabDetailsList.clear();
                                verticalAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A reply that parsed but has another code shows the server's msg; a
                            // body that parsed to null shows a generic load-failure toast.
                            if (bean != null && !"P00000".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast(bean.getMsg() + "");
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }

                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Builds a fixed three-entry list of titles and icons; it reads no fragment state.
     */
    public List<MainMenuBeanNew> getData() {
        List<MainMenuBeanNew> data = new ArrayList<>();
        data.add(new MainMenuBeanNew("通知公告", R.drawable.icon_news01));
        data.add(new MainMenuBeanNew("服务资讯", R.drawable.icon_news03));
        data.add(new MainMenuBeanNew("其他", R.drawable.icon_news04));

        return data;
    }

    /**
     * Returns five identical sample rows; the overload below does the same with the given title as
     * each row's first value.
     */
    public List<NewsVerticalBean> getVerticalData() {
        List<NewsVerticalBean> data = new ArrayList<>();
        data.add(new NewsVerticalBean("通知公告", "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean("通知公告", "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean("通知公告", "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean("通知公告", "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean("通知公告", "关于第五批省级烈士纪念设施", "12-21"));
        return data;
    }

    public List<NewsVerticalBean> getVerticalData(String title) {
        List<NewsVerticalBean> data = new ArrayList<>();
        data.add(new NewsVerticalBean(title, "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean(title, "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean(title, "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean(title, "关于第五批省级烈士纪念设施", "12-21"));
        data.add(new NewsVerticalBean(title, "关于第五批省级烈士纪念设施", "12-21"));
        return data;
    }


    /**
     * Each time the fragment is shown again, the status bar style from initView is applied again;
     * immersionBar is null until initView has run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (immersionBar != null) {
                immersionBar.reset().statusBarColor(R.color.red_f93452)
                        .fitsSystemWindows(true).init();
            }
        }
    }

    /**
     * Sends the mark-all-read request. On a "P00000" reply it disables the mark-read text and
     * posts MessageSocket id 113, which onGetMessage receives to reload the tags and the list.
     * Other replies and errors leave the text enabled.
     */
    private void getMarkRead() {
        Map<String, Object> maps = new HashMap<>();
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/messages/setAllReads",
                "GETMARKALLREAD", null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String string) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        MsgCountBean bean = new Gson().fromJson(string, MsgCountBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            txt_markread.setEnabled(false);
                            EventBus.getDefault().post(new MessageSocket(113, null, null, null));
                        } else {
                            if (bean != null) {
                                if ("P00000".equals(bean.getCode())) {

                                }
                            }
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Dispatches clicks from the two views registered in initView; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_news_search:
                startAty(MainFragmentSearchActivity.class);
                break;
            case R.id.txt_markread:
                getMarkRead();
                break;
        }
    }
}
