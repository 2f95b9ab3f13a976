/*
 * Renders the same two-sided learning-point card on BaseQuickAdapter, which inflates
 * adapter_inner_party_regulation for each row and calls convert with the holder and item. convert
 * sizes the card, sets the texts and parity colours, adds the one-shot seven-line checks and
 * 'more' dialogs, and wires a tap-to-flip handler whose face state lives in the container's tag.
 * Rows are marked not recyclable, and the two animator sets are reloaded into shared fields on
 * every convert call.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.ArrayList;

public class InnerPartyRegulationAdapter1 extends BaseQuickAdapter<LearningPointsBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Overwritten on each convert call. Click handlers read these fields at tap time, so every
     * card flips with the sets loaded by the latest convert.
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    /**
     * Window width in pixels, taken once from the activity; cards are 85% of it.
     */
    private float screenWidth;

    public InnerPartyRegulationAdapter1(Activity activity, ArrayList<LearningPointsBean.DataBean.ListBean> data) {
        super(R.layout.adapter_inner_party_regulation, data);
        screenWidth = ScreenUtils.getWindowWH(activity)[0];
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, LearningPointsBean.DataBean.ListBean item) {
        // A holder that is not recyclable is not handed to another item, so the flip tag and
        // seven-line limits set below stay with this item's views.
        helper.setIsRecyclable(false);
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.anim_in);


        final LinearLayout view = helper.getView(R.id.ll_icontainer);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // On a 1080-pixel-wide window the card becomes (int)(1080 * 0.85) = 918 pixels wide.
        layoutParams.width = (int) (screenWidth * 0.85);
        view.setLayoutParams(layoutParams);
        final TextView tvContent = helper.getView(R.id.tv_content);
        final TextView tvMore = helper.getView(R.id.tv_more);
        final TextView tvContentBack = helper.getView(R.id.tv_content_back);
        final TextView tvBackMore = helper.getView(R.id.tv_back_more);
        final LinearLayout mFlCardFront = helper.getView(R.id.ll_jingdian);
        final LinearLayout mFlCardBack = helper.getView(R.id.ll_jingdian_back);
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name, item.getSource());
        // getAdapterPosition is zero-based. Position 1, where (1 + 1) % 2 is 0, gets the white
        // card and dark text; position 0 gets the red card and light text.
        if ((helper.getAdapterPosition() + 1) % 2 == 0) {
            helper.setBackgroundRes(R.id.ll_jingdian, R.drawable.sh_all_white_shadow)
                    .setImageResource(R.id.iv_marks, R.drawable.jingdian_mark_black)
                    .setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.black_f141414))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.gray_ff8a8a))
                    .setBackgroundColor(R.id.ll_view, mContext.getResources().getColor(R.color.gray_ff8a8a));
            // Once the text is laid out, content longer than seven lines is capped at seven with
            // an ellipsis and the underlined 'more' view appears. The listener then removes itself
            // and returns false, so the next frame draws the capped text.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (tvContent.getLineCount() > 7) {
                        //表示展开
                        tvContent.setMaxLines(7);
                        tvContent.setEllipsize(TextUtils.TruncateAt.END);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setTextColor(mContext.getResources().getColor(R.color.black_f141414));
                        tvMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            helper.setBackgroundRes(R.id.ll_jingdian, R.drawable.sh_all_red_shadow)
                    .setImageResource(R.id.iv_marks, R.drawable.jingdian_mark_white)
                    .setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.gray_f7f7f7))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.gray_f7f7f7))
                    .setBackgroundColor(R.id.ll_view, mContext.getResources().getColor(R.color.gray_f7f7f7));
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (tvContent.getLineCount() > 7) {
                        //表示展开
                        tvContent.setMaxLines(7);
                        tvContent.setEllipsize(TextUtils.TruncateAt.END);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setTextColor(mContext.getResources().getColor(R.color.gray_f7f7f7));
                        tvMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
        // A null or empty reference falls back to a fixed placeholder text.
        if (item.getReference() == null || TextUtil.isEmpty(item.getReference())) {
            helper.setText(R.id.tv_content_back, "暂无出处");
        } else {
            helper.setText(R.id.tv_content_back, item.getReference());
        }
        // Applies the same one-shot seven-line check to the back text, with its 'more' view always
        // dark.
        tvContentBack.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvContentBack.getLineCount() > 7) {
                    //表示展开
                    tvContentBack.setMaxLines(7);
                    tvContentBack.setEllipsize(TextUtils.TruncateAt.END);
                    tvBackMore.setVisibility(View.VISIBLE);
                    tvBackMore.setTextColor(mContext.getResources().getColor(R.color.black_141414));
                    tvBackMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    tvBackMore.setVisibility(View.GONE);
                }
                tvContentBack.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        if (view.getTag() != null) {
            view.getTag().toString();
        }
        // Opens ShowMoreDialog with the full untruncated content; cancelling only dismisses it.
        tvMore.setOnClickListener(v -> {
            ShowMoreDialog.Builder builder = new ShowMoreDialog.Builder(mContext);
            builder.setTitle(item.getContent(), true);
            builder.setCancelLinerlayout((dialog, which) -> dialog.dismiss());
            builder.create().show();

        });
        tvBackMore.setOnClickListener(v -> {
            ShowMoreDialog.Builder builder = new ShowMoreDialog.Builder(mContext);
            builder.setTitle(item.getReference(), true);
            builder.setCancelLinerlayout((dialog, which) -> {
                dialog.dismiss();

            });

            builder.create().show();

        });
        // Each tap flips the card. A null tag counts as "back", so the first tap shows the back
        // and stores "front", and the next tap reverses the faces.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps while the animators currently held in the fields are running.
                if (mRightOutSet.isRunning() || mLeftInSet.isRunning()) {
                    return;
                }
                mFlCardFront.setVisibility(View.VISIBLE);
                mFlCardBack.setVisibility(View.VISIBLE);

                String tag = null;
                if (view.getTag() == null) {
                    tag = "back";
                    //加大镜头距离，防止翻转时卡片变形
                    int distance = 16000;
                    // Camera distance is density times 16000, for example 3.0 * 16000 = 48000, and
                    // is set only on the first tap.
                    float scale = mContext.getResources().getDisplayMetrics().density * distance;
                    mFlCardFront.setCameraDistance(scale);
                    mFlCardBack.setCameraDistance(scale);
                } else {
                    tag = view.getTag().toString();
                }

                // When the tag is "back", the front plays the out set and the back plays the in
                // set; otherwise the pairing is reversed.
                if ("back".equals(tag)) {
                    //右边出-左边进
                    mRightOutSet.setTarget(mFlCardFront);
                    mLeftInSet.setTarget(mFlCardBack);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    view.setTag("front");
                } else {
                    //右边进-左边出
                    mRightOutSet.setTarget(mFlCardBack);
                    mLeftInSet.setTarget(mFlCardFront);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    view.setTag("back");
                }
            }
        });

    }
}
