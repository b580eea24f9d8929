/*
 * Shows a modal single-choice AlertDialog over a string array. The tapped row is tracked locally
 * and reported with its text only when the confirm button is pressed; the negative button reports
 * a cancel. A null or empty array shows a toast instead of any dialog.
 */
package com.wellatra.rccar.fragment.homeui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wellatra.utils.ToastUtils;

public class SingleChoiceDialogHelper {
    public interface OnItemSelectedListener {
        void onItemSelected(int position, String itemText);
        void onCanceled();
    }

    /**
     * 显示单选列表对话框
     * @param context 上下文
     * @param title 标题
     * @param items 单选项字符串数组
     * @param checkedItem 默认选中项索引
     * @param listener 选择回调监听器
     */
    public static void showSingleChoiceDialog(
            Context context,
            String title,
            final String[] items,
            int checkedItem,
            final OnItemSelectedListener listener) {
        // In this case no dialog appears and the listener receives neither callback.
        if (items == null || items.length == 0) {
            ToastUtils.showToast("没有可选智能体");
            return;
        }

        // A one-element array lets the anonymous listeners update the choice, since they can only
        // capture effectively final locals. It starts at checkedItem, which the confirm handler
        // uses as an index into items if no row is tapped.
        final int[] selectedPosition = {checkedItem};

        // With setCancelable(false), neither an outside tap nor the back key closes the dialog, so
        // it ends only through one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPosition[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Reports the last tapped index together with its text, e.g. tapping
                            // row 2 then confirming gives (2, items[2]).
                            listener.onItemSelected(selectedPosition[0], items[selectedPosition[0]]);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCanceled();
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false) // 禁止点击外部关闭对话框
                .show();
    }
}
