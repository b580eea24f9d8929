/*
 * Lists forum news items from NewsListApi.NewsListBean, with each row showing a title, a read
 * count and a rendered body. A row click is passed to the listener from addListener, or logged
 * when none is set. The static ViewHolder needs nothing from the adapter, and the body rendering
 * is left to PublicUtils.showHtmlContentNoVideo.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.wellatra.utils.log.LogUtil;

import java.util.List;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<NewsListApi.NewsListBean> mList;
    /**
     * Stays null until addListener is called; clicks are only logged until then.
     */
    OnItemClickListener onItemClickListener = null;

    public NewsRecyclerAdapter(Context mContext, List<NewsListApi.NewsListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public NewsRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position,mList.get(position));
        // The handler is set again on each bind, so a recycled row reports its current position
        // and bean.
        holder.itemView.setOnClickListener(v->{
            if(onItemClickListener !=null){
                onItemClickListener.onItemClick(position,mList.get(position));
            }else{
                LogUtil.d("onItemClickListener == null");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here.
        return mList.size();
    }

    public void addListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView itemTitle;
        private TextView itemContent;
        private TextView itemReadNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.tv_title);
            itemContent = itemView.findViewById(R.id.tv_content);
            itemReadNum = itemView.findViewById(R.id.tv_read_num);
        }
        public void itemBind(int position,NewsListApi.NewsListBean itemNewsBean){
            try {
                itemTitle.setText(itemNewsBean.getTitle());
                // The read count is joined with the suffix "阅读", so a count of 120 displays as
                // "120阅读".
                itemReadNum.setText(itemNewsBean.getReadNum() + "阅读");
                // The body is passed to PublicUtils.showHtmlContentNoVideo as HTML, and that
                // method fills itemContent.
                PublicUtils.showHtmlContentNoVideo(itemContent,itemNewsBean.getContent());
            }catch (Exception e){
                // An exception stops the remaining steps. For example, a null bean leaves all
                // three views showing the previous row's values.
                e.printStackTrace();
            }

        }
    }
}
