/*
 * Holds a header list and a list of integer rows, and sorts the rows by one column, flipping
 * direction when the same column is sorted again. Headers and rows are copied on the way in and
 * out, so lists passed in or handed back cannot change the stored table; setValue is the only
 * in-place cell edit. getRow, getValue and setValue return null or do nothing for bad indices
 * instead of throwing. Column count comes from the headers, not the rows, so headers must be set
 * before sortByColumn does anything.
 */
package com.wellatra.mylaps.temp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 表格数据管理类
 * 用于管理表头和整数数据行
 * 支持按列排序和数据管理功能
 */
public class TableData {
    
    /**
     * Defines getColumnCount; rows are not checked against it, so a row may be shorter or longer
     * than the headers.
     */
    private List<String> headers;     // 表头数据
    private List<List<Integer>> data; // 数据行
    /**
     * Changed only by sortByColumn and clear.
     */
    private int sortColumn = -1;      // 当前排序的列索引，-1表示未排序
    private boolean sortAscending = true; // 排序方向，true为升序，false为降序
    
    /**
     * 构造函数
     */
    public TableData() {
        this.headers = new ArrayList<>();
        this.data = new ArrayList<>();
    }
    
    /**
     * 设置表头数据
     * @param headers 表头列表
     */
    public void setHeaders(List<String> headers) {
        // Copied so later changes to the caller's list do not alter the headers.
        this.headers = new ArrayList<>(headers);
    }
    
    /**
     * 获取表头数据
     * @return 表头列表
     */
    public List<String> getHeaders() {
        return new ArrayList<>(headers);
    }
    
    /**
     * 添加数据行
     * @param rowData 行数据
     */
    public void addRow(List<Integer> rowData) {
        this.data.add(new ArrayList<>(rowData));
    }
    
    /**
     * 在指定位置添加数据行
     * @param position 插入位置
     * @param rowData 行数据
     */
    public void addRow(int position, List<Integer> rowData) {
        // position must be 0 to the row count inclusive, or the list throws
        // IndexOutOfBoundsException; the sort state is not reset.
        this.data.add(position, new ArrayList<>(rowData));
    }
    
    /**
     * 获取指定行的数据
     * @param rowIndex 行索引
     * @return 行数据，如果索引无效则返回null
     */
    public List<Integer> getRow(int rowIndex) {
        if (rowIndex >= 0 && rowIndex < data.size()) {
            return new ArrayList<>(data.get(rowIndex));
        }
        return null;
    }
    
    /**
     * 获取所有行数据
     * @return 所有行数据的列表
     */
    public List<List<Integer>> getAllData() {
        // Each row is copied as well as the outer list, so edits to the result cannot reach the
        // stored cells.
        List<List<Integer>> result = new ArrayList<>();
        for (List<Integer> row : data) {
            result.add(new ArrayList<>(row));
        }
        return result;
    }
    
    /**
     * 获取数据行数
     * @return 行数
     */
    public int getRowCount() {
        return data.size();
    }
    
    /**
     * 获取列数（基于表头）
     * @return 列数
     */
    public int getColumnCount() {
        return headers.size();
    }
    
    /**
     * 获取指定位置的数据
     * @param rowIndex 行索引
     * @param columnIndex 列索引
     * @return 数据值，如果索引无效则返回null
     */
    public Integer getValue(int rowIndex, int columnIndex) {
        // The column bound is that row's own length, not the header count.
        if (rowIndex >= 0 && rowIndex < data.size() && 
            columnIndex >= 0 && columnIndex < data.get(rowIndex).size()) {
            return data.get(rowIndex).get(columnIndex);
        }
        return null;
    }
    
    /**
     * 设置指定位置的数据
     * @param rowIndex 行索引
     * @param columnIndex 列索引
     * @param value 数据值
     */
    public void setValue(int rowIndex, int columnIndex, Integer value) {
        // Out-of-range writes are silently ignored; this cannot extend a row.
        if (rowIndex >= 0 && rowIndex < data.size() && 
            columnIndex >= 0 && columnIndex < data.get(rowIndex).size()) {
            data.get(rowIndex).set(columnIndex, value);
        }
    }
    
    /**
     * 按指定列排序
     * @param column 排序列索引
     */
    public void sortByColumn(int column) {
        // With no headers every call returns here without sorting.
        if (column < 0 || column >= getColumnCount()) {
            return;
        }
        
        // 切换排序方向
        if (sortColumn == column) {
            sortAscending = !sortAscending;
        } else {
            sortColumn = column;
            sortAscending = true;
        }
        
        // Collections.sort is stable, so rows that compare equal keep their relative order.
        Collections.sort(data, new Comparator<List<Integer>>() {
            @Override
            public int compare(List<Integer> row1, List<Integer> row2) {
                try {
                    // A row too short for the column lands in the catch and compares equal to
                    // whichever row it meets.
                    Integer value1 = row1.get(column);
                    Integer value2 = row2.get(column);
                    
                    // 处理null值
                    if (value1 == null && value2 == null) return 0;
                    // Nulls sort first when ascending and last when descending.
                    if (value1 == null) return sortAscending ? -1 : 1;
                    if (value2 == null) return sortAscending ? 1 : -1;
                    
                    int result = value1.compareTo(value2);
                    return sortAscending ? result : -result;
                } catch (IndexOutOfBoundsException e) {
                    // 如果某一行的列数不足，视为相等
                    return 0;
                }
            }
        });
    }
    
    /**
     * 获取当前排序列
     * @return 排序列索引，-1表示未排序
     */
    public int getSortColumn() {
        return sortColumn;
    }
    
    /**
     * 获取排序方向
     * @return true为升序，false为降序
     */
    public boolean isSortAscending() {
        return sortAscending;
    }
    
    /**
     * 清空所有数据
     */
    public void clear() {
        // Resetting the sort state makes the next sortByColumn on any column start ascending.
        headers.clear();
        data.clear();
        sortColumn = -1;
        sortAscending = true;
    }
}
