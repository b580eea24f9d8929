/*
 * Renders ViewChildBean entries as icon buttons sized so that five fit across the screen. Each
 * bean's type picks a bordered or borderless image view and whether a tint is applied. Clicks go
 * to the listener set through addListener and are ignored when none has been set. The adapter
 * keeps no Context; it takes one from the parent or the item view when needed.
 */
package com.wellatra.rccar.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.ViewChildBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;

import java.util.List;

public class CardRecyclerAdapter extends RecyclerView.Adapter<CardRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference; the count and each bind read it directly.
     */
    List<ViewChildBean> mList;
    OnItemClickListener onItemClickListener = null;

    public CardRecyclerAdapter(List<ViewChildBean> list) {
        this.mList = list;
    }

    // 决绝布局，视图绑定
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's Context, so the adapter needs no Context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item_button, parent, false));
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemBind(position, mList.get(position));
        holder.itemView.setOnClickListener(view -> {
            // With no listener set, a click does nothing at all, not even a log line.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            }
        });
    }

    // 获取数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 初始化/创建监听器
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 自定义ViewHolder，内部包含数据绑定
    static class ViewHolder extends RecyclerView.ViewHolder {

        // 定义ui组件
        private ImageView item_image;
        private ImageView item_image_noborder;
        private TextView item_text;
        private RelativeLayout item_layout;

        //初始化/声明ui组件
        public ViewHolder(View v) {
            super(v);
            item_image = v.findViewById(R.id.item_image);
            item_image_noborder = v.findViewById(R.id.item_image_noborder);
            item_text = v.findViewById(R.id.item_text);
            item_layout = v.findViewById(R.id.item_layout);

            // 按屏幕宽度每行显示5个item
            int usableWidth = PublicUtils.getScreenWidth((Activity) v.getContext()) - PublicUtils.dip2px(v.getContext(), 2 * 16);
            item_layout.getLayoutParams().width = usableWidth / 5;
        }

        // 数据绑定
        public void itemBind(int position, ViewChildBean bean) {
            // Type 0 shows the bordered image. Type 1 shows the borderless image with its tint
            // cleared. Any other type shows the borderless image tinted with color_main2. Clearing
            // the tint for type 1 matters because a reused holder may still carry the tint from an
            // earlier row.
            if (bean.getType() == 0) {
                // Glide.with(itemView) ties the load to the lifecycle of the view that hosts the
                // row.
                Glide.with(itemView).load(bean.getImgRes()).into(item_image);
                item_image.setVisibility(View.VISIBLE);
                item_image_noborder.setVisibility(View.GONE);
            } else if (bean.getType() == 1) {
                Glide.with(itemView).load(bean.getImgRes()).into(item_image_noborder);
                item_image.setVisibility(View.GONE);
                item_image_noborder.setVisibility(View.VISIBLE);
                item_image_noborder.setImageTintList(null);
            } else {
                Glide.with(itemView).load(bean.getImgRes()).into(item_image_noborder);
                item_image.setVisibility(View.GONE);
                item_image_noborder.setVisibility(View.VISIBLE);
                item_image_noborder.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.color_main2)));
            }
            item_text.setText(bean.getTitle());
        }
    }
}
