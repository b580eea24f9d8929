/*
 * Two-option driving-style picker shown in the base panel. Item 1 starts selected. Tapping either
 * item selects it, clears the other, and reports 1 or 2 to the listener. The panel stays open
 * after a choice. The listener can only be set after construction, so taps made before addListener
 * only change the highlight.
 */
package com.wellatra.rccar.view.contrlview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;

public class DriverStyleView extends BaseCtrlView {
    private OnItemClickListener onItemClickListener;

    public DriverStyleView(Activity context, View anchor, int showSide) {
        super(context, anchor, showSide);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_window_driver_style_main, null);
        dialog.setContentView(view);

        View viewStyle1 = view.findViewById(R.id.driver_style_item1);
        View viewStyle2 = view.findViewById(R.id.driver_style_item2);

        // The starting selection is only visual; no callback fires for it.
        viewStyle1.setSelected(true);
        viewStyle2.setSelected(false);


        viewStyle1.setOnClickListener((v)->{
            viewStyle1.setSelected(true);
            viewStyle2.setSelected(false);
            if(onItemClickListener != null) {
                onItemClickListener.onClick(1, "");
            }
        });



        viewStyle2.setOnClickListener((v)->{
            viewStyle1.setSelected(false);
            viewStyle2.setSelected(true);
            if(onItemClickListener != null) {
                onItemClickListener.onClick(2, "");
            }
        });
    }

    /**
     * Keeps a single listener, and a later call replaces the earlier one.
     */
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
