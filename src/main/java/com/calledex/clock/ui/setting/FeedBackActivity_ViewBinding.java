/*
 * Binds FeedBackActivity's input and send views by id, and makes a click on the send view call
 * clickSend. The send view is looked up once and used both as the field and as the click source.
 * Its view is also kept in tvSendView so that unbind() can remove the listener.
 */
package com.calledex.clock.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View tvSendView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    // The quoted description names both the field and the method, so an error for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'clickSend'");
    // castView throws if the view is not a TextView.
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedback = null;
    target.mTvSend = null;

    // Detaching the listener stops a late click from calling clickSend on an activity whose fields
    // are now null.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
