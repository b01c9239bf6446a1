/*
 * A popup built from an inflated layout through Builder, which holds the size, the dim level and
 * an optional callback that gets the inflated view to wire its children. While the popup shows,
 * the owning activity's window alpha is set to the dim level. The dismiss listener set in the
 * constructor puts the alpha back to 1.0.
 */
package com.calledex.clock.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 由布局生成的弹窗；显示时按 backGroundLevel 调暗所在 Activity，关闭时恢复
 */
public class CommonPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private final float mBackGroundLevel;

    private CommonPopupWindow(Builder builder) {
        super(builder.mView, builder.mWidth, builder.mHeight, true);
        // A context that is not an Activity leaves mActivity null. setWindowAlpha then does
        // nothing, so the popup still shows but nothing is dimmed.
        mActivity = builder.mContext instanceof Activity ? (Activity) builder.mContext : null;
        mBackGroundLevel = builder.mBackGroundLevel;
        // A background drawable is set together with outside-touchable, so that a tap outside the
        // focusable popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Restores full opacity on every dismissal, whether from an outside tap, the back key or
        // dismiss().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims before the window is added, so the activity is already darkened when the popup
        // appears.
        setWindowAlpha(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(mBackGroundLevel);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity == null) {
            return;
        }
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Window alpha fades the whole activity window, content included, rather than adding a
        // scrim. For example, 0.5 draws the window at half opacity.
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mBackGroundLevel = 1.0f;
        private ViewInterface mViewInterface;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setView(int layoutResId) {
            this.mLayoutResId = layoutResId;
            // Inflated with a null parent, so the root's layout params are not applied. The
            // popup's size comes from setWidthAndHeight, which defaults to WRAP_CONTENT.
            this.mView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        /**
         * 显示时窗口的透明度，0.0 全暗到 1.0 不变
         */
        public Builder setBackGroundLevel(float level) {
            this.mBackGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.mViewInterface = listener;
            return this;
        }

        /**
         * The callback runs after the popup wraps the view, so listeners it sets act on the shown
         * content. Without setView the callback is skipped.
         */
        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(this);
            if (mViewInterface != null && mView != null) {
                mViewInterface.getChildView(mView, mLayoutResId);
            }
            return popupWindow;
        }
    }
}
