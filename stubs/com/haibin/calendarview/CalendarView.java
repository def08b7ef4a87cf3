// Stand-in for CalendarView's CalendarView: knows today's year and month, draws no month grid and never calls its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * The listener is dropped; CalendarView keeps it and calls it on each selection.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
    }
}
