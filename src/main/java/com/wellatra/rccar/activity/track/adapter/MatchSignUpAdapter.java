/*
 * Shows one sign-up row per event. Each row has an action button (tv_signup) and a status label
 * (tv_cancle), and each branch shows one and hides the other. Which one appears, and its text and
 * tint, comes from contestStatus, from whether eventUserId is positive, and from signNum against
 * maxNum. The capacity check runs last and can override the status choice. A button tap only
 * passes the position and bean to the listener; the adapter changes no state itself.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.SportsEventsBean;
import com.wellatra.rccar.inface.OnItemClickListener;

import java.util.List;

public class MatchSignUpAdapter extends RecyclerView.Adapter<MatchSignUpAdapter.ViewHolder> {

    private final List<SportsEventsBean> mList;
    private OnItemClickListener onItemClickListener = null;

    public MatchSignUpAdapter(List<SportsEventsBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_signup, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // isLast is worked out here because the holder is a static class and cannot call
        // getItemCount.
        holder.itemBind(position, mList.get(position), position == getItemCount() - 1);
        holder.tv_signup.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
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


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_cancle;
        private TextView tv_signup;
        private View view_line;
        private TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_cancle = itemView.findViewById(R.id.tv_cancle);
            tv_signup = itemView.findViewById(R.id.tv_signup);
            view_line = itemView.findViewById(R.id.view_line);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        @SuppressLint("SetTextI18n")
        public void itemBind(final int position, SportsEventsBean bean, boolean isLast) {
            tv_title.setText("项目：" + bean.getEventName());
            int contestStatus = bean.getContestStatus();
            // Only contestStatus 3 shows the button. Other values show the label, with one fixed
            // text for values up to 2 and another for values above 3.
            if (contestStatus == 3) {
                tv_signup.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.GONE);
                // A positive eventUserId sets the button's other text and a grey tint. The else
                // branch clears the tint with null so a recycled row does not stay grey.
                if (bean.getEventUserId() > 0) {
                    tv_signup.setText("取消报名");
                    //设置backgroundTintList
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.forum_community_unselected999));
                    tv_signup.setBackgroundTintList(colorStateList);
                }else {
                    tv_signup.setText("报名");
                    //设置backgroundTintList
                    tv_signup.setBackgroundTintList(null);
                }
            } else {
                tv_signup.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.VISIBLE);
                if (contestStatus <= 2) {
                    tv_cancle.setText("未开始");
                } else {
                    tv_cancle.setText("已结束");
                }
            }
            // This runs after the status choice and overrides it when signNum is at least maxNum.
            // The button stays only for status 3 with a positive eventUserId. For example, maxNum
            // 10, signNum 10, status 3 and eventUserId 0 show the full label instead. A maxNum of
            // 0 counts as full.
            if (bean.getMaxNum() <= bean.getSignNum()) {
                int eventUserId = bean.getEventUserId();
                if (contestStatus == 3 && eventUserId > 0) {
                    tv_signup.setVisibility(View.VISIBLE);
                    tv_cancle.setVisibility(View.GONE);
                    tv_signup.setText("取消报名");
                    //设置backgroundTintList
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.forum_community_unselected999));
                    tv_signup.setBackgroundTintList(colorStateList);
                }else {
                    tv_signup.setVisibility(View.GONE);
                    tv_cancle.setVisibility(View.VISIBLE);
                    tv_cancle.setText("已满员");
                }
            }
            // Shows the counts as signNum over maxNum, whatever the branch above chose.
            tv_content.setText("已报名：" + bean.getSignNum() + "人/" + bean.getMaxNum() + "人");

            view_line.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }
    }


}
