/*
 * Shows HomeListBean items as single text rows, each with a title and a time, inside a
 * RecyclerView. The adapter inflates item_msg_single_text for each row and lets the ViewHolder
 * fill it. A row click goes to the OnItemClickListener last passed to addListener, or is only
 * logged when none is set. The list is held by reference, so the caller owns it and must notify
 * the adapter after changing it.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class MessageSingleRecyclerAdapter extends RecyclerView.Adapter<MessageSingleRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<HomeListBean> mList;
    /**
     * Stays null until addListener is called; clicks before then are only logged.
     */
    OnItemClickListener onItemClickListener = null;

    public MessageSingleRecyclerAdapter(Context mContext, List<HomeListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MessageSingleRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageSingleRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position, mList.get(position));
        // The click handler is set again on every bind, so a recycled row view reports the
        // position and bean it was bound to last.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            }else {
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList is not null-checked, so a null list given to the constructor throws here.
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_text;
        private TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        public void itemBind(int position, HomeListBean homeListBean) {
            // With a null bean or a null title the text is left as it was, so a recycled row keeps
            // the previous row's title.
            if (homeListBean != null && homeListBean.getTitle() != null) {
                tv_text.setText(homeListBean.getTitle());
            }
            // The time comes from PublicUtils.getTimeYmdhms() at bind time, not from the bean. An
            // empty result keeps whatever time the view already showed.
            String ymdhms = PublicUtils.getTimeYmdhms();
            if (!TextUtils.isEmpty(ymdhms)) {
                tv_time.setText(ymdhms);
            }
        }
    }
}
