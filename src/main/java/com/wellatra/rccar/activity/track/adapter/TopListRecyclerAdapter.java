/*
 * Renders HomeListBean entries as cards with a title marked "（比赛）", an optional second title line,
 * a description and a blurred, rounded, darkened background loaded with Glide. The first two
 * positions use bundled drawables as backgrounds. Later positions load the bean's background URL
 * after getBgImage resolves it against the main server URL. The adapter sets a click handler on
 * the whole row on each bind, and it forwards the click to the OnItemClickListener given to
 * addListener.
 */
package com.wellatra.rccar.activity.track.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.http.HttpUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class TopListRecyclerAdapter extends RecyclerView.Adapter<TopListRecyclerAdapter.ViewHolder> {

    private final List<HomeListBean> mList;
    private OnItemClickListener onItemClickListener = null;

    public TopListRecyclerAdapter(List<HomeListBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemBind(position,mList.get(position));
        // The handler is set again on every bind. When clicked, it checks the listener and looks
        // up the bean in the list at the bound position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(position,mList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so it cannot reach the adapter's listener; row clicks are therefore wired up in
     * onBindViewHolder instead of here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_title;
        private TextView item_name;
        private RelativeLayout item_layout;
        private ImageView iv_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_name = itemView.findViewById(R.id.item_name);
            item_layout = itemView.findViewById(R.id.item_layout);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }

        public void itemBind(int position, HomeListBean bean) {
            String title = bean.getTitle();
            String secondName = bean.getSecondName();
            // Stripping only happens when secondName is longer than 3 characters, so short names
            // are never removed from the title. For example, title "ABCD Open" with secondName
            // "ABCD" becomes " Open". replace removes every occurrence, not just the first.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(secondName) && secondName.length() > 3) {
                //如果title包含secondName，去掉重复部分
                if (title.contains(secondName)) {
                    title = title.replace(secondName,"");
                }
            }
            // With no second name the card shows one line; otherwise the second name goes on its
            // own line and carries the suffix.
            if (TextUtils.isEmpty(secondName)) {
                item_title.setText(title + "（比赛）");
            } else {
                item_title.setText(title + "\n" + secondName + "（比赛）");
            }
            item_title.setSelected(true);
            item_name.setText(bean.getDes());
            // Any exception while building the image request is printed and swallowed, so a bad
            // row does not stop the rest of the bind.
            try {
                //前两项使用固定背景图
                int bgId = com.quaneza.viewutils.R.drawable.track_bg_info_half2;
                switch (position) {
                    case 0:
                        bgId = com.quaneza.viewutils.R.drawable.track_bg_info_half2;
                        break;
                    case 1:
                        bgId = com.quaneza.viewutils.R.drawable.track_bg_live;
                        break;
                }
                // The URL is resolved for every position but is only loaded when position is 2 or
                // greater.
                Object bgUrl = getBgImage(position,bean.getBgSrcUrl());
                // The transforms run in order: center crop, blur with radius 120 and sampling 1,
                // corners rounded by 8dp converted to pixels, then a black overlay at alpha 32 of
                // 255 (about 12.5%). The placeholder shows until the load finishes.
                Glide.with(itemView.getContext())
                        .load(position < 2 ? bgId : bgUrl).placeholder(com.quaneza.viewutils.R.drawable.bg_black_mask_r5)
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new BlurTransformation(120,1),
                                new RoundedCorners(PublicUtils.dip2px(itemView.getContext(),8.0F)),
                                new ColorFilterTransformation(Color.argb(32,0,0,0))))
                        .into(iv_bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /***
         * 告知加载的图片
         * @param position 对应位置
         * @param imgUrl 接口加载图片
         * @return 图片地址
         */
        private String getBgImage(int position,String imgUrl) {
            // Any value starting with "http", which includes "https", is used as is. Any other
            // non-empty value is appended directly to HttpUtils.getMainUrl() with no separator
            // added, so "/a.jpg" becomes the main URL followed by "/a.jpg". A null or empty value
            // falls back to a fixed default image address.
            if (!TextUtils.isEmpty(imgUrl)) {
                if (imgUrl.startsWith("http")) {
                    return imgUrl;
                } else {
                    return HttpUtils.getMainUrl() + imgUrl;
                }
            } else {
                return "https://media.example:8443/prod-api/profile/upload/y2.jpg";
            }
        }

    }

    /**
     * Replaces any earlier listener; null turns off row click callbacks.
     */
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
