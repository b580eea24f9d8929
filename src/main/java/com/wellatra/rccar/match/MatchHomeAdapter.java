/*
 * Binds match beans from a list shared with the activity into rows showing name, description,
 * location and a shortened time. Each tap is forwarded to the listener with the row position and
 * item. The divider is hidden on the last row only.
 */
package com.wellatra.rccar.match;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.match.bean.MatchListBean;

import java.util.List;

public class MatchHomeAdapter extends RecyclerView.Adapter<MatchHomeAdapter.ViewHolder> {

    /**
     * Kept by reference, so the owner mutates it and calls a notify method to refresh rows.
     */
    private final List<MatchListBean> mList;
    private OnItemClickListener onItemClickListener = null;

    public MatchHomeAdapter(List<MatchListBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mylaps_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Binding text first, then the click handler and divider, keeps each recycled row fully
        // reset for its new position.
        viewHolder.itemBind(i, mList.get(i));
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i, mList.get(i));
            }
        });
        // For example, with 5 items only i = 4 hides its line. After rows are appended, the old
        // last row shows its line again only because notifyDataSetChanged rebinds every row.
        if (i == mList.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else viewHolder.view_line.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_next;
        private TextView tv_match_name, tv_match_desc, tv_match_area, tv_match_time;

        private View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_next = itemView.findViewById(R.id.iv_next);
            tv_match_name = itemView.findViewById(R.id.tv_match_name);
            tv_match_desc = itemView.findViewById(R.id.tv_match_desc);
            tv_match_area = itemView.findViewById(R.id.tv_match_area);
            tv_match_time = itemView.findViewById(R.id.tv_match_time);
            view_line = itemView.findViewById(R.id.view_line);
        }

        @SuppressLint("SetTextI18n")
        public void itemBind(int pos, MatchListBean bean) {
            tv_match_name.setText(bean.getTitle());
            tv_match_desc.setText(bean.getDesc());
            tv_match_area.setText(bean.getLocation());
            // Keeps the first ten characters, for example the yyyy-MM-dd part of a longer
            // timestamp. A shorter string throws StringIndexOutOfBoundsException.
            tv_match_time.setText(bean.getTime().substring(0, 10));
        }
    }
}
