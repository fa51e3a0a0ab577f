/*
 * Builds the settings screen: a title bar, a divided list of seven fixed entries, and a logout
 * button shown only while PreferenceHelper holds a user. Tapping logout asks SettingPresenter to
 * clear the login, stops FloatingService and closes the page. The presenter's onLogout callback
 * checks the button visibility again.
 */
package com.caltenex.cyb.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.SettingContract;
import com.caltenex.cyb.entity.SettingEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.SettingPresenter;
import com.caltenex.cyb.ui.adapter.SettingAdapter;
import com.caltenex.cyb.ui.floating.FloatingService;

import java.util.ArrayList;

/**
 * @Description: 设置页
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    private ArrayList<SettingEntity> settingEntities = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initTitle();
        initSettingList();
        // Sets visibility at start, so a logged-out user does not see the logout button.
        intiSettingBtn();
    }

    @Override
    public void loginSuccess(UserEntity userEntity) {
    }

    @Override
    public void onLogout() {
        // Reads the stored user again after the presenter's logout, so the button hides once no
        // user remains.
        intiSettingBtn();
    }

    @Override
    public void loginError() {
    }

    /**
     * 根据登录状态显示或隐藏退出登录按钮
     */
    private void intiSettingBtn() {
        UserEntity userEntity = PreferenceHelper.getInstance().getUserEntity();
        // A null user means no one is logged in; GONE also removes the button from the layout
        // instead of only hiding it.
        tvLogout.setVisibility(userEntity == null ? View.GONE : View.VISIBLE);
    }


    /**
     * 初始化标题头
     */
    private void initTitle() {
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setTitleMainText("设置")
                .setOnLeftTextClickListener(v -> finish());
    }

    /**
     * 初始化rv
     */
    private void initSettingList() {
        // Seven entries, each an icon and a label, rendered by SettingAdapter in insertion order.
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_weixin, "关注官方公众号"));
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_disappear, "宠物消失的解决办法 "));
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_window, "开启桌面悬浮窗"));
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_common, "常见问题"));
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_about, "关于我们 "));
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_feedback, "意见反馈 "));
        settingEntities.add(new SettingEntity(R.mipmap.personal_icon_policy, "隐私政策"));
        rvSetting.setLayoutManager(new LinearLayoutManager(baseContext));
        // 添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL);
        // The divider_line drawable replaces DividerItemDecoration's default and is drawn between
        // the vertical rows.
        Drawable drawable = this.getResources().getDrawable(R.drawable.divider_line, null);
        itemDecoration.setDrawable(drawable);
        rvSetting.addItemDecoration(itemDecoration);
        SettingAdapter settingAdapter = new SettingAdapter(baseContext, settingEntities);
        rvSetting.setAdapter(settingAdapter);
    }

    /**
     * Clears the stored login through the presenter, then stops FloatingService so it does not
     * keep running after logout, then closes the page.
     */
    @OnClick(R.id.tv_logout)
    public void onViewClicked() {
        //清空登录信息
        mPresenter.logout();
        stopService(new Intent(baseContext, FloatingService.class));
        finish();
    }


}
