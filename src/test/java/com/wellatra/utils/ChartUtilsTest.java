/*
 * Inflates the curve page layout for its LineChart and drives the ChartUtils singleton over it.
 * initChart alone must plot the diagonal y = x. setChartData(40) must plot the odd extension of
 * algorithmFun(40, |x|), reaching 100 at the end. setChartData(-40) must plot that same curve with
 * its axes swapped.
 */
package com.wellatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.wellatra.rccar.databinding.LayoutPageCurveBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The curve page's chart gets the 21 points of the response curve for the value it is set to. */
@RunWith(RobolectricTestRunner.class)
public class ChartUtilsTest {

    /**
     * Asserts that the chart holds exactly one data set and returns its entries, so each check
     * reads the chart's current single line.
     */
    private static List<Entry> points(LineChart chart) {
        assertEquals(1, chart.getData().getDataSets().size());
        return ((LineDataSet) chart.getData().getDataSets().get(0)).getEntries();
    }

    @Test
    public void curvePageShowsTheCurveOfItsValue() {
        LineChart chart = LayoutPageCurveBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext())).chartCurve;
        ChartUtils utils = ChartUtils.getInstance();

        utils.initChart(chart);
        List<Entry> diagonal = points(chart);
        assertEquals(21, diagonal.size());
        for (int k = 0; k < 21; k++) {
            // Point k sits at x = -100 + 10k, so k = 0 gives -100, k = 10 gives 0 and k = 20 gives
            // 100.
            assertEquals(-100 + 10 * k, diagonal.get(k).getX(), 0);
            assertEquals(diagonal.get(k).getX(), diagonal.get(k).getY(), 1e-4);
        }

        utils.setChartData(40, chart);
        List<Entry> up = points(chart);
        assertEquals(21, up.size());
        for (int k = 0; k < 21; k++) {
            int x = -100 + 10 * k;
            // signum makes the curve odd: x = -30 expects -algorithmFun(40, 30), and x = 0 expects
            // 0.
            double y = Math.signum(x) * utils.algorithmFun(40, Math.abs(x));
            assertEquals(x, up.get(k).getX(), 0);
            assertEquals(y, up.get(k).getY(), 1e-3);
        }
        // Index 15 is x = 50, so a value above 50 there means a positive setting lifts the curve
        // above the diagonal.
        assertTrue(up.get(15).getY() > 50);
        assertEquals(100, up.get(20).getY(), 1e-3);

        // A negative setting gives the inverse curve: each point (x, y) of the +40 curve shows up
        // as (y, x) at the same index.
        utils.setChartData(-40, chart);
        List<Entry> mirrored = points(chart);
        for (int k = 0; k < 21; k++) {
            assertEquals(up.get(k).getY(), mirrored.get(k).getX(), 1e-3);
            // The mirrored Y values are the exact grid steps, so this comparison uses zero
            // tolerance.
            assertEquals(up.get(k).getX(), mirrored.get(k).getY(), 0);
        }
    }
}
