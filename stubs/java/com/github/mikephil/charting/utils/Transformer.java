// Stand-in for MPAndroidChart's Transformer (library not served): maps values of one axis to the
// view's pixels (the content rectangle's offsets included).
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler port;
    private float xMin, xMax, yMin, yMax;
    private boolean inverted;

    public Transformer(ViewPortHandler port) { this.port = port; }

    public void prepare(float xMin, float xMax, float yMin, float yMax, boolean inverted) {
        this.xMin = xMin; this.xMax = xMax; this.yMin = yMin; this.yMax = yMax; this.inverted = inverted;
    }

    public void pointValuesToPixel(float[] pts) {
        float xr = xMax - xMin == 0 ? 1 : xMax - xMin, yr = yMax - yMin == 0 ? 1 : yMax - yMin;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = port.contentLeft() + (pts[i] - xMin) / xr * port.contentWidth();
            float f = (pts[i + 1] - yMin) / yr;
            pts[i + 1] = port.contentTop() + (inverted ? f : 1 - f) * port.contentHeight();
        }
    }

    /** Inverse of pointValuesToPixel for one point. */
    public float[] pixelToValue(float px, float py) {
        float x = xMin + (px - port.contentLeft()) / Math.max(1f, port.contentWidth()) * (xMax - xMin);
        float f = (py - port.contentTop()) / Math.max(1f, port.contentHeight());
        return new float[]{x, yMin + (inverted ? f : 1 - f) * (yMax - yMin)};
    }
}
