// Stand-in for MPAndroidChart's Legend (library not served): whether and where the line labels are listed.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    boolean enabled = true, drawInside;
    LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setDrawInside(boolean value) { drawInside = value; }

    public void setVerticalAlignment(LegendVerticalAlignment value) { vertical = value; }

    public LegendVerticalAlignment getVerticalAlignment() { return vertical; }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontal = value; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontal; }

    public void setOrientation(LegendOrientation value) { orientation = value; }

    public LegendOrientation getOrientation() { return orientation; }
}
