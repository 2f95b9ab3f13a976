/*
 * RecyclerView item decoration for letter-grouped lists. onDraw paints a header band above every
 * visible item that starts a new tag, and onDrawOver paints the first visible item's tag pinned at
 * the top. The parent keeps its own copies of data, height and colours, so each overridden setter
 * hands the value to super and also keeps it here, keeping the space the parent leaves and what
 * this class paints in step. The pinned header is drawn only with a LinearLayoutManager.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.List;

/**
 * 通讯录分组标题 of the people lists: SuspensionDecoration (a letter header above the first person
 * of each letter, the current letter pinned at the top and pushed up by the next one) whose setters
 * chain as MSuspensionDecoration and whose header text starts setTitleMarginLeft pixels from the
 * left edge. SuspensionDecoration makes the room for the headers; this class draws them.
 */
public class MSuspensionDecoration extends SuspensionDecoration {

    /**
     * The same list the parent gets; RecyclerView positions index straight into it, so it has to
     * line up with the adapter's items.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = Color.parseColor("#FFDFDFDF");
    private int mColorTitleFont = Color.parseColor("#FF999999");
    private int mTitleMarginLeft;

    public MSuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        super(context, datas);
        mDatas = datas;
        // Defaults of 30 dp band height, 10 dp text margin and 16 sp text; the setters below
        // replace them.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitleMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    @Override
    public MSuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        super.setmDatas(datas);
        mDatas = datas;
        return this;
    }

    @Override
    public MSuspensionDecoration setmTitleHeight(int titleHeight) {
        super.setmTitleHeight(titleHeight);
        mTitleHeight = titleHeight;
        return this;
    }

    @Override
    public MSuspensionDecoration setColorTitleBg(int color) {
        super.setColorTitleBg(color);
        mColorTitleBg = color;
        return this;
    }

    @Override
    public MSuspensionDecoration setColorTitleFont(int color) {
        super.setColorTitleFont(color);
        mColorTitleFont = color;
        return this;
    }

    /**
     * Text size of the header, in pixels.
     */
    @Override
    public MSuspensionDecoration setTitleFontSize(int size) {
        // The size is also set on this class's own paint, because drawTitle draws with mPaint.
        super.setTitleFontSize(size);
        mPaint.setTextSize(size);
        return this;
    }

    /**
     * Distance of the header text from the left edge, in pixels.
     */
    public MSuspensionDecoration setTitleMarginLeft(int marginLeft) {
        // Only this class reads the margin, so there is no super call.
        mTitleMarginLeft = marginLeft;
        return this;
    }

    private BaseIndexPinyinBean beanAt(int position) {
        // Out-of-range positions, such as -1 for the item before position 0 or for no visible
        // item, give null.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    private boolean startsSection(int position) {
        BaseIndexPinyinBean bean = beanAt(position);
        // An item with showing turned off or with no tag never starts a section.
        if (bean == null || !bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return false;
        }
        BaseIndexPinyinBean previous = beanAt(position - 1);
        // Example: tags A, A, B: position 0 starts a section (no previous item), 1 does not, 2
        // does because B differs from A.
        return previous == null || !bean.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The layout position is used, so the band follows where the item is laid out and not
            // its adapter position.
            int position = params.getViewLayoutPosition();
            if (startsSection(position)) {
                // The band ends at the item's top minus its top margin and rises mTitleHeight
                // above it, into the gap left above section starts.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // On an empty list this is -1, which beanAt turns into null, ending the method.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        BaseIndexPinyinBean bean = beanAt(position);
        if (bean == null || !bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return;
        }
        String tag = bean.getSuspensionTag();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        boolean pushed = false;
        BaseIndexPinyinBean next = beanAt(position + 1);
        // The header is pushed only when the next item has another tag, that is, when the first
        // visible item is the last of its section.
        if (holder != null && next != null && !tag.equals(next.getSuspensionTag())) {
            View child = holder.itemView;
            // Example: band 90 px and first item top -40 with height 100: its bottom at 60 is
            // below 90, so the header shifts by 60 - 90 = -30 px, as if pushed up by the next
            // header.
            if (child.getHeight() + child.getTop() < mTitleHeight) {
                c.save();
                c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
                pushed = true;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop(), parent.getPaddingTop() + mTitleHeight, tag);
        // restore pairs with the save made only when pushed, keeping the canvas saves balanced.
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        // The text bounds give the glyph height used to centre the text vertically.
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the leftover height above the bottom: a 90 px band with 30 px
        // text puts it 45 - 15 = 30 px above bottom.
        c.drawText(tag, left + mTitleMarginLeft, bottom - (mTitleHeight / 2f - mBounds.height() / 2f), mPaint);
    }
}
