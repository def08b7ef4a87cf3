package com.pro.common.widget.pickerview.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.R
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.widget.contrarywind.view.WheelView

/**
 * Picker dialog: a bar with cancel and submit above a row of wheels. Subclasses add the wheels in
 * addWheels and read them in onSubmit; submit then closes the dialog.
 */
abstract class BasePickerView(context: Context) : Dialog(context) {
    /**
     * These settings are read in onCreate, so they must be set before the dialog is first shown.
     * Later changes do not reach the built views.
     */
    var cancelText = "取消"
    var submitText = "确定"
    var cancelColor = Color.parseColor("#989898")
    var submitColor = Color.parseColor("#FF2856")
    /** Text size in sp of the bar's buttons. */
    var titleSize = 16
    var location = 3

    protected abstract fun addWheels(container: LinearLayout)

    protected abstract fun onSubmit(submitView: View)

    protected fun newWheel(container: LinearLayout): WheelView {
        val wheel = WheelView(context)
        // Width 0 with weight 1 makes every wheel take an equal share of the row.
        container.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return wheel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)

        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        val padding = XYDisplayUtil.dp2px(16)
        val cancel = barButton(cancelText, cancelColor, padding)
        cancel.setOnClickListener { dismiss() }
        val submit = barButton(submitText, submitColor, padding)
        // onSubmit reads the wheels before dismiss; the dialog closes even when onSubmit reports
        // nothing.
        submit.setOnClickListener {
            onSubmit(it)
            dismiss()
        }
        bar.addView(cancel)
        // This weighted spacer pushes submit to the right edge.
        bar.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        bar.addView(submit)
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XYDisplayUtil.dp2px(48)))

        val wheels = LinearLayout(context)
        wheels.orientation = LinearLayout.HORIZONTAL
        addWheels(wheels)
        root.addView(wheels, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)

        window?.apply {
            // A transparent background and zero decor padding let the root reach the window's
            // edges.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            if (location == 3) {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                setWindowAnimations(R.style.bottom_dialog_anim)
            } else {
                // The dialog is 90% of screen width, so 1080 px gives 972.
                setLayout((context.resources.displayMetrics.widthPixels * 0.9f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
    }

    private fun barButton(text: String, color: Int, padding: Int): TextView = TextView(context).apply {
        this.text = text
        setTextColor(color)
        // The text size is in sp.
        textSize = titleSize.toFloat()
        gravity = Gravity.CENTER
        setPadding(padding, 0, padding, 0)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
