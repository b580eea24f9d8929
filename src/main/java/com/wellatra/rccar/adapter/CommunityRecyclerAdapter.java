/*
 * Binds community forum posts into RecyclerView rows showing the author header, the title, and
 * either HTML text or up to three media previews. onBindViewHolder hands each post to
 * ViewHolder.itemBind and sets a row click listener, which reports the position and post to the
 * listener given through addListener. The follow button calls HttpUtils.userFollow and, on
 * success, calls the same listener with position -1 and an empty string. Video previews without a
 * poster are decoded on a background thread. A per-holder bind counter lets a late result be
 * dropped once the holder has been rebound to another post.
 */
package com.wellatra.rccar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.R;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.html.ParsedElement;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.forum.CommunityListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.image.VideoThumbnailUtil;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityRecyclerAdapter extends RecyclerView.Adapter<CommunityRecyclerAdapter.ViewHolder> {
    Context mContext;
    OnItemClickListener onItemClickListener = null;
    List<CommunityListApi.CommunityListBean> mList;
    LifecycleOwner lifecycle;

    public CommunityRecyclerAdapter(Context mContext, List<CommunityListApi.CommunityListBean> mList, LifecycleOwner lifecycle) {
        this.mContext = mContext;
        this.mList = mList;
        this.lifecycle = lifecycle;
    }

    /**
     * Every row uses the same item_forum_community layout; the view type argument is not read.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_community, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Exceptions from itemBind are caught here, so a malformed post still gets its click
        // listener.
        try {
            viewHolder.itemBind(i, mList.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda captures the bind-time position i, so a click reports whatever post sits at
        // that index in mList when it happens.
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i, mList.get(i));
            } else {
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    @Override
    public long getItemId(int i) {
        // Returns the post id as the row id, or 0 when mList is null.
        if (mList!=null){
             return mList.get(i).getFormuPostId();
        }
        return 0;
    }

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_username;
        private ImageView iv_vip_icon;
        private TextView tv_vip_txt;
        private TextView tv_driving_time;
        private TextView tv_title;
        private TextView tv_content;
        private LinearLayout layout_images;
        private RelativeLayout view_images1;
        private RelativeLayout view_images2;
        private RelativeLayout view_images3;
        private View view_space1;
        private View view_space2;
        private TextView tv_interest;
        private TextView tv_read_num;
        private TextView tv_time;
        private RelativeLayout view_single;
        private View view_line;
        /**
         * Incremented on every itemBind; videoThumbNail compares it with a snapshot taken at
         * request time so that a stale thumbnail is discarded.
         */
        private int bindCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_vip_icon = itemView.findViewById(R.id.iv_vip_icon);
            tv_vip_txt = itemView.findViewById(R.id.tv_vip_txt);
            tv_driving_time = itemView.findViewById(R.id.tv_driving_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            layout_images = itemView.findViewById(R.id.layout_images);
            view_images1 = itemView.findViewById(R.id.view_images1);
            view_images2 = itemView.findViewById(R.id.view_images2);
            view_images3 = itemView.findViewById(R.id.view_images3);
            view_space1 = itemView.findViewById(R.id.view_space1);
            view_space2 = itemView.findViewById(R.id.view_space2);
            tv_interest = itemView.findViewById(R.id.tv_interest);
            tv_read_num = itemView.findViewById(R.id.tv_read_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            view_single = itemView.findViewById(R.id.view_single);
            view_line = itemView.findViewById(R.id.view_line);

            // 设置圆角
            setRoundedOutlineProvider(layout_images);
        }
        /**
         * The radius is converted to pixels once. getOutline reads the view's current width and
         * height each time, so the rounded rectangle follows size changes, and setClipToOutline
         * clips child images to it.
         */
        private void setRoundedOutlineProvider(View view) {
            // 圆角半径5dp
            final int radius = PublicUtils.dip2px(mContext, 5);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }

        /**
         * Must run on the UI thread because it touches views directly. pos is compared with
         * mList.size() to decide whether the divider is drawn below this row.
         */
        public void itemBind(int pos, CommunityListApi.CommunityListBean recommendBottomDTO) throws Exception {
            bindCount++;
            CommunityListApi.Author author = recommendBottomDTO.getAuthor();
            if (author != null) {
                ImageUtils.imageRound(mContext, author.getImageUrl(), iv_icon);
                tv_username.setText(author.getUserName());

                // Both VIP views are made visible first, because a recycled holder may have hidden
                // them for a previous author. Level 1 shows "VIP", while levels 2 and 3 both show
                // "SVIP".
                iv_vip_icon.setVisibility(View.VISIBLE);
                tv_vip_txt.setVisibility(View.VISIBLE);
                if (author.getVipLevel()>0){
                    if (1 == author.getVipLevel()) {
                        tv_vip_txt.setText("VIP");
                    } else if (2 == author.getVipLevel()) {
                        tv_vip_txt.setText("SVIP");
                    } else if (3 == author.getVipLevel()) {
                        tv_vip_txt.setText("SVIP");
                    }
                }else {
                    iv_vip_icon.setVisibility(View.GONE);
                    tv_vip_txt.setVisibility(View.GONE);
                }
                Glide.with(mContext).load(R.drawable.icon_vip).into(iv_vip_icon);

                PublicUtils.interestViewStyle(author.getFollowStatus(), tv_interest);
                // The listener captures this bind's author, so clicks always follow the user shown
                // when the row was last bound.
                tv_interest.setOnClickListener(v1 -> { // 关注
                    PublicUtils.noDoubleClick(v1, 3000);
                    if (AppUserConst.getInstance().isLogin()) {
                        // The cast is inside a try so that a Context that is not a BaseActivity
                        // only skips the loading dialog instead of crashing.
                        try {
                            ((BaseActivity) mContext).showLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback hides the dialog whatever the response is. It notifies the
                        // listener with the sentinel (-1, "") only when HttpUtils.isOK accepts the
                        // response, so the screen can react.
                        HttpUtils.userFollow(author.getUserId(), lifecycle, (response, code) -> {
                            if (HttpUtils.isOK(response) && CommunityRecyclerAdapter.this.onItemClickListener != null) {
                                CommunityRecyclerAdapter.this.onItemClickListener.onItemClick(-1, "");
                            }
                            try {
                                ((BaseActivity) mContext).hideLoadingDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        // With no logged-in user, no request is made. An UNLOGIN event carrying
                        // "401" is posted on the default EventBus instead.
                        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                    }
                });
            }

            tv_title.setText(recommendBottomDTO.getTitle());
            try {
                // If the content yields no video or image elements, the post is shown as HTML
                // text. Otherwise the text is hidden and only the media previews are shown.
                List<ParsedElement> imageList = HtmlParser.getVideoImage(recommendBottomDTO.getContent());
                if (imageList.isEmpty()) {
                    layout_images.setVisibility(View.GONE);
                    PublicUtils.showHtmlContent(tv_content, recommendBottomDTO.getContent());
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setVisibility(View.GONE);
                    // All slots and spacers are reset to visible before the count-specific branch
                    // hides the unused ones, because a recycled holder may still carry the
                    // previous post's layout. For example, 2 elements fill slots 1 and 2 and hide
                    // slot 3 and the second spacer, while 4 or more elements show only the first
                    // three.
                    layout_images.setVisibility(View.VISIBLE);
                    view_images1.setVisibility(View.VISIBLE);
                    view_images2.setVisibility(View.VISIBLE);
                    view_images3.setVisibility(View.VISIBLE);
                    view_space1.setVisibility(View.VISIBLE);
                    view_space2.setVisibility(View.VISIBLE);
                    view_single.setVisibility(View.GONE);
                    if (imageList.size() >= 3) {
                        setImageView(view_images1, imageList.get(0), false);
                        setImageView(view_images2, imageList.get(1), false);
                        setImageView(view_images3, imageList.get(2), false);
                    } else if (imageList.size() == 2) {
                        setImageView(view_images1, imageList.get(0), false);
                        setImageView(view_images2, imageList.get(1), false);
                        view_images3.setVisibility(View.GONE);
                        view_space2.setVisibility(View.GONE);

                    } else if (imageList.size() == 1) {
                        view_images1.setVisibility(View.GONE);
                        view_images2.setVisibility(View.GONE);
                        view_images3.setVisibility(View.GONE);
                        view_space1.setVisibility(View.GONE);
                        view_space2.setVisibility(View.GONE);

                        ParsedElement parsedElement = imageList.get(0);
                        view_single.setVisibility(View.VISIBLE);
                        setImageView(view_single, parsedElement, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SystemUtils.viewSetText(tv_read_num, recommendBottomDTO.getReadNum() + "阅读");
            SystemUtils.viewSetText(tv_time, recommendBottomDTO.getModifyDateTime());
            if (pos < mList.size() - 1) {
                view_line.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
            }
        }

        /**
         * Expects rl to hold the preview ImageView at child 0 and the play-icon overlay at child
         * 1. Elements whose type is neither "image" nor "video" leave both children as the last
         * bind set them. The single-slot path goes through ImageUtils.setImageForum, and grid
         * slots load through Glide with the scan_img placeholder.
         */
        private void setImageView(RelativeLayout rl, ParsedElement parsedElement, boolean isSingle) {
            rl.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) rl.getChildAt(0);
            ImageView imageVideoView = (ImageView) rl.getChildAt(1);
            String tag = parsedElement.getType();
            String url = String.valueOf(parsedElement.getData());
            url = ImageUtils.getImageFullPath(url);
            if ("image".equals(tag)) {
                imageVideoView.setVisibility(View.GONE);
                if (isSingle) {
                    ImageUtils.setImageForum(mContext, url, imageView, 32);
                } else {
                    Glide.with(mContext).load(url).placeholder(com.wellatra.rccar.R.drawable.scan_img).into(imageView);
                }
            } else if ("video".equals(tag)) {
                Glide.with(mContext).load(R.drawable.video_play).into(imageVideoView);
                imageVideoView.setVisibility(View.VISIBLE);
                // A poster URL is preferred when present. Otherwise the first frame is extracted
                // from the video URL itself.
                if (!TextUtils.isEmpty(parsedElement.getPoster())) {
                    String poster = parsedElement.getPoster();
                    poster = ImageUtils.getImageFullPath(poster);
                    if (isSingle) {
                        ImageUtils.setImageForum(mContext, poster, imageView, 32);
                    } else {
                        Glide.with(mContext).load(poster).placeholder(com.wellatra.rccar.R.drawable.scan_img).into(imageView);
                    }
                } else {
                    videoThumbNail(url, imageView, isSingle);
                }
            }
        }

        // 获取视频第一帧
        private void videoThumbNail(final String url, final ImageView imageView, boolean isSingle) {
            // bindAtStart is read on the UI thread before the worker starts, so it identifies the
            // bind that made this request.
            final int bindAtStart = bindCount;
            new Thread(() -> {
                try {
                    final Bitmap bitmap = VideoThumbnailUtil.getVideoThumbnail(url);
                    // post returns to the UI thread. If itemBind ran again in the meantime, the
                    // counter has moved on and this bitmap belongs to an older post, so it is
                    // ignored.
                    imageView.post(() -> {
                        if (bindAtStart != bindCount) {
                            return;
                        }
                        if (isSingle) {
                            if (null != bitmap) {
                                ImageUtils.setImageForum(mContext, bitmap, imageView, 32);
                            } else {
                                ImageUtils.setImageForum(mContext, com.wellatra.rccar.R.drawable.scan_img_error, imageView, 32);
                            }
                        } else {
                            Glide.with(mContext).load(bitmap).placeholder(com.wellatra.rccar.R.drawable.scan_img).into(imageView);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
