/*
 * Lists plain strings as numbered rows from item_recycler_text, and each row shows its one-based
 * position next to the string at that position. The constructor's list is kept by reference, so
 * getItemCount and click lookups see later changes to it. Taps go to the listener given to
 * addListener, which receives the position and the string.
 */
package com.wellatra.rccar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.OnItemClickListener;

import java.util.List;

public class TextRecyclerAdapter extends RecyclerView.Adapter<TextRecyclerAdapter.ViewHolder> {
    private final List<String> mList;
    private OnItemClickListener onItemClickListener = null;

    public TextRecyclerAdapter(List<String> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_text, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.itemBind(i, mList.get(i));
        viewHolder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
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
        private final TextView tv_num;
        private final TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            tv_num = view.findViewById(R.id.tv_num);
            tv_title = view.findViewById(R.id.tv_title);
        }

        public void itemBind(int positon, String txt) {
            // Numbers start at 1, so position 0 shows "1" and position 4 shows "5"; the number
            // comes from the adapter position, not from the string.
            tv_num.setText(String.valueOf(positon + 1));
            tv_title.setText(txt);
        }
    }
}
