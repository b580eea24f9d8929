/*
 * Displays HomeListBean items in two row layouts. A bean with a non-empty description gets the
 * home row, and one without gets the drive row. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the bean to that
 * holder's itemBind. It also attaches a click handler that passes the position and bean to the
 * listener given to addListener. Both holders show a bottom pad only on the last row, and they
 * print, rather than throw, any exception raised while binding.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {

    Context mContext;

    List<HomeListBean> mList;

    public HomeRecyclerAdapter(Context context, List<HomeListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for beans with an empty description; any other value,
        // including 0, falls through to the home layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.item_drive_list, parent, false);
            return new DriveViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_recycler_home, parent, false);
            return new HomeViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click lambda captures this bind-time position, so after items move or are removed
        // the adapter must be notified before a click reports the row's current index.
        holder.itemBind(position, mList.get(position));

        holder.itemView.setOnClickListener(view -> {
            //item的点击事件
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
            } else {
                // With no listener set, a click is only logged and otherwise ignored.
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter holds the caller's list itself rather than a copy, so changes to that list
        // appear only after a notify call.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a bean whose description is "Speed" returns 0 (home row), while null or ""
        // returns 1 (drive row).
        if (mList != null && mList.size() > 0) {
            if (!TextUtils.isEmpty(mList.get(position).getDes())) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Base holder whose itemBind does nothing; both subclasses override it, so the adapter can
     * bind a row without knowing its layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void itemBind(int position, HomeListBean bean) {

        }
    }

    /**
     * Drive row: the title on a button background, an optional car image and a row background
     * taken from the bean.
     */
    class DriveViewHolder extends ViewHolder {

        private RelativeLayout drive_rl;
        private TextView drive_tv;
        private ImageView drive_iv;
        private View view_bottom_pad;

        public DriveViewHolder(@NonNull View view) {
            super(view);
            drive_rl = view.findViewById(com.quaneza.viewutils.R.id.drive_rl);
            drive_tv = view.findViewById(com.quaneza.viewutils.R.id.drive_tv);
            drive_iv = view.findViewById(com.quaneza.viewutils.R.id.drive_iv);
            view_bottom_pad = view.findViewById(com.quaneza.viewutils.R.id.view_bottom_pad);
        }

        @Override
        public void itemBind(int position, HomeListBean bean) {
            try {
                drive_tv.setText(bean.getTitle());


                ImageUtils.setViewBg(mContext, drive_tv, com.quaneza.viewutils.R.drawable.drive_btn);
                // getBgSrc2 is loaded as a drawable resource id; 0 or less hides the image with
                // GONE, so it takes no space.
                if (bean.getBgSrc2() > 0) {
                    drive_iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getBgSrc2()).placeholder(com.quaneza.viewutils.R.drawable.drive_car1).into(drive_iv);
                } else {
                    drive_iv.setVisibility(View.GONE);
                }
                // Both branches set visibility because a recycled holder keeps its previous state;
                // with 5 items only position 4 shows the pad.
                if (position == mList.size() - 1) {
                    view_bottom_pad.setVisibility(View.VISIBLE);
                } else {
                    view_bottom_pad.setVisibility(View.GONE);
                }

                ImageUtils.setViewBg(mContext, drive_rl, bean.getBgSrc(), com.quaneza.viewutils.R.drawable.drive_item1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Home row: title and description text, a Glide-loaded background on the row layout and an
     * arrow icon.
     */
    class HomeViewHolder extends ViewHolder {

        private LinearLayout itemLayout;
        private TextView itemTitle, itemDes;
        private View viewLine;
        private View view_bottom_pad;
        private ImageView iv_go;
        /**
         * The target of this holder's last background request, kept so the next bind can cancel
         * it.
         */
        private CustomTarget<Drawable> bgTarget;

        public HomeViewHolder(@NonNull View view) {
            super(view);
            itemLayout = view.findViewById(com.wellatra.rccar.R.id.item_layout);
            itemTitle = view.findViewById(com.wellatra.rccar.R.id.item_title);
            itemDes = view.findViewById(com.wellatra.rccar.R.id.item_des);
            viewLine = view.findViewById(com.wellatra.rccar.R.id.view_line);
            view_bottom_pad = view.findViewById(com.wellatra.rccar.R.id.view_bottom_pad);
            iv_go = view.findViewById(com.wellatra.rccar.R.id.iv_go);
        }

        @Override
        public void itemBind(int position, HomeListBean bean) {

            try {
                itemTitle.setText(bean.getTitle());
                itemDes.setText(bean.getDes());
                // Clearing the old request first stops a slow load for an earlier bean from
                // setting its background on this recycled row.
                if (bgTarget != null) {
                    Glide.with(mContext).clear(bgTarget);
                }
                // A CustomTarget is used because the drawable becomes the LinearLayout's
                // background, which an ImageView target cannot set.
                bgTarget = Glide.with(mContext).load(bean.getBgSrc()).placeholder(com.quaneza.viewutils.R.drawable.home_fun_1).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        itemLayout.setBackground(resource);
                    }

                    // Leaves the current background untouched; the next ready resource replaces
                    // it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });

                if (position == mList.size() - 1) {
                    view_bottom_pad.setVisibility(View.VISIBLE);
                } else {
                    view_bottom_pad.setVisibility(View.GONE);
                }

                Glide.with(mContext).load(com.quaneza.viewutils.R.drawable.home_go).into(iv_go);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shared by every row; null until addListener runs, and each call replaces the previous
     * listener.
     */
    OnItemClickListener onItemClickListener = null;

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
