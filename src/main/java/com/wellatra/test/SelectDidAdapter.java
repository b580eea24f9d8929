/*
 * Shows one row per DIDBean, with its did string in a single TextView. A row tap passes the
 * position and the bean as a JSON string to an OnItemClickListener, which can be set at any time
 * after construction.
 */
package com.wellatra.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.utils.GsonUtil;

import java.util.List;

public class SelectDidAdapter extends RecyclerView.Adapter<SelectDidAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear after the
     * caller notifies the adapter.
     */
    List<DIDBean> mlist;
    Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectDidAdapter(List<DIDBean> list, Context context) {
        this.mlist = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false lets the row take its layout
        // params from the RecyclerView without being added twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_did, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mlist.get(position));
        // A new click listener is set on every bind, and it captures that bind's position.
        holder.csGreatBtn.setOnClickListener(v -> {
            // The null check lets rows be tapped safely before setOnItemClickListener is called.
            if (onItemClickListener!=null) {
                onItemClickListener.onClick(position, GsonUtil.toJson(mlist.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView csGreatBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            csGreatBtn = itemView.findViewById(R.id.item_title);
        }

        public void bindData(DIDBean data) {
            csGreatBtn.setText(data.getDid());
        }

    }

}
