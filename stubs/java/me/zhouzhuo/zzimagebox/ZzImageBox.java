// Stand-in for ZzImageBox (me.zhouzhuo.zzimagebox), which no registry serves: a grid of image
// thumbnails (4 a row) with an add cell after them (up to 9 images). While deletable each image
// shows a delete mark. Add tap/long press, image tap/long press and delete taps go to the
// listener; the listener itself calls removeImage / setDeletable.
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The AttributeSet goes only to LinearLayout, so none of the library's zib_ layout attributes are
 * read. Cell size (72dp), four cells a row, the nine-image limit and the delete marks (shown from
 * the start) are fixed in this stub rather than set from XML as in ZzImageBox.
 */
public class ZzImageBox extends LinearLayout {

    private static final int COLUMNS = 4;
    private static final int MAX_IMAGES = 9;

    private final List<ImageEntity> datas = new ArrayList<>();
    private boolean deletable = true;
    private AbsOnImageClickListener onImageClickListener = new AbsOnImageClickListener() {
    };

    public ZzImageBox(Context context) {
        this(context, null);
    }

    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rebuild();
    }

    public void setOnImageClickListener(AbsOnImageClickListener listener) {
        if (listener != null) {
            onImageClickListener = listener;
        }
    }

    public void setDatas(List<ImageEntity> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        rebuild();
    }

    public void removeImage(int position) {
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            rebuild();
        }
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        rebuild();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void rebuild() {
        removeAllViews();
        int cells = datas.size() + (datas.size() < MAX_IMAGES ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            LayoutParams params = new LayoutParams(dp(72), dp(72));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(i < datas.size() ? imageCell(i) : addCell(), params);
        }
    }

    private FrameLayout addCell() {
        FrameLayout cell = new FrameLayout(getContext());
        cell.setBackgroundColor(0xFFF0F0F0);
        TextView plus = new TextView(getContext());
        plus.setText("+");
        plus.setTextSize(32);
        plus.setTextColor(0xFF999999);
        plus.setGravity(Gravity.CENTER);
        cell.addView(plus, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        cell.setOnClickListener(v -> onImageClickListener.onAddClick());
        cell.setOnLongClickListener(v -> {
            onImageClickListener.onAddLongPress();
            return true;
        });
        return cell;
    }

    private FrameLayout imageCell(final int position) {
        final String url = datas.get(position).getPicUrl();
        FrameLayout cell = new FrameLayout(getContext());
        final ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFF0F0F0);
        loadThumbnail(image, url, dp(72));
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        image.setOnClickListener(v -> onImageClickListener.onImageClick(position, url, url, 0, image, null));
        image.setOnLongClickListener(v -> {
            onImageClickListener.onImageLongPress(position, url, url, 0, image, null);
            return true;
        });
        if (deletable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(0xFFFFFFFF);
            delete.setGravity(Gravity.CENTER);
            delete.setBackgroundColor(0xCCE53935);
            delete.setOnClickListener(v -> onImageClickListener.onDeleteClick(position, url, url, 0, null));
            cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    private static void loadThumbnail(ImageView view, String path, int size) {
        if (path == null) {
            return;
        }
        if (path.startsWith("content:") || path.startsWith("file:")) {
            view.setImageURI(Uri.parse(path));
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static class ImageEntity {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /** Override the events you need; url and path are both the image's picUrl, type is 0. */
    public abstract static class AbsOnImageClickListener {
        public void onAddClick() {
        }

        public void onAddLongPress() {
        }

        public void onImageClick(int position, String url, String path, int type, ImageView imageView, String extra) {
        }

        public void onImageLongPress(int position, String url, String path, int type, ImageView imageView, String extra) {
        }

        public void onDeleteClick(int position, String url, String path, int type, String extra) {
        }
    }
}
