package com.pro.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.pro.common.R

/**
 * Dialog laid out from an AbsDialogBuilder. The layout is inflated and initView runs in onCreate,
 * that is on the first show, after the subclass constructor has finished.
 */
abstract class AbsDialog(context: Context?, private val mBuilder: AbsDialogBuilder) : Dialog(context!!) {

    companion object {
        /**
         * Defaults are 80% width, wrapped height, centred and no corner radius.
         */
        fun getBuilder(): AbsDialogBuilder = AbsDialogBuilder()

        /** A new builder on every read. */
        val builder: AbsDialogBuilder
            @JvmName("newBuilder") get() = getBuilder()
    }

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mBuilder.layoutId)
        initWindow()
        initView()
    }

    private fun initWindow() {
        val window = window ?: return
        val metrics = context.resources.displayMetrics
        // A positive radius draws a white rounded background. Otherwise the background is
        // transparent and the layout draws its own.
        if (mBuilder.corner > 0) {
            window.setBackgroundDrawable(GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = mBuilder.corner
            })
        } else {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Drops the window's default padding so the layout fills the computed size.
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        // For example, a 1080 px wide screen at 0.8 gives 864 px.
        params.width = (metrics.widthPixels * mBuilder.widthPercent).toInt()
        params.height = if (mBuilder.heightPercent > 0) {
            (metrics.heightPixels * mBuilder.heightPercent).toInt()
        } else {
            WindowManager.LayoutParams.WRAP_CONTENT
        }
        window.attributes = params
        if (mBuilder.location == 3) {
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.bottom_dialog_anim)
        } else {
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.dialog_anim_top)
        }
    }
}
