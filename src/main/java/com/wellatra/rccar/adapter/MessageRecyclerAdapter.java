/*
 * Shows message categories, each with a title, preview text, an unread-count badge and an icon.
 * Type 0 uses a bundled system icon, and any other type loads the bean's image URL. Row taps go to
 * the listener from addListener, or are only logged when none is set.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<GeneralDataBean> mList;

    public MessageRecyclerAdapter(Context context, List<GeneralDataBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position, mList.get(position));

        // The tap handler is rebuilt on each bind, so it always carries this bind's position.
        holder.itemView.setOnClickListener(view -> {
            //item的点击事件
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            } else {
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView itemTitle, itemContent;
        private View viewLine;
        private View view_bottom_pad;

        private TextView tv_num;

        private ImageView iv_icon;

        public ViewHolder(@NonNull View view) {
            super(view);
            itemTitle = view.findViewById(R.id.tv_title);
            itemContent = view.findViewById(R.id.tv_content);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_num = view.findViewById(R.id.tv_num);
        }

        public void itemBind(int position, GeneralDataBean bean) {

            // An exception from any field skips the ones after it, leaving those views with values
            // from the row's earlier bind.
            try {
                itemTitle.setText(bean.getTitle());
                itemContent.setText(bean.getContent());

                // The text is set before visibility is chosen: a count of 3 shows "3", and 0 hides
                // the badge with GONE.
                tv_num.setText(String.valueOf(bean.getCount()));
                if (bean.getCount() == 0) {
                    tv_num.setVisibility(View.GONE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                }

                // Type 0 uses the bundled system-message drawable; every other type loads
                // getImgUrl; both use radius 45.
                if (bean.getType() == 0) {
                    ImageUtils.imageRound(mContext, R.drawable.img_system_msg2, iv_icon, 45);
                } else {
                    ImageUtils.imageRound(mContext, bean.getImgUrl(), iv_icon, 45);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each addListener call replaces the previous listener; while it is null, taps only produce a
     * log line.
     */
    OnItemClickListener onItemClickListener = null;

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
