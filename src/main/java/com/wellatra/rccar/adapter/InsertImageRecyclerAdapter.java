/*
 * Keeps a list of picked LocalMedia for an attachment grid, where an entry with an empty real path
 * is the add slot. itemBind shows either a rounded thumbnail with a close icon or the add image,
 * plus a duration badge and optional cover label for videos. An image tap reports the position
 * with its item, and a close tap reports the position with a null item. The caller then calls
 * remove and refreshes the view. getData returns a copy without a leading add slot.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InsertImageRecyclerAdapter extends RecyclerView.Adapter<InsertImageRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<LocalMedia> mList;

    /**
     * The caller's list is kept and is changed in place by remove.
     */
    public InsertImageRecyclerAdapter(Context context, List<LocalMedia> list) {
        mContext = context;

        mList = list;
    }

    /**
     * Read on every bind, so a change applies only to video rows bound afterwards.
     */
    private boolean isShowCover = true;

    public void setShowCover(boolean showCover) {
        isShowCover = showCover;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tabs_image, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InsertImageRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Exceptions from itemBind are printed, and the row keeps whatever its recycled views last
        // showed.
        try {
            holder.itemBind(position, mList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Positions at or past the size are ignored, and nothing here notifies the adapter, so the
     * caller must refresh.
     */
    public void remove(int position) {
        if (position < mList.size()) {
            mList.remove(position);
            // Example: with 8 real items and no add slot, removing one leaves 7; the first has a
            // path and 7 < 8, so an empty add slot is inserted at 0. If the first entry is already
            // the add slot, none is added.
            if (!mList.isEmpty() && !TextUtils.isEmpty(mList.get(0).getRealPath()) && mList.size() < 8) {
                LocalMedia localMedia = new LocalMedia();
                mList.add(0, localMedia);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemImage;
        private ImageView icon_close;
        private LinearLayout layout_video;
        private TextView video_time;
        private TextView tv_video_cover;

        public ViewHolder(@NonNull View item) {
            super(item);

            itemImage = item.findViewById(R.id.item_image);
            icon_close = item.findViewById(R.id.icon_close);
            layout_video = item.findViewById(R.id.layout_video);
            // The duration text is read as the second child of the video layout, so that layout
            // must keep this child order.
            video_time = (TextView) layout_video.getChildAt(1);
            tv_video_cover = item.findViewById(R.id.tv_video_cover);
        }

        public void itemBind(@SuppressLint("RecyclerView") int position, LocalMedia bean) throws Exception {

            // A non-empty real path means a picked file; an empty one means the add slot.
            if (!TextUtils.isEmpty(bean.getRealPath())) {
                icon_close.setVisibility(View.VISIBLE);
                // the frame holds 删除 on the close icon; 添加图片 on the image shows on the add slot only
                ((View) icon_close.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) itemImage.getParent()).getChildAt(1).setVisibility(View.GONE);
                // Videos prefer their thumbnail path over the file itself; images use the cropped
                // path when isCut is set; both use corner radius 5.
                if (PictureMimeType.isHasVideo(bean.getMimeType())) {
                    LogUtil.d(GsonUtil.toJson(bean));
                    LogUtil.d("videoThumbnailPath", bean.getVideoThumbnailPath());
                    if (!TextUtils.isEmpty(bean.getVideoThumbnailPath())) {
                        ImageUtils.imageRound(mContext, bean.getVideoThumbnailPath(), itemImage, 5);
                    } else {
                        ImageUtils.imageRound(mContext, bean.getRealPath(), itemImage, 5);
                    }
                } else {
                    if (bean.isCut()) {
                        ImageUtils.imageRound(mContext, bean.getCutPath(), itemImage, 5);
                    } else {
                        ImageUtils.imageRound(mContext, bean.getRealPath(), itemImage, 5);
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the space the close icon and its frame take up.
                icon_close.setVisibility(View.INVISIBLE);
                ((View) icon_close.getParent()).setVisibility(View.INVISIBLE);
                ((ViewGroup) itemImage.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
                ImageUtils.imageRound(mContext, R.drawable.my_suggestion_photo, itemImage, 5);
            }

            // The position is captured at bind time, so the list must be refreshed after remove
            // for taps to match the shown items.
            itemImage.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                }
            });
            icon_close.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The null item lets the listener tell a close tap from an image tap at the
                    // same position.
                    onItemClickListener.onItemClick(position, null);
                }
            });

            if (PictureMimeType.isHasVideo(bean.getMimeType())) {
                layout_video.setVisibility(View.VISIBLE);
                if (isShowCover) {
                    tv_video_cover.setVisibility(View.VISIBLE);
                } else {
                    tv_video_cover.setVisibility(View.GONE);
                }
                // DateUtils.formatDurationTime turns the bean's duration into the badge text.
                video_time.setText(DateUtils.formatDurationTime(bean.getDuration()));
            } else {
                layout_video.setVisibility(View.GONE);
                tv_video_cover.setVisibility(View.GONE);
            }
        }

    }


    OnItemClickListener onItemClickListener = null;

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the first entry is checked: [add slot, a, b] returns [a, b], and the adapter's own list
     * is left unchanged.
     */
    public ArrayList<LocalMedia> getData() {
        ArrayList<LocalMedia> list = new ArrayList<>(mList);
        if (!list.isEmpty()) {
            if (TextUtils.isEmpty(list.get(0).getRealPath())) {
                list.remove(0);
            }
        }
        return list;
    }
}
