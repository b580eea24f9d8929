/*
 * Shows a list of HomeListBean items as title-and-text rows inflated from layout_rule_tips, with
 * one row per list element. The adapter keeps the caller's list by reference and reads it on every
 * bind and count, so changes the caller makes appear once RecyclerView is told to refresh.
 * onBindViewHolder fills the row through ViewHolder.itemBind and attaches a click handler that
 * passes the position and item to the listener set by addListener, if there is one.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;

import java.util.List;

public class RuleTipsRecyclerAdapter extends RecyclerView.Adapter<RuleTipsRecyclerAdapter.ViewHolder> {
    Context mContext;
    List<HomeListBean> mList;
    /**
     * Stays null until addListener is called, and taps made before then are dropped.
     */
    OnItemClickListener onItemClickListener = null;

    public RuleTipsRecyclerAdapter(Context mContext, List<HomeListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_rule_tips, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.itemBind(i, mList.get(i));
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The index is captured at bind time, and the item at that index is looked up when
                // the tap happens.
                onItemClickListener.onItemClick(i, mList.get(i));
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

    /**
     * 显示条目项
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_rule_title;
        private final TextView tv_rule_txt;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_rule_title = convertView.findViewById(R.id.tv_rule_title);
            tv_rule_txt = convertView.findViewById(R.id.tv_rule_txt);
        }

        public void itemBind(int positon, HomeListBean homeListBean) {
            // A null bean or a view id absent from the layout makes setText throw; the catch
            // prints the trace and leaves the row as it was, so one bad item does not stop the
            // list.
            try {
                tv_rule_title.setText(homeListBean.getTitle());
                tv_rule_txt.setText(homeListBean.getDes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
