/*
 * Butter Knife binding for SettingsFragment. The constructor looks up each of the seven annotated
 * views by id in the inflated layout and assigns it to the matching fragment field, and unbind
 * sets all of them back to null.
 */
package com.calledex.clock.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, when it becomes null.
   */
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name is used in that error.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.rlTheme = Utils.findRequiredViewAsType(source, R.id.rl_theme, "field 'rlTheme'", RelativeLayout.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvHelpnot = Utils.findRequiredViewAsType(source, R.id.tv_helpnot, "field 'tvHelpnot'", TextView.class);
    target.tvSettingTip = Utils.findRequiredViewAsType(source, R.id.tv_setting_tip, "field 'tvSettingTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Calling unbind a second time fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views.
    target.tvTheme = null;
    target.rlTheme = null;
    target.tvSettings = null;
    target.tvFeedback = null;
    target.tvAboutUs = null;
    target.tvHelpnot = null;
    target.tvSettingTip = null;
  }
}
