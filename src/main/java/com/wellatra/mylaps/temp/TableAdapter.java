/*
 * Shows a TableData in a RecyclerView as one header item followed by one item per data row, each
 * with four text cells. Position 0 is always the header; every later position maps to data row
 * position minus one, so the item count is the row count plus one. Binding reads headers and rows
 * from the TableData the adapter holds. Each cell's click listener forwards its row and column, or
 * its header column, to the optional OnItemClickListener, which is looked up at click time.
 * updateTableData swaps the data source and rebinds every item.
 */
package com.wellatra.mylaps.temp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.mylaps.R;

import java.util.List;

/**
 * 表格数据适配器
 * 用于在RecyclerView中显示四列数据表格
 */
public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * getItemViewType returns TYPE_HEADER only for position 0, so exactly one header item is
     * created and bound.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    
    /**
     * Read on every bind and count; it is never null-checked, so the constructor and
     * updateTableData need a non-null TableData or getItemCount throws a NullPointerException.
     */
    private TableData tableData;
    
    /**
     * 点击事件监听器接口
     */
    public interface OnItemClickListener {
        /**
         * row is the zero-based data row index, which is the adapter position minus one; column is
         * 0 to 3.
         */
        void onCellClick(int row, int column);
        /**
         * column is 0 to 3, matching the header cell order.
         */
        void onHeaderClick(int column);
    }
    
    /**
     * May be null; the click handlers read it when clicked, so setting it after views are bound
     * still takes effect.
     */
    private OnItemClickListener onItemClickListener;
    
    /**
     * 构造函数
     * @param tableData 表格数据
     */
    public TableAdapter(TableData tableData) {
        this.tableData = tableData;
    }
    
    /**
     * 更新表格数据
     * @param newData 新的表格数据
     */
    public void updateTableData(TableData newData) {
        this.tableData = newData;
        // No finer change set is computed, so every item, header included, is rebound.
        notifyDataSetChanged();
    }
    
    /**
     * 设置点击事件监听器
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // 表头布局
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_table_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            // 数据行布局
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_table_row, parent, false);
            return new RowViewHolder(view);
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which matches the view type chosen in onCreateViewHolder
        // one to one.
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof RowViewHolder) {
            // Example: adapter position 3 binds data row 2.
            bindRow((RowViewHolder) holder, position - 1); // 减1因为第0行是表头
        }
    }
    
    /**
     * 绑定表头数据
     * @param holder 表头ViewHolder
     */
    private void bindHeader(HeaderViewHolder holder) {
        List<String> headers = tableData.getHeaders();
        // With fewer than four headers nothing is set, so the header view keeps its previous text
        // and listeners.
        if (headers.size() >= 4) {
            holder.textHeader1.setText(headers.get(0));
            holder.textHeader2.setText(headers.get(1));
            holder.textHeader3.setText(headers.get(2));
            holder.textHeader4.setText(headers.get(3));
            
            // 设置表头点击监听器
            setHeaderClickListener(holder.textHeader1, 0);
            setHeaderClickListener(holder.textHeader2, 1);
            setHeaderClickListener(holder.textHeader3, 2);
            setHeaderClickListener(holder.textHeader4, 3);
        }
    }
    
    /**
     * 设置表头点击监听器
     * @param textView 表头文本视图
     * @param column 列索引
     */
    private void setHeaderClickListener(TextView textView, int column) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onHeaderClick(column);
                }
            }
        });
    }
    
    /**
     * 绑定数据行
     * @param holder 数据行ViewHolder
     * @param rowIndex 行索引
     */
    private void bindRow(RowViewHolder holder, int rowIndex) {
        // getRow returns a copy of the row, or null for an index outside the data.
        List<Integer> rowData = tableData.getRow(rowIndex);
        // A missing row or one shorter than four values is left unbound, so a recycled row view
        // keeps the text, listeners and background of the row it last showed.
        if (rowData != null && rowData.size() >= 4) {
            holder.textColumn1.setText(formatValue(rowData.get(0)));
            holder.textColumn2.setText(formatValue(rowData.get(1)));
            holder.textColumn3.setText(formatValue(rowData.get(2)));
            holder.textColumn4.setText(formatValue(rowData.get(3)));
            
            // 设置单元格点击监听器
            setCellClickListener(holder.textColumn1, rowIndex, 0);
            setCellClickListener(holder.textColumn2, rowIndex, 1);
            setCellClickListener(holder.textColumn3, rowIndex, 2);
            setCellClickListener(holder.textColumn4, rowIndex, 3);
            
            // 设置行背景交替
            int backgroundColor = (rowIndex % 2 == 0) ? 
                    holder.itemView.getContext().getResources().getColor(R.color.tableRowEven) :
                    holder.itemView.getContext().getResources().getColor(R.color.tableRowOdd);
            holder.itemView.setBackgroundColor(backgroundColor);
        }
    }
    
    /**
     * 格式化数值显示
     * @param value 数值
     * @return 格式化后的字符串
     */
    private String formatValue(Integer value) {
        // A null cell shows as empty text instead of the word null.
        if (value != null) {
            return value.toString();
        }
        return "";
    }
    
    /**
     * 设置单元格点击监听器
     * @param textView 文本视图
     * @param row 行索引
     * @param column 列索引
     */
    private void setCellClickListener(TextView textView, int row, int column) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCellClick(row, column);
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Example: 5 rows give 6 items; an empty table still shows the header.
        return tableData.getRowCount() + 1; // +1 for header
    }
    
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ROW;
    }
    
    /**
     * 表头ViewHolder
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so that binding does not search the view tree again.
         */
        TextView textHeader1;
        TextView textHeader2;
        TextView textHeader3;
        TextView textHeader4;
        
        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textHeader1 = itemView.findViewById(R.id.textHeader1);
            textHeader2 = itemView.findViewById(R.id.textHeader2);
            textHeader3 = itemView.findViewById(R.id.textHeader3);
            textHeader4 = itemView.findViewById(R.id.textHeader4);
        }
    }
    
    /**
     * 数据行ViewHolder
     */
    static class RowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached once per holder, in the same left-to-right order as the row's values.
         */
        TextView textColumn1;
        TextView textColumn2;
        TextView textColumn3;
        TextView textColumn4;
        
        RowViewHolder(@NonNull View itemView) {
            super(itemView);
            textColumn1 = itemView.findViewById(R.id.textColumn1);
            textColumn2 = itemView.findViewById(R.id.textColumn2);
            textColumn3 = itemView.findViewById(R.id.textColumn3);
            textColumn4 = itemView.findViewById(R.id.textColumn4);
        }
    }
}
