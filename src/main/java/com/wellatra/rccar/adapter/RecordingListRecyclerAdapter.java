/*
 * Lists recorded videos as one-line rows, each showing a RecordVideoBean's live name. The adapter
 * takes no Context and inflates rows with the parent's context. A row click goes to the
 * OnItemClickListener when one is set and is otherwise ignored without logging.
 */
package com.wellatra.rccar.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.RecordVideoBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.SystemUtils;

import java.util.List;

public class RecordingListRecyclerAdapter extends RecyclerView.Adapter<RecordingListRecyclerAdapter.ViewHolder> {

    List<RecordVideoBean> mList;
    /**
     * Stays null until addListener is called, and clicks are dropped until then.
     */
    OnItemClickListener onItemClickListener = null;

    public RecordingListRecyclerAdapter(List<RecordVideoBean> mList) {
        this.mList = mList;
    }


    @NonNull
    @Override
    public RecordingListRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating from parent.getContext() is what lets this adapter work without keeping a
        // Context.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_recording_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingListRecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemBind(position, mList.get(position));
        // The handler is set again on each bind, so a recycled row reports its latest position and
        // bean.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, mList.get(position));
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

    public  static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_video_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
        }
        public void itemBind(int position, RecordVideoBean recordVideoBean){
            // The bean is not null-checked, so a null entry in the list throws during binding.
            SystemUtils.viewSetText(tv_video_name,recordVideoBean.getLiveName());
        }
    }
}
