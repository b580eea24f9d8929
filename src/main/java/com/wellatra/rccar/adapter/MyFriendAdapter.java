/*
 * Lists friends from FriendListBean items in a dialog layout. Each row shows the friend's name, a
 * driving or idle status with a matching icon, and an invite button only when the friend is not
 * driving. Only the invite button reports clicks, through the OnItemClickListener given to
 * setOnItemClickListener; the row itself has no click handler. A null list is accepted and shows
 * no rows.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.FriendListBean;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.ViewHolder> {
    List<FriendListBean> mlist;
    Context context;
    /**
     * May stay null; invite clicks then do nothing.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyFriendAdapter(List<FriendListBean> mlist, Context context){
        this.mlist = mlist;
        this.context = context;
    }
    @NonNull
    @Override
    public MyFriendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_friend_dialog,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyFriendAdapter.ViewHolder holder, int position) {
        holder.bind(position,mlist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mlist != null ? mlist.size() : 0;
    }

    /**
     * Non-static so bind can use the adapter's context and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView myFriendName;
        ImageView myFriendLineImg;
        TextView myFriendLineTv;
        TextView myFriendInvite;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myFriendName = itemView.findViewById(R.id.my_friend_name);
            myFriendLineImg = itemView.findViewById(R.id.my_friend_line_img);
            myFriendLineTv = itemView.findViewById(R.id.my_friend_line_tv);
            myFriendInvite = itemView.findViewById(R.id.my_friend_invite);
        }

        public void bind(int position, FriendListBean bean) {
            try{
                // If the layout lacks the name view, bind returns before the status and invite
                // button are set.
                if (myFriendName != null){
                    myFriendName.setText(bean.getReplyUserName());
                }else {
                    Log.d("NULLNULL","myFriendName == null");
                    return;
                }
                // 2 = driving
                if (bean.getDriveStatus() == 2){
                    myFriendLineImg.setImageDrawable(context.getDrawable(R.drawable.my_friend_online));
                    myFriendLineTv.setText("驾驶中");
                    myFriendInvite.setVisibility(View.INVISIBLE);
                }else {
                    myFriendLineImg.setImageDrawable(context.getDrawable(R.drawable.my_friend_offline));
                    myFriendLineTv.setText("空闲");
                    myFriendInvite.setVisibility(View.VISIBLE);
                }
                // The handler is set on every bind and captures this bind's position and bean. The
                // listener field is read at click time, so a listener set after binding still
                // receives clicks.
                myFriendInvite.setOnClickListener(v -> {
                    if(onItemClickListener != null){
                        onItemClickListener.onClick(position,bean);
                    }
                });

            }catch (Exception e){
                // A null bean or a missing view is printed here, and the row keeps what it showed
                // before.
                e.printStackTrace();
            }
        }
    }
}
