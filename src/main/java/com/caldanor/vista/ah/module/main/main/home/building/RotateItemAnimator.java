/*
 * A RecyclerView item animator that logs each add, remove and change hook and turns a changed item
 * into a flipping card. When the new holder of a change is prepared, two inflated animator sets
 * swap a front face and a back face inside a container. The container's tag records the face state
 * as "front" or "back". The tag is read there and again by a click listener installed at the same
 * time, so each tap flips the card again. The shared isAnimationInit flag picks the first-run
 * path, and the new-change hooks keep itemView's own Y rotation at 0.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.LogUtils;

public class RotateItemAnimator extends BaseItemAnimator {

    boolean mIsShowBack;
    /**
     * Shared by every holder this animator handles, not kept per card, so after the first change
     * animation only a container without a tag takes the first-run branch.
     */
    boolean isAnimationInit = false;
    /**
     * The remove, add and old-change hooks only log and leave the item view unchanged.
     */
    @Override
    public void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
        LogUtils.e("flag","setRemoveAnimation");
    }

    @Override
    public void removeAnimationEnd(RecyclerView.ViewHolder holder) {
        LogUtils.e("flag","removeAnimationEnd");
    }

    @Override
    public void addAnimationInit(RecyclerView.ViewHolder holder) {
        LogUtils.e("flag","addAnimationInit");
    }

    @Override
    public void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
        LogUtils.e("flag","setAddAnimation");

    }

    @Override
    public void addAnimationCancel(RecyclerView.ViewHolder holder) {
        LogUtils.e("flag","addAnimationCancel");

    }

    @Override
    public void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
        LogUtils.e("flag","setOldChangeAnimation");

    }

    @Override
    public void oldChangeAnimationEnd(RecyclerView.ViewHolder holder) {
        LogUtils.e("flag","oldChangeAnimationEnd");

    }

    @Override
    public void newChangeAnimationInit(RecyclerView.ViewHolder holder) {
        LogUtils.e("flag","newChangeAnimationInit");

        //需要在这里设置卡片一开始的状态
        //获取并设置摄像机距离
        final FrameLayout mFlContainer = holder.itemView.findViewById(R.id.main_fl_container);
        final LinearLayout mFlCardBack = holder.itemView.findViewById(R.id.ll_jingdian_back);
        final LinearLayout mFlCardFront = holder.itemView.findViewById(R.id.ll_jingdian);
        // New animator sets are inflated on each call, so every holder drives its own pair.
        // anim_out runs on the outgoing face and anim_in on the incoming one.
        final AnimatorSet mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(holder.itemView.getContext(), R.anim.anim_out);
        final AnimatorSet mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(holder.itemView.getContext(), R.anim.anim_in);
        // The container stops taking clicks when the out animation starts and takes them again
        // when the in animation ends, so a tap mid-flip cannot start a second flip.
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mFlContainer.setClickable(false);
            }
        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFlContainer.setClickable(true);
            }
        });
        // A container with no tag yet is treated as showing its front.
        String stringTag = null;
        if (mFlContainer.getTag() == null) {
            stringTag = "front";
            LogUtils.e("flag","初次展示，设置正面朝上");
        } else {
            stringTag = mFlContainer.getTag().toString();
        }

        // Both branches of the first run flip front to back; the tag then records "front" in
        // either case.
        if (!isAnimationInit || mFlContainer.getTag() == null) {
            if ("front".equals(stringTag)) {
                //由正面变为反面的翻转效果
                mRightOutSet.setTarget(mFlCardFront);
                mLeftInSet.setTarget(mFlCardBack);
                mRightOutSet.start();
                mLeftInSet.start();
                mFlContainer.setTag("front");
            } else {
                mRightOutSet.setTarget(mFlCardFront);
                mLeftInSet.setTarget(mFlCardBack);
                mRightOutSet.start();
                mLeftInSet.start();
                mFlContainer.setTag("front");
            }
            isAnimationInit = true;
        } else {
            // Later changes alternate. With tag "front" the back face goes out and the front comes
            // in, and the tag becomes "back". Otherwise the front goes out and the back comes in,
            // and the tag returns to "front".
            if ("front".equals(stringTag)) {
                mRightOutSet.setTarget(mFlCardBack);
                mLeftInSet.setTarget(mFlCardFront);
                mRightOutSet.start();
                mLeftInSet.start();
                mFlContainer.setTag("back");
            } else {
                mRightOutSet.setTarget(mFlCardFront);
                mLeftInSet.setTarget(mFlCardBack);
                mRightOutSet.start();
                mLeftInSet.start();
                mFlContainer.setTag("front");
            }
        }
        // Replaces any listener from an earlier change on this container. The tag is read at tap
        // time: "back" flips front out and back in and sets "front"; anything else flips back out
        // and front in and sets "back".
        mFlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stringTag = null;
                if (mFlContainer.getTag() == null) {
                    stringTag = "front";
                    LogUtils.e("flag","点击翻转--初次展示，设置正面朝上");
                } else {
                    stringTag = mFlContainer.getTag().toString();
                }
                LogUtils.e("flag","点击翻转"+stringTag);
                if ("back".equals(stringTag)) {
                    //由正面变为反面的翻转效果
                    mRightOutSet.setTarget(mFlCardFront);
                    mLeftInSet.setTarget(mFlCardBack);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    mFlContainer.setTag("front");
                } else {
                    //由反面变为正面的翻转效果
                    mRightOutSet.setTarget(mFlCardBack);
                    mLeftInSet.setTarget(mFlCardFront);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    mFlContainer.setTag("back");

                }
            }
        });
        // Camera distance is 16000 scaled by screen density; at density 3.0 that gives 48000. A
        // large distance keeps the Y-rotated faces from looking stretched toward the viewer.
        int distance = 16000;
        float scale = holder.itemView.getContext().getResources().getDisplayMetrics().density * distance;
        LogUtils.e("flag",holder.itemView.getContext().getResources().getDisplayMetrics().density+"scale---"+scale);

        mFlCardFront.setCameraDistance(scale);
        mFlCardBack.setCameraDistance(scale);
    }

    @Override
    public void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation) {
        LogUtils.e("flag","setNewChangeAnimation");

        // The view-property animation ends at rotationY 0 and starts only after one change
        // duration.
        animation.rotationY(0).setStartDelay(getChangeDuration());
    }

    @Override
    public void newChangeAnimationEnd(RecyclerView.ViewHolder holder) {
        LogUtils.e("flag","newChangeAnimationEnd");

        // Leaves the item view unrotated and clears the start delay, so later animations of this
        // view start without waiting.
        ViewCompat.setRotationY(holder.itemView, 0);
        ViewCompat.animate(holder.itemView).setStartDelay(0);
    }
}
