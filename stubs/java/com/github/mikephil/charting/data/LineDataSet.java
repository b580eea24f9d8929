// Stand-in for MPAndroidChart's LineDataSet (library not served): entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255), circleColor = color, highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 2.5f, circleRadius = 8f, circleHoleRadius = 4f, highlightLineWidth = 0.5f;
    private boolean drawCircles = true, drawValues = true, drawHighlightIndicators = true;
    private Mode mode = Mode.LINEAR;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    /**
     * Unlike MPAndroidChart, which clamps the width and converts it from dp to pixels, this stub
     * stores the number as given.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public int getCircleColor() { return circleColor; }

    public float getCircleRadius() { return circleRadius; }

    public boolean isDrawHighlightIndicatorsEnabled() { return drawHighlightIndicators; }

    public float getHighlightLineWidth() { return highlightLineWidth; }

    public int getHighLightColor() { return highLightColor; }

    public void setCircleColor(int color) { circleColor = color; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }

    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    /** The entry whose x is closest to xValue; among equal x, the one whose y is closest to closestToY. */
    @Override
    public Entry getEntryForXValue(float xValue, float closestToY) {
        Entry best = null;
        for (Entry e : entries) {
            if (best == null) { best = e; continue; }
            float dx = Math.abs(e.getX() - xValue), bx = Math.abs(best.getX() - xValue);
            if (dx < bx || (dx == bx && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) best = e;
        }
        return best;
    }

    @Override
    public String toString() { return "DataSet, label: " + label + ", entries: " + entries.size(); }
}
