/*
 * Binds PetFragment's view fields to views found by id in the given layout, and wires ivCharge and
 * rtvGetStyle to onViewClicked through debounced listeners. The constructor fills every bound
 * field. unbind clears those fields and detaches both listeners, and it can succeed only once.
 */
package com.caltenex.cyb.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.caltenex.cyb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind uses this to detect the second call.
   */
  private PetFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewIvCharge;

  private View viewRtvGetStyle;

  public PetFragment_ViewBinding(final PetFragment target, View source) {
    this.target = target;

    View view;
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'llNothing'", LinearLayout.class);
    target.rvPet = Utils.findRequiredViewAsType(source, R.id.rv_pet, "field 'rvPet'", RecyclerView.class);
    // The view is fetched once, cast into the field and given the listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.iv_charge, "field 'ivCharge' and method 'onViewClicked'");
    target.ivCharge = Utils.castView(view, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
    viewIvCharge = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGetStyle = Utils.findRequiredViewAsType(source, R.id.iv_get_style, "field 'ivGetStyle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtv_get_style, "field 'rtvGetStyle' and method 'onViewClicked'");
    target.rtvGetStyle = Utils.castView(view, R.id.rtv_get_style, "field 'rtvGetStyle'", RadiusTextView.class);
    viewRtvGetStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNameMessage = Utils.findRequiredViewAsType(source, R.id.tv_name_message, "field 'tvNameMessage'", TextView.class);
    target.tvNumMessage = Utils.findRequiredViewAsType(source, R.id.tv_num_message, "field 'tvNumMessage'", TextView.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
    target.rlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    target.rflCurrentPet = Utils.findRequiredViewAsType(source, R.id.rfl_current_pet, "field 'rflCurrentPet'", RadiusRelativeLayout.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    PetFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNothing = null;
    target.rvPet = null;
    target.ivCharge = null;
    target.ivGetStyle = null;
    target.rtvGetStyle = null;
    target.refreshLayout = null;
    target.tvNameMessage = null;
    target.tvNumMessage = null;
    target.ivPet = null;
    target.rlOpen = null;
    target.rflCurrentPet = null;
    target.ivLevel = null;

    viewIvCharge.setOnClickListener(null);
    viewIvCharge = null;
    viewRtvGetStyle.setOnClickListener(null);
    viewRtvGetStyle = null;
  }
}
