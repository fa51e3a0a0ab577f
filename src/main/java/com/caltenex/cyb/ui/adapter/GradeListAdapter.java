/*
 * Shows a list of gold packages, each row with the gold amount, its icon and the price, and keeps
 * one row marked as selected. Tapping a row records its position in select and redraws the whole
 * list. Each convert call then picks the checked or unchecked card background by comparing its own
 * position with select.
 */
package com.caltenex.cyb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.GradeListEntity;

import java.util.List;

public class GradeListAdapter extends BaseQuickAdapter<GradeListEntity, BaseViewHolder> {
    private Context context;
    /**
     * Position of the highlighted row; it starts at 0, so the first row is selected before any
     * tap.
     */
    private int select = 0;

    public GradeListAdapter(Context context, @Nullable List<GradeListEntity> data) {
        super(R.layout.item_grade_list, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GradeListEntity item) {
        TextView tvGolds = holder.getView(R.id.tv_gold);
        TextView tvMoney = holder.getView(R.id.tv_money);

        tvGolds.setText(item.getGolds() + "金币");
        Drawable drawable = context.getResources().getDrawable(item.getImage(), null);
        // setCompoundDrawables draws the drawable within the bounds it already has, and a drawable
        // with no bounds draws at zero size, so a 50 by 50 pixel box is set first.
        drawable.setBounds(0, 0, 50, 50);
        tvGolds.setCompoundDrawables(drawable, null, null, null);
        tvMoney.setText("￥ " + item.getMoney());

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it is current even if rows shifted after this
            // bind; notifyDataSetChanged rebinds every row so the old selection loses its
            // highlight.
            select = holder.getAdapterPosition();
            notifyDataSetChanged();
        });

        // Both branches set a background, since a recycled view may still carry another row's
        // selected card.
        if (select == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundResource(R.mipmap.pay_card_ele);
        } else {
            holder.itemView.setBackgroundResource(R.mipmap.pay_card_uncheck);
        }
    }
}
