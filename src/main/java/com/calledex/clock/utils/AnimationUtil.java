/*
 * Swaps two views with a 300 ms animation: one shrinks and fades out while the other grows and
 * fades in.
 */
package com.calledex.clock.utils;

import android.view.View;

/**
 * 两个 View 的淡入缩放切换
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * showView 淡入放大显示，hideView 淡出缩小后隐藏
     */
    public static void alphaScaleAnimation(final View showView, final View hideView) {
        hideView.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Set to GONE only once the fade-out ends, so the view stays laid out
                        // during the animation.
                        hideView.setVisibility(View.GONE);
                    }
                }).start();
        // The starting values are set before VISIBLE, so the view never appears at full size
        // first.
        showView.setAlpha(0f);
        showView.setScaleX(0.5f);
        showView.setScaleY(0.5f);
        showView.setVisibility(View.VISIBLE);
        showView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
