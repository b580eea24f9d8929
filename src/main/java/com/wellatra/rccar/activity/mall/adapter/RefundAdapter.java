/*
 * Shows the after-sales progress of one order as a vertical timeline in a RecyclerView, with one
 * row per AfterSalesBean in the list given to the constructor. Each row's connector lines and dot
 * depend on its position: the first row has no line above it, and the last row has no line below
 * it and shows the current step. The isEmpty flag picks the row style. When it is set, a row shows
 * the user name and remark. Otherwise the numeric state becomes a title, and the row's tap either
 * calls the listener from addListener or, for state 1, posts an order-refund MessageEvent on the
 * default EventBus.
 */
package com.wellatra.rccar.activity.mall.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.mall.bean.AfterSalesBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ViewHolder> {

    @NonNull
    private final List<AfterSalesBean> mList;

    private OnItemClickListener onItemClickListener = null;

    /**
     * Read each time a row is bound, so changing it only affects rows bound after the change. Rows
     * already on screen keep their old style until the adapter is told to rebind them.
     */
    private boolean isEmpty = false;

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public RefundAdapter(@NonNull List<AfterSalesBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aftersales_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AfterSalesBean bean = mList.get(position);
        holder.itemBind(position, bean);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any earlier listener. The click lambdas read this field when tapped, so a listener
     * added after rows are bound is still called.
     */
    public void addListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout view_time_line;
        private final View view_time_line_top;
        private final View view_time_line_bottom;
        private final LinearLayout view_time_line_dot;
        private final ImageView iv_time_line_dot;
        private final TextView tv_time_line_num;
        private final TextView tv_progress_title;
        private final TextView tv_progress_desc;
        private final TextView tv_progress_time;
        private final LinearLayout iv_progress_more;
        private final TextView tv_more_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            view_time_line = itemView.findViewById(R.id.view_time_line);
            view_time_line_top = itemView.findViewById(R.id.view_time_line_top);
            view_time_line_bottom = itemView.findViewById(R.id.view_time_line_bottom);
            view_time_line_dot = itemView.findViewById(R.id.view_time_line_dot);
            iv_time_line_dot = itemView.findViewById(R.id.iv_time_line_dot);
            tv_time_line_num = itemView.findViewById(R.id.tv_time_line_num);
            tv_progress_title = itemView.findViewById(R.id.tv_progress_title);
            tv_progress_desc = itemView.findViewById(R.id.tv_progress_desc);
            tv_progress_time = itemView.findViewById(R.id.tv_progress_time);
            iv_progress_more = itemView.findViewById(R.id.iv_progress_more);
            tv_more_desc = itemView.findViewById(R.id.tv_more_desc);
        }

        /**
         * Holders are recycled between positions, so each position-dependent view is set in both
         * branches. This stops a row from keeping the look of the row it showed before.
         */
        public void itemBind(int position, AfterSalesBean bean) {
            if(position == 0) {
                view_time_line_top.setVisibility(View.INVISIBLE);
            }else {
                view_time_line_top.setVisibility(View.VISIBLE);
            }
            // In a one-item list, position 0 is both first and last, so both connector lines are
            // hidden.
            if(position == mList.size() -1) {
                view_time_line_bottom.setVisibility(View.INVISIBLE);

                // State -5 draws the last dot as the layout has it (untinted, passed image). Every
                // other state marks the last entry as in progress.
                if (bean.getState() != -5) {
                    view_time_line_dot.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(), com.quaneza.viewutils.R.color.primary));
                    iv_time_line_dot.setImageResource(R.drawable.img_processing);
                } else {
                    view_time_line_dot.setBackgroundTintList(null);
                    iv_time_line_dot.setImageResource(R.drawable.img_getpass);
                }
            }else{
                view_time_line_bottom.setVisibility(View.VISIBLE);
                // Rows before the last are all drawn as passed steps, whatever their state.
                view_time_line_dot.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(), com.quaneza.viewutils.R.color.progress_getpass));
                iv_time_line_dot.setImageResource(R.drawable.img_getpass);
            }

            String remark = bean.getRemark();

            // Plain mode: the More link is hidden and the remark is shown as is, with no user-name
            // prefix.
            if (isEmpty) {
                iv_progress_more.setVisibility(View.GONE);
                tv_progress_title.setText(bean.getUserName());
                tv_progress_desc.setText(remark);
            }else{
                // The default text and colour are set again on every bind because state 1 below
                // changes them on this recycled view.
                tv_more_desc.setText("更多");
                tv_more_desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black4));

                // The same state -3 gets a different title by position. At position 0 it shows the
                // after-sales request title; at position 2 it shows the negotiating title.
                if (bean.getState() == -3) {
                    tv_progress_title.setText("售后申请");
                    if (position > 0) tv_progress_title.setText("协商中");
                } else if (bean.getState() == 3) {
                    tv_progress_title.setText("协商中");
                } else if (bean.getState() == 1) {
                    tv_progress_title.setText("同意退货");
                    tv_more_desc.setText("前往发货");
                    tv_more_desc.setTextColor(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.primary));
                } else if (bean.getState() == -1) {
                    tv_progress_title.setText("拒绝退货");
                } else if (bean.getState() == -4) {
                    tv_progress_title.setText("同意退款");
                } else if (bean.getState() == 4) {
                    tv_progress_title.setText("退货中");
                } else if (bean.getState() == -2) {
                    tv_progress_title.setText("货物异常");
                } else if (bean.getState() == 5) {
                    tv_progress_title.setText("平台介入中");
                } else if (bean.getState() == -5) {
                    tv_progress_title.setText("服务完成");
                } else {
                    // Any state code not listed above falls back to a generic processing title.
                    tv_progress_title.setText("处理中");
                }

                // The remark is joined to the user name with a full-width colon. For example, user
                // "A" with remark "ok" becomes "A：ok". A null or empty remark hides the line.
                if(!TextUtils.isEmpty(remark)){
                    tv_progress_desc.setText(bean.getUserName() + "：" + remark);
                    tv_progress_desc.setVisibility(View.VISIBLE);
                }else{
                    tv_progress_desc.setVisibility(View.GONE);
                }

                // With files attached, a tap hands the position and bean to the listener. With no
                // files, the click handler is cleared so a recycled row does not keep one from an
                // earlier bean.
                if(bean.getFileList() != null && !bean.getFileList().isEmpty()){
                    iv_progress_more.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(v->{
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(position,bean);
                        }
                    });
                } else {
                    iv_progress_more.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                }

                // This check runs after the file-list check, so state 1 always shows the link. Its
                // tap posts the refund event instead of calling the listener, even when files are
                // attached.
                if (bean.getState() == 1) {
                    iv_progress_more.setVisibility(View.VISIBLE);
                    tv_more_desc.setText("前往发货");
                    tv_more_desc.setTextColor(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.primary));
                    itemView.setOnClickListener(v-> EventBus.getDefault().post(new MessageEvent(MessageEvent.MSG_ORDER_REFUND, bean)));
                }

            }

            // The time row is hidden when the value is null or empty.
            String createTime = bean.getCreateTime();
            if(!TextUtils.isEmpty(createTime)){
                tv_progress_time.setVisibility(View.VISIBLE);
                tv_progress_time.setText(createTime);
            }else {
                tv_progress_time.setVisibility(View.GONE);
            }
        }
    }

}
