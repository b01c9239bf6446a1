/*
 * Binds the fragment's articleDetailWebView field to the FrameLayout with id
 * article_detail_web_view when constructed, and unbind sets that field back to null. Because
 * unbind also clears target, a second unbind call throws IllegalStateException.
 */
package com.calledex.clock.ad.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class HotNewsFragment_ViewBinding implements Unbinder {
  private HotNewsFragment target;

  @UiThread
  public HotNewsFragment_ViewBinding(HotNewsFragment target, View source) {
    this.target = target;

    target.articleDetailWebView = Utils.findRequiredViewAsType(source, R.id.article_detail_web_view, "field 'articleDetailWebView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleDetailWebView = null;
  }
}
