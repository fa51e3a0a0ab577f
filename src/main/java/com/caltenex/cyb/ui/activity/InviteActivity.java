/*
 * Shows the current user's invite code under a title bar whose text is the activity title, with a
 * back arrow that finishes the page. No presenter is created, so the MainContract callbacks stay
 * empty and the code is read once from preferences in initView.
 */
package com.caltenex.cyb.ui.activity;

import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.MainPresenter;

/**
 * 邀请好友页：显示自己的邀请码，标题是清单里的页面名称
 */
public class InviteActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setTitleMainText(getTitle())
                .setOnLeftTextClickListener(view -> finish());

        UserEntity userEntity = PreferenceHelper.getInstance().getUserEntity();
        TextView tvInviteCode = findViewById(R.id.tv_invite_code);
        // Without a saved user the placeholder text is shown; the text is not refreshed if the
        // user logs in while the page is open.
        tvInviteCode.setText(userEntity == null ? "未登录" : userEntity.getInviteCode());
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
