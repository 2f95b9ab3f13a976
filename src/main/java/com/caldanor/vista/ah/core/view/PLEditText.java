/*
 * On each touch, while its text can scroll either way, the edit text asks its parent chain not to
 * intercept the gesture until the finger lifts or the gesture is cancelled. It then handles the
 * touch as usual.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multi-line input box for a page that scrolls: while the finger drags inside a text longer than
 * the box, the text scrolls instead of the page around it.
 */
public class PLEditText extends AppCompatEditText {

    public PLEditText(Context context) {
        super(context);
    }

    public PLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 1 tests downward and -1 upward; a text that fits the box leaves the parent free to
        // scroll the page.
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (canScroll && getParent() != null) {
            int action = event.getActionMasked();
            // True on down and move keeps the drag here; false on up or cancel hands interception
            // back for the next gesture.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
