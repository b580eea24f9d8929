/*
 * Volume popup holding a vertical seek bar and a percent label. Each show rebuilds the layout,
 * sets the bar from the given level scaled by volumeScale and clamped to 0..100, and shows it
 * beside the anchor. Dragging reports the progress to the listener, updates the label and stores
 * it in showVolume; the next show prefers that value when the scaled level is within one step of
 * it. Closing reports -1 with an empty label.
 */
package com.quaneza.viewutils.ctrlwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.seekbar.VerticalSeekBar;

public class SpeakerWindows extends BaseWindows {
    private final Context mContext;
    private final String TAG = this.getClass().getSimpleName();
    private PopupWindow mPopupWindow;
    private OnItemClickListener onItemClickListener;
    private VerticalSeekBar seelbar;
    private TextView textView;
    /**
     * Multiplier from the caller's volume level to a percent; level 14 gives (int) 100.1 = 100,
     * the top of the range.
     */
    public final float volumeScale = 7.15f;
    public final float mV2 = 6.67f;
    /**
     * Last percent shown by the bar, changed only by bar updates; it lets a reopened popup keep
     * the user's exact value instead of the coarser scaled level.
     */
    private int showVolume=0;

    public SpeakerWindows(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
    }


    /**
     * 显示弹窗
     *
     * @param parent :父视图
     * @param anchor :定位视图
     * @param volume :音量
     */
    public void showWindows(View parent, View anchor, int volume) {
        // The content and popup are rebuilt on every call, unlike the other windows. A previous
        // popup still showing is dismissed first, without reporting a dismissal.
        View content = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_window_speaker, null);
        seelbar = content.findViewById(R.id.seelbar);
        textView = content.findViewById(R.id.tv_voice);
        // The cast truncates, so level 10 gives (int) 71.5 = 71.
        int realvolume = (int) (volume * volumeScale);
        // If showVolume is 70 and level 10 maps to 71, the gap of 1 is below 7.15, so 70 is shown;
        // a gap of 8 or more shows the scaled value instead.
        if (Math.abs(showVolume-realvolume)<volumeScale){//区间变化小到强制
            if (showVolume>=100){
                showVolume = 100;
            }else if (showVolume<=0){
                showVolume =0;
            }
            textView.setText(showVolume + "%");
            seelbar.setProgress(showVolume);
        }else{
            if (realvolume >= 100) {
                realvolume = 100;
            } else if (realvolume <= 0) {
                realvolume = 0;
            }
            textView.setText(realvolume + "%");
            seelbar.setProgress(realvolume);
        }
        // Attached after the initial setProgress, so that setup neither reports a change nor
        // overwrites showVolume.
        seelbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(progress, progress);
                textView.setText(progress + "%");
                showVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.setOnDismissListener(null);
            mPopupWindow.dismiss();
        }
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        // The anchor's right and top edges, relative to its own parent, become offsets from the
        // window's top-left corner.
        int x = anchor.getRight();
        int y = anchor.getTop();
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1, "");
            }
        });
    }


    /**
     * 消失
     */
    @Override
    public void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * 是否正在显示
     */
    @Override
    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        } else {
            return false;
        }
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加点击事件
     */
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
