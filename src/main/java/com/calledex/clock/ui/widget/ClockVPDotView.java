/*
 * Draws a horizontal row of filled circles sized from the view's height and centred in its width,
 * with one dot in the selected colour. Each setter calls invalidate, so the next draw shows the
 * new count or index.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calledex.clock.R;

/**
 * 描述 :  时钟页 ViewPager 指示点: one dot per page, the current page's dot marked
 */
public class ClockVPDotView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotCount;
    private int mCurrentIndex;

    public ClockVPDotView(Context context) {
        this(context, null);
    }

    public ClockVPDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockVPDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDotCount(int dotCount) {
        mDotCount = dotCount;
        invalidate();
    }

    /**
     * Marks the dot of this page; an index outside the dots marks none.
     */
    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotCount <= 0) {
            return;
        }
        // The radius is half the view height, so the dots fill the height. Width only affects
        // centring, and too many dots run past both edges.
        float radius = getHeight() / 2f;
        float gap = radius * 3;
        // The dots are centred as a row: each takes 2r and a gap of r sits between them.
        float startX = getWidth() / 2f - (mDotCount - 1) * gap / 2f;
        for (int i = 0; i < mDotCount; i++) {
            // The colour is looked up again for each dot on every draw.
            mPaint.setColor(getResources().getColor(i == mCurrentIndex ? R.color.clock_dot_selected : R.color.clock_dot_normal));
            canvas.drawCircle(startX + i * gap, radius, radius, mPaint);
        }
    }
}
