/*
 * Lays out its children left to right with 10dp gaps and wraps to a new line when the next child
 * would pass the right padding edge. onLayout places the children by the same wrapping test
 * onMeasure used to size the view. setLabels builds one styled TextView per person and keeps the
 * persons in mLabels, which getLabels copies out. addImageLable appends an ImageView after the
 * labels. Long presses go to one listener, which can be set at any time because each label reads
 * it when pressed.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.vista.ah.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows persons as labels (their names) that wrap onto new lines, optionally followed by an image
 * label (e.g. an "add" button). A long press on a name label reports the label, its person and
 * its position.
 */
public class LabelsView extends ViewGroup {

    /**
     * Receives the pressed TextView, the PersonBean it was built from (typed as Object) and its
     * index in the list passed to setLabels.
     */
    public interface onLabelLongClickListener {
        void onLongClick(TextView label, Object data, int position);
    }

    private final ArrayList<PersonBean> mLabels = new ArrayList<>();
    private onLabelLongClickListener mLongClickListener;
    /**
     * Gap in pixels between labels on a line and between lines, taken from 10dp.
     */
    private final int mSpace;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(10);
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 10dp at density 2.0 is 20 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Adds one name label per person after the labels already shown.
     */
    public void setLabels(ArrayList<PersonBean> labels) {
        mLabels.clear();
        if (labels == null) {
            return;
        }
        mLabels.addAll(labels);
        for (int i = 0; i < mLabels.size(); i++) {
            // The position is the index in this call's list and is fixed when the label is made.
            addView(createLabel(mLabels.get(i), i));
        }
    }

    private TextView createLabel(final PersonBean person, final int position) {
        final TextView label = new TextView(getContext());
        label.setText(person.getPersonName());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(getResources().getColor(R.color.gray_666666));
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        background.setStroke(dp(1), getResources().getColor(R.color.gray_999999));
        label.setBackground(background);
        // Returns true only when a listener handled the press; otherwise false lets the press go
        // on to other handlers.
        label.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(label, person, position);
                    return true;
                }
                return false;
            }
        });
        return label;
    }

    /**
     * Adds an image label after the name labels.
     */
    public void addImageLable(ImageView imageView) {
        // addView throws for a view that still has a parent, so the ImageView is detached from its
        // old parent first.
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        // Always a fixed 32dp square, whatever layout params the ImageView had before.
        addView(imageView, new LayoutParams(dp(32), dp(32)));
    }

    /**
     * The persons shown, as a new list.
     */
    public List<PersonBean> getLabels() {
        // The list is a copy, so callers cannot change mLabels, but the PersonBean objects in it
        // are shared.
        return new ArrayList<>(mLabels);
    }

    public void setOnLabelLongClickListener(onLabelLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for content; for example, a 300px spec with 10px padding on each side
        // leaves 280.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Without a width bound, every child stays on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and add no gap.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!unbounded && lineWidth > 0 && lineWidth + mSpace + w > maxWidth) {
                // Adds the finished line's height plus the gap between lines.
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            // A gap goes only between children, never before the first one.
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line, which the loop never closes.
        height += lineHeight;
        // resolveSize lets an EXACTLY spec win and clips to an AT_MOST limit; otherwise the result
        // is the widest line plus padding.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content, measured relative to this view.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous child, so x + w tests the gap and the
            // child together against the right edge; the first child of a line never wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Moves past the child and the following gap.
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
