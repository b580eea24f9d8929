// Stand-in for Android-PickerView's TimePickerBuilder (not served): collects the settings of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Chained setters store the picker settings and return the builder; build hands them all to
 * TimePickerView, filling an unset start or end of the range with a fixed default day.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private Calendar date, start, end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        return this;
    }

    public TimePickerView build() {
        Calendar s = start, e = end;
        if (s == null) { s = Calendar.getInstance(); s.clear(); s.set(1900, Calendar.JANUARY, 1); }
        if (e == null) { e = Calendar.getInstance(); e.clear(); e.set(2100, Calendar.DECEMBER, 31); }
        return new TimePickerView(context, layoutRes, customListener, listener, date, s, e);
    }
}
