/*
 * Callback that receives the index of the item chosen on a wheel.
 */
package com.pro.common.widget.contrarywind.listener;

/**
 * 滚轮选择监听器
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
