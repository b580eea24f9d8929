/*
 * Shows each string as a GestureButton, where a tap or a long press both report the row position
 * and its string to the listener. A touch listener marks the button selected while a finger is
 * down and clears that state on lift or cancel, giving it a pressed look. All three listeners are
 * attached in onBindViewHolder and replace those left from the holder's previous row.
 */
package com.quaneza.viewutils.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.GestureButton;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class PageGreatSettingAdapter extends RecyclerView.Adapter<PageGreatSettingAdapter.ViewHolder> {

    List<String> mlist;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PageGreatSettingAdapter(List<String> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @NonNull
    @Override
    public PageGreatSettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_great_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageGreatSettingAdapter.ViewHolder holder, int position) {
        holder.bindData(mlist.get(position));


        holder.csGreatBtn.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The string is read from mlist at click time, using the position captured when
                // the row was bound.
                onItemClickListener.onClick(position, mlist.get(position));
            }
        });

        holder.csGreatBtn.setOnLongClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position, mlist.get(position));
            }
            // Returning true consumes the long press, so the ordinary click does not also fire
            // after it.
            return true;
        });

        holder.csGreatBtn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    holder.csGreatBtn.setSelected(true);
                    break;
                // A move keeps the selected state, even if the finger slides off the button.
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    holder.csGreatBtn.setSelected(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    holder.csGreatBtn.setSelected(false);
                    break;
            }

            // Returning false lets the button go on handling the event, so click and long-click
            // detection still work.
            return false;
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
        GestureButton csGreatBtn;

        public ViewHolder(@NonNull View view) {
            super(view);
            csGreatBtn = view.findViewById(R.id.cs_great_btn);
        }

        public void bindData(String bean) {
            csGreatBtn.setText(bean);
        }
    }

}
