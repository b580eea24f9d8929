/*
 * Builds the date ranges a picker offers: three rolling ranges ending today, plus one entry per
 * calendar month from January 2025 through the current month. Each range is a pair of ISO date
 * strings with an exclusive end. TimeSelector pairs a range with the label the picker shows.
 * minutes2string formats a millisecond duration as minutes and seconds.
 */
package com.wellatra.utils;

import com.contrarywind.interfaces.IPickerViewData;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeSelectorUtils {

    /**
     * 获取从2025年1月到当前月的时间段，每个月是一个独立的时间段，
     * 并额外包含"今天"、"近三天"、"近七天"这些时间段。
     *
     * @return List<TimeSelector> 包含时间段的列表
     */
    public static List<TimeSelector> getTimePeriods() {
        List<TimeSelector> timePeriods = new ArrayList<>();

        // 获取当前日期
        LocalDate currentDate = LocalDate.now();

        // 额外添加"今天"、"近三天"、"近七天"时间段
        // 今天
        LocalDate todayDate = currentDate;
        // Ends are exclusive, so every rolling range stops at tomorrow's date, and a check of
        // start <= d < end includes all of today.
        LocalDate tomorrowDate = todayDate.plusDays(1);
        TimeSelector todayPeriod = new TimeSelector();
        todayPeriod.setName("今天");
        todayPeriod.setStart(LocalDate.of(todayDate.getYear(), todayDate.getMonthValue(), todayDate.getDayOfMonth()).toString());
        todayPeriod.setEnd(tomorrowDate.toString()); // 今天的结束日期为明天
        timePeriods.add(todayPeriod);

        // 近三天
        LocalDate threeDaysAgo = todayDate.minusDays(2); // 今天加上前两天
        TimeSelector threeDaysPeriod = new TimeSelector();
        threeDaysPeriod.setName("近三天");
        threeDaysPeriod.setStart(threeDaysAgo.toString());
        threeDaysPeriod.setEnd(tomorrowDate.toString());
        timePeriods.add(threeDaysPeriod);

        // 近七天
        LocalDate sevenDaysAgo = todayDate.minusDays(6); // 从今天算起，加前六天，共七天
        TimeSelector sevenDaysPeriod = new TimeSelector();
        sevenDaysPeriod.setName("近七天");
        sevenDaysPeriod.setStart(sevenDaysAgo.toString());
        sevenDaysPeriod.setEnd(tomorrowDate.toString());
        timePeriods.add(sevenDaysPeriod);

        // 从2025年1月开始遍历每个月
        LocalDate targetDate = LocalDate.of(2025, 1, 1); // 从2025年1月开始

        // 判断是否到了当前月
        YearMonth currentYearMonth = YearMonth.from(currentDate);

        // Loops while targetDate is not after the first of the current month, so the current month
        // is included. Before January 2025 no month is added.
        while (!targetDate.isAfter(LocalDate.from(currentYearMonth.atDay(1)))) {
            // 每次循环开始时，设置当前一个月的开始日期和结束日期
            LocalDate startOfMonth = LocalDate.of(targetDate.getYear(), targetDate.getMonthValue(), 1);
            LocalDate endOfMonth = startOfMonth.plusMonths(1); // 每月的结束日期为下个月的第一天

            TimeSelector period = new TimeSelector();
            // Example: name "2025-03", start 2025-03-01, end 2025-04-01.
            period.setName(targetDate.format(DateTimeFormatter.ofPattern("yyyy-MM"))); // 设置名称为"YYYY-MM"格式
            period.setStart(startOfMonth.toString());
            period.setEnd(endOfMonth.toString());

            // 添加每个月的时间段
            timePeriods.add(period);

            // 跳到下个月
            targetDate = targetDate.plusMonths(1);
        }
        // 对时间段列表进行逆序排序（从最近的月份开始排序）
        Collections.sort(timePeriods, new Comparator<TimeSelector>() {
            @Override
            public int compare(TimeSelector t1, TimeSelector t2) {
                // Parsing works because every start was written by LocalDate.toString in ISO
                // yyyy-MM-dd form.
                LocalDate t1Start = LocalDate.parse(t1.getStart());
                LocalDate t2Start = LocalDate.parse(t2.getStart());

                // Sorts in descending order of start date. The sort is stable, so on the 1st of a
                // month "today" stays ahead of that month's entry. For 2025-03-10 the order is
                // today, three days, seven days, 2025-03, 2025-02, 2025-01.
                return t2Start.compareTo(t1Start); // t2的日期在前，表示降序
            }
        });

        // 返回时间段列表
        return timePeriods;
    }

    /**
     * Takes milliseconds and pads both parts to two digits, without wrapping minutes into hours.
     * Example: 125000 is 2 min 5 s, giving "02:05"; 3600000 gives "60:00".
     */
    public static String minutes2string(long time){
        long minutes = time/1000/60; // 分钟
        long seconds = time/1000%60; // 秒

        StringBuilder strB = new StringBuilder();
        if (minutes<10) {
            strB.append("0").append(minutes);
        }else {
            strB.append(minutes);
        }

        strB.append(":");

        if (seconds<10) {
            strB.append("0").append(seconds);
        }else {
            strB.append(seconds);
        }

        return strB.toString();
    }

    public static class TimeSelector implements IPickerViewData {
        private String start;
        private String end;
        private String name;

        public String getStart() {
            return start;
        }
        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return this.name;
        }

        @Override
        public String toString() {
            return "TimeSelector{" +
                    "start='" + start + '\'' +
                    ", end='" + end + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
