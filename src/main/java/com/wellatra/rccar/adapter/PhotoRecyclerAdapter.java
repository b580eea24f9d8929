/*
 * Displays a list of media URLs where each URL becomes either an image row or an embedded video
 * player. getItemViewType classifies the URL with HtmlParser.getLinkType ("video" gives 1,
 * anything else gives 0), and onCreateViewHolder inflates item_photo or item_video to match.
 * Binding goes through the base ViewHolder.itemBind, which the image and video holders override.
 * Only image rows pass clicks to the OnItemClickListener, leaving touch on video rows to the
 * player. The video holder casts mContext to Activity, so the adapter needs an Activity context
 * when the list can hold videos.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.log.LogUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 查看大图
 */
public class PhotoRecyclerAdapter extends RecyclerView.Adapter<PhotoRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<String> mList;
    OnItemClickListener onItemClickListener = null;

    public PhotoRecyclerAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // The URL is classified again on every call, including the check in onBindViewHolder.
        if ("video".equals(HtmlParser.getLinkType(mList.get(position)))) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public PhotoRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets an image holder, and any other value gets a video holder.
        if (viewType == 0) {
            return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position, mList.get(position));
        // Only image rows get a click handler. RecyclerView reuses holders only within one view
        // type, so video holders never inherit one.
        if (getItemViewType(position) == 0) {
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A no-op base, so onBindViewHolder can call itemBind on either holder type.
         */
        public void itemBind(int position, String url) {
        }
    }

    class VideoViewHolder extends ViewHolder {
        private StandardGSYVideoPlayer gsyVideoPlayer;
        /**
         * Kept across binds so the previous instance's listener can be released when the holder is
         * reused.
         */
        private OrientationUtils orientationUtils;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            gsyVideoPlayer = itemView.findViewById(R.id.detail_player);
        }

        @Override
        public void itemBind(int position, String url) {
            try {
                // 设置旋转
                if (orientationUtils != null) {
                    // Releases the listener of the previous bind before a new OrientationUtils is
                    // made for this URL.
                    orientationUtils.releaseListener();
                }
                // If mContext is not an Activity the cast throws, the catch below prints it, and
                // the player stays unconfigured for this bind.
                orientationUtils = new OrientationUtils((Activity) mContext, gsyVideoPlayer);
                // 设置播放URL
                gsyVideoPlayer.setUpLazy(url, true, null, null, "");
                // 隐藏title
                gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                // 隐藏返回键
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The orientationUtils field is read at click time, so full screen uses
                        // the instance created by the latest bind.
                        gsyVideoPlayer.startWindowFullscreen(mContext, false, true);
                        orientationUtils.resolveByClick();
                    }
                });
                // Tag and play position both carry the row index; for example, row 3 gets tag "3"
                // and position 3.
                gsyVideoPlayer.setPlayTag(position + "");
                gsyVideoPlayer.setPlayPosition(position);

                //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
                gsyVideoPlayer.setAutoFullWithSize(false);
                //音频焦点冲突时是否释放
                gsyVideoPlayer.setReleaseWhenLossAudio(false);
                //全屏动画
                gsyVideoPlayer.setShowFullAnimation(true);
                //小屏时不触摸滑动
                gsyVideoPlayer.setIsTouchWiget(false);
                //不显示wifi提示
                gsyVideoPlayer.setNeedShowWifiTip(false);
            } catch (Exception e) {
                // Any failure here is printed, and the remaining player settings are skipped.
                e.printStackTrace();
            }
        }
    }

    class PhotoViewHolder extends ViewHolder {

        private ImageView photoView;
        private View view_line;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.pv_photo);
            view_line = itemView.findViewById(R.id.view_line);
        }

        @Override
        public void itemBind(int position, String url) {
            try {
                // Glide loads the URL asynchronously with a cross-fade, replacing whatever the
                // recycled view showed before.
                Glide.with(mContext).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(photoView);
                LogUtil.d("photoView", photoView.getWidth() + " " + photoView.getHeight());
            } catch (Exception e) {
                // Load errors are printed, and the divider check below still runs.
                e.printStackTrace();
            }
            // mContext is fixed for the adapter, so in that activity every row hides the line, and
            // elsewhere no row changes it.
            if (mContext instanceof MallDetailsActivity) {//商品详情
                view_line.setVisibility(View.GONE);
            }
        }
    }
}
