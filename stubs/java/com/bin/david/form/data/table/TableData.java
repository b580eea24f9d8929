// Stand-in for SmartTable's TableData (not served): the rows, the columns and the column the rows are sorted by.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<T> t;
    private final List<Column<?>> columns;
    private Column<?> sortColumn;

    public TableData(String tableName, List<T> t, Column<?>... columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() { return tableName; }

    public List<T> getT() { return t; }

    public List<Column<?>> getColumns() { return columns; }

    public void setSortColumn(Column<?> sortColumn) { this.sortColumn = sortColumn; }

    public Column<?> getSortColumn() { return sortColumn; }
}
