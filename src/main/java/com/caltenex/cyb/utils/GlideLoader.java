/*
 * Adapts the image picker's loading hooks to Glide. Thumbnails are cropped to fill the view,
 * previews are scaled to show whole, and clearing drops Glide's memory cache through the
 * application context.
 */
package com.caltenex.cyb.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caltenex.cyb.base.App;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 图片选择器（ImagePicker）的图片加载，使用 Glide
 */
public class GlideLoader implements ImageLoader {

    /**
     * 列表缩略图：居中裁剪
     */
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Loading through the view's context ties the request to that screen's lifecycle.
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }

    /**
     * 预览大图：完整显示
     */
    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).fitCenter().into(imageView);
    }

    /**
     * 清理内存缓存（主线程调用）
     */
    @Override
    public void clearMemoryCache() {
        Glide.get(App.getContext()).clearMemory();
    }
}
