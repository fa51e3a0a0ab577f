/*
 * Shows a list of friends in a vertical RecyclerView with pink dividers. The list is built in
 * onViewCreated, after the base class has inflated and bound the layout, from ten placeholder
 * FriendsEntity objects handed to FriendsAdapter; initView and every MainContract callback are
 * empty and no presenter is created.
 */
package com.caltenex.cyb.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseFragment;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.FriendsEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.MainPresenter;
import com.caltenex.cyb.ui.adapter.FriendsAdapter;

import java.util.ArrayList;

public class FriendsFragment extends BaseFragment<MainPresenter> implements MainContract.View {

    private ArrayList<FriendsEntity> friendsEntities = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after BaseFragment.onCreateView returns, so baseContext is already set from
        // onAttach.
        initFriends(view.findViewById(R.id.rv_friends));
    }

    /**
     * Like PartnerFragment: ten default-constructed entries, since no request lists friends and
     * FriendsAdapter shows each row's default content.
     */
    private void initFriends(RecyclerView rvFriends) {

        for(int i = 0;i < 10;i++){
            friendsEntities.add(new FriendsEntity());
        }

        // Vertical list; the divider orientation below must match it.
        rvFriends.setLayoutManager(new LinearLayoutManager(baseContext));
        DividerItemDecoration decoration = new DividerItemDecoration(baseContext,LinearLayoutManager.VERTICAL);
        // A null theme uses the drawable as declared; this getDrawable overload needs API 21.
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_pink,null));
        rvFriends.addItemDecoration(decoration);

        // The adapter gets the list after it is filled, so no change notification is needed.
        rvFriends.setAdapter(new FriendsAdapter(baseContext,friendsEntities));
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
