/*
 * Connects a DetailPetEvolutionActivity's view fields to the views in its layout, and sends clicks
 * on nine of those views to the activity's single onViewClicked handler. The constructor finds
 * each view by resource id under a root view, casts it to the field's declared type and assigns it
 * to the activity. For each clickable view it also keeps its own reference, so that unbind can
 * detach the listener later. unbind reverses the work: it nulls every bound activity field and
 * removes every listener it set, and it works only once per binding.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;

/**
 * Implementing Unbinder lets the owner keep this object and call unbind when the views go away,
 * without knowing which fields were bound.
 */
public class DetailPetEvolutionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private DetailPetEvolutionActivity target;

  /**
   * This and the next eight fields each hold one view that got a listener. They are kept apart
   * from the activity's fields because unbind nulls those fields before it removes the listeners.
   */
  private View view7f0800de;

  private View view7f0800df;

  private View view7f0800e0;

  private View view7f0801e8;

  private View view7f0801ea;

  private View view7f0801de;

  private View view7f080209;

  private View view7f080202;

  private View view7f080201;

  public DetailPetEvolutionActivity_ViewBinding(DetailPetEvolutionActivity target) {
    // Searches the whole window's decor view, so the layout must already be set on the activity;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public DetailPetEvolutionActivity_ViewBinding(final DetailPetEvolutionActivity target,
      View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view, which is needed both for the field cast
    // and for the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.ivEffectSkill = Utils.findRequiredViewAsType(source, R.id.iv_effect_skill, "field 'ivEffectSkill'", ImageView.class);
    target.tvHelpEvolution = Utils.findRequiredViewAsType(source, R.id.tv_help_evolution, "field 'tvHelpEvolution'", TextView.class);
    // Found and cast in two steps because the raw view is also stored and given a listener. The
    // description names both the field and the method, so a failure points at either binding.
    view = Utils.findRequiredView(source, R.id.iv_pet_1, "field 'ivPet1' and method 'onViewClicked'");
    target.ivPet1 = Utils.castView(view, R.id.iv_pet_1, "field 'ivPet1'", ImageView.class);
    view7f0800de = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession on any debounced
    // view, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each clickable view calls this same method, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.ivType1 = Utils.findRequiredViewAsType(source, R.id.iv_type_1, "field 'ivType1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pet_2, "field 'ivPet2' and method 'onViewClicked'");
    target.ivPet2 = Utils.castView(view, R.id.iv_pet_2, "field 'ivPet2'", ImageView.class);
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.ivType2 = Utils.findRequiredViewAsType(source, R.id.iv_type_2, "field 'ivType2'", ImageView.class);
    // Lock images are bound for slots 2 and 3 only; slot 1 has no lock view in this binding.
    target.ivLock2 = Utils.findRequiredViewAsType(source, R.id.iv_lock_2, "field 'ivLock2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pet_3, "field 'ivPet3' and method 'onViewClicked'");
    target.ivPet3 = Utils.castView(view, R.id.iv_pet_3, "field 'ivPet3'", ImageView.class);
    view7f0800e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    target.ivType3 = Utils.findRequiredViewAsType(source, R.id.iv_type_3, "field 'ivType3'", ImageView.class);
    target.ivLock3 = Utils.findRequiredViewAsType(source, R.id.iv_lock_3, "field 'ivLock3'", ImageView.class);
    target.ivPetMessage = Utils.findRequiredViewAsType(source, R.id.iv_pet_message, "field 'ivPetMessage'", ImageView.class);
    target.tvNameMessage = Utils.findRequiredViewAsType(source, R.id.tv_name_message, "field 'tvNameMessage'", TextView.class);
    target.tvNumMessage = Utils.findRequiredViewAsType(source, R.id.tv_num_message, "field 'tvNumMessage'", TextView.class);
    // Unlike the other help text tvHelpEvolution, this one is clickable.
    view = Utils.findRequiredView(source, R.id.tv_help_interaction, "field 'tvHelpInteraction' and method 'onViewClicked'");
    target.tvHelpInteraction = Utils.castView(view, R.id.tv_help_interaction, "field 'tvHelpInteraction'", TextView.class);
    view7f0801e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPetPartner = Utils.findRequiredViewAsType(source, R.id.iv_pet_partner, "field 'ivPetPartner'", ImageView.class);
    target.tvNamePartner = Utils.findRequiredViewAsType(source, R.id.tv_name_partner, "field 'tvNamePartner'", TextView.class);
    target.ivTypePartner = Utils.findRequiredViewAsType(source, R.id.iv_type_partner, "field 'ivTypePartner'", ImageView.class);
    target.ivPetTogether = Utils.findRequiredViewAsType(source, R.id.iv_pet_together, "field 'ivPetTogether'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_invitation, "field 'tvInvitation' and method 'onViewClicked'");
    target.tvInvitation = Utils.castView(view, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    view7f0801ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInteraction = Utils.findRequiredViewAsType(source, R.id.ll_interaction, "field 'llInteraction'", LinearLayout.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view7f0801de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoGet = Utils.findRequiredViewAsType(source, R.id.rl_no_get, "field 'rlNoGet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOn and tvOff are bound the same way and also go to the shared handler; telling them apart
    // is left to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_on, "field 'tvOn' and method 'onViewClicked'");
    target.tvOn = Utils.castView(view, R.id.tv_on, "field 'tvOn'", TextView.class);
    view7f080202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off, "field 'tvOff' and method 'onViewClicked'");
    target.tvOff = Utils.castView(view, R.id.tv_off, "field 'tvOff'", TextView.class);
    view7f080201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlGet = Utils.findRequiredViewAsType(source, R.id.rl_get, "field 'rlGet'", RelativeLayout.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    // Plain lookup with no listener; like every other non-clickable view, it is not kept in a
    // field of this binding.
    target.rlEffect = Utils.findRequiredViewAsType(source, R.id.rl_effect, "field 'rlEffect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local before it is cleared, so the rest of the method can still
    // reach the activity.
    DetailPetEvolutionActivity target = this.target;
    // A second call after a successful unbind fails here instead of hitting null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call is rejected even if a later step throws.
    this.target = null;

    // Nulling the fields stops the activity from holding on to the view tree. Activity code that
    // runs after unbind must not use these fields.
    target.titleBar = null;
    target.ivEffectSkill = null;
    target.tvHelpEvolution = null;
    target.ivPet1 = null;
    target.tvName1 = null;
    target.ivType1 = null;
    target.ivPet2 = null;
    target.tvName2 = null;
    target.ivType2 = null;
    target.ivLock2 = null;
    target.ivPet3 = null;
    target.tvName3 = null;
    target.ivType3 = null;
    target.ivLock3 = null;
    target.ivPetMessage = null;
    target.tvNameMessage = null;
    target.tvNumMessage = null;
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
    target.rlNoGet = null;
    target.tvShare = null;
    target.tvOn = null;
    target.tvOff = null;
    target.rlGet = null;
    target.ivLevel = null;
    target.rlEffect = null;

    // Each anonymous listener captures target, so it is removed here to stop the view from keeping
    // the activity alive. The saved reference is then dropped as well.
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
    view7f0801e8.setOnClickListener(null);
    view7f0801e8 = null;
    view7f0801ea.setOnClickListener(null);
    view7f0801ea = null;
    view7f0801de.setOnClickListener(null);
    view7f0801de = null;
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
  }
}
