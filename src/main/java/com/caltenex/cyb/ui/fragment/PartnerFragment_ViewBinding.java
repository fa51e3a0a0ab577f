/*
 * Binds PartnerFragment's two RecyclerView fields from the inflated layout and nulls them on
 * unbind. There are no click listeners to track.
 */
package com.caltenex.cyb.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.cyb.R;

public class PartnerFragment_ViewBinding implements Unbinder {
  private PartnerFragment target;

  /**
   * Both ids must be present in source as RecyclerViews, or the Utils call throws.
   */
  public PartnerFragment_ViewBinding(PartnerFragment target, View source) {
    this.target = target;

    target.rvBind = Utils.findRequiredViewAsType(source, R.id.rv_bind, "field 'rvBind'", RecyclerView.class);
    target.rvUnbind = Utils.findRequiredViewAsType(source, R.id.rv_unbind, "field 'rvUnbind'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartnerFragment target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBind = null;
    target.rvUnbind = null;
  }
}
