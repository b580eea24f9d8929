// Stand-in for SmartTable's TableConfig (not served): paddings, title look and the row/column number strips.
package com.bin.david.form.core;

import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {
    LineStyle columnTitleGridStyle = new LineStyle(1, 0xffdddddd);
    BaseBackgroundFormat columnTitleBackground;
    boolean showXSequence = true, showYSequence = true, fixedYSequence;
    int verticalPadding = 10, columnTitleVerticalPadding = 10, horizontalPadding = 40;

    public TableConfig setColumnTitleGridStyle(LineStyle style) { columnTitleGridStyle = style; return this; }

    public TableConfig setColumnTitleBackground(BaseBackgroundFormat format) { columnTitleBackground = format; return this; }

    public TableConfig setShowXSequence(boolean show) { showXSequence = show; return this; }

    public TableConfig setShowYSequence(boolean show) { showYSequence = show; return this; }

    /**
     * This stub only stores the flag, while SmartTable keeps the row-number strip fixed as the
     * table scrolls.
     */
    public TableConfig setFixedYSequence(boolean fixed) { fixedYSequence = fixed; return this; }

    public TableConfig setVerticalPadding(int padding) { verticalPadding = padding; return this; }

    public TableConfig setColumnTitleVerticalPadding(int padding) { columnTitleVerticalPadding = padding; return this; }
}
