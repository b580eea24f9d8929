/*
 * Lists incoming friend requests by reply user name, each row offering agree, refuse and ignore
 * buttons. A tap reports an action code as the listener's first argument (1 agree, 0 refuse, -1
 * ignore) together with the bean. The row is then removed from the caller's list and the whole
 * list is redrawn. Here the first argument is therefore the action code, not the row position.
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

public class ApplyFriendAdapter extends RecyclerView.Adapter<ApplyFriendAdapter.ViewHolder> {

    List<FriendListBean> mlist;
    Context context;


    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ApplyFriendAdapter(List<FriendListBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }


    @NonNull
    @Override
    public ApplyFriendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyFriendAdapter.ViewHolder holder, int position) {
        holder.bind(position, mlist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_agree, tv_refuse, tv_ignore;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_agree = view.findViewById(R.id.tv_agree);
            tv_refuse = view.findViewById(R.id.tv_refuse);
            tv_ignore = view.findViewById(R.id.tv_ignore);
        }

        public void bind(int position, FriendListBean bean) {
            // The name comes from getReplyUserName, while AddFriendAdapter uses getUserName.
            tv_name.setText(bean.getReplyUserName());


            tv_agree.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // Code 1 means agree; refuse sends 0 and ignore sends -1 below.
                    onItemClickListener.onClick(1, bean);
                }
                // Removal runs whether or not a listener is set, and it changes the caller's own
                // list. notifyDataSetChanged then rebinds the visible rows, so their buttons
                // capture updated positions.
                mlist.remove(position);
                notifyDataSetChanged();
            });
            tv_refuse.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(0, bean);
                }
                mlist.remove(position);
                notifyDataSetChanged();
            });
            tv_ignore.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(-1, bean);
                }
                mlist.remove(position);
                notifyDataSetChanged();
            });

        }
    }

}
