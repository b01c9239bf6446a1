/*
 * Builds five star images in a row at construction. Tapping a star or calling setStar stores a
 * clamped score, redraws every star from it and reports it to the listener.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calledex.clock.R;

/**
 * 五颗星的评分条，点第 n 颗星评 n 分
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private float mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.shape_rating_star_empty);
            star.setPadding(8, 8, 8, 8);
            // Captured per star, so the image at index n−1 sets a score of n.
            final int count = i + 1;
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                }
            });
            addView(star);
        }
    }

    public void setStar(float star) {
        // Clamps to the range 0 to 5, so 7 becomes 5 and -1 becomes 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        // Star i is full when i is below the score, so a score of 2.5 fills indices 0, 1 and 2,
        // which is three stars.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mStar
                    ? R.drawable.shape_rating_star_full : R.drawable.shape_rating_star_empty);
        }
        // Fires on every call, including calls from code, not only on taps.
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(mStar);
        }
    }

    public float getStar() {
        return mStar;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.mOnRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
