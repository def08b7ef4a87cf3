/*
 * Helpers for the login screen that keep no state, so each method can be called on its own.
 * refreshFormatNumber regroups a phone input as 3-4-4 digits and moves the cursor to match the
 * edit. verifyPhoneNumber removes spaces and accepts only 11 digits starting with 1, showing a
 * toast when it rejects. The other two methods sort a string's characters and hide the soft
 * keyboard.
 */
package com.pro.qianfuren.main.login.manager

import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYToastUtil
import java.util.Arrays
import java.util.regex.Pattern

class LoginPresenter {
    /**
     * 格式化手机号码并写回输入框,规则是??? ????  ????
     *
     * @param number
     */
    fun refreshFormatNumber(editText: EditText?, number: CharSequence?, start: Int, before: Int) {
        if (number == null || number.isEmpty()) {
            return
        }

        val builder = StringBuilder()
        var index = 0

        var length = 0
        // Spaces are dropped except at indexes 3 and 8, then a space is put before the 4th and 9th
        // characters. For example, "1381" becomes "138 1", and a full number becomes "138 1234
        // 5678".
        while (index <= number!!.length - 1) {
            var ch: Char
            // 第 3、8 位是分隔空格的位置，原样保留
            if (index == 3 || index == 8 || number.get(index) != ' ') {
                builder.append(number[index])
                length = builder.length
                if (length == 4 || length == 9) {
                    ch = builder.get(builder.length - 1)
                    if (ch != ' ') {
                        builder.insert(builder.length - 1, ' ')
                    }
                }
                ++index
            } else {
                ++index
            }
        }

        // The text is only written back when formatting changed it, because setText fires the text
        // watcher again. For example, typing the fourth digit gives start=3 and before=0,
        // builder[3] is a space, and the cursor goes to 5, just after the new digit.
        if (builder.toString() != number.toString()) {
            index = start + 1
            val ch = builder.getOrNull(start)
            if (ch == ' ') {
                if (before == 0) {
                    ++index
                } else {
                    --index
                }
            } else if (before == 1) {
                --index
            }

            editText?.setText(builder.toString())

            try {
                editText?.setSelection(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 验证手机号码
     *
     */
    fun verifyPhoneNumber(phone: String?): Boolean {
        // The empty check runs on the raw input, but the pattern is matched against the copy with
        // its spaces removed.
        val s = phone?.replace(" ", "")
        if (TextCheckUtil.isEmpty(phone)) {
            XYToastUtil.show("手机号为空，请重新输入")
            return false
        }
        if (!Pattern.compile("^1\\d{10}$").matcher(s).matches()) {
            XYToastUtil.show("手机号格式错误，请重新输入")
            return false
        }
        return true
    }


    /**
     * 字符串排序
     */
    fun stringSort(str: String): String {
        // Characters are sorted by char value, so uppercase letters come before lowercase ones.
        val chs = str.toCharArray()
        Arrays.sort(chs)
        val sb = StringBuilder()
        for (c in chs) {
            sb.append(c)
        }
        return sb.toString()
    }


    /**
     * 隐藏软键盘
     */
    fun hideSoftInput(window: Window?) {
        if (window == null) return
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }


}
