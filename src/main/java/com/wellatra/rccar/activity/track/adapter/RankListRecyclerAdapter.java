/*
 * Shows a ranking list in the order given. Each row's rank number is its position plus one, the
 * first three rows get medal icons, and each row has the grade in seconds and a rounded avatar.
 * Layouts and image loads use the Context passed to the constructor instead of the parent's. A row
 * click passes its position and bean to the listener, or writes a debug log when no listener is
 * set.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.RankBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class RankListRecyclerAdapter extends RecyclerView.Adapter<RankListRecyclerAdapter.ViewHolder> {

    /**
     * These fields are package-private and are read directly by the inner ViewHolder.
     */
    List<RankBean> mList;
    Context mContext;
    OnItemClickListener onItemClickListener = null;

    public RankListRecyclerAdapter(Context mContext, List<RankBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor's Context is used for inflating, so its theme applies instead of the
        // RecyclerView's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_turn_ls_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener below is set again on each bind and keeps the bind-time position.
        holder.itemBind(position, mList.get(position));

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            } else {
                // A click without a listener only logs a debug line; nothing else happens.
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView rank_list_num, tv_name, tv_drive_time;
        private final ImageView rank_list_icon;
        private final ImageView iv_rank_icon;
        private final View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rank_list_num = itemView.findViewById(R.id.rank_list_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_drive_time = itemView.findViewById(R.id.tv_drive_time);
            rank_list_icon = itemView.findViewById(R.id.rank_list_icon);
            iv_rank_icon = itemView.findViewById(R.id.iv_rank_icon);
            view_line = itemView.findViewById(R.id.view_line);
        }

        @SuppressLint("SetTextI18n")
        public void itemBind(final int position, RankBean bean) {
            try {
                // The rank comes only from the position, so the list must already be sorted. Equal
                // grades still get different numbers.
                rank_list_num.setText(String.valueOf(position + 1));
                tv_name.setText(bean.getUserName());
                // PublicUtils.doubleFormat3 formats the grade, and "s" is added after it.
                tv_drive_time.setText(PublicUtils.doubleFormat3(bean.getGrade()) + "s");
                // Only the final row hides its divider.
                view_line.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
                String imageUrl = bean.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Addresses that start with "http" load as they are; any other value is
                    // expanded by HttpUtils.getImageUrl first.
                    if (imageUrl.startsWith("http")) {
                        ImageUtils.imageRound(mContext, imageUrl, rank_list_icon, 25);
                    } else {
                        ImageUtils.imageRound(mContext, HttpUtils.getImageUrl(imageUrl), rank_list_icon, 25);
                    }
                } else {
                    // Without an address any earlier load is dropped and the layout's placeholder shows.
                    Glide.with(mContext).clear(rank_list_icon);
                    rank_list_icon.setImageResource(R.drawable.img_placeholder_small);
                }
                // Visibility is reset because a recycled holder from row 4 or later may still be
                // INVISIBLE.
                iv_rank_icon.setVisibility(View.VISIBLE);
                // The medal depends only on the position: rows 0 to 2 get ls1 to ls3, and later
                // rows hide the icon but keep its space.
                if (position == 0) {
                    iv_rank_icon.setImageResource(R.drawable.ls1);
                } else if (position == 1) {
                    iv_rank_icon.setImageResource(R.drawable.ls2);
                } else if (position == 2) {
                    iv_rank_icon.setImageResource(R.drawable.ls3);
                } else {
                    iv_rank_icon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any exception is only printed, so the row keeps whatever was set before it.
                e.printStackTrace();
            }

        }
    }
}
