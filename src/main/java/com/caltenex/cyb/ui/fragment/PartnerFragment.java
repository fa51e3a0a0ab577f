/*
 * Shows a screen with two lists, filling only the unbound list with ten default-constructed
 * InteractEntity items drawn by InteractAdapter between pink dividers. rvBind is bound but not
 * configured here. initPresenter and all MainContract.View callbacks are empty, so nothing from
 * the presenter changes what is shown.
 */
package com.caltenex.cyb.ui.fragment;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseFragment;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.InteractEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.MainPresenter;
import com.caltenex.cyb.ui.adapter.InteractAdapter;

import java.util.ArrayList;

public class PartnerFragment extends BaseFragment<MainPresenter> implements MainContract.View {

    @BindView(R.id.rv_bind)
    RecyclerView rvBind;
    @BindView(R.id.rv_unbind)
    RecyclerView rvUnbind;

    /**
     * The adapter receives this same list instance, and initUnbind appends to it rather than
     * replacing it.
     */
    private ArrayList<InteractEntity> interactEntities = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        initUnbind();
    }

    /**
     * Adds ten new InteractEntity objects, then sets up the layout manager, divider and adapter on
     * rvUnbind, in that order.
     */
    private void initUnbind() {

        for(int i = 0;i < 10;i++){
            interactEntities.add(new InteractEntity());
        }

        // The divider is created with the same vertical orientation as the layout manager, so one
        // line is drawn between consecutive rows.
        rvUnbind.setLayoutManager(new LinearLayoutManager(baseContext));
        DividerItemDecoration decoration = new DividerItemDecoration(baseContext,LinearLayoutManager.VERTICAL);
        // The two-argument getDrawable takes a theme, where null means no theme, and this overload
        // needs API level 21 or later.
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_pink,null));
        rvUnbind.addItemDecoration(decoration);

        rvUnbind.setAdapter(new InteractAdapter(baseContext,interactEntities));
    }

    @Override
    public void getDataSuccess(String message) {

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
}
