/*
 * Lists GeneralDataBean entries as a name plus an icon and passes row clicks to the listener set
 * through addListener. Each bean's numeric type decides which of two image views in the row shows
 * the icon.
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
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

/**
 * 更多-RecyclerView适配器
 */
public class BottomMoreRecyclerAdapter extends RecyclerView.Adapter<BottomMoreRecyclerAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and as the Glide context for the icons.
     */
    Context mContext;
    /**
     * Held by reference; the count and each bind read it directly.
     */
    List<GeneralDataBean> mList;
    OnItemClickListener onItemClickListener = null;

    public BottomMoreRecyclerAdapter(Context context, List<GeneralDataBean> list) {
        this.mContext = context;
        this.mList = list;

    }

    // 决绝布局，视图绑定
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_more, parent, false));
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
        private ImageView iv_img;
        private ImageView iv_img2;
        private TextView tv_name;

        //初始化/声明ui组件
        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        // 绑定数据
        public void itemBind(int position, GeneralDataBean bean) {
            // Any exception is printed, leaving the row as it was bound before.
            try {
                tv_name.setText(bean.getTitle());
                // A type above 1 uses iv_img2; a type of 0, 1 or below uses iv_img. Both
                // visibilities are set each time, so a reused row never shows two icons.
                if (bean.getType() > 1) {
                    Glide.with(mContext).load(bean.getImg()).into(iv_img2);
                    iv_img.setVisibility(View.GONE);
                    iv_img2.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(bean.getImg()).into(iv_img);
                    iv_img.setVisibility(View.VISIBLE);
                    iv_img2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
