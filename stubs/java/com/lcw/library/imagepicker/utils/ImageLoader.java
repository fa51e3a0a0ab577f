// Stand-in for ImagePicker (com.lcw.library.imagepicker), which no registry serves: how the
// picker screen loads thumbnails; the app passes its own (GlideLoader).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
