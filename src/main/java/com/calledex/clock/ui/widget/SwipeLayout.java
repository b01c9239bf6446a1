/*
 * Wraps a ViewDragHelper that lets only the first child be dragged sideways, between 0 and the
 * layout width. Touch events go through the helper, a release picks a target and starts settling,
 * and computeScroll drives the settle frame by frame. After a slide-out ends, it calls onFinish
 * once.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-to-close container: its first child follows a drag to the right; let go past a third of
 * the width (or flung), it slides out and the listener's onFinish runs, else it slides back.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private SwipeBackListener mSwipeBackListener;
    /**
     * Set on release when the child is heading off-screen; read and cleared in computeScroll.
     */
    private boolean mFinished;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getChildAt(0);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the child between its rest position and fully off the right edge. No
                // vertical clamp is given, so ViewDragHelper's default keeps the top at 0.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A range above zero lets the helper treat horizontal moves past the touch slop as
                // a drag, so it can take over from clickable children.
                return getWidth();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // With a width of 900, a release past left 300, or a fling to the right faster
                // than ten times the helper's minimum velocity, slides the child out; otherwise it
                // goes back to 0.
                mFinished = child.getLeft() > getWidth() / 3 || xvel > mDragHelper.getMinVelocity() * 10;
                mDragHelper.settleCapturedViewAt(mFinished ? getWidth() : 0, 0);
                invalidate();
            }
        });
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        mSwipeBackListener = swipeBackListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Claims every event so the helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mFinished) {
            mFinished = false;
            if (mSwipeBackListener != null) {
                mSwipeBackListener.onFinish();
            }
        }
    }

    public interface SwipeBackListener {
        void onFinish();
    }
}
