// Stand-in for SmartRefreshLayout (not served by any registry here): a vertical layout around its content child (with an optional MaterialHeader above and ClassicsFooter below) that runs pull-down refresh and pull-up / scroll-to-end load-more through the listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD_MORE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private MaterialHeader headerView;
    private ClassicsFooter footerView;
    private View contentView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean noMoreData = false;

    private float downY;
    private int dragMode = DRAG_NONE;

    private final Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MaterialHeader) {
                headerView = (MaterialHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footerView = (ClassicsFooter) child;
                if (!manualLoadMore) {
                    enableLoadMore = true;
                }
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (contentView != null) {
            // The content takes whatever height the header and footer leave.
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = 0;
            }
            params.weight = 1;
            contentView.setLayoutParams(params);
            RecyclerView list = findRecyclerView(contentView);
            if (list != null) {
                // Scrolling the list to its end starts loading the next page.
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
        updateViews();
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- listeners

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = true;
            updateViews();
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    // ---------------------------------------------------------------- switches

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        updateViews();
        return this;
    }

    /** Whether load-more may start when the content does not fill the layout (cannot scroll). */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Over-scroll bounce is not drawn by this stand-in; the switch is accepted. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** Over-scroll dragging is not drawn by this stand-in; the switch is accepted. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateViews();
        return this;
    }

    // ---------------------------------------------------------------- refresh

    /** Starts a refresh as if pulled: shows the header and calls the refresh listener (posted). */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        updateViews();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        handler.removeCallbacks(finishRefreshTask);
        // The header is hidden at once, whereas the library animates the header closing.
        refreshing = false;
        updateViews();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.removeCallbacks(finishRefreshTask);
        handler.postDelayed(finishRefreshTask, Math.max(0, delayed));
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        updateViews();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    // ---------------------------------------------------------------- load more

    public RefreshLayout finishLoadMore() {
        loading = false;
        updateViews();
        return this;
    }

    /** Ends loading and marks that there is no more data to load. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateViews();
        return this;
    }

    private boolean canLoadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null) {
            return false;
        }
        return enableLoadMoreWhenContentNotFull || contentView == null
                || contentView.canScrollVertically(-1) || contentView.canScrollVertically(1);
    }

    private void startLoadMore() {
        loading = true;
        updateViews();
        loadMoreListener.onLoadMore(this);
    }

    private void updateViews() {
        if (headerView != null) {
            headerView.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footerView != null) {
            if (enableLoadMore && loading) {
                footerView.showState("正在加载...");
            } else if (enableLoadMore && noMoreData) {
                footerView.showState("没有更多数据了");
            } else {
                // When idle the footer shows nothing, whereas the library's ClassicsFooter shows a
                // pull-up hint.
                footerView.showState(null);
            }
        }
    }

    // ---------------------------------------------------------------- pull gesture

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                dragMode = dragModeFor(ev.getY() - downY);
                return dragMode != DRAG_NONE;
            default:
                break;
        }
        return false;
    }

    private int dragModeFor(float dy) {
        if (refreshing || loading) {
            return DRAG_NONE;
        }
        if (dy > touchSlop && enableRefresh && (contentView == null || !contentView.canScrollVertically(-1))) {
            return DRAG_REFRESH;
        }
        if (dy < -touchSlop && canLoadMore() && (contentView == null || !contentView.canScrollVertically(1))) {
            return DRAG_LOAD_MORE;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragMode = DRAG_NONE;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = dragModeFor(dy);
                }
                if (contentView != null && dragMode != DRAG_NONE) {
                    // Only the content moves, by half the finger's travel, and the header stays
                    // hidden until a refresh starts; the library pulls the header into view with
                    // the drag.
                    contentView.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (contentView != null) {
                    // The content snaps straight back, where the library springs it back with an
                    // animation.
                    contentView.setTranslationY(0);
                }
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && dragMode == DRAG_REFRESH && dy > triggerDistance) {
                    startRefresh();
                } else if (released && dragMode == DRAG_LOAD_MORE && -dy > triggerDistance && canLoadMore()) {
                    startLoadMore();
                }
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }
}
