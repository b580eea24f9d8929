/*
 * Turns a list of parsed article elements into a RecyclerView feed of text, image and video rows.
 * getItemViewType maps each element's type string to 0, 1 or 2, onCreateViewHolder builds the
 * matching holder subclass, and onBindViewHolder hands the element to that holder's itemBind. Only
 * image rows get a click handler, which forwards the position and element to the listener set
 * through addListener. Video rows set up a GSY player lazily and take their cover either from the
 * element's poster through Glide or from a frame pulled on a background thread, with a per-holder
 * bind counter dropping results that arrive late. The first auto-completion after each play posts
 * a MessageEvent on the default EventBus.
 */
package com.wellatra.rccar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.html.ParsedElement;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.image.VideoThumbnailUtil;
import com.wellatra.utils.log.LogUtil;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 文章列表RecyclerView适配器
public class ArticleRecyclerAdapter extends RecyclerView.Adapter<ArticleRecyclerAdapter.ViewHolder> {

    /**
     * Used for inflation, and the video holder casts it to Activity, so binding a video row with
     * any other kind of Context fails.
     */
    Context mContext;
    /**
     * Held by reference and read on every count, type and bind call, so the adapter always
     * reflects the list's current contents.
     */
    List<ParsedElement> mList;
    /**
     * Stays null until addListener is called; an image click with no listener only writes a log
     * line.
     */
    OnItemClickListener onItemClickListener = null;

    public ArticleRecyclerAdapter(Context context, List<ParsedElement> list) {
        this.mContext = context;
        this.mList = list;
    }

    // 决绝布局，视图绑定
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType: 0 builds a text holder, 1 an image holder, and
        // any other value a video holder.
        if (viewType == 0) // 文本
            return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_txt, parent, false));
        else if (viewType == 1) // 图片
            return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false), mContext);
        else  // 视频
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false), mContext);
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder is the subclass built for this position's type, so the overridden itemBind of
        // that subclass runs.
        holder.itemBind(position, mList.get(position));

        // Only image rows are clickable. A holder built for type 1 is only reused for type 1, so
        // text and video rows never pick up this listener.
        if (getItemViewType(position) == 1)
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // Reports the position and element captured when this row was bound.
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
    }

    // 设置item类型
    @Override
    public int getItemViewType(int position) {
        // The string literal sits on the left, so a null type does not throw. For example, "video"
        // gives 2, "image" gives 1, and "strong" or null gives 0.
        if ("video".equals(mList.get(position).getType()))
            return 2;
        else if ("image".equals(mList.get(position).getType()))
            return 1;
        else
            return 0;
    }

    // 获取数据单元个数
    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 初始化/创建监听器
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // ViewHolder基类
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing here; each row subclass overrides it to fill its own views.
         */
        public void itemBind(int position, ParsedElement bean) {
        }
    }

    //     视频ViewHolder
    public static class VideoViewHolder extends ViewHolder {

        /**
         * A single player per holder, reused across binds; each bind sets its URL, cover and
         * listeners again.
         */
        private StandardGSYVideoPlayer gsyVideoPlayer;
        private ImageView iv_play;
        private Context mContext;
        /**
         * Rebuilt on every bind. The fullscreen click handler reads this field when the click
         * happens, so it always uses the instance from the latest bind.
         */
        private OrientationUtils orientationUtils;
        /**
         * Increases on each bind. setVideoThumb snapshots it so that a frame decoded for an
         * earlier bind is ignored once the holder has been rebound.
         */
        private int bindVersion;

        public VideoViewHolder(View itemView, Context context) {
            super(itemView);
            gsyVideoPlayer = itemView.findViewById(R.id.detail_player);
            iv_play = itemView.findViewById(R.id.iv_play);
            mContext = context;
        }

        @Override
        public void itemBind(int position, ParsedElement bean) {
            // Incremented first, so any thumbnail thread still running from the previous bind sees
            // a different value and discards its result.
            bindVersion++;
            //外部辅助的旋转，帮助全屏
            if (orientationUtils != null) {
                // Drops the orientation listener of the previous bind, so only one stays attached
                // to this player.
                orientationUtils.releaseListener();
            }
            orientationUtils = new OrientationUtils((Activity) mContext, gsyVideoPlayer);

            // 设置视频播放路径
            gsyVideoPlayer.setUpLazy((String) bean.getData(), true, null, null, "");
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);//隐藏title
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);//隐藏back

            //获取全屏按钮
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                    gsyVideoPlayer.startWindowFullscreen(mContext, false, true);

                    // Applies the orientation change after the player has switched to its window
                    // fullscreen.
                    orientationUtils.resolveByClick();
                }
            });
            // 设置播放回调标识
            gsyVideoPlayer.setPlayTag(position + "");
            // 设置播放位置
            gsyVideoPlayer.setPlayPosition(position);
            // 设置是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
            gsyVideoPlayer.setAutoFullWithSize(false);
            // 设置播放器失去音频和恢复音频后是否继续播放
            gsyVideoPlayer.setReleaseWhenLossAudio(false);
            // 设置是否开启全屏动画
            gsyVideoPlayer.setShowFullAnimation(true);
            // 设置播放过程是否可拖拽
            gsyVideoPlayer.setIsTouchWiget(false);
            // 设置播放流量控制
            gsyVideoPlayer.setNeedShowWifiTip(false);

            // A poster that is empty, or that equals the base URL returned by
            // HttpUtils.getMainUrl(), counts as missing, and the cover is then taken from the
            // video itself.
            String poster = bean.getPoster();
            LogUtil.d("-----------------------------poster:" + poster);
            // 根据视频地址获取视频第一帧图片并设置
            if (TextUtils.isEmpty(poster) || poster.equals(HttpUtils.getMainUrl())) {
                // String.valueOf turns a null data value into the text "null" rather than
                // throwing.
                setVideoThumb(String.valueOf(bean.getData()));
            } else { // 使用视频后台返回的缩略图
                if (null != gsyVideoPlayer)
                    videoPlayerSetThumb(poster);
            }

            // 设置状态监听
            final boolean[] isClick = {false};
            gsyVideoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    LogUtil.d("onStateChanged:" + state, gsyVideoPlayer.getPlayPosition(), gsyVideoPlayer.getCurrentPositionWhenPlaying());
                    if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) { // 自动播放完成
                        if (!isClick[0]) {
                            isClick[0] = true;
                            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.MALL_PROMOTE_SKIP, ""));
                            return;
                        }
                    }

                    if (state == GSYVideoView.CURRENT_STATE_PLAYING) { // 播放中
                        isClick[0] = false;
                    }
                }
            });

            // 设置进度监听
            gsyVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                    LogUtil.d("onProgress:" + progress + " secProgress:" + secProgress + " currentPosition:" + currentPosition
                            + " duration:" + duration);
                }
            });
        }

        /**
         * 视频设置首屏
         *
         * @param url 网络图片url
         */
        private void videoPlayerSetThumb(String url) {
            // A new ImageView is made on each call and becomes the player's cover view.
            ImageView thumbImageView = new ImageView(mContext);
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide refuses to start loads for a destroyed Activity, so the cover is only set
            // while the Activity is alive. Otherwise the player keeps whatever cover it already
            // had.
            if (mContext != null
                    && !((Activity) mContext).isDestroyed()
                    && !((Activity) mContext).isFinishing()) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.scan_img_error)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide complete the failed request on its
                                // own; the player's height is not changed.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                int imgWidth = resource.getWidth();
                                int imgHeight = resource.getHeight();
                                ViewGroup.LayoutParams layoutParams = gsyVideoPlayer.getLayoutParams();
                                // Keeps the image's aspect ratio across the screen width minus
                                // 30dp. Example: a 1080px screen at density 3 leaves 1080 - 90 =
                                // 990px; a 1280x720 poster gives 990 * 720 / 1280 = 556px (integer
                                // division). Multiplying before dividing avoids losing precision
                                // to integer division.
                                layoutParams.height = (PublicUtils.getScreenWidth((Activity) mContext)
                                        - PublicUtils.dip2px(mContext, 30)) * imgHeight / imgWidth;
                                gsyVideoPlayer.setLayoutParams(layoutParams);
                                // Returning false still lets Glide put the bitmap into
                                // thumbImageView.
                                return false;
                            }
                        })
                        .into(thumbImageView);


                // The cover view is attached right away, so the placeholder shows until the bitmap
                // arrives.
                gsyVideoPlayer.setThumbImageView(thumbImageView);
                gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            }
        }

        //销毁
        public void release() {
            if (gsyVideoPlayer != null) {
                gsyVideoPlayer.release();
            }
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }

        /**
         * Pulls a frame from the video on a new thread, then goes back to the view's thread to
         * size the player and set the cover.
         */
        public void setVideoThumb(final String url) {
            if (null != gsyVideoPlayer) {
                // Captured before the thread starts, to compare against bindVersion once the frame
                // is ready.
                final int version = bindVersion;
                new Thread(() -> {
                    try {
                        Bitmap bitmap = VideoThumbnailUtil.getVideoThumbnail(url);
                        if (null != gsyVideoPlayer) {
                            // View.post runs the block on the main thread, where view and layout
                            // changes are allowed.
                            gsyVideoPlayer.post(() -> {
                                // Example: a bind with version 5 starts decoding; the holder is
                                // rebound to another row, making it 6; the late frame sees 5 != 6
                                // and is dropped.
                                if (version != bindVersion) {
                                    return;
                                }
                                ImageView video_tn_image = new ImageView(mContext);
                                video_tn_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                if (bitmap != null) {
                                    ViewGroup.LayoutParams layoutParams = gsyVideoPlayer.getLayoutParams();
                                    // Uses the same width-minus-30dp, aspect-preserving height
                                    // rule as videoPlayerSetThumb, based on the decoded frame.
                                    layoutParams.height = (PublicUtils.getScreenWidth((Activity) mContext)
                                            - PublicUtils.dip2px(mContext, 30)) * bitmap.getHeight() / bitmap.getWidth();

                                    LogUtil.d("-----------------", layoutParams.height, layoutParams.width, PublicUtils.px2dip(mContext, layoutParams.height));
                                    gsyVideoPlayer.setLayoutParams(layoutParams); // 设置默认大小
                                    if (mContext != null
                                            && !((Activity) mContext).isDestroyed()
                                            && !((Activity) mContext).isFinishing()) {
                                        Glide.with(mContext).load(bitmap).into(video_tn_image);
                                    }
                                } else {
                                    // When no frame could be decoded, the error drawable becomes
                                    // the cover instead.
                                    if (mContext != null
                                            && !((Activity) mContext).isDestroyed()
                                            && !((Activity) mContext).isFinishing()) {
                                        Glide
                                                .with(mContext)
                                                .load(R.drawable.scan_img_error)
                                                .into(video_tn_image);
                                    }
                                }

                                gsyVideoPlayer.setThumbImageView(video_tn_image);
                                gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                            });
                        }
                    } catch (Exception e) {
                        // A failure while decoding is only printed, and no cover is set for this
                        // bind.
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    //     图片ViewHolder
    public static class PhotoViewHolder extends ViewHolder {

        private ImageView photoView;
        private View view_line;
        private Context mContext;

        public PhotoViewHolder(View itemView, Context context) {
            super(itemView);
            photoView = itemView.findViewById(R.id.pv_photo);
            view_line = itemView.findViewById(R.id.view_line);
            // The divider is hidden as soon as the holder is created, and binding never shows it.
            view_line.setVisibility(View.GONE);
            mContext = context;
        }

        @Override
        public void itemBind(int position, ParsedElement bean) {
            try {
                // The element's data is passed to ImageUtils as is; any exception is printed and
                // the image is left unchanged.
                ImageUtils.setImageFull(mContext, bean.getData(), photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mContext instanceof MallDetailsActivity)
                view_line.setVisibility(View.GONE);
        }

        /**
         * Has no body; image rows hold nothing that needs freeing here.
         */
        public void release() {

        }
    }

    //     文本ViewHolder
    public static class TextViewHolder extends ViewHolder {

        private TextView tvTitle;

        public TextViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_fd_content_details);
        }

        @Override
        public void itemBind(int position, ParsedElement bean) {
            try {
                // The data is cast to String; a non-String value throws, and the exception is only
                // printed.
                tvTitle.setText((String) bean.getData());

                // A "strong" element, matched case-insensitively, is shown in bold with a newline
                // added at the end. Any other type resets the typeface, so a recycled holder does
                // not stay bold.
                if ("strong".equalsIgnoreCase(bean.getType())) {
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    tvTitle.append("\n");
                } else {
                    tvTitle.setTypeface(Typeface.DEFAULT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
