// Stand-in for MPAndroidChart's ViewPortHandler (library not served): the chart's content rectangle in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Holds only a content rectangle; MPAndroidChart's ViewPortHandler also tracks zoom and drag.
 */
public class ViewPortHandler {
    final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) { content.set(left, top, right, bottom); }

    public float contentLeft() { return content.left; }

    public float contentTop() { return content.top; }

    public float contentRight() { return content.right; }

    public float contentBottom() { return content.bottom; }

    public float contentWidth() { return content.width(); }

    public float contentHeight() { return content.height(); }
}
