/*
 * Shows a channel name with three mutually exclusive mode buttons, trigger, two-gear and
 * three-gear, with the active one marked through setSelected. bind maps the bean's switch type to
 * one highlighted button. A tap highlights only the tapped button and reports the position with
 * code 1 (trigger), 2 (two-gear) or 3 (three-gear). The bean is not changed here, so its switch
 * type changes only through the caller.
 */
package com.quaneza.viewutils.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

public class PageSwitchCustomAdapter extends RecyclerView.Adapter<PageSwitchCustomAdapter.ViewHolder> {

    List<ConfigCHN38> mlist;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PageSwitchCustomAdapter(List<ConfigCHN38> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }


    @NonNull
    @Override
    public PageSwitchCustomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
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
        TextView chnTitle;

        TextView trigger, twoGear, threeGear;

        public ViewHolder(@NonNull View view) {
            super(view);
            chnTitle = view.findViewById(R.id.chn_title);
            trigger = view.findViewById(R.id.btn_trigger);
            twoGear = view.findViewById(R.id.btn_twoGear);
            threeGear = view.findViewById(R.id.btn_threeGear);

        }

        public void bind(int position, ConfigCHN38 chn) {
            chnTitle.setText(chn.getChnName());
            // All three buttons are cleared first because a reused holder may still show the
            // previous row's selection.
            trigger.setSelected(false);
            twoGear.setSelected(false);
            threeGear.setSelected(false);
            // Switch types 0 and 2 both highlight two-gear and type 1 highlights trigger. Type 3
            // is handled below, and any other value leaves all three unselected.
            if (chn.getSwitchType() == 0 || chn.getSwitchType() == 2) {
                twoGear.setSelected(true);
            } else if (chn.getSwitchType() == 1) {
                trigger.setSelected(true);
            }

            // Type 3 matches neither branch above, so at most one button ends up selected.
            if (chn.getSwitchType() == 3) {
                threeGear.setSelected(true);
            }

            twoGear.setOnClickListener(view -> {
                trigger.setSelected(false);
                twoGear.setSelected(true);
                threeGear.setSelected(false);
                if (onItemClickListener != null) {
                    // Two-gear always reports 2, even for a bean whose type was 0.
                    onItemClickListener.onClick(position, 2);
                }
            });

            trigger.setOnClickListener(view -> {
                trigger.setSelected(true);
                twoGear.setSelected(false);
                threeGear.setSelected(false);
                if (onItemClickListener != null) {
                    // Trigger reports code 1, the same value bind reads as trigger.
                    onItemClickListener.onClick(position, 1);
                }
            });

            threeGear.setOnClickListener(view -> {
                trigger.setSelected(false);
                twoGear.setSelected(false);
                threeGear.setSelected(true);
                if (onItemClickListener != null) {
                    // Three-gear reports code 3, the same value bind reads as three-gear.
                    onItemClickListener.onClick(position, 3);
                }
            });

        }
    }

}
