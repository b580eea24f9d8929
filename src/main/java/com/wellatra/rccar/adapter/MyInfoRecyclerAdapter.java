/*
 * Renders a profile-style list of HomeListBean title and description rows in which the first row
 * is special. In that row the description is used as an image URL and shown as a round icon
 * instead of text. Every row click first goes through PublicUtils.noDoubleClick and is then passed
 * to the listener from addListener, or logged when none is set. The divider under the last row is
 * hidden, so the ViewHolder reads the adapter's mList size.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class MyInfoRecyclerAdapter extends RecyclerView.Adapter<MyInfoRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<HomeListBean> mList;
    OnItemClickListener onItemClickListener = null;

    public MyInfoRecyclerAdapter(Context mContext, List<HomeListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyInfoRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyInfoRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position,mList.get(position));
        holder.itemView.setOnClickListener(v->{
            // The listener call below does not depend on anything noDoubleClick returns.
            PublicUtils.noDoubleClick(v);
            if(onItemClickListener !=null){
                onItemClickListener.onItemClick(position,mList.get(position));
            }else{
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Non-static so itemBind can read mContext for image loading and mList for the last-row check.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_content;
        private ImageView iv_icon;
        private View view_line;
        private LinearLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            view_line = itemView.findViewById(R.id.view_line);
        }
        public void itemBind(int position,HomeListBean homeListBean){
            try {
                // The description is set even for row 0, where it is hidden right after.
                tv_name.setText(homeListBean.getTitle());
                tv_content.setText(homeListBean.getDes());
                // Row 0 hides the text and loads its description as an image into iv_icon. Other
                // rows show the text and hide the icon. Both visibilities are set each time
                // because rows are recycled.
                if (position == 0 ){
                    tv_content.setVisibility(View.GONE);
                    iv_icon.setVisibility(View.VISIBLE);
                    ImageUtils.imageRound(mContext,homeListBean.getDes(),iv_icon);
                }else {
                    tv_content.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.GONE);
                }
                // With 4 items, positions 0 to 2 show the divider and position 3 hides it;
                // INVISIBLE keeps the row height unchanged.
                if (position == mList.size() - 1){
                    view_line.setVisibility(View.INVISIBLE);
                }else {
                    view_line.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // A null bean or a failing image load is printed, and later steps such as the
                // divider update are skipped.
                e.printStackTrace();
            }
        }
    }
}
