/*
 * Binds SettingActivity's title bar, list and logout text, and forwards logout clicks to
 * onViewClicked, which takes no view argument. unbind nulls the fields and detaches the click
 * listener kept in logoutClickView; calling unbind twice throws IllegalStateException. Lookups
 * default to the activity's decor view and throw an exception naming the field if a view is
 * missing or has the wrong type.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutClickView = view;
    // Debounced, so a double tap within one frame calls onViewClicked, and therefore logout, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvSetting = null;
    target.tvLogout = null;

    // This view reference outlives the nulled target fields, so the listener must be removed
    // through it.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
