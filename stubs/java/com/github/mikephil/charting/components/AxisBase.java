// Stand-in for MPAndroidChart's AxisBase (library not served): range, labels and look shared by both axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    boolean enabled = true, drawGridLines = true, drawLabels = true, forceLabels, customMin, customMax;
    float min, max, granularity;
    int labelCount = 6, axisLineColor = Color.GRAY;
    ValueFormatter formatter = new ValueFormatter() {};

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisMinimum(float min) { this.min = min; customMin = true; }

    public void setAxisMaximum(float max) { this.max = max; customMax = true; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    /**
     * Unlike MPAndroidChart, which clamps the count into 2 to 25 in both overloads, this stub
     * stores it unchanged; only labels() raises it to at least 2.
     */
    public void setLabelCount(int count) { labelCount = count; forceLabels = false; }

    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }

    public int getLabelCount() { return labelCount; }

    public void setValueFormatter(ValueFormatter f) { formatter = f; }

    public ValueFormatter getValueFormatter() { return formatter; }

    /** The range drawn: the set minimum/maximum, else the data's. */
    public float[] range(float dataMin, float dataMax) {
        float lo = customMin ? min : dataMin, hi = customMax ? max : dataMax;
        if (hi <= lo) hi = lo + 1;
        return new float[]{lo, hi};
    }

    /** The label values between lo and hi, stepped at no less than the granularity. */
    public float[] labels(float lo, float hi) {
        int n = Math.max(2, labelCount);
        float step = (hi - lo) / (n - 1);
        if (!forceLabels && granularity > 0 && step < granularity) {
            step = granularity;
            n = (int) ((hi - lo) / step) + 1;
        }
        float[] out = new float[n];
        for (int i = 0; i < n; i++) out[i] = lo + step * i;
        return out;
    }
}
