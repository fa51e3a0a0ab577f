/*
 * Shows a three-column grid of pets for the action passed in the launching intent, and loads it
 * page by page through MorePetPresenter. initView reads the "actionEntity" extra, builds the title
 * bar and grid, then starts a refresh. Pull-to-refresh resets pageNum to 1, and load-more asks for
 * the current pageNum; both send the action id with a page size of 12. The presenter answers
 * through getDataSuccess or getDataError, which replace or append adapter data, advance pageNum
 * and close the refresh or load-more animation.
 */
package com.caltenex.cyb.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MorePetContract;
import com.caltenex.cyb.entity.ActionEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.MorePetPresenter;
import com.caltenex.cyb.ui.adapter.MorePetAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * @Description: 更多宠物
 */
public class MorePetActivity extends BaseActivity<MorePetPresenter> implements MorePetContract.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_pet_more)
    RecyclerView rvPetMore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Empty list handed to the adapter when it is built; results are applied afterwards through
     * the adapter's setNewData and addData.
     */
    private ArrayList<PetEntity> petEntities = new ArrayList<>();
    private ActionEntity actionEntity;
    private MorePetAdapter morePetAdapter;

    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * load-more that fails asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    @Override
    protected void initPresenter() {
        mPresenter = new MorePetPresenter();

    }

    @Override
    protected void initView() {
        // Must be read before initTitleBar and any request, since both dereference actionEntity
        // for its name and id.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("actionEntity");
        initTitleBar();
        // Creates the adapter here so it exists before the first result reaches getDataSuccess.
        initPet();
        //自动加载数据
        refreshLayout.autoRefresh();
        // Further pages load only on an explicit pull-up, not automatically when the list nears
        // its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMorePets(actionEntity.getId(),pageNum,pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets both the page counter and the no-more-data flag, so a refresh after
                // reaching the end can page again.
                pageNum = 1;
                refreshLayout.setNoMoreData(false);
                mPresenter.getMorePets(actionEntity.getId(),pageNum,pageSize);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_pet;
    }

    @Override
    public void loginSuccess(UserEntity userEntity) {
    }

    @Override
    public void getDataSuccess(ArrayList<PetEntity> petInfoBeans) {
        // Page 1 replaces the grid contents and any later page is appended. Example: after a first
        // full page of 12 pets pageNum is 2, so the next result is added after them.
        if (pageNum == 1){
            morePetAdapter.setNewData(petInfoBeans);
        }else {
            morePetAdapter.addData(petInfoBeans);
        }
        pageNum += 1;
        refreshLayout.finishRefresh(500);
        refreshLayout.finishLoadMore(500);
        // A short page marks the end. With pageSize 12, a page of 5 pets disables load-more until
        // the next refresh clears the flag.
        if (petInfoBeans.size() < pageSize){
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void getDataError() {
        // Ends load-more as unsuccessful without setting no-more-data, ends refresh as failed, and
        // sets the layout_null view as the adapter's empty view.
        refreshLayout.finishLoadMore(500, false, false);
        refreshLayout.finishRefresh(false);
        View view = View.inflate(baseContext, R.layout.layout_null, null);
        morePetAdapter.setEmptyView(view);
    }

    @Override
    public void loginError() {
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setTitleMainText(actionEntity.getActionName())
                .setOnLeftTextClickListener(v -> finish());
    }

    /**
     * 初始化
     */
    private void initPet() {
        rvPetMore.setLayoutManager(new GridLayoutManager(baseContext, 3));
        morePetAdapter = new MorePetAdapter(baseContext, petEntities);
        rvPetMore.setAdapter(morePetAdapter);
    }

}
