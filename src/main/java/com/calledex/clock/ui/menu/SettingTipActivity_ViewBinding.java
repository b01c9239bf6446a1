/*
 * Binds SettingTipActivity's view fields to views in its layout and later clears them. The
 * constructor looks up each id under a root view and casts it to the field's type. unbind nulls
 * the same 21 fields and forgets the target, so a second call throws. Both constructors are marked
 * @UiThread.
 */
package com.calledex.clock.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class SettingTipActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private SettingTipActivity target;

  @UiThread
  public SettingTipActivity_ViewBinding(SettingTipActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTipActivity_ViewBinding(SettingTipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type. The quoted
    // field description is used in that error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.btnSelfStart = Utils.findRequiredViewAsType(source, R.id.btn_selfStart, "field 'btnSelfStart'", Button.class);
    target.mustSettingSelfStart = Utils.findRequiredViewAsType(source, R.id.mustSetting_selfStart, "field 'mustSettingSelfStart'", TextView.class);
    target.btnSelfStartExplain = Utils.findRequiredViewAsType(source, R.id.btn_selfStart_explain, "field 'btnSelfStartExplain'", TextView.class);
    // Rows are cast to RelativeLayout, buttons to Button and texts to TextView, so the layout's
    // view types must match these casts.
    target.autoStart = Utils.findRequiredViewAsType(source, R.id.auto_start, "field 'autoStart'", RelativeLayout.class);
    target.btnWhiteList = Utils.findRequiredViewAsType(source, R.id.btn_whiteList, "field 'btnWhiteList'", Button.class);
    target.mustSettingWhiteList = Utils.findRequiredViewAsType(source, R.id.mustSetting_whiteList, "field 'mustSettingWhiteList'", TextView.class);
    target.btnWhiteListExplain = Utils.findRequiredViewAsType(source, R.id.btn_whiteList_explain, "field 'btnWhiteListExplain'", TextView.class);
    target.systemWhite = Utils.findRequiredViewAsType(source, R.id.system_white, "field 'systemWhite'", RelativeLayout.class);
    target.btnCloseDoze = Utils.findRequiredViewAsType(source, R.id.btn_closeDoze, "field 'btnCloseDoze'", Button.class);
    target.btnCloseDozeExplain = Utils.findRequiredViewAsType(source, R.id.btn_closeDoze_explain, "field 'btnCloseDozeExplain'", TextView.class);
    target.batteryOptimiza = Utils.findRequiredViewAsType(source, R.id.battery_optimiza, "field 'batteryOptimiza'", RelativeLayout.class);
    target.btnNotification = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'btnNotification'", Button.class);
    target.btnNotificationExplain = Utils.findRequiredViewAsType(source, R.id.btn_notification_explain, "field 'btnNotificationExplain'", TextView.class);
    target.notifyUse = Utils.findRequiredViewAsType(source, R.id.notify_use, "field 'notifyUse'", RelativeLayout.class);
    target.btnLockScreen = Utils.findRequiredViewAsType(source, R.id.btn_lock_screen, "field 'btnLockScreen'", Button.class);
    target.btnLockScreenExplain = Utils.findRequiredViewAsType(source, R.id.btn_lock_screen_explain, "field 'btnLockScreenExplain'", TextView.class);
    target.screenLocked = Utils.findRequiredViewAsType(source, R.id.screen_locked, "field 'screenLocked'", RelativeLayout.class);
    target.btnThirdSoft = Utils.findRequiredViewAsType(source, R.id.btn_third_soft, "field 'btnThirdSoft'", Button.class);
    target.btnThirdSoftExplain = Utils.findRequiredViewAsType(source, R.id.btn_third_soft_explain, "field 'btnThirdSoftExplain'", TextView.class);
    target.thirdSoft = Utils.findRequiredViewAsType(source, R.id.third_soft, "field 'thirdSoft'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTipActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops holding the activity.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order, which drops the
    // activity's references to its views.
    target.textView = null;
    target.btnSelfStart = null;
    target.mustSettingSelfStart = null;
    target.btnSelfStartExplain = null;
    target.autoStart = null;
    target.btnWhiteList = null;
    target.mustSettingWhiteList = null;
    target.btnWhiteListExplain = null;
    target.systemWhite = null;
    target.btnCloseDoze = null;
    target.btnCloseDozeExplain = null;
    target.batteryOptimiza = null;
    target.btnNotification = null;
    target.btnNotificationExplain = null;
    target.notifyUse = null;
    target.btnLockScreen = null;
    target.btnLockScreenExplain = null;
    target.screenLocked = null;
    target.btnThirdSoft = null;
    target.btnThirdSoftExplain = null;
    target.thirdSoft = null;
  }
}
