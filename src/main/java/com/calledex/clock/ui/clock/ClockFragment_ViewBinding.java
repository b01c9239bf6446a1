/*
 * Binds ClockFragment's view fields by looking up required views by id inside the source view, and
 * clears them again in unbind. Construction must happen before unbind, and unbind may run only
 * once per binding.
 */
package com.calledex.clock.ui.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.ClockVPDotView;

public class ClockFragment_ViewBinding implements Unbinder {
  private ClockFragment target;

  @UiThread
  public ClockFragment_ViewBinding(ClockFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error message.
    target.mVpClock = Utils.findRequiredViewAsType(source, R.id.vp_clock, "field 'mVpClock'", ViewPager.class);
    target.mClockVPDotView = Utils.findRequiredViewAsType(source, R.id.clock_dot_view, "field 'mClockVPDotView'", ClockVPDotView.class);
    target.mTvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTvTimeText'", TextView.class);
    target.mRvWorldClock = Utils.findRequiredViewAsType(source, R.id.rv_world_clock, "field 'mRvWorldClock'", RecyclerView.class);
    // viewLine is bound as a plain View, so no type check applies.
    target.viewLine = Utils.findRequiredView(source, R.id.view_split, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpClock = null;
    target.mClockVPDotView = null;
    target.mTvTimeText = null;
    target.mRvWorldClock = null;
    target.viewLine = null;
  }
}
