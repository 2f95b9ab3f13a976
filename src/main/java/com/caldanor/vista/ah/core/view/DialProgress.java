/*
 * Custom view that draws a dial of constant thickness in the largest square inside its padding: a
 * full-length grey track, then a red arc whose sweep is the value's share of maxValue. setValue
 * clamps and stores the value and asks for a redraw; onDraw works out the geometry again from the
 * current size on every pass.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表盘进度: a 270° dial open at the bottom, a grey track with the share value / maxValue drawn
 * over it in red. A value above maxValue shows a full dial.
 */
public class DialProgress extends View {

    /**
     * Angles run clockwise from the three o'clock direction, so 135° starts lower left and 135 +
     * 270 = 405° ends lower right, leaving the 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float STROKE_DP = 10f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float maxValue = 100f;
    private float value;

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = STROKE_DP * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width beyond its angle.
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#E60012"));
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the value shown (0 to getMaxValue(); outside that range it is clamped).
     */
    public void setValue(float value) {
        // Example: with maxValue 100, setValue(130) stores 100 and setValue(-5) stores 0.
        this.value = Math.max(0f, Math.min(value, maxValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2f;
        // The dial takes the shorter padded side as its size and is centred along the longer one.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke, because a stroke is drawn centred on the arc and would
        // otherwise be cut at the square's edges.
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (value > 0) {
            // Example: value 40 of 100 sweeps 270 * 40 / 100 = 108°.
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * value / maxValue, false, progressPaint);
        }
    }
}
