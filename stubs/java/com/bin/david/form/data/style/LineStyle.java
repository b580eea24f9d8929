// Stand-in for SmartTable's LineStyle (com.bin.david.form, not served): width and colour of grid lines.
package com.bin.david.form.data.style;

public class LineStyle {
    private final float width;
    private final int color;

    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    public float getWidth() { return width; }

    public int getColor() { return color; }
}
