/*
 * Splits epoch milliseconds into year, month and day in the default time zone.
 */
package com.pro.qianfuren.utils;

import java.util.Calendar;

public class QJavaUtil {
    /**
     * 返回给定时间的年、月、日
     */
    public static int[] getYMArray(long time) {
        int[] ymd = new int[3];
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        ymd[0] = mCalendar.get(Calendar.YEAR);
        // MONTH is zero-based, so January becomes 1.
        ymd[1] = mCalendar.get(Calendar.MONTH)+1;
        ymd[2] = mCalendar.get(Calendar.DAY_OF_MONTH);
        return ymd;
    }
}
