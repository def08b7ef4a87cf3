/*
 * A borderless loading dialog whose image spins until the dialog is dismissed. The first show()
 * triggers onCreate, which sets the layout, sizes the window to wrap its content with no dim, and
 * starts the spin. dismiss() cancels the spin before closing.
 */
package com.pro.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.pro.common.R

class CommonLoadingDialog(val mContext: Context): Dialog(mContext) {
    private var rotateAnimation: RotateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_loading)
        initWindow()
        showAnim()
    }

    private fun initWindow() {
        val params = window?.attributes
        if (null != params) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (null != params) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (null != params) {
            // Assignment replaces all window flags with this one; with dimAmount 0 below, nothing
            // behind the dialog is darkened.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        if (null != params) {
            params.dimAmount = 0.0f
        }
        window?.attributes = params

        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun showAnim() {
        if (null == rotateAnimation) {
            // One full turn about the image's own center every 1000ms, repeating forever at
            // constant speed; it is built once per dialog and reused if showAnim runs again.
            rotateAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation?.fillAfter = true
            rotateAnimation?.duration = 1000
            rotateAnimation?.repeatCount = Animation.INFINITE
            rotateAnimation?.interpolator = LinearInterpolator()
        }
        findViewById<ImageView>(R.id.image_loading)?.startAnimation(rotateAnimation)
    }

    override fun dismiss() {
        // Stops the endless animation so it does not keep running after the window closes.
        rotateAnimation?.cancel()
        super.dismiss()
    }
}
