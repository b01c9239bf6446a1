/*
 * Draws one bitmap stretched from its full size to the whole screen plus the navigation bar
 * height. setBitmap must be called before draw shows anything. Alpha and colour filters are
 * ignored, and the drawable always reports itself as opaque.
 */
package com.calledex.clock.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.utils.BarUtils;
import com.calledex.clock.utils.ScreenUtil;

public class WallpaperDrawable extends Drawable {

    Bitmap mBitmap;
    private Rect mSrcRect;
    private Rect mDstRect;

    int mIntrinsicWidth;
    int mIntrinsicHeight;

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        // With a null bitmap, the rects keep their earlier values, and draw returns early.
        if (mBitmap == null) {
            return;
        }

        mIntrinsicWidth = mBitmap.getWidth();
        mIntrinsicHeight = mBitmap.getHeight();

        this.mSrcRect = new Rect(0, 0, mIntrinsicWidth, mIntrinsicHeight);
        // The target size is taken from the screen once, when the bitmap is set, and not from the
        // drawable's bounds. For example, a 1080x2340 screen with a 126 px navigation bar gives a
        // 1080x2466 destination.
        this.mDstRect = new Rect(0, 0, ScreenUtil.getScreenWidth(ClockApplication.getInstance()), ScreenUtil.getScreenHeight(ClockApplication.getInstance()) + BarUtils.getNavBarHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, null);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // This reports the drawable as opaque whatever the bitmap's pixels are.
        return PixelFormat.OPAQUE;
    }
}
