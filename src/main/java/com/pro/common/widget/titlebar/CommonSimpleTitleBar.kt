/*
 * A custom title bar view that inflates a fixed layout into itself and sets it up from XML
 * attributes, then from chained setters. Both constructors call init. Without an attribute set,
 * init stops right after inflating; otherwise it reads the background color, close icon, title
 * text and bold flag before applying them to child views. The setters return this so calls can be
 * chained, and every accessor looks up child views by id through mView.
 */
package com.pro.common.widget.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.R
import com.pro.common.utils.TextCheckUtil

/**
 * Describe: 自定义TopBar导航栏
 */
class CommonSimpleTitleBar : RelativeLayout{
    /**
     * View.inflate with this bar as root attaches the layout and returns the root, so this holds
     * the bar itself once init has run.
     */
    private var mView: View? = null

    constructor(context: Context):super(context){
        init(null)
    }
    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        init(attrs)
    }

    private fun init(attrs: AttributeSet?){
        mView = View.inflate(context, R.layout.layout_common_simple_title_bar, this)

        //获取自定义属性
        if(attrs == null){
            // Created from code, so the layout keeps its own defaults and no attribute is read.
            return
        }

        // Each lookup asks for a one-element array, so index 0 is always the requested attribute;
        // each TypedArray is recycled right after its single read.
        val background = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_simple_titlebar_background))
        // White is both the default and the "unset" marker, so an explicit white background leaves
        // the layout's own background as it is.
        val titleBg = background.getColor(0, Color.WHITE)
        background.recycle()

        val iconClose = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_simple_titlebar_close_icon))
        val titleCloseDrawable = iconClose.getDrawable(0)
        iconClose.recycle()

        //获取自定义属性值
        val title = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_simple_titlebar_title))
        val titleStr = title.getString(0)
        title.recycle()
        val bold = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_simple_titlebar_title_bold))
        val isBold = bold.getBoolean(0, true)
        bold.recycle()

        //自定义View属性
        if(titleBg != Color.WHITE){
            mView?.findViewById<RelativeLayout>(R.id.rl_root)?.setBackgroundColor(titleBg)
        }
        //Title
        if (isBold) {
            mView?.findViewById<TextView>(R.id.tv_title)
                ?.setTypeface(null, Typeface.BOLD)
        } else {
            mView?.findViewById<TextView>(R.id.tv_title)
                ?.setTypeface(null, Typeface.NORMAL)
        }
        // Unlike setTitle, an empty title is set as "" here and the view stays visible.
        mView?.findViewById<TextView>(R.id.tv_title)!!.setText(if (TextUtils.isEmpty(titleStr)) "" else titleStr)


        //关闭按钮图标
        if(titleCloseDrawable != null){
            mView?.findViewById<ImageView>(R.id.image_close)?.setImageDrawable(titleCloseDrawable)
            mView?.findViewById<ImageView>(R.id.image_close)!!.visibility = VISIBLE
        }else{
            mView?.findViewById<ImageView>(R.id.image_close)!!.visibility = VISIBLE
        }
    }

    fun getView(): View?{
        return mView
    }

    //设置背景
    fun setBg(color: String): CommonSimpleTitleBar {
        // Color.parseColor accepts strings like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it can't parse.
        mView?.findViewById<RelativeLayout>(R.id.rl_root)?.setBackgroundColor(Color.parseColor(color))
        return this
    }

    //设置背景
    fun setBg(color: Int): CommonSimpleTitleBar {
        // The Int here is passed to setBackgroundResource, so it must be a resource id rather than
        // a color value.
        mView?.findViewById<RelativeLayout>(R.id.rl_root)?.setBackgroundResource(color)
        return this
    }

    //获取关闭按钮的父布局
    fun getCloseLayout(): RelativeLayout? {
        return mView?.findViewById<RelativeLayout>(R.id.rl_close)
    }
    //设置关闭按钮
    fun setCloseImage(resId: Int): CommonSimpleTitleBar{
        // A resId of 0 keeps the current image but still makes it visible.
        if(resId != 0){
            mView?.findViewById<ImageView>(R.id.image_close)?.setImageResource(resId)
        }
        mView?.findViewById<ImageView>(R.id.image_close)?.visibility = VISIBLE
        return this
    }
    fun getCloseImage(): ImageView?{
        return mView?.findViewById<ImageView>(R.id.image_close)
    }

    //设置标题
    fun setTitle(text: String?): CommonSimpleTitleBar {
        mView?.findViewById<TextView>(R.id.tv_title)?.setText(text ?: "")
        // The title is hidden with GONE when TextCheckUtil.isEmpty reports the text empty, so it
        // takes no space.
        mView?.findViewById<TextView>(R.id.tv_title)?.visibility = if(TextCheckUtil.isEmpty(text)) GONE else VISIBLE
        return this
    }

    //设置右边描述
    fun setRightDesc(text: String?): CommonSimpleTitleBar {
        mView?.findViewById<TextView>(R.id.tv_right_desc)?.setText(text ?: "")
        mView?.findViewById<TextView>(R.id.tv_right_desc)?.visibility = if(TextCheckUtil.isEmpty(text)) GONE else VISIBLE
        return this
    }
    fun getRightDescView(): TextView? {
        return mView?.findViewById<TextView>(R.id.tv_right_desc)
    }

    //设置分割线是否显示
    fun showDividerLine(show: Int){
        // show goes straight to visibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
        mView?.findViewById<TextView>(R.id.view_line)?.visibility = show
    }
}
