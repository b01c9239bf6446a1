/*
 * Callback that receives a loaded Drawable, which may be null.
 */
package com.beltefen.distancedays.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ImageCallback {
    void onResourceReady(@Nullable Drawable drawable);
}
