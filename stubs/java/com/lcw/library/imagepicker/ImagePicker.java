// Stand-in for ImagePicker (com.lcw.library.imagepicker), which no registry serves: holds the
// picker settings and opens ImagePickerActivity, which returns up to maxCount image paths as the
// String ArrayList extra "selectItems". Only device images are listed (no camera or video entry,
// so showCamera/showVideo/setSingleType change nothing).
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static ImagePicker instance;

    private String title = "选择图片";
    private int maxCount = 1;
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
