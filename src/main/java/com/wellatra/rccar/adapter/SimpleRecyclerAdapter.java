/*
 * Backs a RecyclerView with HomeListBean items, inflating item_recycler_track for each row. Each
 * tap is forwarded, with its position and item, to the listener given to addListener. The list
 * passed to the constructor is held by reference and read for the count and for click lookups.
 */
package com.wellatra.rccar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;

import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {
    /**
     * Stays null until addListener is called; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    private final List<HomeListBean> mList;

    public SimpleRecyclerAdapter(List<HomeListBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context and attachToRoot false lets RecyclerView size the
        // row from the parent's layout params and add the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_track, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.itemBind(i, mList.get(i));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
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
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
        }

        public void itemBind(int positon, HomeListBean homeListBean) {
        }
    }
}
