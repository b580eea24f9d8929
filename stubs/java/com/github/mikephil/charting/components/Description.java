// Stand-in for MPAndroidChart's Description (library not served): a text drawn in the chart's corner.
package com.github.mikephil.charting.components;

public class Description {
    boolean enabled = true;
    String text = "";

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }
}
