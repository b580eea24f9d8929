/*
 * Shows a list of friend beans as rows, each with a user name and an add button. Tapping add
 * reports the row position and its bean to the listener set through setOnItemClickListener. The
 * adapter holds the caller's list reference, so changes to that list appear only after the caller
 * notifies the adapter.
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
import com.quaneza.viewutils.bean.FriendListBean;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class AddFriendAdapter extends RecyclerView.Adapter<AddFriendAdapter.ViewHolder> {

    List<FriendListBean> mlist;
    Context context;


    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddFriendAdapter(List<FriendListBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }


    @NonNull
    @Override
    public AddFriendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddFriendAdapter.ViewHolder holder, int position) {
        // Binding passes both the position and the bean so the add button's click handler can
        // report them later without looking them up again.
        holder.bind(position, mlist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_add;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_add = view.findViewById(R.id.tv_add);
        }

        public void bind(int position, FriendListBean bean) {
            tv_name.setText(bean.getUserName());


            // The listener field is read when the click happens, so a listener set after binding
            // still receives clicks. The position is the one captured when this row was bound.
            tv_add.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, bean);
                }
            });

        }
    }

}
