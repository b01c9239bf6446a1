package com.calledex.clock.ui.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class HelpNoteActivity_ViewBinding implements Unbinder {
  private HelpNoteActivity target;

  @UiThread
  public HelpNoteActivity_ViewBinding(HelpNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpNoteActivity_ViewBinding(HelpNoteActivity target, View source) {
    this.target = target;

    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.helpBack = Utils.findRequiredViewAsType(source, R.id.help_back, "field 'helpBack'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView = null;
    target.layout = null;
    target.helpBack = null;
    target.title = null;
    target.line = null;
    target.des = null;
  }
}
