/*
 * A generic RecyclerView adapter base that inflates one layout resource for every row and passes
 * each row's holder, position and list element to the subclass's binding method. The list given to
 * the constructor is held by reference, so onBindViewHolder and getItemCount read it directly.
 * After either addItem call, callers must call a notify method for rows to be redrawn. A static
 * helper fetches an image over the network into a Drawable.
 */
package com.caltenex.cyb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.CustomHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Description 自定义RecyclerViewAdapter
 */
public abstract class CustomRecyclerAdapter<T> extends RecyclerView.Adapter<CustomHolder> {
    private Context context;
    private ArrayList<T> arrayList;
    private int layoutID;
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call replaces it.
     */
    protected View view;

    protected CustomRecyclerAdapter(Context context, ArrayList<T> arrayList, int layoutID) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutID = layoutID;
    }

    @Override
    public CustomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve against it.
        view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        return new CustomHolder(context, view);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        binding(holder, position, arrayList.get(position));
    }

    public abstract void binding(@NonNull CustomHolder holder,int position, T t);

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void addItem(T t){
        arrayList.add(t);
    }

    public void addItem(ArrayList<T> newList){
        arrayList = newList;

    }

    // 从网络地址加载图片，失败时返回null
    public static Drawable loadImageFromNetwork(String imageUrl) {
        // Returns null when the URL can't be opened or read, in which case the IOException is
        // logged, or when the stream doesn't decode to an image. The stream is closed in every
        // case. The read blocks, so call this off the main thread.
        Drawable drawable = null;
        try (InputStream stream = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(stream, "image.jpg");
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
        if (drawable == null) {
            LogUtils.e("null drawable");
        } else {
            LogUtils.e("not null drawable");
        }
        return drawable;
    }

}
