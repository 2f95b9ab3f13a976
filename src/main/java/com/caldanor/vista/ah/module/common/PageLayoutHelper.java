/*
 * Shows one placeholder page at a time over an activity's or fragment's content, and takes it away
 * again. wrap builds a FrameLayout root that holds the inflated layout as child 0, and the
 * constructor puts a layout listener on that root. inflatePage builds the placeholder for an error
 * code, and show and hide swap it in and out. The fields record where the page went and which
 * sibling views it hid, so hide can undo exactly what show did; show always calls hide first. When
 * the page overlays the content, its top margin follows the title bar bottom from
 * getTitleBarBottom and is re-measured whenever the root lays out again.
 */
package com.caldanor.vista.ah.module.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.vista.ah.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity / BaseFragment 共用的提示页面（暂无数据 / 网络错误 / 功能异常）。
 * <p>
 * 页面内容由一个 FrameLayout（root）包住：布局中有父容器（如 main_page）时提示页面放进父容器并隐藏容器原有的子控件；
 * 没有时提示页面盖在内容上，默认从标题栏（tv_title / iv_back 所在的一栏）下方开始，标题栏仍可用。
 */
public class PageLayoutHelper {

    /**
     * Wrapper created by wrap. Child 0 is the page content, and overlay placeholders are added on
     * top of it as later children.
     */
    private final FrameLayout root;
    /**
     * Where the current placeholder was added: the caller's parent or root. It is null whenever
     * nothing is shown, which is the first thing hide checks.
     */
    private ViewGroup container;
    private View page;
    /**
     * True only while the placeholder sits directly on root. The layout listener adjusts the
     * margin only in that state.
     */
    private boolean overlay;
    /**
     * Written only in the overlay branch of show. When it is true, the placeholder keeps top
     * margin 0 and the listener leaves it alone.
     */
    private boolean full;
    /** 放进父容器时被隐藏的子控件，隐藏提示页面时恢复 */
    private final List<View> hiddenChildren = new ArrayList<>();

    /**
     * The listener moves an overlay placeholder below the title bar once layout finishes, because
     * show may have run before the bar was measured and set a margin of 0. It moves the
     * placeholder again whenever the bar changes size.
     */
    public PageLayoutHelper(FrameLayout root) {
        this.root = root;
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 标题栏布局完成（或尺寸变化）后，把盖在内容上的提示页面移到标题栏下方
                if (overlay && !full && page != null) {
                    final View shown = page;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shown.getLayoutParams();
                    int titleBottom = getTitleBarBottom();
                    // The margin is rewritten only when it differs, so repeated layout passes with
                    // an unchanged bar post nothing. Example: margin 0 from show and a bar ending
                    // at 144 px sets 144 once, and the next pass finds the two values equal.
                    if (lp != null && lp.topMargin != titleBottom) {
                        lp.topMargin = titleBottom;
                        // The layout request is posted instead of being made inside this callback,
                        // which runs during a layout pass, so the new margin takes effect in a
                        // following pass.
                        shown.post(new Runnable() {
                            @Override
                            public void run() {
                                shown.requestLayout();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 包住页面内容的根容器
     */
    public static FrameLayout wrap(Context context, LayoutInflater inflater, int layoutId) {
        // Inflating with root as parent but attachToRoot false turns the layout's own root
        // attributes into FrameLayout params. Adding the view first makes it child 0, which is the
        // child getTitleBarBottom reads.
        FrameLayout root = new FrameLayout(context);
        root.addView(inflater.inflate(layoutId, root, false));
        return root;
    }

    /**
     * 生成提示页面
     *
     * @param errorCode     0空数据   1网络不给力  2功能异常
     * @param emptyDrawable 空数据页面的图标，0 用默认图标
     * @param emptyText     空数据页面的提示文案，空时用默认文案
     * @param onRetry       网络错误页面点击“重新加载”时执行
     */
    public static View inflatePage(Context context, int errorCode, int emptyDrawable, String emptyText, final Runnable onRetry) {
        View view;
        // Any code other than 1 or 2, negative values included, falls through to the empty-data
        // page.
        switch (errorCode) {
            case 1:
                // Inflated without a parent, so show supplies the MATCH_PARENT params when it adds
                // the page.
                view = LayoutInflater.from(context).inflate(R.layout.page_layout_error_net, null);
                View retry = view.findViewById(R.id.tv_error);
                if (retry != null) {
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRetry != null) {
                                onRetry.run();
                            }
                        }
                    });
                }
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.page_layout_error_interface, null);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.page_layout_empty, null);
                ImageView emptyView = (ImageView) view.findViewById(R.id.iv_message);
                if (emptyView != null) {
                    emptyView.setImageResource(emptyDrawable == 0 ? R.drawable.icon_empty_tips : emptyDrawable);
                }
                TextView emptyTextView = (TextView) view.findViewById(R.id.tv_message);
                if (emptyTextView != null) {
                    emptyTextView.setText(TextUtils.isEmpty(emptyText) ? context.getString(R.string.empty_data) : emptyText);
                }
                break;
        }
        return view;
    }

    /**
     * 显示提示页面（先隐藏已显示的）
     *
     * @param newPage     提示页面
     * @param parent      父容器，为 null 或不是 ViewGroup 时盖在页面内容上
     * @param isFull      盖在页面内容上时是否连标题栏一起盖住
     * @return 提示页面所在的容器
     */
    public ViewGroup show(View newPage, View parent, boolean isFull) {
        // Hiding first restores the previous page's hidden children, so hiddenChildren never mixes
        // two containers.
        hide();
        if (parent instanceof ViewGroup) {
            container = (ViewGroup) parent;
            overlay = false;
            // Only children visible at this moment are hidden and recorded. Children already GONE
            // or INVISIBLE stay untouched, so hide does not make them visible.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                    hiddenChildren.add(child);
                }
            }
            container.addView(newPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            container = root;
            overlay = true;
            full = isFull;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = isFull ? 0 : getTitleBarBottom();
            // White is applied only when the placeholder has no background, so the content under
            // the overlay does not show through.
            if (newPage.getBackground() == null) {
                newPage.setBackgroundColor(Color.WHITE);
            }
            // 挡住下面页面内容的点击
            newPage.setClickable(true);
            root.addView(newPage, lp);
        }
        page = newPage;
        return container;
    }

    /**
     * 隐藏提示页面
     *
     * @return 有提示页面被隐藏时返回true
     */
    public boolean hide() {
        if (container == null || page == null) {
            return false;
        }
        container.removeView(page);
        for (View child : hiddenChildren) {
            child.setVisibility(View.VISIBLE);
        }
        hiddenChildren.clear();
        container = null;
        page = null;
        overlay = false;
        return true;
    }

    /**
     * 标题栏底部到根容器顶部的距离，没有标题栏（或尚未布局）时为 0
     */
    private int getTitleBarBottom() {
        // Child 0 is the content added by wrap. An empty root has no bar to measure.
        if (root.getChildCount() == 0) {
            return 0;
        }
        View content = root.getChildAt(0);
        View title = content.findViewById(R.id.tv_title);
        if (title == null) {
            title = content.findViewById(R.id.iv_back);
        }
        if (title == null || title.getVisibility() == View.GONE) {
            return 0;
        }
        View bar = title;
        // When the title view sits inside its own row, that row is measured. When the title is a
        // direct child of the content, the title itself is measured.
        if (title.getParent() instanceof View && title.getParent() != content) {
            bar = (View) title.getParent();
        }
        int top = 0;
        View v = bar;
        // Sums each view's top offset up to root. Example: a bar at top 0 inside content at top 0
        // gives 0, plus a bar height of 144 returns 144.
        while (v != null && v != root) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Ending at null means the bar is not under root, so 0 is returned instead of a partial
        // sum.
        return v == null ? 0 : top + bar.getHeight();
    }
}
