package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 圆角图片: an ImageView whose top two corners are rounded (6 dp), for the picture at the head of
 * a card. Everything outside the outline is cleared on an offscreen layer, so the edge is
 * anti-aliased whatever the image and scale type. It is QMUI's rounded image view too, as the
 * layouts it shares with QMUIRadiusImageView users (adapter_thematic_education) need.
 */
public class CornerImageView extends QMUIRadiusImageView {

    private static final float DEFAULT_RADIUS_DP = 6f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private final RectF bounds = new RectF();

    /** Corner radius in pixels. */
    protected final float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * The radii of the four corners (top-left, top-right, bottom-right, bottom-left, x and y each)
     * of the outline.
     */
    protected float[] cornerRadii() {
        return new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }

    /**
     * Adds the outline of the image within rect to path.
     */
    protected void buildOutline(Path path, RectF rect) {
        path.addRoundRect(rect, cornerRadii(), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        bounds.set(0, 0, width, height);
        outline.reset();
        buildOutline(outline, bounds);
        outline.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        int layer = canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        canvas.drawPath(outline, maskPaint);
        canvas.restoreToCount(layer);
    }
}
