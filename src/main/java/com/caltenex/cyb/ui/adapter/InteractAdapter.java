/*
 * Lists InteractEntity rows using the item_unbind layout, where each row's bind button opens a
 * centered share popup through XPopup. The popup is an inner class, so its handlers can reach the
 * adapter's context. It shows layout_popup_share, and a tap on either of its two options shows a
 * short toast, then dismisses the popup. The row's entity data is not read.
 */
package com.caltenex.cyb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.InteractEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class InteractAdapter extends BaseQuickAdapter<InteractEntity, BaseViewHolder> {

    private Context context;

    public InteractAdapter(Context context, @Nullable List<InteractEntity> data) {
        super(R.layout.item_unbind, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InteractEntity item) {
        // A new listener is set on every bind, replacing whatever a recycled view held.
        holder.getView(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh popup instance, so no popup state carries over between
                // taps.
                new XPopup.Builder(context)
                        .asCustom(new CustomPopup(context))
                        .show();
            }
        });
    }

    private class CustomPopup extends CenterPopupView {
        public CustomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Both option handlers show the toast through the adapter's context and then dismiss,
            // so one tap closes the popup.
            findViewById(R.id.ll_qq).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(InteractAdapter.this.context, "点击了QQ", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
            findViewById(R.id.ll_wx).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(InteractAdapter.this.context, "点击了微信", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }

        /**
         * This and the next two overrides only defer to CenterPopupView's own behaviour.
         */
        @Override
        protected int getMaxWidth() {
            return super.getMaxWidth();
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }

        /**
         * Names the layout the popup shows as its content.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_share;
        }

        @Override
        protected int getPopupHeight() {
            return 0;
        }

        @Override
        protected int getPopupWidth() {
            return 0;
        }
    }
}
