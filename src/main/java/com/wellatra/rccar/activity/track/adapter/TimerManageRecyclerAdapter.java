/*
 * Shows a list of TimerBean rows, each with a name, a slash-joined summary of its car parts and a
 * status icon whose tint follows the bean's status. The ViewHolder is an inner class, so it reads
 * the adapter's single listener field when a click happens rather than when the row is bound. The
 * two icons in a row send clicks to onEditClick and onChangeClick with the position and bean the
 * row was bound with. The listener is attached through addListener.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.TimerBean;

import java.util.List;

public class TimerManageRecyclerAdapter extends RecyclerView.Adapter<TimerManageRecyclerAdapter.ViewHolder> {

    /**
     * Stored by reference, not copied: the adapter reads this list on every bind and count, so the
     * caller must notify the adapter after changing it.
     */
    private final List<TimerBean> mList;
    /**
     * Stays null until addListener is called; while it is null, clicks on the icons do nothing.
     */
    private OnClickListener listener = null;

    public TimerManageRecyclerAdapter(List<TimerBean> mList) {
        this.mList = mList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timer_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemBind(position,mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Not static, so the click lambdas can see the adapter's current listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_unbind;
        private final TextView item_title;
        private final TextView item_des;
        private final ImageView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_unbind = itemView.findViewById(R.id.iv_unbind);
            item_title = itemView.findViewById(R.id.item_title);
            item_des = itemView.findViewById(R.id.item_des);
            iv_status = itemView.findViewById(R.id.iv_status);
        }

        /**
         * Called on every bind, so a recycled holder gets fresh click lambdas that capture this
         * position and bean, replacing the ones from its previous row.
         */
        public void itemBind(int position, TimerBean bean) {
            item_title.setText(bean.getCounterName());
            // Parts are joined in a fixed order: chassis, ESC, servo, motor, controller, battery,
            // with empty or null ones skipped. For example, chassis "A" and servo "S" with the
            // rest empty builds "A/S/", and the trailing slash is then removed to give "A/S".
            StringBuilder des = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getChassis())) {
                des.append(bean.getChassis()).append("/");
            }
            if (!TextUtils.isEmpty(bean.getEscInfo())) {
                des.append(bean.getEscInfo()).append("/");
            }
            if (!TextUtils.isEmpty(bean.getServo())) {
                des.append(bean.getServo()).append("/");
            }
            if (!TextUtils.isEmpty(bean.getMotor())) {
                des.append(bean.getMotor()).append("/");
            }
            if (!TextUtils.isEmpty(bean.getController())) {
                des.append(bean.getController()).append("/");
            }
            if (!TextUtils.isEmpty(bean.getBattery())) {
                des.append(bean.getBattery()).append("/");
            }
            // The guard is needed because deleteCharAt on an empty builder throws; when all six
            // parts are empty, the description is an empty string.
            if (des.length() > 0) {
                des.deleteCharAt(des.length() - 1);
            }
            item_des.setText(des.toString());
            iv_unbind.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onEditClick(position, bean);
                }
            });
            iv_status.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onChangeClick(position, bean);
                }
            });
            // Only status 1 gets the open tint; every other value, including 0, gets the dark one.
            if (bean.getStatus() == 1) {
                iv_status.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.color_timer_open)));
            } else {
                iv_status.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.blackf9)));
            }
        }
    }

    /**
     * Replaces any listener set earlier; passing null turns off the click callbacks.
     */
    public void addListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onUnbindClick(int pos, TimerBean bean);

        void onItemClick(int pos, TimerBean bean);

        void onEditClick(int pos, TimerBean bean);

        void onChangeClick(int pos, TimerBean bean);
    }
}
