/*
 * Renders HomeListBean items as track cards from item_recycler_track. Each card gets its title, a
 * background set through ImageUtils and an optional name label, and the bean's des text decides
 * which action views are shown. The adapter holds the caller's context and list. ViewHolder is an
 * inner class rather than a static one, so itemBind can pass that context to ImageUtils.setViewBg.
 * Taps go, with position and item, to the listener set by addListener, or are logged through
 * LogUtil when none is set.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class TrackRecyclerAdapter extends RecyclerView.Adapter<TrackRecyclerAdapter.ViewHolder> {
    Context mContext;
    List<HomeListBean> mList;
    OnItemClickListener onItemClickListener = null;

    public TrackRecyclerAdapter(Context mContext, List<HomeListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_track, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.itemBind(i, mList.get(i));
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i, mList.get(i));
            } else {
                // Without a listener, the tap only writes a debug log line.
                LogUtil.d("onItemClickListener == null");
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

    /**
     * 显示条目项
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView item_name;
        private TextView itemTitle;
        private View tv_go;
        private View iv_next;
        private View iv_go;
        private View view_bottom_pad;
        private View viewLine;

        public ViewHolder(View convertView) {
            super(convertView);
            itemLayout = convertView.findViewById(R.id.item_layout);
            itemTitle = convertView.findViewById(R.id.item_title);
            viewLine = convertView.findViewById(R.id.view_line);
            view_bottom_pad = convertView.findViewById(R.id.view_bottom_pad);
            item_name = convertView.findViewById(R.id.item_name);

            tv_go = convertView.findViewById(R.id.tv_go);
            iv_next = convertView.findViewById(R.id.iv_next);
            // The frame holding iv_go and its word, so the word hides and shows with the icon.
            iv_go = (View) convertView.findViewById(R.id.iv_go).getParent();
        }

        public void itemBind(int positon, HomeListBean homeListBean) {
            try {
                // Only des values "0", "3" and "4" change the action views: "4" shows the iv_go
                // frame and hides iv_next and tv_go, while "0" and "3" do the reverse. Any other
                // des, including null, leaves these views as they already were, so a recycled row
                // keeps the visibility set for the item it last showed.
                if ("0".equals(homeListBean.getDes()) ||
                        "3".equals(homeListBean.getDes())||
                        "4".equals(homeListBean.getDes())) {
                    if ("4".equals(homeListBean.getDes())) {
                        iv_go.setVisibility(View.VISIBLE);
                        iv_next.setVisibility(View.GONE);
                        tv_go.setVisibility(View.GONE);
                    } else {
                        iv_go.setVisibility(View.GONE);
                        iv_next.setVisibility(View.VISIBLE);
                        tv_go.setVisibility(View.VISIBLE);
                    }
                }

                itemTitle.setText(homeListBean.getTitle());

                // setViewBg receives the bean's bgSrc and the library drawable track_bg_info;
                // bgSrc is 0 when the bean came from a constructor that does not set it.
                ImageUtils.setViewBg(mContext, itemLayout, homeListBean.getBgSrc(),
                        com.quaneza.viewutils.R.drawable.track_bg_info);

                // name holds the bean's name, which is shown as text. A null or empty name hides
                // item_name, so a recycled row keeps no old label.
                final String name = homeListBean.getName();
                if (name == null || name.isEmpty()) {
                    // 如果为空，则设成不可见；
                    item_name.setVisibility(View.GONE);
                } else {
                    item_name.setText(name);
                    item_name.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any exception while binding, such as one from a null bean, is printed and the
                // rest of the row is skipped, so views set before the failure keep their new
                // values and the others keep their old ones.
                e.printStackTrace();
            }
        }
    }
}
