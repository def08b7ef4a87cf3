/*
 * Wraps another ICreateView: it lets the wrapped creator build the view, then measures it with
 * EXACTLY specs at the full real screen size and lays it out at the origin. The result has real
 * dimensions without being attached to a window. The screen size is read once and cached in
 * companion fields that every instance shares.
 */
package com.pro.qianfuren.utils.layoutoperatimaze

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.pro.qianfuren.utils.layoutoperatimaze.Lighting.ICreateView

/**
 * 包装另一个ICreateView，生成View后按屏幕宽高进行测量和布局
 */
class CreateViewMeasureWrap(var base: ICreateView) : ICreateView {
    override fun createView(context: Context, resId: Int): View {
        //初始化屏幕宽高
        if (screenHeight == 0 || screenWidth == 0) {
            initScreenSize(context)
        }
        //生成布局View
        val view = base.createView(context, resId)
        //测量View
        view.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, screenWidth, screenHeight)
        return view
    }

    companion object {
        // 屏幕高
        private var screenHeight = 0
        // 屏幕宽
        private var screenWidth = 0

        /**
         * 获取宽高
         */
        private fun initScreenSize(context: Context) {
            val outMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            // getRealMetrics reports the whole display, including the areas under the system bars.
            display.getRealMetrics(outMetrics)
            screenWidth = outMetrics.widthPixels
            screenHeight = outMetrics.heightPixels
        }
    }
}
