/*
 * Binds a list of FriendsEntity items to rows inflated from the item_friends_bind layout through
 * BaseQuickAdapter; convert writes nothing into the row, so each row shows only what the layout
 * itself defines.
 */
package com.caltenex.cyb.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.FriendsEntity;

import java.util.List;

public class FriendsBindAdapter extends BaseQuickAdapter<FriendsEntity, BaseViewHolder> {

    private Context context;

    public FriendsBindAdapter(Context context, @Nullable List<FriendsEntity> data) {
        super(R.layout.item_friends_bind, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FriendsEntity item) {

    }
}
