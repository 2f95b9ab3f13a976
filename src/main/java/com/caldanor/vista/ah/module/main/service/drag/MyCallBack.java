/*
 * Keeps the drag state between ItemTouchHelper callbacks. onSelectedChanged clears the zone flags
 * when a drag starts. onChildDraw recomputes them from the row's screen position on every frame
 * while the finger is down. clearView acts on the flags at release and then resets them. In every
 * callback, whether targetAdapter is null picks the mode: null means reorder and delete, non-null
 * means copy into the target. Screen positions come from setMyRange, with on-screen fallbacks when
 * it was never called or was given 0.
 */
package com.caldanor.vista.ah.module.main.service.drag;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import com.caldanor.vista.ah.module.main.main.home.MainMenuLocalAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag handling of the "常用服务" screen (OftenServiceActivity), in two forms:
 * <ul>
 * <li>{@code new MyCallBack(adapter, data)}: the apps of one list are reordered by dragging; an app
 * dropped on the delete bar at the bottom of the screen is handed to {@link DragListener#delApp}, and
 * the screen calls {@link #delUpdata} once the server has removed it.</li>
 * <li>{@code new MyCallBack(adapter, data, targetAdapter, targetData)}: an app of the first list
 * (recently used) dropped inside the second list (my apps, between the two heights given to
 * {@link #setMyRange}) is added to it and handed to {@link DragListener#addApp}; the screen calls
 * {@link #addFailUpdata} when the server refuses it.</li>
 * </ul>
 * The drag is started by the screen itself (ItemTouchHelper.startDrag on a long press).
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    /** Height of the delete bar in dp, used when no top of the bar was given. */
    private static final int DELETE_BAR_DP = 50;

    private final MainMenuLocalAdapter adapter;
    private final ArrayList<MoreItemBean> data;
    /**
     * Both are null in the one-list form; every use sits behind a check of targetAdapter or
     * targetData.
     */
    private final MainMenuLocalAdapter targetAdapter;
    private final ArrayList<MoreItemBean> targetData;

    /** Screen y of the top of the target list, of the top of the delete bar and of the dragged-from list. */
    private float myStartY;
    private float delStartY;
    private int listStartY;

    /**
     * Zone flags of the current drag; they only mean something between onSelectedChanged and
     * clearView.
     */
    private boolean inDelete;
    private boolean inTarget;
    private DragListener dragListener;

    public MyCallBack(MainMenuLocalAdapter adapter, ArrayList<MoreItemBean> data) {
        this(adapter, data, null, null);
    }

    public MyCallBack(MainMenuLocalAdapter adapter, ArrayList<MoreItemBean> data,
                      MainMenuLocalAdapter targetAdapter, ArrayList<MoreItemBean> targetData) {
        this.adapter = adapter;
        this.data = data;
        this.targetAdapter = targetAdapter;
        this.targetData = targetData;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * @param myStartY   screen y where the target list (my apps) begins
     * @param delStartY  screen y where the delete bar begins (the target zone ends there)
     * @param listStartY screen y of the list the drag starts in
     */
    public void setMyRange(float myStartY, float delStartY, int listStartY) {
        this.myStartY = myStartY;
        this.delStartY = delStartY;
        this.listStartY = listStartY;
    }

    /** The server removed the app: it leaves the list. */
    public void delUpdata(int pos, MoreItemBean itemBean) {
        // The given position is used only if it still holds the very same object. Otherwise
        // indexOf searches by equals, which covers a list that changed while the server call was
        // pending. If the item is not found, nothing changes.
        int index = pos >= 0 && pos < data.size() && data.get(pos) == itemBean ? pos : data.indexOf(itemBean);
        if (index >= 0) {
            data.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /** The server refused the added app: it leaves the target list again. */
    public void addFailUpdata(MoreItemBean itemBean) {
        // remove matches by equals, and the adapter is refreshed only when something was actually
        // removed.
        if (targetData != null && targetData.remove(itemBean)) {
            targetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed for the grid. The swipe flags are 0, so onSwiped never
        // fires.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag starts only when the screen calls startDrag, never on ItemTouchHelper's own long
        // press.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The recently-used list keeps its order; only a single list is reordered.
        if (targetAdapter != null) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Positions can be -1 while rows are changing; such a move is refused.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return false;
        }
        // Adjacent swaps shift the rows in between by one, which matches notifyItemMoved. Moving 1
        // to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag is handled here; clearView handles the end and sends
        // dragState(false).
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            inDelete = false;
            inTarget = false;
            if (dragListener != null) {
                dragListener.dragState(true);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // After the finger is lifted the row animates back; the state at the moment of release counts.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        // A listStartY of 0 or less means no position was given, so the list's own on-screen y is
        // used.
        float listTop = listStartY;
        if (listTop <= 0) {
            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);
            listTop = location[1];
        }
        // getTop() is relative to the list and dY is the drag offset, so itemTop is the row's
        // current screen y. Example: list at 300, row top 120 and dY 400 give 820.
        float itemTop = listTop + viewHolder.itemView.getTop() + dY;
        float itemBottom = itemTop + viewHolder.itemView.getHeight();
        if (targetAdapter == null) {
            // In delete mode the row counts as on the bar once its bottom edge reaches the bar's
            // top. The listener hears only changes, not every frame.
            boolean delete = itemBottom >= deleteTop(recyclerView);
            if (delete != inDelete) {
                inDelete = delete;
                if (dragListener != null) {
                    dragListener.deleteState(delete);
                }
            }
        } else {
            // Target mode uses the row's centre. When delStartY is not below myStartY on screen
            // (for example both 0), the zone has no lower end. Example: myStartY 800, delStartY
            // 1700 and a row from 900 to 1100 give centre 1000, which is inside.
            float center = (itemTop + itemBottom) / 2;
            inTarget = center >= myStartY && (delStartY <= myStartY || center < delStartY);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This is the final adapter position after any reordering. It is -1 when the row has left
        // the adapter, and then nothing is deleted or added.
        int pos = viewHolder.getAdapterPosition();
        if (pos >= 0 && pos < data.size()) {
            MoreItemBean itemBean = data.get(pos);
            if (targetAdapter == null) {
                if (inDelete && dragListener != null) {
                    dragListener.delApp(itemBean, pos);
                }
            } else if (inTarget && !contains(targetData, itemBean)) {
                targetData.add(itemBean);
                targetAdapter.notifyDataSetChanged();
                if (dragListener != null) {
                    // The app was appended, so its position is the last index.
                    dragListener.addApp(itemBean, targetData.size() - 1);
                }
            }
        }
        // Flags and listener states are reset after every drag, including one where nothing was
        // dropped.
        inDelete = false;
        inTarget = false;
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    private float deleteTop(RecyclerView recyclerView) {
        // A top given to setMyRange wins. Otherwise the bar is taken as the bottom 50 dp of the
        // root view: a 1920 px root at density 3 gives 1920 - 150 = 1770.
        if (delStartY > 0) {
            return delStartY;
        }
        float density = recyclerView.getResources().getDisplayMetrics().density;
        return recyclerView.getRootView().getHeight() - DELETE_BAR_DP * density;
    }

    private static boolean contains(ArrayList<MoreItemBean> list, MoreItemBean itemBean) {
        for (MoreItemBean bean : list) {
            // Apps without an appId match only by identity, so two such apps never count as the
            // same.
            if (bean == itemBean || (!TextUtils.isEmpty(bean.getAppId()) && TextUtils.equals(bean.getAppId(), itemBean.getAppId()))) {
                return true;
            }
        }
        return false;
    }

    public interface DragListener {
        /** The dragged app is over the delete bar (true) or has left it (false). */
        void deleteState(boolean isDelete);

        /** A drag started (true) or ended (false). */
        void dragState(boolean isStart);

        /** The drag is over and the rows are back in place. */
        void clearView();

        /** The app was dropped into the target list at position pos. */
        void addApp(MoreItemBean itemBean, int pos);

        /** The app at position pos was dropped on the delete bar. */
        void delApp(MoreItemBean itemBean, int pos);
    }
}
