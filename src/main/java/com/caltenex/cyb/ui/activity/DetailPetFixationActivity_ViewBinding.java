/*
 * Looks up the activity's view fields under a root view, gives six clickable views a debouncing
 * click listener that calls the activity's onViewClicked(View), and undoes all of it in unbind.
 * The one-argument constructor searches the window's decor view, so it only works once the layout
 * is set. The six view fields keep the clickable views so that unbind can detach their listeners.
 * unbind works once; a second call throws.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;

public class DetailPetFixationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private DetailPetFixationActivity target;

  /**
   * Holds the help-interaction view so unbind can remove its listener; the other five view fields
   * do the same for their own clickable views.
   */
  private View view7f090205;

  private View view7f090174;

  private View view7f090258;

  private View view7f090276;

  private View view7f09015e;

  private View view7f0901cb;

  public DetailPetFixationActivity_ViewBinding(DetailPetFixationActivity target) {
    // With the decor view as root, every id is looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public DetailPetFixationActivity_ViewBinding(DetailPetFixationActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it to the given type, throwing if it is missing or of another
    // type; the quoted text is used only in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.ivEffectSkill = Utils.findRequiredViewAsType(source, R.id.iv_effect_skill, "field 'ivEffectSkill'", ImageView.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.llFixation = Utils.findRequiredViewAsType(source, R.id.ll_fixation, "field 'llFixation'", LinearLayout.class);
    // Clickable views are found first without a cast, so that one reference can fill the field, be
    // kept for unbind and get the listener.
    view = Utils.findRequiredView(source, R.id.tv_help_interaction, "field 'tvHelpInteraction' and method 'onViewClicked'");
    target.tvHelpInteraction = Utils.castView(view, R.id.tv_help_interaction, "field 'tvHelpInteraction'", TextView.class);
    view7f090205 = view;
    // The debouncing listener ignores further clicks until a reset it posts has run, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler with the clicked view, so the handler has to
        // tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.ivPetPartner = Utils.findRequiredViewAsType(source, R.id.iv_pet_partner, "field 'ivPetPartner'", ImageView.class);
    target.tvNamePartner = Utils.findRequiredViewAsType(source, R.id.tv_name_partner, "field 'tvNamePartner'", TextView.class);
    target.ivTypePartner = Utils.findRequiredViewAsType(source, R.id.iv_type_partner, "field 'ivTypePartner'", ImageView.class);
    target.ivPetTogether = Utils.findRequiredViewAsType(source, R.id.iv_pet_together, "field 'ivPetTogether'", ImageView.class);
    // The invitation view gets the same wiring as the help view.
    view = Utils.findRequiredView(source, R.id.tv_invitation, "field 'tvInvitation' and method 'onViewClicked'");
    target.tvInvitation = Utils.castView(view, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInteraction = Utils.findRequiredViewAsType(source, R.id.ll_interaction, "field 'llInteraction'", LinearLayout.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The buy, share, on and off views below are wired the same way, each into the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view7f090258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on, "field 'tvOn' and method 'onViewClicked'");
    target.tvOn = Utils.castView(view, R.id.tv_on, "field 'tvOn'", TextView.class);
    view7f09015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off, "field 'tvOff' and method 'onViewClicked'");
    target.tvOff = Utils.castView(view, R.id.tv_off, "field 'tvOff'", TextView.class);
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last containers and the scroll view are plain lookups with no listener.
    target.rlNoGet = Utils.findRequiredViewAsType(source, R.id.rl_no_get, "field 'rlNoGet'", RelativeLayout.class);
    target.rlGet = Utils.findRequiredViewAsType(source, R.id.rl_get, "field 'rlGet'", RelativeLayout.class);
    target.rlEffect = Utils.findRequiredViewAsType(source, R.id.rl_effect, "field 'rlEffect'", RelativeLayout.class);
    target.nsvPetDetail = Utils.findRequiredViewAsType(source, R.id.nsv_pet_detail, "field 'nsvPetDetail'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DetailPetFixationActivity target = this.target;
    // Makes unbind one-shot: the first call clears the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbind.
    target.titleBar = null;
    target.ivEffectSkill = null;
    target.ivPet = null;
    target.tvName = null;
    target.ivType = null;
    target.llFixation = null;
    target.tvHelpInteraction = null;
    target.ivPetPartner = null;
    target.tvNamePartner = null;
    target.ivTypePartner = null;
    target.ivPetTogether = null;
    target.tvInvitation = null;
    target.llInteraction = null;
    target.tvConsume = null;
    target.tvTotal = null;
    target.tvBuy = null;
    target.tvShare = null;
    target.tvOn = null;
    target.tvOff = null;
    target.rlNoGet = null;
    target.rlGet = null;
    target.rlEffect = null;
    target.nsvPetDetail = null;

    // Each anonymous listener holds the activity, so removing it drops the view's link back to the
    // activity before the reference itself is cleared.
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
  }
}
