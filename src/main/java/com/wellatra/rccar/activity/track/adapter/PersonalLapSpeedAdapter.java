/*
 * Lists one person's lap score records. Each row shows the formatted event time, a lap number, the
 * track name and the grade as seconds, and a row click passes the position and record to the
 * listener set with addListener.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.ScoreData;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;

import java.util.List;

public class PersonalLapSpeedAdapter extends RecyclerView.Adapter<PersonalLapSpeedAdapter.ViewHolder> {

    private final List<ScoreData> mList;
    private OnItemClickListener onItemClickListener = null;

    public PersonalLapSpeedAdapter(List<ScoreData> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lap_speed_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is set again on each bind and keeps the bind-time position.
        holder.itemBind(position, mList.get(position));

        holder.itemView.setOnClickListener(v -> {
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
        private TextView tv_list_time;
        private TextView tv_turn_num;
        private TextView tv_type;
        private TextView tv_speed_time;

        public ViewHolder(View view) {
            super(view);
            tv_list_time = view.findViewById(R.id.tv_list_time);
            tv_turn_num = view.findViewById(R.id.tv_turn_num);
            tv_type = view.findViewById(R.id.tv_type);
            tv_speed_time = view.findViewById(R.id.tv_speed_time);
        }

        public void itemBind(final int position, ScoreData bean) {
            // eventTime is turned into display text by PublicUtils.getTimeYmdHm.
            tv_list_time.setText(PublicUtils.getTimeYmdHm(bean.getEventTime()));
            // The lap column is always "1" and does not come from the record.
            tv_turn_num.setText(String.valueOf(1));
            tv_type.setText(bean.getTrackName());
            // A grade of zero or below shows a fixed label in place of a time. Otherwise it is
            // rounded to three decimals using the default locale, so 12.3456 shows as "12.346s",
            // and some locales use a comma.
            if (bean.getGrade() <= 0) {
                tv_speed_time.setText("起始点");
            } else {
                tv_speed_time.setText(String.format("%.3f", bean.getGrade()) + "s");
            }
        }
    }
}
