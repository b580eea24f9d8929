/*
 * Popup marker for an MPAndroidChart chart that shows the selected entry's Y value in a text view
 * and is drawn horizontally centred on the point.
 */
package com.wellatra.rccar.match.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.wellatra.mylaps.R;

public class CustomMarkerView extends MarkerView {
    private TextView tvMarker;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain a tvContent view, otherwise tvMarker is null and
        // refreshContent throws.
        tvMarker = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 在此方法中更新你自定义布局的内容，e为当前点击的Entry
        String markerString = String.format("X: %.0f, Y: %.0f", e.getX(), e.getY());
        // Shows the float Y through String.valueOf, so a Y of 12.5 reads "12.5" and a Y of 3 reads
        // "3.0".
        tvMarker.setText(String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }
    /**
     * Shifts left by half the measured width, so a 120 px wide marker starts 60 px left of the
     * point.
     */
    @Override
    public MPPointF getOffset() {
        // 使标记水平居中于点击点
        return new MPPointF(-(getWidth() / 2), 0);
    }
}
