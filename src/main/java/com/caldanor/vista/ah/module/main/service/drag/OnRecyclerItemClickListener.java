/*
 * Feeds the list's touch events to a gesture detector. It turns the detector's tap and long-press
 * callbacks into the row under the finger and passes that row's ViewHolder to the two abstract
 * methods. Subclasses decide what a tap and a long press do.
 */
package com.caldanor.vista.ah.module.main.service.drag;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a RecyclerView that reports a tap and a long press on a row. OftenServiceActivity
 * starts the drag of its ItemTouchHelper from onItemLongClick.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat gestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // The events go on to the rows and the ItemTouchHelper as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * An inner class, not a static one, so it can reach recyclerView and the outer listener's
     * abstract callbacks.
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The event coordinates are in the list's own space, which findChildViewUnder expects.
            // A tap on empty space between rows finds no child and reports nothing.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemClick(recyclerView.getChildViewHolder(child));
            }
            // Returning true marks the tap as used by the detector. It does not keep the event
            // from the rows, because onInterceptTouchEvent returns false.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The same lookup as for a tap; a long press on empty space starts no drag.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemLongClick(recyclerView.getChildViewHolder(child));
            }
        }
    }
}
