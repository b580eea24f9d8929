/*
 * Updates widgets on the video stream screen. It shows the car connection state through an icon
 * tint, a label and a text glow. It renames six channel buttons from the user's stored
 * configuration and picks one of three button backgrounds from a status code. The stored context
 * converts dp sizes and loads drawables; chn38NameChange uses the binding passed to it rather than
 * the stored field.
 */
package com.wellatra.rccar.viewmodel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.wellatra.rccar.databinding.ActivityVideoStreamBinding;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.List;

public class VideoStreamViewModel {
    Context context;
    ActivityVideoStreamBinding binding;

    public VideoStreamViewModel(Context context, ActivityVideoStreamBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    public void linkPrompt(ImageView imageLink, TextView textLink, boolean isLink) {
        if (isLink) {
            // A null tint list removes any tint, so the icon shows its own colors while connected.
            imageLink.setImageTintList(null);
            textLink.setText("车已连接");

            // A 5 dp radius, converted to pixels for this screen, gives the label a glow; the
            // existing offsets and shadow color are kept.
            textLink.setShadowLayer(PublicUtils.dip2px(context, 5), textLink.getShadowDx(), textLink.getShadowDy(), textLink.getShadowColor());
        } else {
            imageLink.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            textLink.setText("车未连接");
            // A radius of 0 clears the glow while keeping the other shadow settings for the next
            // connect.
            textLink.setShadowLayer(0, textLink.getShadowDx(), textLink.getShadowDy(), textLink.getShadowColor());
        }
    }

    /**
     * 按钮名称修改
     **/
    public void chn38NameChange(ActivityVideoStreamBinding binding) {
        if (AppUserConst.getInstance().config != null) {
            List<ConfigCHN38> chn38List = AppUserConst.getInstance().config.getChn38();
            // Names are applied only when exactly six entries exist, so a list of 5 or 7 leaves
            // every label unchanged instead of indexing past the end.
            if (chn38List != null && chn38List.size() == 6) {

                // Entries map in order onto channel buttons 3 through 8, so entry 0 names channel
                // 3 and entry 5 names channel 8.
                binding.viewBtnChn3.setText(chn38List.get(0).getCustomName());
                binding.viewBtnChn4.setText(chn38List.get(1).getCustomName());
                binding.viewBtnChn5.setText(chn38List.get(2).getCustomName());
                binding.viewBtnChn6.setText(chn38List.get(3).getCustomName());
                binding.viewBtnChn7.setText(chn38List.get(4).getCustomName());
                binding.viewBtnChn8.setText(chn38List.get(5).getCustomName());
            }
        }
    }

    /**
     * 按钮背景
     **/
    public void chnViewbg(View view, int status) {
        // Any status other than 1 or 2, for example 0 or -1, falls through to the _0_ background.
        if (status == 2) {
            view.setBackground(context.getDrawable(R.drawable.btn_bg_chn38_2_r3));
        } else if (status == 1) {
            view.setBackground(context.getDrawable(R.drawable.btn_bg_chn38_1_r3));
        } else {
            view.setBackground(context.getDrawable(R.drawable.btn_bg_chn38_0_r3));
        }
    }
}
