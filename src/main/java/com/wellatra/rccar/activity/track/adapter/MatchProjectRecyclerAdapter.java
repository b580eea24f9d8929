/*
 * Lists events. Each row shows the event name and, below it, one text button per heat, built again
 * on every bind. Tapping the title reports code 0 with the event bean, flips the event's sort flag
 * and rebinds that row. Tapping a heat copies the event name onto the heat bean and reports code 1
 * with the heat. An event without heats shows one fixed message.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.MatchProjectBean;
import com.wellatra.rccar.activity.track.bean.SportsEventsBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;

import java.util.List;

public class MatchProjectRecyclerAdapter extends RecyclerView.Adapter<MatchProjectRecyclerAdapter.ViewHolder> {

    private final List<SportsEventsBean> mList;
    private OnItemClickListener onItemClickListener = null;

    public MatchProjectRecyclerAdapter(List<SportsEventsBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_match_project, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SportsEventsBean bean = mList.get(position);
        holder.itemBind(position, bean);
        // The listener runs before the flag flips, so it sees the sort value as it was before this
        // tap. notifyItemChanged then rebinds only this row.
        holder.item_title.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The first argument is an action code, not the position: 0 for a title tap, while
                // heat taps pass 1.
                onItemClickListener.onItemClick(0, bean);
            }
            bean.setSort(!bean.isSort());
            notifyItemChanged(position);
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public void addListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_title;
        private View view_line;
        private LinearLayout view_group;
        private ImageView iv_sort;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            view_line = itemView.findViewById(R.id.view_line);
            view_group = itemView.findViewById(R.id.view_group);
            iv_sort = itemView.findViewById(R.id.iv_sort);
        }

        public void itemBind(final int position, SportsEventsBean bean) {
            item_title.setText(bean.getEventName());
            // Clearing first is needed because holders are recycled; without it each rebind would
            // add the heat buttons again below the old ones.
            view_group.removeAllViews();
            view_group.setVisibility(View.VISIBLE);
            view_line.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);

            List<MatchProjectBean> projectBeans = bean.getProjectBeans();
            // A null or empty heat list adds a single text view with padding given in raw pixels,
            // and the return skips the loop.
            if (projectBeans == null || projectBeans.isEmpty()) {
                TextView textView = new TextView(itemView.getContext());
                textView.setText("暂无比赛信息");
                textView.setPadding(16, 10, 16, 10);
                textView.setTextSize(16);
                view_group.addView(textView);
                return;
            }
            for (int i = 0; i < projectBeans.size(); i++) {
                MatchProjectBean projectBean = projectBeans.get(i);
                TextView textView = createTextView(projectBean.getHeatName(), i);
                view_group.addView(textView);
                // Each listener captures its own projectBean, so each button reports its own heat.
                // The event name is copied onto the heat only when a listener is set, just before
                // the callback.
                textView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        projectBean.setMatchName(bean.getEventName());
                        onItemClickListener.onItemClick(1, projectBean);
                    }
                });

            }
        }
        /**
         * Picks a background by index: indexes 0 to 2 each have their own drawable, and every
         * later index uses the last one. For example, index 5 is clamped to 3 and gets
         * btn_bg_match_project_other.
         */
        private TextView createTextView(String text, int index) {
            String[] colors = new String[]{"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"};

            int[] resX = new int[]{
                    R.drawable.btn_bg_match_project,
                    R.drawable.btn_bg_match_project_2,
                    R.drawable.btn_bg_match_project_3,
                    R.drawable.btn_bg_match_project_other};

            int i = index >= resX.length ? resX.length - 1 : index;

            TextView textView = new TextView(itemView.getContext());
            // Margins here are raw pixels, while the padding below is converted from dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 20, 10, 0); // 设置 margin
            params.weight = 1;
            textView.setLayoutParams(params);

            // 设置文本
            textView.setText(text);
            textView.setHint("一二三四");
            textView.setGravity(Gravity.CENTER); // 文本居中

            // 设置字体颜色
            textView.setTextColor(Color.parseColor(colors[i]));

            // 设置背景和 padding
            textView.setBackgroundResource(resX[i]);
            // Horizontal padding is 4 dp and vertical padding 5 dp, both converted to pixels for
            // the current screen density.
            int padding = PublicUtils.dip2px(itemView.getContext(), 4);
            int paddingsub_y = PublicUtils.dip2px(itemView.getContext(), 5);
            textView.setPadding(padding, paddingsub_y, padding, paddingsub_y);
            textView.setTextSize(16);
            return textView;
        }
    }


}
