/*
 * Sets up RecyclerViews with a linear or grid layout manager and a BaseQuickAdapter, and feeds
 * loaded lists into that adapter. The loadMore variants replace the list on the first page and
 * append on later pages. Each one finishes by telling the adapter whether another page may load
 * (loadMoreComplete) or not (loadMoreEnd). initRefresh links SmartRefreshLayout's pull-to-refresh
 * to a caller callback. The shared instance keeps no state, so its methods can be called in any
 * order.
 */
package com.caldanor.vista.ah.trtc.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 *RecyclerView的工具类
 */

public class RecyclerUtils {


    /**
     * Created eagerly. It is the only field, so callers that share it pass no data between calls.
     */
    private static final RecyclerUtils ourInstance = new RecyclerUtils();

    public static RecyclerUtils getInstance() {
        return ourInstance;
    }

    /**
     * 普通的RecyclerView布局，垂直方向
     *
     * @param context
     * @param mRecycler
     */
    public void initLayoutRecycler(Context context, RecyclerView mRecycler, BaseQuickAdapter adapter) {
        // The layout manager is set before the adapter, and reverseLayout false keeps item 0 at
        // the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);

    }

    /**
     * 手动定制是否 垂直还是，水平
     *
     * @param context
     * @param mRecycler
     * @param adapter
     * @param isVertical true垂直，false水平
     */
    public void initLayoutRecycler(Context context, RecyclerView mRecycler, BaseQuickAdapter adapter, Boolean isVertical) {
        LinearLayoutManager layoutManager;
        // isVertical is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed here.
        if (isVertical) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }

    /**
     * 手动定制是否 垂直还是，水平 反转or 不反转
     *
     * @param context
     * @param mRecycler
     * @param adapter
     * @param reverseLayout false 不翻转 ，true 翻转
     */
    public void initLayoutRecycler(Context context, RecyclerView mRecycler, BaseQuickAdapter adapter, Boolean isVertical, Boolean reverseLayout) {
        LinearLayoutManager layoutManager;
        if (isVertical) {
            // With reverseLayout true, items are laid out from the end, so in a vertical list item
            // 0 sits at the bottom.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout);
        } else {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverseLayout);
        }
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }

    /**
     * 手动定制是否 垂直还是，水平 反转or 不反转 可滑动
     *
     * @param context
     * @param mRecycler
     * @param adapter
     * @param reverseLayout false 不翻转 ，true 翻转
     */
    public void initLayoutRecycler(Context context, RecyclerView mRecycler, BaseQuickAdapter adapter, Boolean isVertical, Boolean reverseLayout, boolean canScroll) {
        LinearLayoutManager layoutManager;
        if (isVertical) {
            // The anonymous subclass overrides only the scroll check for the chosen axis. With
            // canScroll false the user cannot drag the list along that axis, but items are still
            // laid out.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout) {
                @Override
                public boolean canScrollVertically() {
                    return canScroll;
                }
            };
        } else {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverseLayout) {
                @Override
                public boolean canScrollHorizontally() {
                    return canScroll;
                }
            };
        }
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }

    /**
     * @param context
     * @param mRecycler
     * @param spanCount    多少列
     * @param adapter
     * @param isVertical   true  垂直，false 水平
     * @param reverseLayou true 反转布局，false 不反转
     */
    public void initGridRecycler(Context context, RecyclerView mRecycler, int spanCount, BaseQuickAdapter adapter, boolean isVertical, Boolean reverseLayou) {
        // Typed as LinearLayoutManager because GridLayoutManager extends it, so both branches can
        // assign to it.
        LinearLayoutManager layoutManager;

        if (isVertical) {
            // With spanCount 3 and a vertical layout, items fill rows of three columns, and the
            // list scrolls down through the rows.
            layoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, reverseLayou);
        } else {
            layoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.HORIZONTAL, reverseLayou);
        }
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }


    /**
     * @param adapter    RecyclerView的适配器，通用更好
     * @param pageNumber 当前还是第几页
     * @param totalCount 最多多少页
     * @param isFrist    设置空 还是加载更多
     * @param beans      数据
     */
    public void loadMore(BaseQuickAdapter adapter, int pageNumber, int totalCount, boolean isFrist, List beans, LoadMoreData loadMoreData) {
        // isFrist true marks a first load or a refresh, so the list is replaced instead of
        // appended to.
        if (isFrist) {
            if (beans != null && beans.size() > 0) {
                // changeStatus runs only when the first page has items, and it runs before the
                // data is set.
                loadMoreData.changeStatus();
                adapter.setNewData(beans);
            } else {
                // Clearing with null removes rows left from an earlier load. loadMoreEnd then
                // stops further page requests.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
            }
        } else {
            // With totalCount 3, pageNumber 3 still appends its items, while pageNumber 4 goes
            // straight to loadMoreEnd and ignores beans.
            if (pageNumber <= totalCount) {
                if (beans != null && beans.size() > 0) {
                    adapter.addData(beans);
                    // loadMoreComplete lets the adapter request the next page when the user
                    // scrolls to the end.
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * @param adapter    RecyclerView的适配器，通用更好
     * @param pageNumber 当前还是第几页
     * @param totalCount 最多多少页
     * @param isFrist    设置空 还是加载更多
     * @param beans      数据
     * @param mRecycler  想那个Recycler设置空状态 传的View
     * @param emptyRes   空状态的 布局
     */
    public void loadMore(BaseQuickAdapter adapter, int pageNumber, int totalCount, boolean isFrist, List beans, RecyclerView mRecycler, int emptyRes, LoadMoreData loadMoreData) {
        if (isFrist) {
            if (beans != null && beans.size() > 0) {
                loadMoreData.changeStatus();
                adapter.setNewData(beans);
            } else {
                adapter.setNewData(null);
                // The empty view is inflated from emptyRes against the RecyclerView's parent,
                // which is cast to ViewGroup, so the RecyclerView must sit inside a ViewGroup.
                adapter.setEmptyView(emptyRes, (ViewGroup) mRecycler.getParent());
                adapter.loadMoreEnd();
            }
        } else {
            if (pageNumber <= totalCount) {
                if (beans != null && beans.size() > 0) {
                    adapter.addData(beans);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * @param adapter
     * @param pageNumberIndex
     * @param beans
     * @param mRecycler
     * @param emptyRes
     * @return 返回是第几页
     */
    public <T extends BaseQuickAdapter> int loadMore(T adapter, int pageNumberIndex, List beans, RecyclerView mRecycler, int emptyRes) {
        // Index 1 means the first page. The method returns the next index to request. For example,
        // index 1 with items returns 2, and index 2 with items returns 3 and appends them. An
        // empty result returns the index unchanged and ends load-more.
        if (pageNumberIndex == 1) {
            if (beans != null && beans.size() > 0) {
                pageNumberIndex += 1;
                adapter.setNewData(beans);
            } else {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyRes, (ViewGroup) mRecycler.getParent());
                adapter.loadMoreEnd();
            }
        } else {
            if (beans != null && beans.size() > 0) {
                pageNumberIndex += 1;
                adapter.addData(beans);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        return pageNumberIndex;
    }

    /**
     * 1，普通的没有加载更多，没有上拉刷新的加载数据
     *
     * @param adapter    适配器
     * @param mRecycler  Recycler
     * @param beans      数据
     * @param emptyRes   空白页
     */
    public void setLoadData(BaseQuickAdapter adapter, RecyclerView mRecycler, List beans, int emptyRes) {
        // Use this for lists with no paging. A non-empty list replaces the content. A null or
        // empty list clears it and shows the emptyRes view.
        if (beans != null && !beans.isEmpty()) {
            adapter.setNewData(beans);
        } else {
            adapter.setNewData(null);
            adapter.setEmptyView(emptyRes, (ViewGroup) mRecycler.getParent());
        }
    }

    /**
     * 初始化Refresh
     *
     * @param smartRefreshLayout SmartRefreshLayout
     * @param onRefreshData      下拉刷新的回调
     */
    public void initRefresh(SmartRefreshLayout smartRefreshLayout, onRefreshData onRefreshData) {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator is told to close after 1000 ms before the callback runs, so it
            // closes on that timer whether or not refresh() has finished loading.
            refreshLayout.finishRefresh(1000);
            onRefreshData.refresh();
        });
    }

    /**
     * 下拉刷新时回调，加载新数据
     */
    public interface onRefreshData {
        /**
         * Called on each pull-to-refresh, after the indicator's close has been scheduled.
         */
        void refresh();
    }

    /**
     * 切换状态
     */
    public interface LoadMoreData {
        /**
         * Called by the two paged loadMore overloads only when a first-page load returns items.
         */
        void changeStatus();
    }
}
