/*
 * Confirm-or-cancel prompt shown in the base panel. The base constructor already shows the dialog,
 * so initView must be called afterwards to set the layout and buttons. Each button closes the
 * dialog first and then reports through the listener, with 1 for confirm and 0 for cancel, and an
 * empty string as the item.
 */
package com.wellatra.rccar.view.contrlview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;

public class DialogNotificationView extends BaseCtrlView {
    public DialogNotificationView(Activity context, View anchor, int showSide) {
        super(context, anchor, showSide);
    }
    public void initView(String content, OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_default, null);
        dialog.setContentView(view);

        TextView mConfirm = view.findViewById(R.id.dialog_confirm);
        TextView mCancel = view.findViewById(R.id.dialog_cancel);
        TextView mContent = view.findViewById(R.id.dialog_content);

        // Null or empty content falls back to the default question text.
        if(!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }else {
            mContent.setText("你确定要这么做吗？");
        }

        mConfirm.setOnClickListener((v)->{
            dialog.dismiss();
            // The listener may be null, and the dialog still closes.
            if(onItemClickListener != null)
            onItemClickListener.onClick(1, "");
        });

        mCancel.setOnClickListener((v)->{
            dialog.dismiss();
            if(onItemClickListener != null)
            onItemClickListener.onClick(0, "");
        });
    }



}
