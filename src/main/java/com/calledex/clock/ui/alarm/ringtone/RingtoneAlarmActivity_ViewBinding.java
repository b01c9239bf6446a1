/*
 * Wires a RingtoneAlarmActivity's views and click handlers from a view hierarchy, on top of the
 * base alarm binding. The constructor looks up each required view by id, stores it in the
 * activity's fields and attaches debounced click listeners that call finish, onLeftButtonClick and
 * onRightButtonClick. unbind undoes this in reverse: it clears the activity fields, detaches the
 * listeners, then lets the superclass clear its own bindings.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.BaseAlarmActivity_ViewBinding;

public class RingtoneAlarmActivity_ViewBinding extends BaseAlarmActivity_ViewBinding {
  private RingtoneAlarmActivity target;

  private View okButtonView;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public RingtoneAlarmActivity_ViewBinding(RingtoneAlarmActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RingtoneAlarmActivity_ViewBinding(final RingtoneAlarmActivity target, View source) {
    // The base class binds its own views first, before the ringtone-specific ones below.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent from the layout or the view
    // has another type.
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mHeaderTitle'", TextView.class);
    target.mAutoSilencedContainer = Utils.findRequiredViewAsType(source, R.id.auto_silenced_container, "field 'mAutoSilencedContainer'", LinearLayout.class);
    target.mAutoSilencedText = Utils.findRequiredViewAsType(source, R.id.auto_silenced_text, "field 'mAutoSilencedText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkButton' and method 'finish'");
    target.mOkButton = Utils.castView(view, R.id.ok, "field 'mOkButton'", Button.class);
    // The click view is kept so unbind can detach its listener later.
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'mButtonsContainer'", RelativeLayout.class);
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.btn_text_left, "field 'mLeftButton'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.btn_text_right, "field 'mRightButton'", TextView.class);
    // btn_left is bound only for clicks; its label is the separate btn_text_left view held in
    // mLeftButton.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftButtonClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightButtonClick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    RingtoneAlarmActivity target = this.target;
    // A second call throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mAutoSilencedContainer = null;
    target.mAutoSilencedText = null;
    target.mOkButton = null;
    target.mButtonsContainer = null;
    target.mLeftButton = null;
    target.mRightButton = null;

    // Removing each listener stops the views from keeping a reference to the activity.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    super.unbind();
  }
}
