/*
 * Shows a flat list of round participants split into groups, where a row whose bean type is -1 is
 * a group title and every other row is a driver. getItemViewType reads each bean's type,
 * onCreateViewHolder uses it to choose the title or driver layout, and onBindViewHolder hands the
 * bean to that holder's itemBind. Driver rows get their number from rankInGroup, which walks back
 * through the same shared list to the nearest title. A row click passes its position and bean to
 * the listener set with addListener.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.RoundUsersBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.image.ImageUtils;

import java.util.List;

public class MatchGroupRecyclerAdapter extends RecyclerView.Adapter<MatchGroupRecyclerAdapter.ViewHolder> {

    /**
     * The list is kept by reference and never copied, so any change the caller makes shows only
     * after a notify call on this adapter.
     */
    private final List<RoundUsersBean> mList;
    private OnItemClickListener onItemClickListener = null;

    public MatchGroupRecyclerAdapter(List<RoundUsersBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -1 selects the title layout; any other type value gets the driver layout.
        if (viewType == -1) { // title
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_group_title, parent, false);
            return new TitleViewHolder(itemView);
        }
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_group_content, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder was created from getItemViewType for this same position, so title beans
        // always reach TitleViewHolder and driver beans ContentViewHolder.
        holder.itemBind(position, mList.get(position));
        // The listener field is read at click time, so a listener added after binding still gets
        // clicks, but the position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, and the value -1 is what marks a title row.
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Counts rows from position backwards until a title row or the list start. With [title, A, B,
     * title, C], position 2 gives 2 and position 4 gives 1. A title position gives 0, and with no
     * title above it index 0 is counted too, so position 2 gives 3.
     */
    private int rankInGroup(int position) {
        int rank = 0;
        for (int i = position; i >= 0 && mList.get(i).getType() != -1; i--) {
            rank++;
        }
        return rank;
    }


    /**
     * Every layout used with this base holder needs a view with id view_line, because itemBind
     * always calls setVisibility on it.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View viewLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        @SuppressLint("SetTextI18n")
        public void itemBind(final int position, RoundUsersBean bean) {
            // getItemCount here is the outer adapter's, so only the last row of the whole list
            // loses its divider, not the last row of each group.
            viewLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    public class TitleViewHolder extends ViewHolder {

        private TextView tvTitle;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void itemBind(final int position, RoundUsersBean bean) {
            super.itemBind(position, bean);
            // A title row shows only the group name; any rank or time fields on its bean are
            // ignored.
            tvTitle.setText(bean.getGroupName());
        }
    }

    @SuppressLint("NonConstantResourceId")
    public class ContentViewHolder extends ViewHolder {

        private final TextView rank_list_num, tv_name, tv_drive_time;
        private final ImageView rank_list_icon;
        private final ImageView iv_rank_icon;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            rank_list_num = itemView.findViewById(R.id.rank_list_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_drive_time = itemView.findViewById(R.id.tv_drive_time);
            rank_list_icon = itemView.findViewById(R.id.rank_list_icon);
            iv_rank_icon = itemView.findViewById(R.id.iv_rank_icon);
        }

        @SuppressLint("SetTextI18n")
        public void itemBind(final int position, RoundUsersBean bean) {
            super.itemBind(position, bean);
            try {
                int rankLevel = bean.getRankLevel();
                int groupRank = rankInGroup(position);
                // A positive circleNum takes the lap-and-time branch; zero or negative shows a
                // fixed text in place of the time, though both branches set the same group number.
                if (bean.getCircleNum() > 0) {
                    rank_list_num.setVisibility(View.VISIBLE);
                    // The number counts only driver rows since the last title row.
                    rank_list_num.setText(String.valueOf(groupRank));
                    // The text is the lap count, a slash, then costTime converted by
                    // SystemUtils.longToDouble; for example 5 laps show as "5 / " followed by that
                    // converted value.
                    tv_drive_time.setText(bean.getCircleNum() + " / " + SystemUtils.longToDouble(bean.getCostTime()));

                } else {
                    rank_list_num.setText(String.valueOf(groupRank));
                    tv_drive_time.setText("暂无");
                }
                tv_name.setText(bean.getUserName());
                String imageUrl = bean.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Addresses that start with "http" load as they are; any other value is
                    // treated as a path and expanded by HttpUtils.getImageUrl. Both load with
                    // corner value 25.
                    if (imageUrl.startsWith("http")) {
                        ImageUtils.imageRound(itemView.getContext(), imageUrl, rank_list_icon, 25);
                    } else {
                        ImageUtils.imageRound(itemView.getContext(), HttpUtils.getImageUrl(imageUrl), rank_list_icon, 25);
                    }
                } else {
                    // Without an address any earlier load is dropped and the layout's placeholder shows.
                    Glide.with(itemView.getContext()).clear(rank_list_icon);
                    rank_list_icon.setImageResource(R.drawable.img_placeholder_small);
                }
                // Visibility is reset first because a recycled holder may still be INVISIBLE from
                // a row that had no medal.
                iv_rank_icon.setVisibility(View.VISIBLE);
                // A medal appears when rankLevel is 1 to 3 or the row is among the first three of
                // its group. The first matching test wins, so rankLevel 2 on a group's first row
                // still gets ls1. Rows matching neither keep their space but hide the icon.
                if (rankLevel == 1 || groupRank == 1) {
                    iv_rank_icon.setImageResource(R.drawable.ls1);
                } else if (rankLevel == 2 || groupRank == 2) {
                    iv_rank_icon.setImageResource(R.drawable.ls2);
                } else if (rankLevel == 3 || groupRank == 3) {
                    iv_rank_icon.setImageResource(R.drawable.ls3);
                } else {
                    iv_rank_icon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any exception is only printed, so the row keeps whatever fields were set before
                // the failure.
                e.printStackTrace();
            }

        }
    }
}
