/*
 * Renders a chat conversation from ChatListBean items. Every row layout holds both a "me" bubble
 * and a bubble for the other party, and binding shows one and hides the other. onBindViewHolder
 * passes each bean to ViewHolder.itemBind and sends the row click to the listener set through
 * addListener. Avatars and the other party's name are chosen by comparing the bean's sender id
 * with the user id held by AppUserConst. Each holder owns one rotating animator for its sending
 * indicator, and every bind starts or cancels it.
 */
package com.wellatra.rccar.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.ChatListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.List;

public class MyCustomerRecyclerAdapter extends RecyclerView.Adapter<MyCustomerRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<ChatListBean> mList;
    OnItemClickListener onItemClickListener = null;

    public MyCustomerRecyclerAdapter(Context mContext, List<ChatListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyCustomerRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout and view ids come from the com.quaneza.viewutils R class, not the app's own
        // R.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCustomerRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position, mList.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            } else {
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Non-static so that itemBind can reach the adapter's mContext for image loading.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout_o;
        private TextView tv_o_content;
        private LinearLayout layout_me;
        private TextView tv_me_content;
        private ImageView iv_loading;
        private ObjectAnimator rotateAnimator;
        private TextView iv_o_name;
        private ImageView iv_o_icon;
        private ImageView iv_me_icon;
        private ImageView mall_my_img;
        private View my_friend_status;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_o = itemView.findViewById(R.id.customer_o);
            tv_o_content = itemView.findViewById(R.id.tv_o_content);
            layout_me = itemView.findViewById(R.id.customer_me);
            tv_me_content = itemView.findViewById(R.id.tv_me_content);
            iv_loading = itemView.findViewById(R.id.iv_loading);
            iv_o_name = itemView.findViewById(R.id.iv_o_name);
            iv_o_icon = itemView.findViewById(R.id.iv_o_icon);
            iv_me_icon = itemView.findViewById(R.id.iv_me_icon);
            // Created once per holder: it rotates iv_loading from 0 to 360 degrees in 1000 ms,
            // repeating without end. Because holders are recycled, itemBind must start or cancel
            // it on every bind, or a reused row would keep spinning.
            rotateAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", 0f, 360f);
            rotateAnimator.setDuration(1000); // 动画持续时间（毫秒）
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
            rotateAnimator.setInterpolator(new LinearInterpolator()); // 匀速动画
        }

        public void itemBind(int position, ChatListBean chatListBean) {
            try {
                // isMe picks the bubble. Both layouts get their visibility set on every bind
                // because a recycled row may still show the other one.
                if (chatListBean.isMe()) {
                    layout_me.setVisibility(View.VISIBLE);
                    layout_o.setVisibility(View.GONE);
                    tv_me_content.setText(chatListBean.getContent());
                    if (chatListBean.isLoading()) {
                        iv_loading.setVisibility(View.VISIBLE);
                        rotateAnimator.start();
                    } else {
                        // INVISIBLE keeps the spinner's space so the bubble does not shift.
                        // Cancelling stops the endless animation that an earlier bind of this
                        // holder may have started.
                        iv_loading.setVisibility(View.INVISIBLE);
                        rotateAnimator.cancel();
                    }
                    try {
                        // The own avatar comes from whichever side of the message the current user
                        // is on. For example, sendId 7 with userId 7 loads getSendIcon(), and any
                        // other sendId loads getReceiverIcon().
                        if (chatListBean.getSendId() == AppUserConst.getInstance().userId) {
                            ImageUtils.imageRound(mContext, chatListBean.getSendIcon(), iv_me_icon);
                        } else {
                            ImageUtils.imageRound(mContext, chatListBean.getReceiverIcon(), iv_me_icon);
                        }
                    } catch (Exception e) {
                        // A failed avatar load is only printed; iv_me_icon keeps the image from an
                        // earlier bind.
                        e.printStackTrace();
                    }
                } else {
                    layout_me.setVisibility(View.GONE);
                    layout_o.setVisibility(View.VISIBLE);
                    tv_o_content.setText(chatListBean.getContent());
                    // If the current user sent the message, the other party is the receiver, so
                    // the receiver's name and icon are shown; otherwise the sender's are shown.
                    if (chatListBean.getSendId() == AppUserConst.getInstance().userId) {
                        iv_o_name.setText(chatListBean.getReceiverName());
                        try {
                            ImageUtils.imageRound(mContext, chatListBean.getReceiverIcon(), iv_o_icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        iv_o_name.setText(chatListBean.getSendName());
                        try {
                            ImageUtils.imageRound(mContext, chatListBean.getSendIcon(), iv_o_icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Any other exception, such as a null bean, is printed and leaves the row partly
                // bound with views from its previous use.
                e.printStackTrace();
            }

        }
    }
}
