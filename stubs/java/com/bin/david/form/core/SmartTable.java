// Stand-in for SmartTable's SmartTable view (com.bin.david.form, not served): draws the table's title, column titles and
// rows (sorted by the sort column) on a Canvas, and reports taps on cells to the column's listener.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SmartTable<T> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private List<T> rows = new ArrayList<>();

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public TableConfig getConfig() { return config; }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        rows = new ArrayList<>(tableData.getT());
        Column<?> sort = tableData.getSortColumn();
        if (sort != null) rows.sort(sort::compareRows);
        requestLayout();
        invalidate();
    }

    public List<T> getRows() { return rows; }

    private float textHeight() { return paint.getFontSpacing(); }

    private float rowHeight() { return textHeight() + 2 * config.verticalPadding; }

    private float titleRowHeight() { return textHeight() + 2 * config.columnTitleVerticalPadding; }

    private float ySeqWidth() { return config.showYSequence ? paint.measureText(String.valueOf(rows.size())) + 2 * config.horizontalPadding : 0; }

    private float xSeqHeight() { return config.showXSequence ? rowHeight() : 0; }

    private float[] columnWidths() {
        List<Column<?>> cols = tableData.getColumns();
        float[] w = new float[cols.size()];
        for (int i = 0; i < w.length; i++) {
            float max = paint.measureText(cols.get(i).getColumnName());
            for (T row : rows) max = Math.max(max, paint.measureText(cols.get(i).format(row)));
            w[i] = max + 2 * config.horizontalPadding;
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0, height = 0;
        if (tableData != null) {
            width = ySeqWidth();
            for (float w : columnWidths()) width += w;
            height = rowHeight() + xSeqHeight() + titleRowHeight() + rows.size() * rowHeight();
        }
        setMeasuredDimension(resolveSize((int) width, widthMeasureSpec), resolveSize((int) height, heightMeasureSpec));
    }

    private void text(Canvas canvas, String s, float left, float top, float width, float height) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(s, left + width / 2, top + height / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private void cellBorder(Canvas canvas, float l, float t, float w, float h, int color, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(l, t, l + w, t + h, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) return;
        float[] widths = columnWidths();
        float total = ySeqWidth();
        for (float w : widths) total += w;
        float top = 0;
        text(canvas, tableData.getTableName(), 0, top, total, rowHeight());
        top += rowHeight();
        if (config.showXSequence) {
            float x = ySeqWidth();
            for (int i = 0; i < widths.length; i++) {
                cellBorder(canvas, x, top, widths[i], rowHeight(), Color.LTGRAY, 1);
                // After Z the letters start again at A in this stub, so the 27th column shows A,
                // while SmartTable goes on with AA, AB and so on.
                text(canvas, String.valueOf((char) ('A' + i % 26)), x, top, widths[i], rowHeight());
                x += widths[i];
            }
            top += rowHeight();
        }
        float x = ySeqWidth();
        for (int i = 0; i < widths.length; i++) {
            if (config.columnTitleBackground != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(config.columnTitleBackground.getColor());
                canvas.drawRect(x, top, x + widths[i], top + titleRowHeight(), paint);
            }
            cellBorder(canvas, x, top, widths[i], titleRowHeight(), config.columnTitleGridStyle.getColor(),
                    config.columnTitleGridStyle.getWidth());
            text(canvas, tableData.getColumns().get(i).getColumnName(), x, top, widths[i], titleRowHeight());
            x += widths[i];
        }
        top += titleRowHeight();
        for (int r = 0; r < rows.size(); r++) {
            x = 0;
            if (config.showYSequence) {
                cellBorder(canvas, 0, top, ySeqWidth(), rowHeight(), Color.LTGRAY, 1);
                text(canvas, String.valueOf(r + 1), 0, top, ySeqWidth(), rowHeight());
                x = ySeqWidth();
            }
            for (int i = 0; i < widths.length; i++) {
                cellBorder(canvas, x, top, widths[i], rowHeight(), Color.LTGRAY, 1);
                text(canvas, tableData.getColumns().get(i).format(rows.get(r)), x, top, widths[i], rowHeight());
                x += widths[i];
            }
            top += rowHeight();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return false;
        float firstRowTop = rowHeight() + xSeqHeight() + titleRowHeight();
        int row = (int) Math.floor((event.getY() - firstRowTop) / rowHeight());
        if (event.getY() < firstRowTop || row >= rows.size()) return false;
        float x = ySeqWidth();
        float[] widths = columnWidths();
        for (int i = 0; i < widths.length; i++) {
            if (event.getX() >= x && event.getX() < x + widths[i]) {
                Column column = tableData.getColumns().get(i);
                OnColumnItemClickListener l = column.getOnColumnItemClickListener();
                if (l != null) l.onClick(column, column.format(rows.get(row)), column.getValue(rows.get(row)), row);
                return true;
            }
            x += widths[i];
        }
        return false;
    }
}
