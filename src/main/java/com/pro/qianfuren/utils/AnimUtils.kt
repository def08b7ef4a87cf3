package com.pro.qianfuren.utils

import android.view.View

object AnimUtils {

    /**
     * 点击时缩小再放大，动画结束后执行 onEnd
     */
    @JvmStatic
    fun setSmallBigAnim(view: View?, onEnd: () -> Unit) {
        view?.setOnClickListener {
            // Cancels a running press animation, so a quick second tap restarts it cleanly.
            it.animate().cancel()
            it.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
                // onEnd runs after both 100 ms steps, about 200 ms after the tap.
                it.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction { onEnd() }.start()
            }.start()
        }
    }
}
