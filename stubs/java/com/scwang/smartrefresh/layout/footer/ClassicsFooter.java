// Stand-in for SmartRefreshLayout (not served by any registry here): the load-more footer, a line of text (加载中 / 没有更多数据) shown by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ClassicsFooter extends FrameLayout {

    private final TextView titleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer shows text only, without the arrow and spinner images the library's
        // ClassicsFooter draws beside its title.
        titleText = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        titleText.setPadding(padding, padding, padding, padding);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleText.setTextColor(Color.GRAY);
        titleText.setVisibility(View.GONE);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Called by SmartRefreshLayout: shows the text, or nothing (no height) when text is null. The footer's own
     * visibility stays with the app, so a footer the app hid stays hidden.
     */
    public void showState(CharSequence text) {
        if (text == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
        }
    }
}
