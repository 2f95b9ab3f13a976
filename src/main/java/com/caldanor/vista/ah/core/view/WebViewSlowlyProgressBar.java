/*
 * Wraps a ProgressBar whose maximum is set to 100 and feeds it a start call and repeated progress
 * calls. Each forward step animates from the shown value, and at most one animator is alive at a
 * time. A null bar makes every call do nothing.
 */
package com.caldanor.vista.ah.core.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * 网页加载进度条: drives a horizontal ProgressBar from a WebView's loading progress. The bar glides
 * to each new progress instead of jumping, and is hidden when loading ends (progress 100) or on
 * destroy().
 */
public class WebViewSlowlyProgressBar {

    /**
     * Length in milliseconds of each forward glide.
     */
    private static final long GLIDE_DURATION = 300;

    private ProgressBar progressBar;
    private ValueAnimator animator;

    public WebViewSlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null) {
            progressBar.setMax(100);
        }
    }

    /**
     * A page started loading: the bar shows from 0.
     */
    public void onProgressStart() {
        if (progressBar == null) {
            return;
        }
        // A glide still running from a previous load would otherwise overwrite the reset to 0.
        cancelAnimation();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Loading reached newProgress (0-100): the bar glides there; at 100 it is hidden.
     */
    public void onProgressChange(int newProgress) {
        if (progressBar == null) {
            return;
        }
        if (newProgress >= 100) {
            cancelAnimation();
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Shown again here in case progress arrives without onProgressStart, for instance after an
        // earlier 100 hid the bar.
        progressBar.setVisibility(View.VISIBLE);
        int from = progressBar.getProgress();
        // Progress never moves back: a report of 40 after 60 is ignored, and the bar keeps 60.
        if (newProgress <= from) {
            return;
        }
        // The glide starts from the displayed value, which may be mid-glide: at 35 on the way to
        // 50, a report of 70 cancels and glides from 35 to 70.
        cancelAnimation();
        animator = ValueAnimator.ofInt(from, newProgress);
        animator.setDuration(GLIDE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Guards frames that arrive after destroy() has released the bar.
                if (progressBar != null) {
                    progressBar.setProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.start();
    }

    /**
     * Stops the bar for good: it is hidden and let go.
     */
    public void destroy() {
        cancelAnimation();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        }
    }

    /**
     * Nulling the field lets the next call start a fresh animator and tells later cancels there is
     * nothing to stop.
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
