/*
 * Sets HelpNoteDetailActivity's recyclerView to the view with id recycler_view, and unbind() sets
 * it back to null. The one-argument constructor searches the activity's decor view, so it must run
 * after the content view is set.
 */
package com.calledex.clock.ui.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class HelpNoteDetailActivity_ViewBinding implements Unbinder {
  private HelpNoteDetailActivity target;

  @UiThread
  public HelpNoteDetailActivity_ViewBinding(HelpNoteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpNoteDetailActivity_ViewBinding(HelpNoteDetailActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing or is not a RecyclerView; the quoted text names the field
    // in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpNoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
