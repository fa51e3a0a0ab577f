/*
 * Wires RechargeActivity's seven view fields and routes clicks on the WeChat row, the Alipay row
 * and the pay image to its onViewClicked. The clickable views are kept in separate fields so
 * unbind can detach their listeners. Without that, those listeners would still reference the
 * activity after its fields are cleared. Lookups use the decor view when no source is given, and
 * they throw if a required id is absent or has the wrong type.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept only so unbind can remove the listener set on this same view.
   */
  private View weChatClickView;
  private View aliPayClickView;
  private View payClickView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into the activity field, stored, and
    // then given a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_we_chat, "field 'rlWeChat' and method 'onViewClicked'");
    target.rlWeChat = Utils.castView(view, R.id.rl_we_chat, "field 'rlWeChat'", RelativeLayout.class);
    weChatClickView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on the next main-thread
    // pass, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay' and method 'onViewClicked'");
    target.rlAliPay = Utils.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'", RelativeLayout.class);
    aliPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay, "field 'ivPay' and method 'onViewClicked'");
    target.ivPay = Utils.castView(view, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two icons get no listeners; they are only the images that onViewClicked updates.
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_we_chat, "field 'ivWeChat'", ImageView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvGrade = null;
    target.rlWeChat = null;
    target.rlAliPay = null;
    target.ivPay = null;
    target.ivWeChat = null;
    target.ivAliPay = null;

    // Listeners are removed after the fields are cleared; the stored views still hold them, apart
    // from the activity fields.
    weChatClickView.setOnClickListener(null);
    weChatClickView = null;
    aliPayClickView.setOnClickListener(null);
    aliPayClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
