// Stand-in for MPAndroidChart's LineData (library not served): the live list of data sets a chart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /**
     * Unlike the library, which skips a null set and updates min and max, this stub appends any
     * argument, null included.
     */
    public void addDataSet(ILineDataSet d) { dataSets.add(d); }

    public boolean removeDataSet(ILineDataSet d) { return dataSets.remove(d); }

    public int getDataSetCount() { return dataSets.size(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (ILineDataSet d : dataSets) sb.append(d).append('\n');
        return sb.toString();
    }
}
