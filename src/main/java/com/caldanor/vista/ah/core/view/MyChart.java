/*
 * Draws a line chart of eight fixed values against eight fixed labels: six horizontal grid lines,
 * one vertical line per label, the labels under those lines, and a smoothed curve through the
 * points. The constructors size everything from the screen width and a dimension resource, find
 * the value range, and then turn the values into pixel points once. A touch selects a point
 * through the gesture listener, and the redraw shows that point's value and a bitmap marker at it.
 */
package com.caldanor.vista.ah.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.caldanor.vista.ah.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyChart extends View {
    /**
     * Field initializers run after the View constructor has stored the context, so dip2px can read
     * display metrics here. At density 3, 30dp becomes 90px.
     */
    private int paddingLeft = dip2px(30);
    private int paddingRight = dip2px(30);
    private int paddingTop = dip2px(10);
    private int paddingBottom = dip2px(10);
    private int marginTop = dip2px(30);
    private int originX;
    private int originY;
    private int yLeft = dip2px(15);

    private float maxData;
    private float minData;
    private float screenWidth;
    private float itemHeight;
    private float itemWidth;


    /**
     * Point i is placed at the same x as the vertical line for label i, so the two arrays are
     * paired by position.
     */
    private String[] xLines = {"05-06", "06-06", "08-06", "09-06", "10-06", "11-06", "12-06", "12-13"};
    private float[] yDatas = {80, 70, 30, 50, 20, 96, 74, 52};
    private List<PointF> mPoints = new ArrayList<>();
    private List<PointF> mShowPoints = new ArrayList<>();
    /**
     * Holds one entry per plotted point, including the leading midpoint. onDown searches this
     * list, and onTouchEvent needs at least seven entries.
     */
    private List<PointDataBean> mPointDataBeanList = new ArrayList<>();
    /**
     * Index of the touched entry in mPointDataBeanList. The value 0, which is both the initial
     * value and the leading point, draws no marker.
     */
    private int pos;
    private int height;
    /**
     * Horizontal spacing of vertical grid lines and points: the width left after yLeft and
     * paddingRight, split into one slot per label.
     */
    private float yItem;

    private Paint gridPaint;
    private Paint curvePaint; //画曲线的
    private Paint curveTextPaint; //写字的
    private Paint xTextPaint;
    private Paint touchPointPaint;
    private PointDataBean pointDataBean;
    private Context mContext;
    private Paint mBitPaint; //画笔
    private Bitmap bitmap; //位图
    private int bitMapWidth; //位图的宽度
    private int bitMapHeight; //位图的高度

    private GestureDetector gestureDetector;

    public MyChart(Context context) {
        super(context);
        mContext = context;
        // Order matters: getPoints reads height and yItem, which initPaint sets, and maxData and
        // minData, which getMaxData sets.
        initPaint(context);
        getMaxData();
        getPoints();
    }

    public MyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint(context);
        getMaxData();
        getPoints();
    }

    public MyChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint(context);
        getMaxData();
        getPoints();
    }

    /**
     * Single pass that finds the largest and smallest value. With the shown data these are 96 and
     * 20.
     */
    private void getMaxData() {
        maxData = yDatas[0];
        minData = yDatas[0];
        for (int i = 0; i < yDatas.length; i++) {
            if (maxData < yDatas[i]) {
                maxData = yDatas[i];
            }
            if (minData > yDatas[i]) {
                minData = yDatas[i];
            }
        }
    }

    private void initPaint(Context context) {
        bitmap = ((BitmapDrawable) context.getDrawable(R.drawable.health_circle)).getBitmap();
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //画笔
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);
        bitMapWidth = bitmap.getWidth(); //位图的宽度
        bitMapHeight = bitmap.getHeight(); //位图的高度
        // The context is cast to Activity, so the view needs an Activity context. The full screen
        // width, not the view's own width, drives the layout.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);
        screenWidth = localDisplayMetrics.widthPixels;
        itemWidth = screenWidth / xLines.length;
        height = (int) getResources().getDimension(R.dimen.view_height);
        // height is an int, so the division truncates before the float is stored. A height of
        // 600px gives 100px between horizontal lines.
        itemHeight = height / 6; //y方向横线间距
        // Example with a 1080px screen at density 3: (1080 - 45 - 90) / 8 = 118.125px.
        yItem = (screenWidth - yLeft - paddingRight) / xLines.length;
        originX = yLeft; //原点x坐标
        originY = paddingTop + marginTop; //原点y坐标

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#F0F0F0"));
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);

        curvePaint = new Paint();
        curvePaint.setColor(Color.parseColor("#0DB983"));
        curvePaint.setStrokeWidth(5);
        curvePaint.setStyle(Paint.Style.STROKE);
        xTextPaint = new Paint();
        xTextPaint.setColor(Color.parseColor("#999999"));
        xTextPaint.setStrokeWidth(1);
        xTextPaint.setTextSize(sp2px(11));
        xTextPaint.setStyle(Paint.Style.FILL);

        curveTextPaint = new Paint();
        curveTextPaint.setColor(Color.parseColor("#0DB983"));
        curveTextPaint.setStrokeWidth(1);
        curveTextPaint.setTextSize(sp2px(11));
        curveTextPaint.setStyle(Paint.Style.FILL);

        touchPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPointPaint.setColor(Color.WHITE);
        touchPointPaint.setStyle(Paint.Style.FILL);
        touchPointPaint.setStrokeWidth(3);

        gestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();

        // Six horizontal lines from the top margin downward, each inset 5dp inside the left and
        // right padding.
        for (int i = 0; i < 6; i++) {
            path = new Path();
            path.moveTo(paddingLeft + dip2px(5), i * itemHeight + marginTop + paddingTop);
            path.lineTo(screenWidth - paddingRight - dip2px(5),
                    i * itemHeight + marginTop + paddingTop);
            canvas.drawPath(path, gridPaint);
        }

        // Vertical line i sits at yLeft + (i + 1) * yItem, the same x that getPoints gives point i
        // + 1, and runs from the top margin to just above the bottom padding.
        for (int i = 0; i < xLines.length; i++) {
            path = new Path();
            path.moveTo(yLeft + (i + 1) * yItem, marginTop);
            path.lineTo(yLeft + (i + 1) * yItem, height - paddingBottom);
            canvas.drawPath(path, gridPaint);
        }

        // Each label is centred on its vertical line, with its baseline one and a half text
        // heights below height.
        for (int i = 0; i < xLines.length; i++) {
            canvas.drawText(xLines[i], yLeft + (i + 1) * yItem
                            - getTextWidth(xTextPaint, xLines[i]) * 0.5f,
                    height + getTextHeight(xTextPaint, xLines[i]) * 1.5f, xTextPaint);
        }

        PointF beginp = new PointF();
        PointF endp = new PointF();

        // Relies on mShowPoints holding at least the leading point that getPoints always adds.
        path = new Path();
        path.moveTo(mShowPoints.get(0).x, mShowPoints.get(0).y); // 此点为曲线的起点
        for (int i = 0; i < mShowPoints.size() - 1; i++) {
            beginp = mShowPoints.get(i);
            endp = mShowPoints.get(i + 1);
            // Both control points share the midpoint x, one at the start's y and one at the end's
            // y. Each segment therefore leaves and reaches its points level and bends in the
            // middle. From (163, 300) to (281, 360) the controls are (222, 300) and (222, 360).
            float wt = (beginp.x + endp.x) / 2;
            PointF p3 = new PointF();
            PointF p4 = new PointF();
            p3.y = beginp.y;
            p3.x = wt;
            p4.y = endp.y;
            p4.x = wt;
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
            canvas.drawPath(path, curvePaint);
        }

        if (pointDataBean != null) {
            // Index 0 is the leading point, so that point is never highlighted.
            if (pos != 0) {
                drawTouchPoint(canvas);
            }
        }

    }

    private void drawTouchPoint(Canvas canvas) {
        float pointX = pointDataBean.getX();
        float pointY = pointDataBean.getY();

        String value = String.valueOf(pointDataBean.getValue());
        // The value text is centred over the point using xTextPaint for measuring, which has the
        // same text size as curveTextPaint. It is raised by paddingTop plus half its height. The
        // bitmap is centred on the point.
        canvas.drawText(value, pointX - getTextWidth(xTextPaint, value) / 2,
                pointY - paddingTop - getTextHeight(xTextPaint, value) / 2, curveTextPaint);
        canvas.drawBitmap(bitmap, pointX - bitMapWidth / 2, pointY - bitMapHeight / 2, mBitPaint);
    }

    private void getPoints() {
        mPoints.clear();
        mShowPoints.clear();

        // A leading point is added to the left of the first data point at x = yItem - yLeft,
        // carrying the mean of max and min. With the shown data that value is 58.
        PointDataBean pointDataBean = new PointDataBean();
        float value = (maxData + minData) / 2;
        DecimalFormat df = new DecimalFormat("0.00");

        // The value/max ratio is rounded to two decimals, then scaled to 80% of height, so larger
        // values sit higher. Example with height 600 at density 3 (paddingTop 30, marginTop 90,
        // paddingBottom 30): 58/96 = 0.604, which rounds to 0.60, giving 600 - 0.60 * 480 + 90 =
        // 402. The maximum 96 gives 1.00 and y 210.
        String phRate = df.format(value / maxData);
        int ph = (int) (height
                - Double.parseDouble(phRate) * (height * 0.8) + paddingTop + marginTop - paddingBottom);
        // x is truncated to int before it is stored. With yItem 118.125 and yLeft 45, the leading
        // point sits at x 73.
        pointDataBean.setX((int) (yItem - yLeft));
        pointDataBean.setY(ph);
        pointDataBean.setValue((maxData + minData) / 2);
        mPointDataBeanList.add(pointDataBean);

        mPoints.add(new PointF((int) (yItem - yLeft), ph));
        mShowPoints.add(new PointF((int) (yItem - yLeft), ph));

        for (int i = 0; i < yDatas.length; i++) {
            pointDataBean = new PointDataBean();
            value = yDatas[i];
            // Example: i = 1 gives 45 + 2 * 118.125 = 281.25, stored as 281.
            int pw = (int) (yLeft + (i + 1) * yItem);
            phRate = df.format(value / maxData);
            ph = (int) (height
                    - Double.parseDouble(phRate) * (height * 0.8) + paddingTop + marginTop - paddingBottom);
            pointDataBean.setX(pw);
            pointDataBean.setY(ph);
            pointDataBean.setValue(value);
            mPointDataBeanList.add(pointDataBean);

            mPoints.add(new PointF(pw, ph));
            mShowPoints.add(new PointF(pw, ph));
        }

    }

    public int dip2px(int dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5);
    }

    public int sp2px(int spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private int getTextWidth(Paint pPaint, String str) {
        return (int) pPaint.measureText(str);
    }

    /**
     * Measures the bounds of the actual glyphs, so the result differs between strings, for example
     * with and without descenders.
     */
    private int getTextHeight(Paint pPaint, String str) {
        Rect rect = new Rect();
        pPaint.getTextBounds(str, 0, str.length(), rect);
        int h = rect.height();
        return h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("flag", "onTouchEvent: ");
        // With fewer than seven entries the event is not consumed. Otherwise every event goes to
        // the gesture detector and is consumed.
        if (mPointDataBeanList.size() < 7) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            float yPosition = e.getY();
            pointDataBean = new PointDataBean();
            Log.i("flag", "onDown x-----> : " + e.getX());
            Log.i("flag", "onDown y----- : " + yPosition);
            for (int i = 0; i < mPointDataBeanList.size(); i++) {
                PointDataBean dataBean = mPointDataBeanList.get(i);
                Log.i("flag", dataBean.getX() + "-----: " + Math.abs(dataBean.getX() - e.getX())
                        + "---" + dataBean.getValue() + "===" + (dataBean.getX() - e.getX()));
                if (dataBean.getX() - e.getX() <= itemWidth / 4) {
                    pos = i;
                    pointDataBean = dataBean;
                    invalidate();
                }
            }
            // Returning true from onDown lets the detector keep tracking the rest of the gesture.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            Log.i("flag", "onShowPress: ");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            Log.i("flag", "onSingleTapUp: ");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i("flag", "onScroll: ");
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            Log.i("flag", "onLongPress: ");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("flag", "onFling: ");
            return false;
        }
    }
}
