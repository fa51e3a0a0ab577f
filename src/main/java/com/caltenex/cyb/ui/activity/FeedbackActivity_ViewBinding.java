/*
 * Looks up the feedback screen's fields under a root view and wires the submit button to the
 * activity's no-argument onViewClicked through a debouncing listener. unbind clears the fields,
 * detaches that listener and throws if called twice.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;

import me.zhouzhuo.zzimagebox.ZzImageBox;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the submit button so unbind can remove its listener.
   */
  private View view7f0900bc;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.retMessage = Utils.findRequiredViewAsType(source, R.id.ret_message, "field 'retMessage'", RadiusEditText.class);
    target.retContact = Utils.findRequiredViewAsType(source, R.id.ret_contact, "field 'retContact'", RadiusEditText.class);
    target.zzImageBox = Utils.findRequiredViewAsType(source, R.id.zz_image_box, "field 'zzImageBox'", ZzImageBox.class);
    view = Utils.findRequiredView(source, R.id.b_feedback, "field 'bFeedback' and method 'onViewClicked'");
    target.bFeedback = Utils.castView(view, R.id.b_feedback, "field 'bFeedback'", Button.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // The first unbind clears the target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.retMessage = null;
    target.retContact = null;
    target.zzImageBox = null;
    target.bFeedback = null;

    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
