// Stand-in for Android-PickerView's TimePickerView (not served): year, month and day wheels (year/month/day of the
// caller's layout; hour/min/second stay hidden) within a date range.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final WheelView year, month, day;
    private final Calendar start, end;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, OnTimeSelectListener listener,
                          Calendar date, Calendar start, Calendar end) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        this.start = start;
        this.end = end;
        year = wheel("year");
        month = wheel("month");
        day = wheel("day");
        // This stub always shows only year, month and day, while Android-PickerView picks the
        // shown wheels from its type flags; this layout is those flags' default.
        for (String hidden : new String[]{"hour", "min", "second"}) setShown(wheel(hidden), false);
        Calendar d = date == null ? Calendar.getInstance() : date;
        if (d.before(start)) d = start;
        if (d.after(end)) d = end;
        List<String> years = new ArrayList<>();
        for (int y = start.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) years.add(y + "年");
        year.setItems(years);
        year.setCurrentItem(d.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        fillMonths(d.get(Calendar.MONTH) + 1);
        fillDays(d.get(Calendar.DAY_OF_MONTH));
        year.setOnItemSelectedListener(i -> { fillMonths(selectedMonth()); fillDays(selectedDay()); });
        month.setOnItemSelectedListener(i -> fillDays(selectedDay()));
    }

    private int selectedYear() { return start.get(Calendar.YEAR) + year.getCurrentItem(); }

    private int firstMonth() { return selectedYear() == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1; }

    private int selectedMonth() { return firstMonth() + month.getCurrentItem(); }

    private int firstDay() {
        return selectedYear() == start.get(Calendar.YEAR) && selectedMonth() == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int selectedDay() { return firstDay() + day.getCurrentItem(); }

    private void fillMonths(int wanted) {
        int last = selectedYear() == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        List<String> items = new ArrayList<>();
        for (int m = firstMonth(); m <= last; m++) items.add(m + "月");
        month.setItems(items);
        month.setCurrentItem(wanted - firstMonth());
    }

    private void fillDays(int wanted) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selectedYear(), selectedMonth() - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectedYear() == end.get(Calendar.YEAR) && selectedMonth() == end.get(Calendar.MONTH) + 1) {
            last = Math.min(last, end.get(Calendar.DAY_OF_MONTH));
        }
        List<String> items = new ArrayList<>();
        for (int d = firstDay(); d <= last; d++) items.add(d + "日");
        day.setItems(items);
        day.setCurrentItem(wanted - firstDay());
    }

    /** Gives the date on the wheels (at 00:00) to the select listener. */
    public void returnData() {
        if (listener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selectedYear(), selectedMonth() - 1, selectedDay());
        // The view argument is always null in this stub, unlike Android-PickerView, which passes
        // the view that was clicked.
        listener.onTimeSelect(c.getTime(), null);
    }
}
