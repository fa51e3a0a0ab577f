package com.caltenex.cyb.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.CommonTabLayout;
import com.caltenex.cyb.R;
import com.caltenex.cyb.layout.NoSlideViewPager;

/**
 * ButterKnife's binding for MainActivity, in the form its annotation processor generates (the build
 * runs no processor, so it is written here). Binds the tab bar and the pager.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.ctlMain = Utils.findRequiredViewAsType(source, R.id.ctl_main, "field 'ctlMain'", CommonTabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlMain = null;
    target.vpMain = null;
  }
}
