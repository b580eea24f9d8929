// Stand-in for MPAndroidChart's LineChart (library not served): draws the data sets as lines on a Canvas,
// with axes, labels, a tap highlight and its MarkerView.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain View here, while the library's chart is a ViewGroup. The drag, scale, pinch and
 * double-tap flags are only stored: no gesture pans or zooms, and touches only move the highlight.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT), axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ViewPortHandler port = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(port), rightTransformer = new Transformer(port);
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom,
            doubleTapToZoom = true, highlightPerTap = true, highlightPerDrag = true;
    private int maxVisibleValueCount = 100;
    private final float[] extraOffsets = new float[4];
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin, xMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
    }

    public LineData getData() { return data; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = scaleYEnabled = enabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }

    /**
     * Stored only. This chart never draws value texts at the points, whereas the library draws
     * them while fewer entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom;
    }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public MarkerView getMarker() { return marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /**
     * At most one highlight is kept here, where the library holds an array of them.
     */
    public Highlight getHighlight() { return highlight; }

    public void notifyDataSetChanged() { prepare(); }

    public ViewPortHandler getViewPortHandler() {
        prepare();
        return port;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        prepare();
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    /** Selects h (null clears it) and, when callListener, tells the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : entryFor(h);
        highlight = e == null ? null : h;
        if (callListener && listener != null) {
            if (highlight == null) listener.onNothingSelected();
            else listener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    private Entry entryFor(Highlight h) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
    }

    private float labelSize() { return 10 * getResources().getDisplayMetrics().density; }

    private boolean labelled(AxisBase a) { return a.isEnabled() && a.isDrawLabelsEnabled(); }

    /** Lays out the content rectangle and the value ranges of both axes. */
    private void prepare() {
        // Each y axis gets a fixed label strip three label sizes wide (30dp at the 10dp text
        // size), not a width measured from its longest label as the library does.
        float ls = labelSize(), w = ls * 3;
        float left = extraOffsets[0] + (labelled(axisLeft) ? w : 0), right = extraOffsets[2] + (labelled(axisRight) ? w : 0);
        boolean xl = labelled(xAxis);
        XAxis.XAxisPosition p = xAxis.getPosition();
        float top = extraOffsets[1] + (xl && p != XAxis.XAxisPosition.BOTTOM ? ls * 1.5f : ls / 2);
        float bottom = extraOffsets[3] + (xl && p != XAxis.XAxisPosition.TOP ? ls * 1.5f : ls / 2);
        port.setContent(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        float[] ly = {Float.MAX_VALUE, -Float.MAX_VALUE}, ry = {Float.MAX_VALUE, -Float.MAX_VALUE};
        if (data != null) for (ILineDataSet s : data.getDataSets()) {
            float[] y = s.getAxisDependency() == YAxis.AxisDependency.RIGHT ? ry : ly;
            for (Entry e : ((LineDataSet) s).getEntries()) {
                dxMin = Math.min(dxMin, e.getX()); dxMax = Math.max(dxMax, e.getX());
                y[0] = Math.min(y[0], e.getY()); y[1] = Math.max(y[1], e.getY());
            }
        }
        if (dxMin > dxMax) { dxMin = 0; dxMax = 1; }
        float[] xr = xAxis.range(dxMin, dxMax);
        xMin = xr[0]; xMax = xr[1];
        float[] l = axisLeft.range(ly[0] > ly[1] ? 0 : ly[0], ly[0] > ly[1] ? 1 : ly[1]);
        float[] r = axisRight.range(ry[0] > ry[1] ? l[0] : ry[0], ry[0] > ry[1] ? l[1] : ry[1]);
        leftTransformer.prepare(xMin, xMax, l[0], l[1], axisLeft.isInverted());
        rightTransformer.prepare(xMin, xMax, r[0], r[1], axisRight.isInverted());
    }

    private float[] toPixel(float x, float y, YAxis.AxisDependency dep) {
        float[] pt = {x, y};
        (dep == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer).pointValuesToPixel(pt);
        return pt;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        drawAxes(canvas);
        if (data == null) return;
        for (ILineDataSet s : data.getDataSets()) drawSet(canvas, (LineDataSet) s);
        drawHighlight(canvas);
        drawLegend(canvas);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), port.contentRight(), port.contentBottom() - 4, paint);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setTextSize(labelSize());
        paint.setStrokeWidth(1);
        if (xAxis.isEnabled()) {
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? port.contentTop() : port.contentBottom();
            line(canvas, xAxis.getAxisLineColor(), port.contentLeft(), y, port.contentRight(), y);
            float[] labels = xAxis.labels(xMin, xMax);
            for (int i = 0; i < labels.length; i++) {
                float px = toPixel(labels[i], 0, YAxis.AxisDependency.LEFT)[0];
                if (xAxis.isDrawGridLinesEnabled()) line(canvas, Color.LTGRAY, px, port.contentTop(), px, port.contentBottom());
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.DKGRAY);
                    paint.setTextAlign(xAxis.isAvoidFirstLastClippingEnabled() && i == 0 ? Paint.Align.LEFT
                            : xAxis.isAvoidFirstLastClippingEnabled() && i == labels.length - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(labels[i]), px,
                            top ? y - labelSize() / 3 : y + labelSize(), paint);
                }
            }
        }
        drawYAxis(canvas, axisLeft, port.contentLeft(), Paint.Align.RIGHT, -4);
        drawYAxis(canvas, axisRight, port.contentRight(), Paint.Align.LEFT, 4);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float dx) {
        if (!axis.isEnabled()) return;
        line(canvas, axis.getAxisLineColor(), x, port.contentTop(), x, port.contentBottom());
        float[] range = rangeOf(axis);
        for (float v : axis.labels(range[0], range[1])) {
            float py = toPixel(xMin, v, axis.getAxisDependency())[1];
            if (axis.isDrawGridLinesEnabled()) line(canvas, Color.LTGRAY, port.contentLeft(), py, port.contentRight(), py);
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(align);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x + dx, py + labelSize() / 3, paint);
            }
        }
    }

    private float[] rangeOf(YAxis axis) {
        float[] a = (axis.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer)
                .pixelToValue(port.contentLeft(), port.contentBottom());
        float[] b = (axis.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer)
                .pixelToValue(port.contentLeft(), port.contentTop());
        return new float[]{Math.min(a[1], b[1]), Math.max(a[1], b[1])};
    }

    private void line(Canvas canvas, int color, float x0, float y0, float x1, float y1) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        Path path = new Path();
        float[] prev = null;
        for (Entry e : set.getEntries()) {
            float[] p = toPixel(e.getX(), e.getY(), set.getAxisDependency());
            if (prev == null) path.moveTo(p[0], p[1]);
            else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float cx = (prev[0] + p[0]) / 2;
                path.cubicTo(cx, prev[1], cx, p[1], p[0], p[1]);
            } else path.lineTo(p[0], p[1]);
            prev = p;
        }
        int save = canvas.save();
        canvas.clipRect(port.contentLeft(), port.contentTop(), port.contentRight(), port.contentBottom());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(lineWidth(set));
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(1);
        if (set.isDrawCirclesEnabled()) {
            for (Entry e : set.getEntries()) {
                float[] p = toPixel(e.getX(), e.getY(), set.getAxisDependency());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circleColor(set));
                canvas.drawCircle(p[0], p[1], circleRadius(set), paint);
            }
        }
        canvas.restoreToCount(save);
    }

    private float density() { return getResources().getDisplayMetrics().density; }

    /**
     * Scales the set's width by density at draw time, without the library's clamp of 0.2 to 10 dp.
     */
    private float lineWidth(LineDataSet s) { return s.getLineWidth() * density(); }

    /**
     * Halves the set's radius, so a radius of 4 gives a 2dp dot. The library draws the value
     * itself as the radius and adds a hole by default.
     */
    private float circleRadius(LineDataSet s) { return s.getCircleRadius() * density() / 2; }

    private int circleColor(LineDataSet s) { return s.getCircleColor(); }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) return;
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        Entry e = entryFor(highlight);
        if (set == null || e == null) return;
        float[] p = toPixel(e.getX(), e.getY(), set.getAxisDependency());
        LineDataSet ls = (LineDataSet) set;
        if (ls.isDrawHighlightIndicatorsEnabled()) {
            paint.setStrokeWidth(Math.max(1, ls.getHighlightLineWidth() * density()));
            line(canvas, ls.getHighLightColor(), p[0], port.contentTop(), p[0], port.contentBottom());
            line(canvas, ls.getHighLightColor(), port.contentLeft(), p[1], port.contentRight(), p[1]);
            paint.setStrokeWidth(1);
        }
        if (marker != null) {
            marker.refreshContent(e, highlight);
            MPPointF off = marker.getOffset();
            marker.draw(canvas, p[0] + off.x, p[1] + off.y);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) return;
        float ls = labelSize(), x = port.contentLeft(), y = getHeight() - ls / 3;
        paint.setTextSize(ls);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (ILineDataSet s : data.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - ls * 0.7f, x + ls * 0.7f, y, paint);
            paint.setColor(Color.DKGRAY);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x + ls, y, paint);
            x += ls * 2 + paint.measureText(label);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Every ACTION_UP counts as a tap, even one ending a drag. Tapping the highlighted entry
        // again keeps it selected, whereas the library's tap clears a repeated highlight.
        if ((action == MotionEvent.ACTION_UP && highlightPerTap) || (action == MotionEvent.ACTION_MOVE && highlightPerDrag)) {
            highlightValue(closest(event.getX(), event.getY()), true);
        }
        return true;
    }

    /** The highlight of the entry nearest to the touched pixel, or null if none is within 40dp. */
    private Highlight closest(float px, float py) {
        // Takes the entry nearest in straight pixel distance across all sets, where the library
        // first narrows to the entries closest in x and then picks by distance.
        prepare();
        Highlight best = null;
        float bestD = 40 * density();
        for (int i = 0; i < data.getDataSets().size(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSets().get(i);
            for (Entry e : set.getEntries()) {
                float[] p = toPixel(e.getX(), e.getY(), set.getAxisDependency());
                float d = (float) Math.hypot(p[0] - px, p[1] - py);
                if (d < bestD) {
                    bestD = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
