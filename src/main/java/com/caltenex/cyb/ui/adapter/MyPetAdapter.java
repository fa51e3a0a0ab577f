/*
 * Binds the user's own pets into item_my_pet tiles showing the preview image and name. Pet type 0
 * gets the fixed-pet icon and card background, and any other value the growth-pet ones. Tapping a
 * tile opens the fixation or evolution detail screen by that same test, passing the PetEntity
 * under the "petEntity" extra.
 */
package com.caltenex.cyb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.ui.activity.DetailPetEvolutionActivity;
import com.caltenex.cyb.ui.activity.DetailPetFixationActivity;

import java.util.List;

public class MyPetAdapter extends BaseQuickAdapter<PetEntity, BaseViewHolder> {

    private Context context;

    public MyPetAdapter(Context context, @Nullable List<PetEntity> data) {
        super(R.layout.item_my_pet, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PetEntity item) {
        ImageView iv_pet = holder.getView(R.id.iv_pet);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_type = holder.getView(R.id.iv_type);
        // Glide ties the request to iv_pet, so a recycled tile's older load is replaced by this
        // one.
        Glide.with(context).load(item.getPreviewImage()).into(iv_pet);
        tv_name.setText(item.getPetName());

        // 类型0为固定宠物，其余为成长宠物
        if (item.getPetType() == 0) {
            Glide.with(context).load(R.mipmap.home_icon_fixed).into(iv_type);
            iv_pet.setBackgroundResource(R.mipmap.details_card_fixed);
        } else {
            Glide.with(context).load(R.mipmap.home_icon_growth).into(iv_type);
            iv_pet.setBackgroundResource(R.mipmap.details_card_selected);
        }
        // The listener is reset on each bind so it captures this row's item, not the one a
        // recycled view last showed.
        holder.getView(R.id.ll_pet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getPetType() == 0) {
                    Intent intent = new Intent(context, DetailPetFixationActivity.class);
                    // The entity travels as an extra, which works only because PetEntity is
                    // Serializable or Parcelable.
                    intent.putExtra("petEntity", item);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DetailPetEvolutionActivity.class);
                    intent.putExtra("petEntity", item);
                    context.startActivity(intent);
                }
            }
        });
    }
}
