/*
 * Styling helpers for TextViews on the bookkeeping screens. They switch the publish button between
 * its normal and selected background and text colour, draw a strike-through line, and colour
 * view-pager indicator labels from colour resources. A null TextView is passed over through safe
 * calls.
 */
package com.pro.qianfuren.utils

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.qianfuren.R

object QianFuRenUIUtils {

    /**
     * 记账界面的记账，背景和文字颜色。按钮正常点击状态
     * */
    fun setTextViewNormalStyle(textView: TextView?) {
        textView?.setBackgroundResource(R.drawable.selector_publish_function_button_bg)
        textView?.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * 记账界面的记账，背景和文字颜色。按钮选中状态
     * */
    fun setTextViewSelectedStyle(textView: TextView?) {
        textView?.setBackgroundResource(R.drawable.selector_publish_function_button_pressed_bg)
        textView?.setTextColor(Color.parseColor("#ffffff"))
    }

    /**
     * 为TextView设置一条中间删除线
     * */
    fun setHorizontalLine(textView: TextView?) {
        // Assigning flags replaces the paint's whole flag set with the strike-through flag alone,
        // rather than adding to the flags already set.
        textView?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * 正常状态，和选中状态的颜色选择器
     * */
    fun setViewpagerIndicatorTextSelectColor(activity: FragmentActivity?, textView: TextView?) {
        // The activity must be non-null: otherwise color is null and the !! on the next line
        // throws, even when textView is null.
        val color = activity?.resources?.getColor(R.color.common_indicator_text_color_selected)
        textView?.setTextColor(color!!)
    }

    fun setViewpagerIndicatorTextUnSelectColor(activity: FragmentActivity?, textView: TextView?) {
        val color = activity?.resources?.getColor(R.color.common_indicator_text_color_unselected)
        textView?.setTextColor(color!!)
    }

}
