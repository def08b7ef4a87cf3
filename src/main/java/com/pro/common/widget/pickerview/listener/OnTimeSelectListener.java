package com.pro.common.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date picked in a time picker and the view that confirmed it.
 */
public interface OnTimeSelectListener {
    /**
     * The date has already been kept within the picker's range; v is the submit button.
     */
    void onTimeSelect(Date date, View v);
}
