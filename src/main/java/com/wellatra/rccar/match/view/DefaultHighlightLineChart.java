/*
 * Line chart that keeps one stored highlight and, after each normal draw, draws the attached
 * MarkerView again at that highlight's entry. setDefaultHighlight stores and selects it. onDraw
 * converts it to pixels through calculateMarkerPosition, which maps the entry with the axis
 * transformer, adds the marker offset and clamps the result into the content area. onSizeChanged
 * reselects it so it survives layout changes.
 */
package com.wellatra.rccar.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DefaultHighlightLineChart extends LineChart {

    /**
     * Null turns off both the extra marker drawing in onDraw and the reselection in onSizeChanged.
     */
    private Highlight defaultHighlight;

    public DefaultHighlightLineChart(Context context) {
        super(context);
    }

    public DefaultHighlightLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置默认高亮点并重新绘制
    public void setDefaultHighlight(Highlight highlight) {
        defaultHighlight = highlight;
        // Passing true also notifies the chart's value-selected listener.
        highlightValue(highlight, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果默认高亮点不为空，则在绘制完图表后，额外绘制一次 MarkerView
        if (defaultHighlight != null && getMarker() != null) {
            // Assumes the marker set on the chart is a MarkerView; any other IMarker type throws
            // ClassCastException here.
            MarkerView markerView = (MarkerView) getMarker();
            MPPointF position = calculateMarkerPosition(defaultHighlight, markerView);
            // A null position means the data, dataset or entry was missing, so nothing extra is
            // drawn.
            if (position != null) {
                // 手动调用绘制方法
                markerView.draw(canvas, position.x, position.y);
            }
        }
    }

    /**
     * 计算 MarkerView 的绘制位置
     */
    private MPPointF calculateMarkerPosition(Highlight highlight, MarkerView markerView) {
        ViewPortHandler viewPortHandler = getViewPortHandler();
        if (viewPortHandler == null || getData() == null) {
            return null; // 无法计算，数据或处理器不存在
        }

        // 获取对应 Highlight 的 DataSet
        ILineDataSet dataSet = getData().getDataSetByIndex(highlight.getDataSetIndex());
        if (dataSet == null) {
            return null;
        }

        // 获取 DataSet 对应的 Transformer，用于值到像素的转换
        Transformer trans = getTransformer(dataSet.getAxisDependency());
        // A null result means no entry matches the highlight, which stops the drawing.
        Entry e = dataSet.getEntryForXValue(highlight.getX(), highlight.getY());
        if (e == null) {
            return null;
        }

        // 将实体坐标（Entry的x, y值）转换为屏幕像素坐标
        float[] pt = new float[]{e.getX(), e.getY()};
        // Converts in place: the array's value pair is overwritten with pixel x and y.
        trans.pointValuesToPixel(pt);

        // 转换结果已是视图像素坐标，直接使用
        MPPointF pos = new MPPointF();
        pos.x = pt[0];
        pos.y = pt[1];

        // 获取 markerView 的偏移量来微调位置
        MPPointF offset = markerView.getOffset();
        // With CustomMarkerView's offset of (-width/2, 0), the marker's left edge sits half its
        // width left of the point.
        pos.x += offset.x;
        pos.y += offset.y;

        // 边界检查，避免 MarkerView 绘制到图表外部
        restrictMarkerToChartBounds(pos, markerView, viewPortHandler);
        return pos;
    }

    // 辅助方法，确保 MarkerView 不会超出图表内容区域
    private void restrictMarkerToChartBounds(MPPointF pos, MarkerView markerView, ViewPortHandler viewPortHandler) {
        float contentLeft = viewPortHandler.contentLeft();
        float contentTop = viewPortHandler.contentTop();
        float contentRight = viewPortHandler.contentRight();
        float contentBottom = viewPortHandler.contentBottom();

        int markerWidth = markerView.getWidth();
        int markerHeight = markerView.getHeight();

        // Example: content spans 0 to 300 and the marker is 100 wide, so x = 250 becomes max(0,
        // min(250, 200)) = 200. A marker wider than the content gets pinned to contentLeft.
        pos.x = Math.max(contentLeft, Math.min(pos.x, contentRight - markerWidth));
        pos.y = Math.max(contentTop, Math.min(pos.y, contentBottom - markerHeight));
    }

    // 大小变化后重新高亮默认点并重绘
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reselects after a resize so the built-in highlight matches the new dimensions.
        if (defaultHighlight != null) {
            highlightValue(defaultHighlight, true);
            invalidate();
        }
    }
}
