/*
 * Pages through a list of media URLs in full screen. The list comes from the album extra as a JSON
 * string array, and the first page shown comes from the index extra. PhotoAdapter builds each page
 * as a zoomable image or as a video player, chosen by the URL's file extension. Whenever the
 * primary page is a video, the adapter records its player in the activity's currentVideoPlayer
 * field. Page changes and scroll idle release that player's media, lifecycle callbacks pause,
 * resume and release players through GSYVideoManager, and the title shows the one-based position
 * over the total.
 */
package com.wellatra.rccar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.reflect.TypeToken;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.ActivityPhotoBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Activity: ViewPager负责切换所展示的图片
 */
public class PhotoActivity extends BaseActivity {

    private ViewPager pager;

    /**
     * The parsed album list, used by the adapter and by the page listener for the title count. It
     * stays null when the extra is missing or empty.
     */
    ArrayList<String> photoDatas;

    private ActivityPhotoBinding binding;
    // 当前播放的视频播放器
    private StandardGSYVideoPlayer currentVideoPlayer;

    // 支持的视频格式（可根据需要添加）
    private static final String[] VIDEO_EXTENSIONS = {
            ".mp4", ".3gp", ".avi", ".mkv", ".flv", ".wmv", ".mov", ".webm"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        //状态栏字体黑色
        StatusBarUtil.setDarkMode(this);
        binding = ActivityPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("");
        pager = binding.viewPager;

        // 获取传过来的数据 list，初始化视图
        String album = getIntent().getStringExtra("album");
        // With a missing or empty extra, or an empty parsed list, no adapter is set and the pager
        // stays blank.
        if (!TextUtils.isEmpty(album)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            photoDatas = GsonUtil.fromJson(getIntent().getStringExtra("album"), type);

            // 设置 ViewPager
            if (photoDatas != null && !photoDatas.isEmpty()) {
                setAdapter();
                // The listener is attached before setCurrentItem, so a jump to a non-zero index
                // fires onPageSelected and sets the title.
                addListener();

                int position = getIntent().getIntExtra("index", 0);
                pager.setCurrentItem(position);

                // Selecting index 0 on a fresh pager is not a page change, so no onPageSelected
                // callback arrives. The title is set here directly instead, for example "1/5" for
                // five items.
                if (position == 0) {
                    changeTitle(1 + "/" + photoDatas.size());
                }
            }
        }
    }

    protected void setAdapter() {
        pager.setAdapter(new PhotoAdapter(this, photoDatas, null));
    }

    protected void addListener() {
        pager.addOnPageChangeListener(new MyPageChangeListener());
    }

    // 页面切换时的处理
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // getCount equals the list size, so position is already in range and the modulo leaves
            // it as it is. With five items, position 3 shows "4/5". The negative branch only
            // corrects a negative remainder.
            int realIndex = position % photoDatas.size();
            if (realIndex < 0) realIndex += photoDatas.size();
            changeTitle((realIndex + 1) + "/" + photoDatas.size());
            // 释放视频播放器
            releaseOtherVideos();
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Releasing again once scrolling settles also covers drags that end on the same page,
            // where onPageSelected does not fire.
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                // 页面停止滚动时，释放视频播放器
                releaseOtherVideos();
            }
        }
    }

    /**
     * mContext is used as the activity only when it is a PhotoActivity. tapListener may be null,
     * and then image taps do nothing.
     */
    public static class PhotoAdapter extends PagerAdapter {
        Context mContext;
        ArrayList<String> photoDatas;
        OnItemClickListener tapListener;

        public PhotoAdapter(Context context, ArrayList<String> photoDatas, OnItemClickListener tapListener) {
            this.mContext = context;
            this.photoDatas = photoDatas;
            this.tapListener = tapListener;
        }

        @Override
        public int getCount() {
            return photoDatas.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = photoDatas.get(position);
            View view = null;

            // 判断是否为视频
            if (isVideo(url)) {
                // 创建视频播放器
                StandardGSYVideoPlayer videoPlayer = new StandardGSYVideoPlayer(mContext);
                // 设置视频参数
                videoPlayer.setUp(url, true, null, null, "视频播放");
                // Hides the player's own title and back button so that only the activity header
                // shows.
                videoPlayer.getTitleTextView().setVisibility(View.GONE); // 隐藏标题
                videoPlayer.getBackButton().setVisibility(View.GONE); // 隐藏返回按钮

                // 设置播放器标签和位置
                videoPlayer.setPlayTag("" + position);
                // The play tag and play position are both set to this page's index.
                videoPlayer.setPlayPosition(position);

                // 设置是否自动全屏
                videoPlayer.setAutoFullWithSize(false);
                // 设置失去音频焦点时是否释放
                videoPlayer.setReleaseWhenLossAudio(false);
                // 设置是否显示全屏动画
                videoPlayer.setShowFullAnimation(true);
                // Turns off touch gestures on the player and the Wi-Fi prompt before playback.
                videoPlayer.setIsTouchWiget(false);
                videoPlayer.setNeedShowWifiTip(false);

                view = videoPlayer;
                // Video pages are added with explicit match-parent size so the player fills the
                // page.
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            } else {
                // 创建图片视图
                PhotoView photoView = new PhotoView(mContext);
                photoView.setMaximumScale(2.0f);
                photoView.setScaleType(ImageView.ScaleType.CENTER);
                // The app logo shows until Glide starts loading. While the request runs, Glide
                // shows its own scan_img placeholder instead.
                photoView.setImageResource(R.drawable.logo_app_icon); // 默认图片
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                loadImageFromNet(mContext, url, photoView);
                view = photoView;

                // 设置点击监听器
                if (tapListener != null) {
                    // A tap on the image reports the page position and URL to the listener.
                    photoView.setOnPhotoTapListener((view1, x, y) ->
                            tapListener.onItemClick(position, url));
                }

                container.addView(view);
            }

            // The returned view also serves as the page's key object, which is why
            // isViewFromObject compares the two by identity.
            return view;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Only video pages update currentVideoPlayer. Moving to an image page leaves the last
            // video player recorded, so releaseOtherVideos still releases that player's media.
            if (object instanceof StandardGSYVideoPlayer && mContext instanceof PhotoActivity) {
                ((PhotoActivity) mContext).currentVideoPlayer = (StandardGSYVideoPlayer) object;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * A video page's player is released before its view leaves the container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // 释放视频播放器资源
            if (object instanceof StandardGSYVideoPlayer) {
                ((StandardGSYVideoPlayer) object).release();
            }
            container.removeView((View) object);
        }

        public void loadImageFromNet(Context mContext, String url, ImageView imageView) {
            // A null context skips the load, and exceptions thrown while starting the Glide
            // request are logged.
            if (mContext != null) {
                try {
                    Glide.with(mContext).load(url)
                            .placeholder(R.drawable.scan_img)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 判断URL是否为视频
         */
        private boolean isVideo(String url) {
            // The extension is everything from the last dot, lowercased. "clip.MP4" gives ".mp4"
            // and counts as video, while "a.mp4?x=1" gives ".mp4?x=1" and is shown as an image.
            int lastDotIndex = url.lastIndexOf('.');
            if (lastDotIndex == -1) return false;

            String extension = url.substring(lastDotIndex).toLowerCase();
            for (String videoExt : VIDEO_EXTENSIONS) {
                if (videoExt.equals(extension)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 释放当前视频播放器的媒体资源
     */
    private void releaseOtherVideos() {
        // Releases only the media of the last recorded player. The player view itself stays in the
        // pager until destroyItem removes it.
        if (currentVideoPlayer != null && currentVideoPlayer.getGSYVideoManager() != null) {
            currentVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
        }
    }

    /**
     * 改变标题
     */
    private void changeTitle(String str) {
        // page_title is looked up in the activity's layout on each call.
        TextView mTextView = findViewById(R.id.page_title);
        mTextView.setText(str);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停当前播放的视频
        if (currentVideoPlayer != null) {
            // The recorded player is paused first, then every player through the manager.
            currentVideoPlayer.onVideoPause();
        }
        GSYVideoManager.onPause(); // 暂停所有播放器
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复当前播放的视频
        if (currentVideoPlayer != null) {
            currentVideoPlayer.onVideoResume();
        }
        GSYVideoManager.onResume(); // 恢复所有播放器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every player is released when the activity is destroyed, regardless of which page is
        // current.
        GSYVideoManager.releaseAllVideos(); // 释放所有资源
    }

    @Override
    public void onBackPressed() {
        // When a player is in full-screen window mode, back leaves full screen instead of closing
        // the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
