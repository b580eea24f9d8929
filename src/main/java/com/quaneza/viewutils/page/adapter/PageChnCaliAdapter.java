/*
 * Renders one ControlSeekbarView per channel config for calibration. Each row takes its title from
 * the channel name and has a seek bar that is moved by dragging or by the minus and plus buttons,
 * plus a save button. Save reports the row position and the bar's current progress, as an Integer
 * payload, to the listener. The value lives only in the seek bar widget, and the bean is not
 * written here, so the caller applies the saved value.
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

public class PageChnCaliAdapter extends RecyclerView.Adapter<PageChnCaliAdapter.ViewHolder> {

    List<ConfigCHN38> mlist;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PageChnCaliAdapter(List<ConfigCHN38> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }


    @NonNull
    @Override
    public PageChnCaliAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chn_cali, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageChnCaliAdapter.ViewHolder holder, int position) {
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
            chnNum = view.findViewById(R.id.chn_num);
        }

        public void bind(int position, ConfigCHN38 chn) {
            chnNum.getCsTitle().setText(chn.getChnName());
            TextView csSeekbarTip = chnNum.getCsSeekbarTip();

            SeekBar csSeekbar = chnNum.getCsSeekbar();
            //设置临时显示文本
            csSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The tip shows progress as a plain decimal; for example, progress 42 shows
                    // "42".
                    csSeekbarTip.setText("" + i);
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
                // SeekBar clamps setProgress to its range, so minus at the lowest value changes
                // nothing. Each real step of 1 also refreshes the tip through onProgressChanged.
                csSeekbar.setProgress(csSeekbar.getProgress() - 1);
            });
            //加
            chnNum.getCsAdd().setOnClickListener((view) -> {
                csSeekbar.setProgress(csSeekbar.getProgress() + 1);
            });
            //保存
            chnNum.getCsSave().setOnClickListener((view) -> {
                if (onItemClickListener != null) {
                    // The position is captured when the row is bound, while the progress is read
                    // at the moment save is tapped.
                    onItemClickListener.onClick(position, csSeekbar.getProgress());
                }
            });
        }
    }

}
