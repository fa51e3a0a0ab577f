/*
 * Presents the coin purchase screen: a title bar, a fixed list of four recharge tiers, and two
 * payment rows whose check icons toggle. All data is local, and the MainContract.View callbacks
 * have empty bodies. Clicks on the payment rows and on the pay image reach onViewClicked through
 * the generated binding.
 */
package com.caltenex.cyb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.GradeListEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.MainPresenter;
import com.caltenex.cyb.ui.adapter.GradeListAdapter;

import java.util.ArrayList;

/**
 * @Description: 充值
 */
public class RechargeActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;
    @BindView(R.id.rl_we_chat)
    RelativeLayout rlWeChat;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.iv_we_chat)
    ImageView ivWeChat;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;

    /**
     * Filled in initGradeList; each entry pairs a coin icon with a coin amount and a price, both
     * kept as strings.
     */
    private ArrayList<GradeListEntity> gradeListEntities = new ArrayList<>();

    @Override
    protected void initView() {
        initTitleBar();
        initGradeList();
    }

    @Override
    public void getDataSuccess(String result) {

    }

    @Override
    public void getDataError() {

    }

    @Override
    public void loginSuccess(UserEntity userEntity) {

    }

    @Override
    public void loginError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setTitleMainText("购买金币")
                .setOnLeftTextClickListener(v -> finish());
    }

    /**
     * 初始化充值等级列表
     */
    private void initGradeList() {
        // Tiers appear in insertion order, from 7500 coins for 5.80 up to 900000 coins for 29.80.
        gradeListEntities.add(new GradeListEntity(R.mipmap.pay_icon_gold,"7500","5.80"));
        gradeListEntities.add(new GradeListEntity(R.mipmap.pay_icon_gold2,"20000","10.00"));
        gradeListEntities.add(new GradeListEntity(R.mipmap.pay_icon_gold3,"50000","19.80"));
        gradeListEntities.add(new GradeListEntity(R.mipmap.pay_icon_gold4,"900000","29.80"));
        // Vertical list with one row per tier, drawn by GradeListAdapter from gradeListEntities.
        rvGrade.setLayoutManager(new LinearLayoutManager(baseContext));
        GradeListAdapter gradeListAdapter = new GradeListAdapter(baseContext, gradeListEntities);
        rvGrade.setAdapter(gradeListAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through RechargeActivity_ViewBinding
        // after the base class has created the activity.
        ButterKnife.bind(this);
    }

    /**
     * The two payment rows act as a pair of radio options: only the icon images change, and no
     * selection is stored anywhere. Example: tapping rl_ali_pay sets ivAliPay to the selected
     * image and ivWeChat to the unchecked one.
     */
    @OnClick({R.id.rl_we_chat, R.id.rl_ali_pay, R.id.iv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_we_chat:
                ivWeChat.setImageResource(R.mipmap.pay_pop_selected_16);
                ivAliPay.setImageResource(R.mipmap.pay_pop_uncheck_16);
                break;
            case R.id.rl_ali_pay:
                ivAliPay.setImageResource(R.mipmap.pay_pop_selected_16);
                ivWeChat.setImageResource(R.mipmap.pay_pop_uncheck_16);
                break;
        }
    }
}
