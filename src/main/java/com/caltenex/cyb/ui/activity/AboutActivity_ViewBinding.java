/*
 * Connects AboutActivity's annotated fields to views in a layout and routes clicks on the update
 * button to onViewClicked; unbind reverses both. The constructor that takes only the activity uses
 * the window's decor view as the source, so the layout must already be set when it runs.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Keeps the update button so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view7f080169;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.rtvVersionCode = Utils.findRequiredViewAsType(source, R.id.rtv_version_code, "field 'rtvVersionCode'", RadiusTextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_update, "field 'rtvUpdate' and method 'onViewClicked'");
    target.rtvUpdate = Utils.castView(view, R.id.rtv_update, "field 'rtvUpdate'", RadiusTextView.class);
    view7f080169 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a fast double tap
    // does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rtvDot = Utils.findRequiredViewAsType(source, R.id.rtv_dot, "field 'rtvDot'", RadiusTextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rtvVersionCode = null;
    target.rtvUpdate = null;
    target.rtvDot = null;

    view7f080169.setOnClickListener(null);
    view7f080169 = null;
  }
}
