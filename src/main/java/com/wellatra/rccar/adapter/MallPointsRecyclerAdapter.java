/*
 * Lists points-mall goods as rows with a rounded cover image, a name and a price. Row taps pass
 * the position and item to the listener set by addListener.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.image.ImageUtils;

import java.util.List;

public class MallPointsRecyclerAdapter extends RecyclerView.Adapter<MallPointsRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<GoodsAttributeBean> mList;

    public MallPointsRecyclerAdapter(Context context, List<GoodsAttributeBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_points, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position, mList.get(position));

        // The listener is reattached on each bind with that bind's position, so a recycled row
        // reports its new index.
        holder.itemView.setOnClickListener(view -> {
            //item的点击事件
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_mallpoints_item;

        private TextView tv_mallpoints_name;
        private TextView tv_mallpoints_price;

        public ViewHolder(@NonNull View view) {
            super(view);
            iv_mallpoints_item = view.findViewById(R.id.iv_mallpoints_item);
            tv_mallpoints_name = view.findViewById(R.id.tv_mallpoints_name);
            tv_mallpoints_price = view.findViewById(R.id.tv_mallpoints_price);
        }

        public void itemBind(int position, GoodsAttributeBean bean) {
            try {
                // The cover file's URL is expanded by HtmlParser.fullImage and loaded with radius
                // 10; if getCoverFile returns null, the exception also skips setting the name and
                // price.
                String coverUrl = bean.getCoverFile().getUrl();
                String fullCoverUrl = HtmlParser.fullImage(coverUrl);
                ImageUtils.imageRound(mContext, fullCoverUrl, iv_mallpoints_item, 10);

                tv_mallpoints_name.setText(bean.getGoodsName());
                // The price is shown as a bare number, so 150 becomes "150" with no unit or
                // formatting.
                tv_mallpoints_price.setText(String.valueOf(bean.getPriceNum()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until addListener is called; taps are then silently ignored.
     */
    OnItemClickListener onItemClickListener = null;

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
