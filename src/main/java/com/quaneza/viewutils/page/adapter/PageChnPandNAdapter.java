/*
 * Shows each channel name with a switch that is checked when getCHNid() equals 1. Toggling the
 * switch logs the new state and reports the row position and 1 or 0 to the listener. The static
 * view holder holds only views, and the adapter rewires the switch listener on every bind.
 */
package com.quaneza.viewutils.page.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.CHNName;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class PageChnPandNAdapter extends RecyclerView.Adapter<PageChnPandNAdapter.ViewHolder> {

    List<CHNName> mlist;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PageChnPandNAdapter(List<CHNName> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }


    @NonNull
    @Override
    public PageChnPandNAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chn_pandn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The old listener is cleared and bind sets the checked state before the listener
        // is attached, so binding never fires it.
        holder.switchBtn.setOnCheckedChangeListener(null);
        holder.bind(mlist.get(position));
        holder.switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d("PageChnPandNAdapter", "onBindViewHolder: " + (isChecked ? 1 : 0));
            if (onItemClickListener != null) {
                // The payload is an Integer, 1 for on and 0 for off. The bean is not updated here,
                // so the caller keeps the new state.
                onItemClickListener.onClick(position, isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView chnTitle;
        Switch switchBtn;

        public ViewHolder(@NonNull View view) {
            super(view);
            chnTitle = view.findViewById(R.id.chn_title);
            switchBtn = view.findViewById(R.id.switchBtn);

        }

        public void bind(CHNName chn) {
            chnTitle.setText(chn.getName());
            // Only an id of exactly 1 checks the switch; 0, 2 or any other value leaves it off.
            switchBtn.setChecked(chn.getCHNid() == 1);
        }
    }

}
