/*
 * Fills the five screen-saver view fields of the activity by looking up their ids under a root
 * view, requiring each view to exist and have the expected type, and sets them back to null on
 * unbind. The one-argument constructor uses the window decor view as that root.
 */
package com.calledex.clock.ui.screensaver;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.ui.widget.ScreenSaverDigitalClock;
import com.calledex.clock.ui.widget.SwipeLayout;

public class ScreenSaverActivity_ViewBinding implements Unbinder {
    private ScreenSaverActivity target;

    @UiThread
    public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target) {
        // The decor view already holds the content set from getLayout, so all five ids can be
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target, View source) {
        this.target = target;

        target.mLitreClockView = Utils.findRequiredViewAsType(source, R.id.lcv, "field 'mLitreClockView'", LitreClockView.class);
        target.mScreenSaverDigitalClock = Utils.findRequiredViewAsType(source, R.id.screen_saver_digital_clock, "field 'mScreenSaverDigitalClock'", ScreenSaverDigitalClock.class);
        target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'mRvIcon'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
        target.mIvWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'mIvWallpaper'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScreenSaverActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLitreClockView = null;
        target.mScreenSaverDigitalClock = null;
        target.mRvIcon = null;
        target.mSwipeLayout = null;
        target.mIvWallpaper = null;
    }
}
