package com.obsalor.app.util;

import java.util.Calendar;

/**
 * 签到日历用的日期工具，月份从 1 开始。
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month as a 6 x 7 grid of day numbers, weeks starting on Sunday. Cells before the 1st
     * hold the last days of the previous month, cells after the last day hold 1, 2, ... of the
     * next month. Example: a month whose 1st is a Wednesday starts with 28..31 (for a 31-day
     * previous month) in the first three cells.
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.MONTH, -1);
        int daysInPrev = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        int[][] grid = new int[6][7];
        for (int i = 0; i < 42; i++) {
            int day;
            if (i < lead) {
                day = daysInPrev - lead + 1 + i;
            } else if (i < lead + daysInMonth) {
                day = i - lead + 1;
            } else {
                day = i - lead - daysInMonth + 1;
            }
            grid[i / 7][i % 7] = day;
        }
        return grid;
    }
}
