/*
 * Binds chat messages to rows that each hold both an outgoing and an incoming bubble, and shows
 * only the one matching the message. The adapter keeps the caller's list by reference. Callers
 * fetch it with getMlist, change it in place, then call notifyDataSetChanged.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.wellatra.rccar.bean.ChatListBean;
import com.wellatra.utils.user.AppUserConst;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    List<ChatListBean> mlist;
    Context context;
    OnItemClickListener onItemClickListener;

    /**
     * Returns the adapter's own list, not a copy, so edits to it change what is shown after the
     * next notify.
     */
    public List<ChatListBean> getMlist() {
        return mlist;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChatListAdapter(List<ChatListBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(position, mlist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mlist != null ? mlist.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_other_content;
        LinearLayout layout_me_content;
        TextView other_name;
        TextView other_content;

        TextView me_name;
        TextView me_content;

        public ViewHolder(View view) {
            super(view);

            layout_other_content = view.findViewById(R.id.layout_other_content);
            layout_me_content = view.findViewById(R.id.layout_me_content);
            other_name = view.findViewById(R.id.other_name);
            other_content = view.findViewById(R.id.other_content);
            me_name = view.findViewById(R.id.me_name);
            me_content = view.findViewById(R.id.me_content);
        }

        public void bind(int position, ChatListBean bean) {
            // Both bubbles get their visibility set on every bind because a recycled holder keeps
            // whatever the previous row left.
            if (bean.isMe()) {
                layout_me_content.setVisibility(View.VISIBLE);
                layout_other_content.setVisibility(View.GONE);
                // Outgoing rows always show the fixed self label, whatever name the bean carries.
                me_name.setText("我");
                me_content.setText(bean.getContent());
            } else {
                layout_other_content.setVisibility(View.VISIBLE);
                layout_me_content.setVisibility(View.GONE);
                other_content.setText(bean.getContent());
                // 如果我是发送者
                if (bean.getSendId() == AppUserConst.getInstance().userId) {
                    other_name.setText(bean.getReceiverName());
                } else {
                    other_name.setText(bean.getSendName());
                }
            }
        }
    }

}
