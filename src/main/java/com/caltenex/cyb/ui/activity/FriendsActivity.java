/*
 * Two-tab screen where a tab bar with two titles drives a pager holding the friends and partner
 * fragments. The tab index is used directly as the page index, so the titles and fragments must
 * stay in the same order and count. No presenter is created, and the contract callbacks do
 * nothing.
 */
package com.caltenex.cyb.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.TabEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.layout.NoSlideViewPager;
import com.caltenex.cyb.presenter.MainPresenter;
import com.caltenex.cyb.ui.fragment.FriendsFragment;
import com.caltenex.cyb.ui.fragment.PartnerFragment;

import java.util.ArrayList;

public class FriendsActivity extends BaseActivity<MainPresenter> implements MainContract.View {

  @BindView(R.id.titleBar)
  TitleBarView titleBar;
  @BindView(R.id.ctl_friends)
  CommonTabLayout ctlFriends;
  @BindView(R.id.vp_slide_no)
  NoSlideViewPager vpSlideNo;

  /**
   * Pages in tab order: index 0 is the friends page and index 1 the partner page.
   */
  private ArrayList<Fragment> fragmentsList = new ArrayList<>();
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
  /**
   * Tab labels; their count must match the fragment list, because each tab position becomes a page
   * index.
   */
  private String[] titles = new String[]{"我的好友","我的拍档"};


  @Override
  protected void initView() {
    initTitleBar();
    initTopBar();
    initPage();
  }

  @Override
  protected void initPresenter() {

  }

  private void initTitleBar() {
    titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
        .setTitleMainText("我的好友")
        .setOnLeftTextClickListener(view -> finish());
  }

  private void initTopBar() {
    for (String title : titles) {
      tabEntities.add(new TabEntity(title));
    }

    ctlFriends.setTabData(tabEntities);
    ctlFriends.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // The selected tab's position goes straight to the pager as the page index.
        vpSlideNo.setCurrentItem(position, true);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  private void initPage() {
    fragmentsList.add(new FriendsFragment());
    fragmentsList.add(new PartnerFragment());
    // A limit equal to the page count keeps both pages created while the other one is shown; the
    // call at the end sets the same value, 2, from the title count.
    vpSlideNo.setOffscreenPageLimit(fragmentsList.size());
    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

      @Override
      public Fragment getItem(int position) {
        // Returns the same stored instance for each position instead of creating a new fragment.
        return fragmentsList.get(position);
      }

      @Override
      public int getCount() {
        return fragmentsList.size();
      }
    };
    vpSlideNo.setAdapter(adapter);
    vpSlideNo.setOffscreenPageLimit(titles.length);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_friends;
  }

  @Override
  public void loginSuccess(UserEntity user) {

  }

  @Override
  public void loginError() {

  }

  @Override
  public void getDataSuccess(String msg) {

  }

  @Override
  public void getDataError() {

  }
}
