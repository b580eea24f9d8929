/*
 * Fills three demo widgets from hard-coded or random data: a SmartTable of four User rows, a line
 * chart of five random series, and a rank chart of five people over 15 weeks. onCreate turns on
 * edge-to-edge display and inflates the layout. It then calls initView, initChartView and
 * initChartRankView in that order. The finalRank field links the rank chart's data to its
 * left-axis formatter. The formatter is installed before finalRank is filled, so it returns blank
 * labels while the field is still null.
 */
package com.wellatra.mylaps;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.wellatra.mylaps.tableview.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class TableViewActivity extends AppCompatActivity {
    private SmartTable<User> employeeTable;
    private TableData<User> tableData;
    /**
     * Index rank-1 holds the person index into the names array for week 15. For example,
     * finalRank[0] = 3 means the fourth name finished first.
     */
    int[] finalRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_table_view);
        initView();
        initChartView();
        initChartRankView();
    }

    /**
     * Draws a rank chart with one line per person and y values that are ranks 1 to 5. The axis is
     * inverted so rank 1 sits at the top. The left axis labels each rank with the name that holds
     * it in the final week, and the right axis shows the plain rank number.
     */
    private void initChartRankView() {
        LineChart lineChart = findViewById(R.id.chart);

        String[] myNames = {"张三", "李四", "王五", "赵六", "钱七"};

        // 配置图表基本样式
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setPinchZoom(false);
        lineChart.setScaleXEnabled(false);
        // These two calls come after setScaleEnabled(true) and switch scaling off on both axes, so
        // neither axis can be zoomed.
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerTapEnabled(true);    // 允许点击高亮
        lineChart.setHighlightPerDragEnabled(true);   // 允许拖动高亮

        // 配置 X 轴（每周的位置）
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setGranularity(1f);
        // The 1 to 15 range with granularity 1 matches the entries' x values, week+1.
        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaximum(15);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);  // 显示整数周
            }
        });

        // 配置 Y 轴（名次）
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(1f);
        leftAxis.setAxisMaximum(5f);
        leftAxis.setGranularity(1f);
        // Inverting puts rank 1 at the top, so a better rank is drawn higher.
        leftAxis.setInverted(true);  // 反转，使1在顶部
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int rank = (int) value;
                // Ticks outside 1..5, or a call made before finalRank is built, return an empty
                // label.
                if (finalRank == null || rank < 1 || rank > finalRank.length) {
                    return "";
                }

                // 输出该名次对应的人员名字
                int myIndex = finalRank[rank - 1];
                // For a tick value of 2.0, rank is 2, finalRank[1] gives the person in second
                // place, and that person's name is returned.
                return myNames[myIndex];
            }
        });

        // 配置右侧 Y 轴（名次）
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisMinimum(1f);
        rightAxis.setAxisMaximum(5f);
        rightAxis.setGranularity(1f);
        rightAxis.setInverted(true);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });

        // 配置图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        // 生成示例数据
        int[][] positions = new int[5][15]; // [人员][周]

        // 初始化15周的排名
        for (int week = 0; week < 15; week++) {
            // Each week starts from the list 1..5 and shuffles it. Person p takes element p, so
            // the five people always get five different ranks.
            List<Integer> availableRanks = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                availableRanks.add(i);
            }

            // 用时间种子打乱名次
            Collections.shuffle(availableRanks, new Random(System.currentTimeMillis() + week));
            for (int person = 0; person < 5; person++) {
                positions[person][week] = availableRanks.get(person);
            }
        }

        // 记录最后一周每个名次对应的人员
        finalRank = new int[5];
        // This inverts week 15's rank permutation. For example, positions[2][14] = 1 sets
        // finalRank[0] = 2. Because the ranks form a permutation, every slot is written exactly
        // once.
        for (int i = 0; i < 5; i++) {
            int rank = positions[i][14]; // 最后一周的排名
            finalRank[rank - 1] = i;     // rank-1转为数组索引
        }


        // 创建数据集
        List<ILineDataSet> dataSets = new ArrayList<>();
        // There are five colours, one per person, and person % length keeps the index in range.
        int[] colors = {
            getResources().getColor(android.R.color.holo_blue_light),
            getResources().getColor(android.R.color.holo_red_light),
            getResources().getColor(android.R.color.holo_green_light),
            getResources().getColor(android.R.color.holo_orange_light),
            getResources().getColor(android.R.color.holo_purple)
        };

        for (int person = 0; person < 5; person++) {
            List<Entry> entries = new ArrayList<>();
            for (int week = 0; week < 15; week++) {
                entries.add(new Entry(week + 1, positions[person][week]));
            }
            
            // The names become data-set labels, but they are not shown because the legend is
            // disabled.
            LineDataSet dataSet = new LineDataSet(entries, myNames[person]);
            // 使用余数确保安全索引
            dataSet.setColor(colors[person % colors.length]);
            dataSet.setLineWidth(2f);
            dataSet.setCircleRadius(0);  // 去掉小圆点
            dataSet.setCircleHoleRadius(0);
            dataSet.setDrawCircles(false);  // 不画圆点
            // 高亮相关设置
            dataSet.setHighlightLineWidth(0f);  // 去掉垂直高亮线
            dataSet.setDrawHighlightIndicators(false);  // 不显示高亮指示线
            // The highlight uses the line's own colour with its alpha replaced by 180, so it is
            // partly transparent.
            dataSet.setHighLightColor(adjustAlpha(colors[person % colors.length], 180));
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }

        // 设置数据
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Builds four User rows and five columns. The second Column argument names the User field that
     * fills that column, so a misspelled field name would leave the column unfilled. Age is set as
     * the sort column before the data is given to the table.
     */
    private void initView() {
        employeeTable = findViewById(R.id.table);

        // 创建数据
        List<User> users = new ArrayList<>();
        users.add(new User("张三", 25, "男", "研发部", 8000.0));
        users.add(new User("李四", 30, "女", "市场部", 7500.0));
        users.add(new User("王五", 35, "男", "财务部", 9000.0));
        users.add(new User("赵六", 28, "女", "研发部", 8500.0));

        // 创建列
        Column<String> nameColumn = new Column<>("姓名Name", "name");
        Column<Integer> ageColumn = new Column<>("年龄Age", "age");
        Column<String> genderColumn = new Column<>("性别Gender", "gender");
        Column<String> departmentColumn = new Column<>("部门Department", "department");
        Column<Double> salaryColumn = new Column<>("薪资Salary", "salary");

        // 设置比较器（可选）
        ageColumn.setComparator(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // Subtracting sorts ages in ascending order, and small ages cannot overflow. A
                // null age would fail when it is unboxed.
                return o1 - o2;
            }
        });

        // 设置列点击事件（可选）
        ageColumn.setOnColumnItemClickListener(new OnColumnItemClickListener<Integer>() {
            @Override
            public void onClick(Column<Integer> column, String value, Integer o, int position) {
                // value is the cell's displayed text and position is the row index.
                Log.d("TableViewActivity", "点击了年龄列：" + value + "，位置：" + position);
                Toast.makeText(TableViewActivity.this, "点击了年龄列：" + value + "，位置：" + position, Toast.LENGTH_SHORT).show();
            }
        });

        // 创建表格数据
        tableData = new TableData<>("员工信息表", users, nameColumn, ageColumn, genderColumn, departmentColumn, salaryColumn);

        // 可选：设置默认排序列
        tableData.setSortColumn(ageColumn);

        // 设置数据到表格
        employeeTable.setTableData(tableData);

        // 设置表格样式（可选）
        initTableStyle();
    }

    /**
     * Styles the table through its config. Column titles get a 1-pixel light grey grid and a pale
     * background. Row and column sequence numbers are hidden. Body cells and the title row each
     * get a vertical padding of 30.
     */
    private void initTableStyle() {
        // 设置表格样式
        LineStyle lineStyle = new LineStyle(1f, 0xffeeeeee);
        TableConfig config = employeeTable.getConfig();
        config.setColumnTitleGridStyle(lineStyle);
        config.setColumnTitleBackground(new BaseBackgroundFormat(0xfff5f5f5));
        config.setShowYSequence(false);
        config.setShowXSequence(false);
        config.setVerticalPadding(30);
        config.setColumnTitleVerticalPadding(30); // 标题行单独设置 padding
        config.setFixedYSequence(true);
    }

    /**
     * Plots five series of 15 random points each, with no grid lines and no right axis. The legend
     * is stacked vertically outside the chart at the top right.
     */
    private void initChartView() {
        LineChart lineChart = findViewById(R.id.line_chart);

        // 设置图表样式
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        // 设置坐标轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  // 移除X轴网格线
        lineChart.getAxisLeft().setDrawGridLines(false);  // 移除Y轴网格线
        lineChart.getAxisRight().setEnabled(false);   // 禁用右侧Y轴
        
        // 设置X轴范围
        xAxis.setAxisMinimum(1f);     // 从1开始
        xAxis.setAxisMaximum(15f);    // 到第15个数值结束
        xAxis.setGranularity(1f);     // 每个整数值显示一个刻度
        // Forcing 15 labels across the 1 to 15 range places exactly one label on each integer.
        xAxis.setLabelCount(15, true); // 强制显示15个标签
        xAxis.setAvoidFirstLastClipping(true); // 避免首尾标签被裁剪

        // 创建数据集
        List<ILineDataSet> dataSets = new ArrayList<>();

        // 添加5条折线
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.RED, Color.GREEN};

        // The loop reads colors[0] to colors[4], so the array needs at least five entries. The
        // extra entries go unused.
        for (int i = 0; i < 5; i++) {
            List<Entry> entries = new ArrayList<>();
            // 生成15个随机数据点
            for (int j = 0; j < 15; j++) {
                // Math.random returns a value in [0, 1), so each point falls in [0, 100).
                float value = (float) (Math.random() * 100);
                // An x value of j+1 maps the points onto 1 to 15, matching the axis range.
                entries.add(new Entry(j + 1, value));  // 从1开始，到15结束
            }

            LineDataSet dataSet = new LineDataSet(entries, "折线" + (i + 1));
            dataSet.setColor(colors[i]);
            dataSet.setLineWidth(2f);
            dataSet.setCircleColor(colors[i]);
            dataSet.setCircleRadius(4f);
            dataSets.add(dataSet);
        }

        // 设置数据
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();  // 刷新图表

        // 获取图例并设置位置
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);  // 垂直方向顶部对齐
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);  // 水平方向右对齐
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);  // 垂直排列
        legend.setDrawInside(false);  // 图例放在图表外部
    }

    // 调整颜色透明度
    private int adjustAlpha(int color, int alpha) {
        // Keeps the colour's low 24 RGB bits and puts alpha in the top byte. Only the low 8 bits
        // of alpha survive the shift, so the useful range is 0 to 255. For example, 0xFF112233
        // with alpha 180 (0xB4) gives 0xB4112233.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
