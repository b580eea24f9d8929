/*
 * Builds a bottom dialog in code each time BottomDialog runs: a title row with a close mark above
 * a scrolling list with one row per friend in mList. The list is set beforehand through setmList
 * and read when the dialog is built. A one-element picked array shared by the invite clicks and
 * the dismiss listener lets a pick and a plain close each be reported once, never both.
 */
package com.quaneza.viewutils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.FriendListBean;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the friends to invite into a room. Inviting one reports its position and
 * FriendListBean and closes the sheet; closing it without a pick reports -1. Friends who are
 * driving cannot be invited.
 */
public class ShowBottmInviteFriendWindow {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private List<FriendListBean> mList = new ArrayList<>();

    public void setmList(List<FriendListBean> mList) {
        // A null list becomes an empty one, so BottomDialog shows the empty message instead of
        // failing.
        this.mList = mList == null ? new ArrayList<>() : mList;
    }

    //从底部弹出 dialog
    public void BottomDialog(Activity activity, OnItemClickListener callback) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        // An array, so the lambdas can change it; a click sets it before dismissing, so the
        // dismiss listener sees the pick.
        boolean[] picked = {false};
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout titleRow = row(content);
        text(titleRow, "邀请好友", 1, 0xFF333333);
        TextView close = text(titleRow, "✕", 0, 0xFF666666);
        close.setId(R.id.icon_close);
        close.setOnClickListener(v -> dialog.dismiss());

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setId(R.id.invite_friend_rv);
        for (int i = 0; i < mList.size(); i++) {
            FriendListBean bean = mList.get(i);
            int position = i;
            LinearLayout item = row(list);
            // String.valueOf turns a missing name into the text "null" instead of failing.
            text(item, String.valueOf(bean.getReplyUserName()), 1, 0xFF333333);
            TextView invite = text(item, bean.getDriveStatus() > 0 ? "驾驶中" : "邀请", 0, 0xFFFF9800);
            invite.setId(R.id.tv_invite_friend);
            // Driving friends keep the 驾驶中 label but get no click listener, so tapping them does
            // nothing.
            if (bean.getDriveStatus() > 0) continue;
            invite.setOnClickListener(v -> {
                picked[0] = true;
                // picked is already true, so the dismiss listener skips the -1 report whenever it
                // runs, and the callback then gets the position.
                dialog.dismiss();
                if (callback != null) callback.onClick(position, bean);
            });
        }
        if (mList.isEmpty()) text(row(list), "暂无好友", 1, 0xFF999999);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // The list area is 320 dp high even when there are few friends or none.
        content.addView(scroll, new LinearLayout.LayoutParams(MATCH, dip2px(activity, 320)));

        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && callback != null) callback.onClick(-1, null);
        });
        // The window is moved to the bottom and made full width after setContentView and before
        // show.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(MATCH, WRAP);
        dialog.show();
    }

    private static LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dip2px(parent.getContext(), 12);
        row.setPadding(pad, pad, pad, pad);
        parent.addView(row, new LinearLayout.LayoutParams(MATCH, WRAP));
        return row;
    }

    private static TextView text(LinearLayout row, String value, float weight, int color) {
        TextView textView = new TextView(row.getContext());
        textView.setText(value);
        textView.setTextColor(color);
        textView.setTextSize(15);
        // A positive weight gives the label zero width so it fills the row's spare space and
        // pushes the fixed-width labels to the right.
        row.addView(textView, new LinearLayout.LayoutParams(weight > 0 ? 0 : WRAP, WRAP, weight));
        return textView;
    }

    private static int dip2px(android.content.Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
