/*
 * Binds a MineFragment's views into its fields and sends clicks on eight of them to its
 * onViewClicked method, then undoes all of it. The constructor looks up each id in the source
 * hierarchy and stores the view on the target. For clickable views it also keeps its own reference
 * so the listener can be removed later. unbind can succeed only once after construction: it nulls
 * the target's view fields and detaches every listener this binding attached.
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

import com.aries.ui.view.radius.RadiusEditText;
import com.caltenex.cyb.R;
import com.stx.xhb.xbanner.XBanner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private MineFragment target;

  /**
   * Clickable views are kept here as well as on the target, so unbind can still clear their
   * listeners after it has nulled the target's fields.
   */
  private View view7f0800cd;

  private View view7f0801f9;

  private View view7f0801e5;

  private View view7f0800e5;

  private View view7f0800c7;

  private View view7f0800ff;

  private View view7f0801ec;

  private View view7f08020a;

  /**
   * source must contain every id looked up below with a matching view type. Otherwise the Utils
   * call throws, and the fields assigned before it stay set on the fragment.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same four steps: find it, cast it into the target
    // field, remember it in a view field, and attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f0800cd = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so
    // rapid taps reach onViewClicked once. All eight views share that handler, which receives v to
    // tell which one was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view7f0801f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_gold, "field 'tvGetGold' and method 'onViewClicked'");
    target.tvGetGold = Utils.castView(view, R.id.tv_get_gold, "field 'tvGetGold'", TextView.class);
    view7f0801e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_buy_gold, "field 'ivBuyGold' and method 'onViewClicked'");
    target.ivBuyGold = Utils.castView(view, R.id.iv_buy_gold, "field 'ivBuyGold'", ImageView.class);
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display content or take input are bound by type alone. They get no listener
    // and no stored reference, so unbind only has to null their fields.
    target.xbPet = Utils.findRequiredViewAsType(source, R.id.xb_pet, "field 'xbPet'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.ll_friends, "field 'llFriends' and method 'onViewClicked'");
    target.llFriends = Utils.castView(view, R.id.ll_friends, "field 'llFriends'", LinearLayout.class);
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMinePet = Utils.findRequiredViewAsType(source, R.id.rv_mine_pet, "field 'rvMinePet'", RecyclerView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.rlMission1 = Utils.findRequiredViewAsType(source, R.id.rl_mission_1, "field 'rlMission1'", RelativeLayout.class);
    target.rlMission2 = Utils.findRequiredViewAsType(source, R.id.rl_mission_2, "field 'rlMission2'", RelativeLayout.class);
    target.rlMission3 = Utils.findRequiredViewAsType(source, R.id.rl_mission_3, "field 'rlMission3'", RelativeLayout.class);
    target.rlMission4 = Utils.findRequiredViewAsType(source, R.id.rl_mission_4, "field 'rlMission4'", RelativeLayout.class);
    // tvInviteNum is clickable and goes through the same steps as the views above, unlike the
    // mission text next to it.
    view = Utils.findRequiredView(source, R.id.tv_invite_num, "field 'tvInviteNum' and method 'onViewClicked'");
    target.tvInviteNum = Utils.castView(view, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    view7f0801ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMission1Todo = Utils.findRequiredViewAsType(source, R.id.tv_mission_1_todo, "field 'tvMission1Todo'", TextView.class);
    target.retNum = Utils.findRequiredViewAsType(source, R.id.ret_num, "field 'retNum'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f08020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.tvIsInvite = Utils.findRequiredViewAsType(source, R.id.tv_is_invite, "field 'tvIsInvite'", TextView.class);
  }

  /**
   * target is read and nulled before any clearing, so a repeated call throws at the check instead
   * of acting on views that were already cleared.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment with no references to the layout this binding
    // was built from.
    target.ivHead = null;
    target.tvName = null;
    target.tvGetGold = null;
    target.ivSetting = null;
    target.ivBuyGold = null;
    target.xbPet = null;
    target.llFriends = null;
    target.rvMinePet = null;
    target.tvTitle1 = null;
    target.rlMission1 = null;
    target.rlMission2 = null;
    target.rlMission3 = null;
    target.rlMission4 = null;
    target.tvInviteNum = null;
    target.tvMission1Todo = null;
    target.retNum = null;
    target.tvSubmit = null;
    target.llInvite = null;
    target.tvIsInvite = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable through their click listeners.
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f0801f9.setOnClickListener(null);
    view7f0801f9 = null;
    view7f0801e5.setOnClickListener(null);
    view7f0801e5 = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
    view7f0801ec.setOnClickListener(null);
    view7f0801ec = null;
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
  }
}
