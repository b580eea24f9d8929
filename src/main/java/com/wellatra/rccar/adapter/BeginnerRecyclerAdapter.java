/*
 * Shows a list of HomeListBean entries as rows, each with a title, a tag badge, a background image
 * and a details arrow. Every row forwards its clicks to the listener set through addListener.
 * ViewHolder is an inner class so it can reach the adapter's mContext for Glide and ImageUtils.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

/**
 * Layout, ids and drawables come from com.quaneza.viewutils.R, not the app's R, so they must exist in
 * that module.
 */
public class BeginnerRecyclerAdapter extends RecyclerView.Adapter<BeginnerRecyclerAdapter.ViewHolder> {

    Context mContext;
    /**
     * Held by reference; the count and each bind read it directly.
     */
    List<HomeListBean> mList;
    OnItemClickListener onItemClickListener = null;

    public BeginnerRecyclerAdapter(Context context, List<HomeListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    // 决绝布局，视图绑定
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_beginner_list, parent, false));
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemBind(position, mList.get(position));
        // Every row is clickable; if no listener has been set, a click only logs.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            } else {
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    // 获取数据单元个数
    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 初始化/创建监听器
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 自定义ViewHolder，内部包含数据绑定
    class ViewHolder extends RecyclerView.ViewHolder {

        // 定义ui组件
        private TextView beginner_tag;
        private TextView beginner_tv;
        private ImageView beginner_iv;
        private ImageView iv_goto_info;

        //初始化/声明ui组件
        public ViewHolder(View itemView) {
            super(itemView);
            beginner_tag = itemView.findViewById(R.id.beginner_tag);
            beginner_tv = itemView.findViewById(R.id.beginner_tv);
            beginner_iv = itemView.findViewById(R.id.beginner_iv);
            iv_goto_info = itemView.findViewById(R.id.iv_goto_info);
        }

        // 绑定数据
        public void itemBind(int position, HomeListBean bean) {
            // Any exception is printed and the rest of the bind is skipped, so a row can be left
            // partly filled.
            try {
                beginner_tv.setText(bean.getTitle());
                // The visibility is set both ways on every bind, because holders are reused. The
                // fourth row (position 3) never shows the tag, and a bean whose des is "0" hides
                // it at any position. Example: position 1 with des "1" shows the tag.
                beginner_tag.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
                if ("0".equals(bean.getDes()))
                    beginner_tag.setVisibility(View.GONE);
                // The badge background and the arrow are fixed drawables, applied again on every
                // bind.
                ImageUtils.setViewBg(mContext, beginner_tag, R.drawable.beginner_must_see);
                Glide.with(mContext).load(R.drawable.beginner_details).into(iv_goto_info);
                Glide.with(mContext).load(bean.getBgSrc()).into(beginner_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
