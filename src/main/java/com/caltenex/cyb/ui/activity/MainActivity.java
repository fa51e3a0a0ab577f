/*
 * Hosts the two bottom tabs: a CommonTabLayout drives a NoSlideViewPager holding PetFragment and
 * MineFragment, and tab selection switches pages without animation. No presenter is created, so
 * the MainContract callbacks are empty.
 */
package com.caltenex.cyb.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.TabEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.layout.NoSlideViewPager;
import com.caltenex.cyb.presenter.MainPresenter;
import com.caltenex.cyb.ui.fragment.MineFragment;
import com.caltenex.cyb.ui.fragment.PetFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * 主页：底部两个tab，首页（PetFragment）和我的（MineFragment）
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    private CommonTabLayout ctlMain;
    private NoSlideViewPager vpMain;

    /**
     * Filled in initPage; getItem returns these same instances.
     */
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Titles and icons follow the fragment order in initPage, because a tab's position is used
     * directly as the page index.
     */
    private String[] titles = new String[]{"首页", "我的"};
    /**
     * Same length as titles; initTopBar indexes all three arrays with one counter, so a shorter
     * array would throw.
     */
    private int[] selectedIcons = new int[]{R.mipmap.home_tab_pet_selected, R.mipmap.home_tab_mine_selected};
    private int[] unSelectedIcons = new int[]{R.mipmap.home_tab_pet_unselected, R.mipmap.home_tab_mine_unselected};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        ctlMain = findViewById(R.id.ctl_main);
        vpMain = findViewById(R.id.vp_main);
        initTopBar();
        initPage();
    }

    private void initTopBar() {
        for (int i = 0; i < titles.length; i++) {
            // Tab 0 gets "首页" with the pet icons and tab 1 gets "我的" with the mine icons.
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unSelectedIcons[i]));
        }

        ctlMain.setTabData(tabEntities);
        ctlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without the sliding animation.
                vpMain.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initPage() {
        fragmentsList.add(new PetFragment());
        fragmentsList.add(new MineFragment());
        // Both pages stay created, so switching tabs keeps each fragment's state.
        vpMain.setOffscreenPageLimit(fragmentsList.size());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instance; the adapter calls this only when the fragment
                // manager has no fragment for that position yet.
                return fragmentsList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentsList.size();
            }
        };
        vpMain.setAdapter(adapter);
        // Syncs the tab indicator with page 0, which the pager shows first.
        ctlMain.setCurrentTab(0);
    }

    /**
     * The login popup of both tabs signs in through UMShareAPI, which gets the results here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; UMShareAPI then sees every request code, since none is filtered here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginSuccess(UserEntity user) {

    }

    @Override
    public void loginError() {

    }

    @Override
    public void getDataSuccess(String result) {

    }

    @Override
    public void getDataError() {

    }
}
