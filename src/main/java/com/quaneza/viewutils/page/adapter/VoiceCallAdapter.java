/*
 * Shows a list of friend names as a single-choice list. Each row binds one MyFriendBean and
 * mirrors its selected flag onto the name view. A tap clears the flag on every bean, sets it on
 * the tapped one, rebinds the whole list and then passes the position and bean to the optional
 * OnItemClickListener. The list passed to the constructor is used in place, so selection changes
 * show up in whatever getMlist returns.
 */
package com.quaneza.viewutils.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.MyFriendBean;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class VoiceCallAdapter extends RecyclerView.Adapter<VoiceCallAdapter.ViewHolder> {

    List<MyFriendBean> mlist;
    Context context;
    OnItemClickListener onItemClickListener;

    public List<MyFriendBean> getMlist() {
        return mlist;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VoiceCallAdapter(List<MyFriendBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @NonNull
    @Override
    public VoiceCallAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice_call, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceCallAdapter.ViewHolder holder, int position) {
        holder.bind(position, mlist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mlist != null ? mlist.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        /**
         * The click handler captures the position from bind time. Because setSelected calls
         * notifyDataSetChanged, visible rows are bound again after each tap and get fresh
         * positions.
         */
        public void bind(int position, MyFriendBean bean) {
            tv_name.setText(bean.getName());
            tv_name.setSelected(bean.isSelected());
            tv_name.setOnClickListener(v -> {
                setSelected(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, bean);
                }
            });
        }

    }

    /**
     * Keeps the single-selection rule. For example, with three beans where item 0 is selected,
     * tapping item 2 leaves only item 2 true.
     */
    private void setSelected(int selected) {
        for (int i = 0; i < mlist.size(); i++) {
            mlist.get(i).setSelected(false);
        }
        mlist.get(selected).setSelected(true);
        notifyDataSetChanged();
    }
}
