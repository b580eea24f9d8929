/*
 * Edits a maximum value for each channel with a ControlSeekbarView. The channel name goes into the
 * tip label, while the right label and the bar start at getMaxValue. The minus and plus buttons
 * step progress by one, and save reports the position and the current progress to the listener.
 * resetData writes 100 into both the max and min of every bean and rebinds all rows, so each row
 * starts again from 100.
 */
package com.quaneza.viewutils.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.ControlSeekbarView;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class PageChnTripAdapter extends RecyclerView.Adapter<PageChnTripAdapter.ViewHolder> {

    List<ConfigCHN38> mlist;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PageChnTripAdapter(List<ConfigCHN38> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }


    @NonNull
    @Override
    public PageChnTripAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chn_trip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageChnTripAdapter.ViewHolder holder, int position) {
        holder.bind(position, mlist.get(position));
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ControlSeekbarView chnNum;

        public ViewHolder(@NonNull View view) {
            super(view);
            chnNum = view.findViewById(R.id.csv_chn);
        }

        public void bind(int position, ConfigCHN38 chn) {
            chnNum.getCsSeekbarTip().setText(chn.getChnName());
            TextView tipsRight = chnNum.getCsTipsRight();
            tipsRight.setText(String.valueOf(chn.getMaxValue()));
            SeekBar csSeekbar = chnNum.getCsSeekbar();
            // Progress is set before this bind's listener is attached. On a reused holder, the
            // earlier listener fires and updates the same right label.
            csSeekbar.setProgress(chn.getMaxValue());
            csSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The label shows the magnitude of progress; for example, -20 is shown as
                    // "20".
                    tipsRight.setText(String.valueOf(Math.abs(i)));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            //减
            chnNum.getCsReduce().setOnClickListener((view) -> {
                // SeekBar clamps setProgress to its range, so pressing minus at the bottom of the
                // range does nothing.
                csSeekbar.setProgress(csSeekbar.getProgress() - 1);
            });
            //加
            chnNum.getCsAdd().setOnClickListener((view) -> {
                csSeekbar.setProgress(csSeekbar.getProgress() + 1);
            });
            //保存
            chnNum.getCsSave().setOnClickListener((view) -> {
                if (onItemClickListener != null) {
                    // The position comes from bind time, and the progress is read when save is
                    // tapped.
                    onItemClickListener.onClick(position, csSeekbar.getProgress());
                }
            });
        }
    }

    /**
     * 重置通道数据
     */
    public void resetData() {
        // Requires a non-null list, unlike getItemCount. The beans are changed in place, so the
        // caller's list holds the reset values.
        for (int i = 0; i < mlist.size(); i++) {
            mlist.get(i).setMaxValue(100);
            mlist.get(i).setMinValue(100);

        }
        // A full refresh rebinds every visible row, so labels and bars show the reset value.
        notifyDataSetChanged();
    }
}
