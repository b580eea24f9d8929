// Stand-in for MPAndroidChart's ILineDataSet (library not served): the data set interface the callers use.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    YAxis.AxisDependency getAxisDependency();

    Entry getEntryForXValue(float xValue, float closestToY);
}
