package com.caltenex.cyb.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.MainPresenter;

/**
 * 邀请好友页：显示自己的邀请码
 */
public class InviteActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setTitleMainText("邀请好友")
                .setOnLeftTextClickListener(view -> finish());

        UserEntity userEntity = PreferenceHelper.getInstance().getUserEntity();
        tvInviteCode.setText(userEntity == null ? "未登录" : String.valueOf(userEntity.getInviteCode()));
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
