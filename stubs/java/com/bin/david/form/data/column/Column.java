// Stand-in for SmartTable's Column (not served): a column whose cells are the named field of each row object.
package com.bin.david.form.data.column;

import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.Comparator;

public class Column<T> {
    private final String columnName, fieldName;
    private Comparator<T> comparator;
    private OnColumnItemClickListener<T> onColumnItemClickListener;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() { return columnName; }

    public void setComparator(Comparator<T> comparator) { this.comparator = comparator; }

    public Comparator<T> getComparator() { return comparator; }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) { onColumnItemClickListener = listener; }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() { return onColumnItemClickListener; }

    /** The value of this column's field in row (searched up the class chain). */
    @SuppressWarnings("unchecked")
    public T getValue(Object row) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return (T) f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + row.getClass());
    }

    public String format(Object row) {
        T v = getValue(row);
        return v == null ? "" : String.valueOf(v);
    }

    /** Compares two rows by this column: the comparator if set, else the values' natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareRows(Object a, Object b) {
        T x = getValue(a), y = getValue(b);
        if (comparator != null) return comparator.compare(x, y);
        if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
        return ((Comparable) x).compareTo(y);
    }
}
