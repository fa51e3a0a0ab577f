/*
 * Stores only the context passed in; the row view itself is kept by RecyclerView.ViewHolder as
 * itemView.
 */
package com.caltenex.cyb.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * CustomRecyclerAdapter 的 ViewHolder，保存创建它的上下文和行视图
 */
public class CustomHolder extends RecyclerView.ViewHolder {

    private Context context;

    public CustomHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
