/*
 * Draws a response curve on an MPAndroidChart line chart. initChart plots the pro 0 curve, then
 * fixes both axes to -100..100 and disables touch. setChartData can later be called with another
 * pro to replace the curve. Each point comes from algorithmFun, which bends the line y=x by an
 * amount scaled by pro.
 */
package com.wellatra.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.quaneza.viewutils.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.wellatra.rccar.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {

    /**
     * Holder class: the single instance is created the first time getInstance runs, and class
     * initialization makes that happen only once.
     */
    private static class ConstTaskInner {
        private static final ChartUtils APP_CONST = new ChartUtils();
    }

    public static ChartUtils getInstance() {
        return ConstTaskInner.APP_CONST;
    }

    public void initChart(LineChart chart){
        setChartData(0,chart);
        chart.setDragEnabled(false);//是否可以拖拽
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);  // 隐藏图例
        XAxis xAxis_new = chart.getXAxis();
        xAxis_new.setAxisMaximum(100);
        xAxis_new.setAxisMinimum(-100);
        xAxis_new.setLabelCount(11);
        xAxis_new.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_new.setAxisLineColor(Color.WHITE);
        xAxis_new.setDrawLabels(false); // 不显示坐标标签

        YAxis yAxisLeft_new = chart.getAxisLeft();
        yAxisLeft_new.setAxisMaximum(100);
        yAxisLeft_new.setAxisMinimum(-100);
        yAxisLeft_new.setLabelCount(11);
        yAxisLeft_new.setAxisLineColor(Color.WHITE);
        yAxisLeft_new.setDrawLabels(false); // 不显示坐标标签

        chart.getAxisRight().setEnabled(false);
        chart.invalidate();
    }

    /**
     * Samples every multiple of 10 from -100 to 100, giving 21 points. Each point is computed on
     * |i| and given i's sign back, so the curve is symmetric through the origin. A negative pro
     * uses |pro| and swaps x and y, which mirrors the curve across y=x.
     */
    public void setChartData(int pro, LineChart chart){

        List<Entry> values_new = new ArrayList<Entry>();
        for (int i = -100; i <=100; i++) {
            if (i%10==0){
                if (pro<0){
                    double algoFun = algorithmFun(Math.abs(pro), Math.abs(i));
                    if (i<0) algoFun = -algoFun;
                    values_new.add(new Entry((float) algoFun, i));
                }else {
                    double algoFun = algorithmFun(pro, Math.abs(i));
                    if (i<0) algoFun = -algoFun;
                    values_new.add(new Entry(i, (float) algoFun));
                }
            }
        }
        LineDataSet set1_new = new LineDataSet(values_new, "");
        // 隐藏描述
        chart.getDescription().setEnabled(false);

        set1_new.setColor(ContextCompat.getColor(MainApplication.getApp(), R.color.view_main_bg));  // 线的颜色
        set1_new.setLineWidth(1.5f);

        set1_new.setDrawValues(false); //  设置LineDataSet 每个点的值不显示
        set1_new.setDrawCircles(false); //去除圆点

        set1_new.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LineData data_new = new LineData(set1_new);

        chart.setData(data_new);
        chart.invalidate();
    }

    /**
     * 算法指数函数，y=m+(P-m)*s
     */
    public double algorithmFun(int pro, int num){
        // With pro 0, s is 0 and the result is num, which is the line y=x. With num 100, the
        // factor (P-num) is 0, so every curve ends at 100. With num 0, the sigmoid term 10/(1+1)-5
        // is 0, so every curve passes through 0.
        return num+(P-num)*s(pro,num);
    }

    private static final int P = 100;

    private double s(int pro, int num){
        return (10/(1+Math.pow(Math.E, -(num / (10 * Math.PI)))) - 5)/500*pro*(Math.sqrt(1/((num/10d)+0.1))/30+1);
    }

}
