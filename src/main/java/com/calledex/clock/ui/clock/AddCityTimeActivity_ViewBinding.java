package com.calledex.clock.ui.clock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;

@SuppressWarnings("ConstantConditions")
public class AddCityTimeActivity_ViewBinding implements Unbinder {
  private AddCityTimeActivity target;

  private View ivCancelView;

  @UiThread
  public AddCityTimeActivity_ViewBinding(AddCityTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCityTimeActivity_ViewBinding(final AddCityTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'clickCancel'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
    target.mRvCityTime = Utils.findRequiredViewAsType(source, R.id.rv_city_time, "field 'mRvCityTime'", RecyclerView.class);
    target.mViewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'mViewBlank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCityTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mIvBack = null;
    target.mEtSearch = null;
    target.mIvCancel = null;
    target.mRvCityTime = null;
    target.mViewBlank = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
