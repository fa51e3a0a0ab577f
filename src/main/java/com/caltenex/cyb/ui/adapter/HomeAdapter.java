/*
 * Drives the home screen list, where each ModuleEntity row is drawn by one of several layouts
 * chosen by its item type: a titled three-column grid of pets, an image banner carousel, or a
 * single rounded ad image. convert switches on the holder's view type and fills the matching
 * views. Each row's clicks are wired to ActionClickUtil.onActionClick with that row's action or
 * banner object. Type 3 takes the same path as type 0.
 */
package com.caltenex.cyb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.entity.XBannerEntity;
import com.caltenex.cyb.utils.ActionClickUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description 主界面的多布局加载器
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<ModuleEntity, BaseViewHolder> {

    private Context context;
    /**
     * Rounded-corner transformation that each ad row replaces before its image load; banner rows
     * use a local one instead.
     */
    private MultiTransformation multiTransformation;
    /**
     * Rebuilt from scratch on each banner bind, with one XBannerEntity per banner image URL.
     */
    private ArrayList<XBannerEntity> xBannerEntities;
    /**
     * The pet grid of the most recently bound pet row; each pet-row bind overwrites it.
     */
    private RecyclerView rvPet;

    public HomeAdapter(Context context, @Nullable List<ModuleEntity> data) {
        // Each addItemType call maps an item type to the layout the base class inflates for rows
        // of that type.
        super(data);
        this.context = context;
        // 添加item类型：0宠物列表，1Banner，2广告位
        addItemType(0, R.layout.item_type_pet);
        addItemType(1, R.layout.adapter_home_banner);
        addItemType(2, R.layout.item_image_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ModuleEntity item) {
        switch (holder.getItemViewType()){
            case 1:
                // 设置Banner
                // This row's own transformation: the banner loads its pages later, when an ad row
                // may have set the field to its radius.
                MultiTransformation multiTransformation = new MultiTransformation(new RoundedCornersTransformation(10, 0,
                        RoundedCornersTransformation.CornerType.ALL));
                xBannerEntities = new ArrayList<>();
                // Only each banner's image is copied; the full banner list stays on item and is
                // read again on click at the same index.
                for (int i = 0; i < item.getBanners().size(); i++) {
                    XBannerEntity xBannerEntity = new XBannerEntity(item.getBanners().get(i).getActionImage());
                    xBannerEntities.add(xBannerEntity);
                }
                XBanner xBanner = holder.getView(R.id.xb_pet);
                // Banner pages get 10-pixel rounded corners on all sides through Glide's
                // bitmapTransform.
                xBanner.loadImage((banner, model, view, position) -> Glide.with(context).load(((XBannerEntity) model).getXBannerUrl()).apply(RequestOptions.bitmapTransform(multiTransformation)).into((ImageView) view));
                xBanner.setBannerData(xBannerEntities);
                // 点击事件
                xBanner.setOnItemClickListener((banner, model, view, position) -> {
                    // position is the page index, and it matches item.getBanners() because
                    // xBannerEntities was built in the same order.
                    ActionClickUtil.onActionClick(context, item.getBanners().get(position));
                });
                break;
            case 0:
            case 3:
                // 宠物列表
                rvPet = holder.getView(R.id.rv_pet);
                // A new GridLayoutManager and ItemPetAdapter are created on every bind, so a
                // recycled row fully takes on the new item's pets.
                rvPet.setLayoutManager(new GridLayoutManager(context, 3));
                rvPet.setAdapter(new ItemPetAdapter(context, item.getPets()));
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.getTitle());
                // 如果有更多事件的话就显示更多
                if (item.getAction() != null) {
                    holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE so the title bar leaves no gap; both branches set
                    // visibility because the row view may be recycled.
                    holder.getView(R.id.tv_more).setVisibility(View.GONE);
                }
                holder.getView(R.id.rl_title).setOnClickListener(v -> {
                    ActionClickUtil.onActionClick(context, item.getAction());
                });
                break;
            case 2:
                // 广告位
                multiTransformation = new MultiTransformation(new RoundedCornersTransformation(50, 0,
                        RoundedCornersTransformation.CornerType.ALL));
                ImageView ivAd = holder.getView(R.id.iv_ad);
                // Ad images use a 50-pixel corner radius, far rounder than the banner's 10.
                Glide.with(context).load(item.getImage()).apply(RequestOptions.bitmapTransform(multiTransformation)).into(ivAd);
                // 广告位点击事件
                ivAd.setOnClickListener(v -> {
                    ActionClickUtil.onActionClick(context, item.getAction());
                });
                break;

            // Any other view type leaves the row unbound.
            default:
                break;
        }
    }
}
