/*
 * Shows learning-point entries as two-sided cards in a RecyclerView. onBindViewHolder fills the
 * front with the content and source and colours it by row parity. It fills the back with the
 * reference or a placeholder. It also attaches one-shot pre-draw listeners that cap long text at
 * seven lines and reveal an underlined 'more' view, which opens a ShowMoreDialog with the full
 * text. Tapping a card flips it using two animator sets shared by every row, and the container's
 * tag records which face the next tap reveals.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.ArrayList;

public class InnerPartyRegulationAdapter extends RecyclerView.Adapter<InnerPartyRegulationAdapter.InnerHolder> {
    /**
     * The constructor replaces this with the caller's list itself, so setData later clears and
     * refills that same object.
     */
    private ArrayList<LearningPointsBean.DataBean.ListBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * One out set and one in set are loaded once and retargeted to whichever card is tapped.
     * Because all rows share them, a tap is ignored while any card is still flipping.
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;

    /**
     * Window width in pixels, read through ScreenUtils; each card is sized to 85% of it.
     */
    private float screenWidth;

    public InnerPartyRegulationAdapter(Context context, ArrayList<LearningPointsBean.DataBean.ListBean> data) {
        this.dataList = data;
        this.context = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        screenWidth = ScreenUtils.getWindowWH((BaseActivity) context)[0];
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.anim_in);

    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_inner_party_regulation, viewGroup, false);
        InnerHolder vh = new InnerHolder(itemView);
        return vh;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final InnerHolder innerHolder, final int positon) {
        ArrayList<LearningPointsBean.DataBean.ListBean> listBeans = dataList;
        final LearningPointsBean.DataBean.ListBean listBean = listBeans.get(positon);
        // Cards are 85% of the window width: on a 1080-pixel window, (int)(1080 * 0.85) = 918
        // pixels.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) innerHolder.ll_container.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.85);
        innerHolder.ll_container.setLayoutParams(layoutParams);
        // Lifts any seven-line cap left from an earlier bind, so the pre-draw check below counts
        // the lines of the full new text.
        innerHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
        // Appending "" turns a null content into the text "null" instead of passing null.
        innerHolder.tvContent.setText(listBean.getContent() + "");
        innerHolder.tvName.setText(listBean.getSource() + "");
        // Zero-based odd positions get the white card with dark text and a black mark. Even
        // positions get the red card with light text and a white mark; for example, position 0
        // gives (0 + 1) % 2 = 1.
        if ((positon + 1) % 2 == 0) {
            innerHolder.mFlCardFront.setBackgroundResource(R.drawable.sh_all_white_shadow);
            innerHolder.ivMarks.setImageResource(R.drawable.jingdian_mark_black);
            innerHolder.tvContent.setTextColor(context.getResources().getColor(R.color.black_f141414));
            innerHolder.tvName.setTextColor(context.getResources().getColor(R.color.gray_ff8a8a));
            innerHolder.llView.setBackgroundColor(context.getResources().getColor(R.color.gray_ff8a8a));
            // Runs once, just before the next draw, when the text has been laid out and
            // getLineCount is valid. Content longer than seven lines is cut to seven with a
            // trailing ellipsis, and the underlined 'more' view is shown in the front's text
            // colour; otherwise that view is hidden.
            innerHolder.tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (innerHolder.tvContent.getLineCount() > 7) {
                        //表示展开
                        innerHolder.tvContent.setMaxLines(7);
                        innerHolder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
                        innerHolder.tvMore.setVisibility(View.VISIBLE);
                        innerHolder.tvMore.setTextColor(context.getResources().getColor(R.color.black_f141414));
                        innerHolder.tvMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        innerHolder.tvMore.setVisibility(View.GONE);
                    }
                    // Removing the listener keeps the check to one pass. Returning false cancels
                    // this frame, so the next frame is drawn with the new line limit.
                    innerHolder.tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            innerHolder.mFlCardFront.setBackgroundResource(R.drawable.sh_all_red_shadow);
            innerHolder.ivMarks.setImageResource(R.drawable.jingdian_mark_white);
            innerHolder.tvContent.setTextColor(context.getResources().getColor(R.color.gray_f7f7f7));
            innerHolder.tvName.setTextColor(context.getResources().getColor(R.color.gray_f7f7f7));
            innerHolder.llView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7f7f7));
            innerHolder.tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (innerHolder.tvContent.getLineCount() > 7) {
                        //表示展开
                        innerHolder.tvContent.setMaxLines(7);
                        innerHolder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
                        innerHolder.tvMore.setVisibility(View.VISIBLE);
                        innerHolder.tvMore.setTextColor(context.getResources().getColor(R.color.gray_f7f7f7));
                        innerHolder.tvMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        innerHolder.tvMore.setVisibility(View.GONE);
                    }
                    innerHolder.tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
        // A null or empty reference shows a fixed placeholder text on the back.
        if (listBean.getReference() == null || TextUtil.isEmpty(listBean.getReference())) {
            innerHolder.tvContentBack.setText("暂无出处");
        } else {
            innerHolder.tvContentBack.setText(listBean.getReference() + "");
        }
        // Applies the same seven-line check to the back text, whose 'more' view always uses the
        // dark colour whatever the row parity.
        innerHolder.tvContentBack.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (innerHolder.tvContentBack.getLineCount() > 7) {
                    //表示展开
                    innerHolder.tvContentBack.setMaxLines(7);
                    innerHolder.tvContentBack.setEllipsize(TextUtils.TruncateAt.END);
                    innerHolder.tvBackMore.setVisibility(View.VISIBLE);
                    innerHolder.tvBackMore.setTextColor(context.getResources().getColor(R.color.black_141414));
                    innerHolder.tvBackMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    innerHolder.tvBackMore.setVisibility(View.GONE);
                }
                innerHolder.tvContentBack.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        if (innerHolder.ll_container.getTag() != null) {
            innerHolder.ll_container.getTag().toString();
        }
        // The dialog receives the full untruncated content; its cancel control only dismisses it.
        innerHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMoreDialog.Builder builder = new ShowMoreDialog.Builder(context);
                builder.setTitle(listBean.getContent(), true);
                builder.setCancelLinerlayout(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        innerHolder.tvBackMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMoreDialog.Builder builder = new ShowMoreDialog.Builder(context);
                builder.setTitle(listBean.getReference(), true);
                builder.setCancelLinerlayout(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                builder.create().show();
            }
        });
        // Flips the card on each tap. The container tag is null before the first flip and is then
        // treated as "back", meaning the next tap reveals the back; each flip stores the opposite
        // value.
        innerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The animator sets are shared across rows, so starting them again mid-flip would
                // retarget a running animation.
                if (mRightOutSet.isRunning() || mLeftInSet.isRunning()) {
                    return;
                }
                // Both faces are made visible so that each can take part in the animation.
                innerHolder.mFlCardFront.setVisibility(View.VISIBLE);
                innerHolder.mFlCardBack.setVisibility(View.VISIBLE);

                String tag = null;
                if (innerHolder.ll_container.getTag() == null) {
                    tag = "back";
                    //加大镜头距离，防止翻转时卡片变形
                    int distance = 16000;
                    // Camera distance grows with screen density: at density 2.0 it is 2.0 * 16000
                    // = 32000. It is set only on the first tap, while the tag is still null.
                    float scale = context.getResources().getDisplayMetrics().density * distance;
                    innerHolder.mFlCardFront.setCameraDistance(scale);
                    innerHolder.mFlCardBack.setCameraDistance(scale);
                } else {
                    tag = innerHolder.ll_container.getTag().toString();
                }

                // Trace: on the first tap the tag is null, so it counts as "back". The front plays
                // the out set, the back plays the in set, and the tag becomes "front". The second
                // tap takes the else branch, reverses the faces and sets the tag back to "back".
                if ("back".equals(tag)) {
                    //右边出-左边进
                    mRightOutSet.setTarget(innerHolder.mFlCardFront);
                    mLeftInSet.setTarget(innerHolder.mFlCardBack);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    innerHolder.ll_container.setTag("front");
                } else {
                    //右边进-左边出
                    mRightOutSet.setTarget(innerHolder.mFlCardBack);
                    mLeftInSet.setTarget(innerHolder.mFlCardFront);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    innerHolder.ll_container.setTag("back");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Copies the given items into the existing list and re-reads the window width from the
     * context, which again must be a BaseActivity. It then redraws all rows.
     */
    public void setData(ArrayList<LearningPointsBean.DataBean.ListBean> dataList, Context context) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        screenWidth = ScreenUtils.getWindowWH((BaseActivity) context)[0];
        notifyDataSetChanged();
    }

    public void addData(ArrayList<LearningPointsBean.DataBean.ListBean> dataList) {

    }

    /**
     * Card row views, injected by ButterKnife from the row layout when the holder is built.
     */
    static class InnerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_icontainer)
        LinearLayout ll_container;
        @BindView(R.id.ll_jingdian)
        LinearLayout mFlCardFront;
        @BindView(R.id.iv_marks)
        ImageView ivMarks;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_view)
        View llView;
        @BindView(R.id.main_fl_container)
        FrameLayout mFlContainer;
        @BindView(R.id.ll_jingdian_back)
        LinearLayout mFlCardBack;
        @BindView(R.id.tv_content_back)
        TextView tvContentBack;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.tv_back_more)
        TextView tvBackMore;

        public InnerHolder(View rootView) {
            super(rootView);
            // Binding must happen here, because onBindViewHolder uses these fields straight away.
            ButterKnife.bind(this, rootView);
        }
    }
}
