/*
 * Renders a list of after-sales records as rows. Each row shows the user name and remark, an
 * optional horizontal strip of square thumbnails built from the record's files, a status tag
 * chosen from the numeric state, and an author avatar chosen by record type. The adapter hands
 * each position to the holder's itemBind and hides the divider on the last row. Tapping a
 * thumbnail opens PhotoActivity with the record's whole file list as a JSON album and the index of
 * the tapped file.
 */
package com.wellatra.rccar.activity.mall.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.mall.bean.AfterSalesBean;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesHistoryAdapter extends RecyclerView.Adapter<AfterSalesHistoryAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so any change to this list must be
     * followed by a matching notify call.
     */
    private final List<AfterSalesBean> mList;
    private OnItemClickListener onItemClickListener = null;

    public AfterSalesHistoryAdapter(List<AfterSalesBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aftersales_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AfterSalesHistoryAdapter.ViewHolder holder, int position) {
        holder.itemBind(position, mList.get(position));

        // Holders are recycled, so the divider is set in both branches; otherwise a holder reused
        // from the last row would keep it hidden.
        if(position == mList.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;
        private final TextView item_desc;
        private final HorizontalScrollView horizontal_scrollview;
        private final View view_line;
        private final LinearLayout ll_view_images;
        private final TextView item_tags;
        private final ImageView iv_author_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item_title = itemView.findViewById(R.id.item_title);
            item_desc = itemView.findViewById(R.id.item_desc);
            horizontal_scrollview = itemView.findViewById(R.id.horizontal_scrollview);
            view_line = itemView.findViewById(R.id.view_line);
            ll_view_images = itemView.findViewById(R.id.ll_view_images);
            item_tags = itemView.findViewById(R.id.item_tags);
            iv_author_icon = itemView.findViewById(R.id.iv_author_icon);
        }

        public void itemBind(int position, AfterSalesBean mitem) {
            item_title.setText(mitem.getUserName());
            item_desc.setText(mitem.getRemark());

            // Hidden first so that a holder recycled from a row with files does not show that
            // row's thumbnails when this record has none.
            horizontal_scrollview.setVisibility(View.GONE);

            List<FilesBean> files = mitem.getFileList();
            if (files != null && !files.isEmpty()) {
                horizontal_scrollview.setVisibility(View.VISIBLE);
                // Clears thumbnails added by the holder's previous binding before the new ones are
                // appended.
                ll_view_images.removeAllViews();

                // Each tile is a 120dp square with a 2dp right gap, so n files make a strip about
                // n × 122dp wide inside the scroll view.
                int itemImgWidth = PublicUtils.dip2px(itemView.getContext(), 120);
                for (FilesBean f : files) {
                    String imgPath = f.getFullUrl();

                    ImageView iv = new ImageView(itemView.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemImgWidth, itemImgWidth);
                    lp.setMargins(0, 0, PublicUtils.dip2px(itemView.getContext(), 2), 0);
                    iv.setLayoutParams(lp);
                    iv.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.black4));

                    // Images get 1px padding, so the black4 background shows as a thin border.
                    // Videos show a play icon padded 40dp on each side, which leaves a 40dp icon
                    // in the middle of the 120dp tile. Any other file keeps only the background
                    // tile but is still clickable.
                    if (ImageUtils.isImage(imgPath)) {
                        iv.setPadding(1, 1, 1, 1);
                        ImageUtils.setImage(itemView.getContext(), imgPath, iv);
                    } else if (ImageUtils.isVideo(imgPath)) {
                        int p = PublicUtils.dip2px(itemView.getContext(), 40);
                        iv.setPadding(p, p, p, p);
                        ImageUtils.setImage(itemView.getContext(), com.quaneza.viewutils.R.drawable.video_play, iv);
                    }
                    onClick(iv, files, imgPath);

                    ll_view_images.addView(iv);
                }
            }

            // State -3 is labelled as an application only in the first row. At any later position
            // it gets the same label as state 3. Unlisted states fall through to the generic label
            // at the end.
            if(mitem.getState() == -3) {
                item_tags.setText("售后申请");

                if(position > 0) {
                    item_tags.setText("协商中");
                }
            } else if(mitem.getState() == 3) {
                item_tags.setText("协商中");
            } else if(mitem.getState() == 1) {
                item_tags.setText("同意退货");
            } else if(mitem.getState() == -1) {
                item_tags.setText("拒绝退货");
            } else if(mitem.getState() == -4) {
                item_tags.setText("同意退款");
            } else if(mitem.getState() == 4) {
                item_tags.setText("退货中");
            } else if(mitem.getState() == -2) {
                item_tags.setText("货物异常");
            } else if(mitem.getState() == 5) {
                item_tags.setText("平台介入中");
            } else if(mitem.getState() == -5) {
                item_tags.setText("服务完成");
            } else {
                item_tags.setText("处理中");
            }

            // Record type "c" uses the signed-in user's icon, cropped round, with any tint
            // cleared. Other types use the tinted shop drawable. Both branches set the tint
            // because the holder may be recycled.
            if("c".equals(mitem.getRecordType())) {
                String userIcon = AppUserConst.getInstance().getUserIcon();
                ImageUtils.imageRound(itemView.getContext(), ImageUtils.getImageFullPath(userIcon), iv_author_icon);
                iv_author_icon.setImageTintList(null);
            } else {
                iv_author_icon.setImageResource(com.quaneza.viewutils.R.drawable.mall_shop);
                iv_author_icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.black4)));
            }
        }

        /**
         * 图片点击
         */
        private void onClick(ImageView iv, List<FilesBean> files, String imgPath) {
            // Tiles with no file list get no listener.
            if (iv == null || files == null || files.isEmpty()) return;

            // The album is rebuilt on each click from getUrl passed through getImageFullPath. The
            // index is the last position whose built path equals imgPath, which comes from
            // getFullUrl. For example, with three files where the second's built path matches the
            // tapped one, index is 1; if nothing matches, index stays 0.
            iv.setOnClickListener(view -> {
                int index = 0;
                List<String> albumData = new ArrayList<>();
                for (int j = 0; j < files.size(); j++) {
                    albumData.add(ImageUtils.getImageFullPath(files.get(j).getUrl()));

                    if (imgPath != null && imgPath.equals(albumData.get(j))) {
                        index = j;
                    }
                }

                Intent intent = new Intent(itemView.getContext(), PhotoActivity.class);
                intent.putExtra("album", GsonUtil.toJson(albumData));
                intent.putExtra("index", index);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
