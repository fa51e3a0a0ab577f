/*
 * Connects MorePetActivity's three @BindView fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws an exception naming the field if the id is missing or the view has the wrong type.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MorePetActivity_ViewBinding implements Unbinder {
  private MorePetActivity target;

  public MorePetActivity_ViewBinding(MorePetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorePetActivity_ViewBinding(MorePetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.rvPetMore = Utils.findRequiredViewAsType(source, R.id.rv_pet_more, "field 'rvPetMore'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MorePetActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvPetMore = null;
    target.refreshLayout = null;
  }
}
