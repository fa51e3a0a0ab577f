/*
 * Looks up the title bar, tab layout and pager of the friends screen under a root view, with no
 * click handlers. unbind therefore only clears the target and the three fields, and it throws if
 * called twice.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.layout.NoSlideViewPager;

public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  public FriendsActivity_ViewBinding(FriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, so the layout must already be
    // set.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.ctlFriends = Utils.findRequiredViewAsType(source, R.id.ctl_friends, "field 'ctlFriends'", CommonTabLayout.class);
    target.vpSlideNo = Utils.findRequiredViewAsType(source, R.id.vp_slide_no, "field 'vpSlideNo'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    FriendsActivity target = this.target;
    // The first unbind clears the target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ctlFriends = null;
    target.vpSlideNo = null;
  }
}
