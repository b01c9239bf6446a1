/*
 * The animation is set in the constructor, so a subclass can still replace it later with
 * setAnimationStyle.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 应用弹窗的基类，统一弹出动画
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }
}
