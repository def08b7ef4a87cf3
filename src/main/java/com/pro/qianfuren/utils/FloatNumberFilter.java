/*
 * An InputFilter that limits how many digits may follow a dot or comma; returning "" rejects the
 * typed text and returning null keeps it. filter finds the separator in the current text, blocks a
 * leading separator and a second separator, and counts decimals only when the edit lands after the
 * separator.
 */
package com.pro.qianfuren.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * edittext 小数控制位数过滤器
 * 怎么使用
 * edittext.setFilters（new InputFilter [] {new FloatNumberFilter(1)}）;
 * 表示编辑文本只允许用户输入1位小数
 *
 */
public class FloatNumberFilter implements InputFilter {
    private final int decimalDigits;

    /**
     * 构造函数
     *
     * @param decimalDigits 要保留的小数位数
     */
    public FloatNumberFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        boolean isFirst = false;
        // Stops at the first separator, so isFirst only records a sign that appears before it.
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if(c == '+' || c == '-'){
                isFirst = true;
            }
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        /*不允许首位直接输入“.”*/
        if (source.equals(".") && dstart == 0 && dend == 0){
            return "";
        }

        /*输入+ -号后不允许直接输入“.”*/
        if (isFirst && source.equals(".") && dstart == 1 && dend == 1){
            return "";
        }

        if (dotPos >= 0) {

            // 如果重复输入点或逗号
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // 如果光标位置在点之前
            if (dend <= dotPos) {
                return null;
            }
            // The count includes the separator itself. With a limit of 1, "3." gives 1 and accepts
            // one more digit, while "3.5" gives 2 and rejects the next one.
            int decimalDigits = len - dotPos;
            // 小数位未超过限制时允许输入
            if (decimalDigits <= this.decimalDigits) {
                return null;
            }
            return "";
        }

        return null;
    }
}
