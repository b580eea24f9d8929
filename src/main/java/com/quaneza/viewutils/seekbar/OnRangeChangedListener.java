package com.quaneza.viewutils.seekbar;

/**
 * Callbacks for a two-thumb RangeSeekBar; isLeft tells which thumb a drag started or stopped on.
 */
public interface OnRangeChangedListener {
    /**
     * 范围变更监听
     * @param view
     * @param leftValue
     * @param rightValue
     * @param isFromUser
     */
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    /**
     * 开始拖动
     * @param view
     * @param isLeft true 左边 false 右边
     */
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);
    /**
     * 结束拖动
     * @param view
     * @param isLeft true 左边 false 右边
     */
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
