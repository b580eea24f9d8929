/*
 * Binds each PromoteOptionBean in a list owned by the caller to an item_promote_list row that
 * shows a cover, the goods name and the promotion cost, and sends row taps to one
 * OnItemClickListener. The list is held by reference and not copied, so its owner changes it and
 * then notifies this adapter.
 */
package com.wellatra.rccar.activity.forum.promote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.http.HttpUtils;

import java.util.List;

public class PromoteOptionAdapter extends RecyclerView.Adapter<PromoteOptionAdapter.ViewHolder> {

    /**
     * Only one listener is kept, and addListener replaces it. Taps made while it is null are
     * ignored.
     */
    private OnItemClickListener onItemClickListener = null;
    private final List<PromoteOptionBean> mList;

    public PromoteOptionAdapter(List<PromoteOptionBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_promote_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemBind(position, mList.get(position));
        // The item is read from mList when the row is tapped, at the position this row was given
        // when it was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener enterClick) {
        onItemClickListener = enterClick;
    }

    /**
     * Looks up the three views once, when the row is inflated, so that binding a row needs no
     * further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_product;
        private TextView item_title;
        private TextView item_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_product = itemView.findViewById(R.id.iv_product);
            item_title = itemView.findViewById(R.id.item_title);
            item_content = itemView.findViewById(R.id.item_content);
        }

        public void itemBind(int position, PromoteOptionBean bean) {
            item_title.setText(bean.getGoodsName());
            // The label reads "Promotion cost:" followed by the string form of the value.
            item_content.setText("推广费用：" + bean.getPromotionExpenses());
            // Cover URLs are relative and are joined to HttpUtils.getMainUrl(). Without a cover
            // file or URL, the row shows the layout's placeholder again.
            if (bean.getCoverFile() != null && bean.getCoverFile().getUrl() != null) {
                Glide.with(itemView.getContext())
                        .load(HttpUtils.getMainUrl() + bean.getCoverFile().getUrl()).into(iv_product);
            } else {
                // Clearing first cancels any load still pending for this recycled row, so an
                // earlier bean's cover cannot appear on this one.
                Glide.with(itemView.getContext()).clear(iv_product);
                iv_product.setImageResource(R.drawable.img_placeholder_small);
            }
        }
    }
}
