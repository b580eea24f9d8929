/*
 * Shows a line chart with one baseline line of 16 random points, next to a collapsible list of
 * seven car entries. Tapping any entry except the first adds a green second line to compare
 * against, and tapping the selected entry again removes it. The selected index is kept twice, in
 * the activity's position field and in the adapter's selectedPosition, and updateChartData updates
 * both together. Tapping the toggle header animates the list container's height between the
 * header's height and 300dp and turns the arrow. initChartView must run before initToggleView,
 * because the list's click handler reads the chart's data.
 */
package com.wellatra.rccar.match;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.match.view.CustomMarkerView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchLinesChartActivity extends BaseActivity {
    private LinearLayout llCompareToggle;
    private RecyclerView rvCompare;
    private ImageView ivExpand;
    private LinearLayout expandContainer;
    /**
     * Flipped by toggleExpandState after the animation starts, so it holds the state the view is
     * moving toward.
     */
    private boolean isExpanded = false;
    private int expandHeightPx; // RecyclerView 展开后的高度（dp转px）
    /**
     * Length of both the expand and the collapse animation, in milliseconds.
     */
    private final long animationDuration = 300;
    private LineChart chart;
    private CompareRecyclerAdapter adapter;
    /**
     * Index of the list entry whose comparison line is on the chart, or -1 when only the baseline
     * line is drawn.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_match_lines_chart);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("比赛折线图");
        initChartView();
        initToggleView();
    }

    private void initToggleView() {
        // 初始化 RecyclerView
        rvCompare = findViewById(R.id.rv_compare);
        // The seven entries are fixed. Each one's number label is its index plus one, set by the
        // view holder.
        rvCompare.setLayoutManager(new LinearLayoutManager(this));

        // 设置 RecyclerView 的列表数据
        List<String> list = new ArrayList<String>();
        list.add("1号车");
        list.add("2号车");
        list.add("3号车");
        list.add("4号车");
        list.add("5号车");
        list.add("6号车");
        list.add("7号车");
        adapter = new CompareRecyclerAdapter(list);
        rvCompare.setAdapter(adapter);

        llCompareToggle = findViewById(R.id.ll_compare_toggle);
        ivExpand = findViewById(R.id.iv_expand);

        llCompareToggle.setOnClickListener(v -> {
            toggleExpandState();
        });

        expandContainer = findViewById(R.id.expand_container);
        // 计算展开后高度（300dp）
        expandHeightPx = dp2px(300);

        // Index 0 only sets the baseline and is shown greyed out by the adapter, so a tap on it is
        // ignored and adds no line.
        adapter.addListener((position, data) -> {
            if (position == 0) {
                return;
            }
            updateChartData(position);
        });
    }

    /**
     * Treats the data set at index 1 as the single comparison slot, with index 0 always the
     * baseline. The old comparison line is removed first in every case, so a repeat tap acts as a
     * toggle. Example: with entry 3 shown, tapping 3 removes the line, resets both indices to -1
     * and returns early; tapping 5 instead removes entry 3's line, adds a new one and records 5.
     */
    private void updateChartData(int position) {
        // 更新图表数据：移除旧的对比线，添加新的对比线
        List<ILineDataSet> dataSets = chart.getData().getDataSets();
        // Checking the size keeps the baseline safe: when no comparison line exists, the list
        // holds only the baseline and nothing is removed.
        if (dataSets.size() > 1) {
            chart.getData().removeDataSet(dataSets.get(1));
        }

        // The comparison is against the index recorded before this tap, so the line has already
        // been removed by the time this branch resets the selection.
        if (position == this.position) {
            chart.invalidate();//取消选中
            this.position = -1;
            adapter.setSelectedPosition(-1);
            return;
        }

        List<Entry> entries = new ArrayList<>();
        int j = 1;
        // Uses the same 16 x values (0 to 15) as the baseline line, so both lines share the axis
        // range.
        for (int i = 0; i < 16; i++) {
            float y = (float) (Math.random() * 100);
            entries.add(new Entry(i, y));
        }

        LineDataSet dataSet = new LineDataSet(entries, "折线" + j++);
        dataSet.setColor(Color.GREEN);
        dataSet.setLineWidth(2f);
        dataSet.setCircleColor(Color.GREEN);
        dataSet.setCircleRadius(4f);
        dataSet.setDrawValues(false);

        // 添加数据到 dataSets
        chart.getData().addDataSet(dataSet);
        // The chart has to be told its data changed before redrawing, or it keeps its old bounds
        // for the added set.
        chart.notifyDataSetChanged();
        chart.invalidate();
        this.position = position;
        // Rebinds every row so that only the new index shows the selected icon.
        adapter.setSelectedPosition(position);
    }

    // 切换展开/收起状态（核心方法）
    private void toggleExpandState() {
        // Chooses the animation from the current state before flipping the flag. If the order were
        // swapped, each tap would play the opposite animation.
        if (isExpanded) {
            // 当前是展开状态 → 执行收起动画
            collapseView();
        } else {
            // 当前是收起状态 → 执行展开动画
            expandView();
        }
        // 反转展开状态
        isExpanded = !isExpanded;
    }

    // 展开动画（容器高度 收起高度 → expandHeightPx）
    private void expandView() {
        // The list is made visible first so it can be seen while the container grows.
        rvCompare.setVisibility(View.VISIBLE); // 展开前显示 RecyclerView
        // 创建属性动画
        ValueAnimator animator = ValueAnimator.ofInt(llCompareToggle.getHeight(), expandHeightPx);
        animator.setDuration(animationDuration); // 动画时长
        animator.addUpdateListener(animation -> {
            int currentHeight = (int) animation.getAnimatedValue();
            // 动态更新容器高度
            ViewGroup.LayoutParams params = expandContainer.getLayoutParams();
            params.height = currentHeight;
            // Setting the layout params again makes the container lay out at the new height on
            // each frame.
            expandContainer.setLayoutParams(params);
        });
        animator.start(); // 启动动画
        ivExpand.setRotation(90); // 执行90度旋转
    }

    // 收起动画（容器高度 expandHeightPx → 原始高度）
    private void collapseView() {
        // The header's height is the collapsed height, the same value expandView starts from.
        int originalHeight = llCompareToggle.getHeight(); // 原始高度
        ValueAnimator animator = ValueAnimator.ofInt(expandContainer.getHeight(), originalHeight);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            int currentHeight = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = expandContainer.getLayoutParams();
            params.height = currentHeight;
            expandContainer.setLayoutParams(params);

            // 动画结束后隐藏 RecyclerView
            if (currentHeight == originalHeight) {
                rvCompare.setVisibility(View.GONE);
            }
        });
        animator.start();
        ivExpand.setRotation(-90); // 旋转到-90度
    }


    // dp 转 px 工具方法
    private int dp2px(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. Example: at density 2.75,
        // 300dp gives 825 + 0.5, which is 825px; at density 3 it gives 900px.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }


    private void initChartView() {
        // The chart view, marker layout and table layouts use IDs from the com.wellatra.mylaps R
        // class, not from this app's own R.
        chart = findViewById(com.wellatra.mylaps.R.id.line_chart);

        // 配置图表
        // 设置图表边缘偏移（底部6dp）
        float top = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics());
        float right = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics());
        float bottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        float left = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics());
        // The offsets are converted from dp to pixels first, so the 6dp bottom margin keeps the
        // same size on every screen density.
        chart.setExtraOffsets(left, right, top, bottom);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);

        // 配置 X 轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 禁用X轴网格线
        chart.getAxisLeft().setDrawGridLines(false); // 禁用Y轴网格线
        chart.getAxisRight().setEnabled(false); // 禁用右侧Y轴（如需显示右侧轴可改为true）
        // The axis shows x from 1 to 15, while the data points run from 0 to 15.
        xAxis.setAxisMinimum(1f); // 从1开始
        xAxis.setAxisMaximum(15f);
        xAxis.setGranularity(1f); // 设置最小间隔为1，避免重复
        // Passing true forces exactly 8 evenly spaced labels across the axis range, so a label can
        // land between whole x values.
        xAxis.setLabelCount(8, true); // 固定显示8个标签
        xAxis.setAvoidFirstLastClipping(true); // 避免开头和结尾的标签被截断

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description); // 设置空描述

        // 创建数据集和数据
        List<ILineDataSet> dataSets = new ArrayList<>();

        // 生成颜色数组
        int[] colors = {
                Color.RED, Color.GREEN, Color.BLUE,
                Color.YELLOW, Color.MAGENTA, Color.CYAN,
                Color.RED, Color.GREEN // 重复使用这些颜色
        };

        // 为每一行生成数据
        int j = 1;
        {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < 16; i++) { // 生成16个x值
                float y = (float) (Math.random() * 100); // 随机生成y值
                entries.add(new Entry(i, y));
            }

            LineDataSet dataSet = new LineDataSet(entries, "折线" + j++);
            dataSet.setColor(colors[0]);
            dataSet.setLineWidth(2f);
            dataSet.setCircleColor(colors[0]);
            dataSet.setCircleRadius(4f);
            dataSet.setDrawValues(false);

            // 添加数据到 dataSets
            dataSets.add(dataSet);
        }

        // 创建 LineData 并设置给图表
        LineData lineData = new LineData(dataSets);
        // Any data set added later goes into this same LineData object, taken from
        // chart.getData().
        chart.setData(lineData);
        chart.invalidate(); // 刷新图表

        // 配置图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);

        // 设置点击事件监听
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
                // 当没有点被点击时调用
            }
        });

        // 创建并设置自定义MarkerView
        MarkerView markerView = new CustomMarkerView(this, com.wellatra.mylaps.R.layout.custom_marker_view);
        markerView.setChartView(chart); // 设置图表
        chart.setMarker(markerView); // 绑定到图表

        // Casts each set to LineDataSet, which holds for every set this class creates.
        for (ILineDataSet dataSet : chart.getData().getDataSets()) {
            ((LineDataSet) dataSet).setDrawCircles(true);
        }

        // 刷新图表
        chart.invalidate();
    }

    /**
     * Inner class, so it can read the activity's fields. selectedPosition only controls which row
     * shows the check icon; a value of -1 leaves every row unmarked.
     */
    public class CompareRecyclerAdapter extends RecyclerView.Adapter<CompareRecyclerAdapter.ViewHolder> {
        private final List<String> mList;
        private int selectedPosition = -1;
        private OnItemClickListener onItemClickListener=null;

        public CompareRecyclerAdapter(List<String> mList) {
            this.mList = mList;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            // Rebinds all rows so the old and the new selection are both redrawn.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CompareRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recycler_compare, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull CompareRecyclerAdapter.ViewHolder holder, final int position) {
            holder.itemBind(position, mList.get(position));
            // The click handler captures the index at bind time. This works because
            // setSelectedPosition always rebinds every row.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener!=null)
                    onItemClickListener.onItemClick(position, mList.get(position));
            });
        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 绑定点击事件
         */
        public void addListener(OnItemClickListener listener) {
            // Only one listener is kept; a second call replaces the first.
            onItemClickListener = listener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_num;

            private TextView tv_title;
            private ImageView iv_selected;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_num = itemView.findViewById(R.id.tv_num);
                tv_title = itemView.findViewById(R.id.tv_title);
                iv_selected = itemView.findViewById(R.id.iv_selected);
            }

            /**
             * Colours are reset on every bind because holders are reused. Without this, a holder
             * that showed the greyed first row would stay grey.
             */
            public void itemBind(final int position, String name) {
                tv_num.setText(String.valueOf(position + 1));
                tv_title.setText(name);
                tv_num.setTextColor(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.black8));
                tv_title.setTextColor(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.black8));

                if (position == selectedPosition) {
                    iv_selected.setVisibility(View.VISIBLE);
                } else {
                    iv_selected.setVisibility(View.INVISIBLE);
                }

                // Runs after the selection check, so row 0 never shows the selected icon even if
                // it matches selectedPosition.
                if (position == 0) {
                    // 特殊处理第一个item
                    iv_selected.setVisibility(View.INVISIBLE);
                    tv_num.setTextColor(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.black4));
                    tv_title.setTextColor(ContextCompat.getColor(itemView.getContext(), com.quaneza.viewutils.R.color.black4));
                }

            }
        }

    }
}
