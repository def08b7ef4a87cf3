/*
 * Shows a toast with a custom inflated layout, filled and configured through chainable setters
 * that each return the toast.
 */
package com.pro.common.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.pro.common.R

class MyToast(context: Context) : Toast(context) {
    init {
        // Replaces the default toast view with item_my_toast, where the setters look up tv_music.
        view = View.inflate(context, R.layout.item_my_toast, null)
    }

    fun setTextRes(@StringRes res: Int): MyToast {
        this.view?.apply {
            findViewById<TextView>(R.id.tv_music)?.apply {
                setText(res)
            }
        }
        return this
    }

    /**
     * A null content clears the text, and a missing TextView makes this a no-op.
     */
    fun setContent(content:String?): MyToast {
        val tvContent: TextView? = view?.findViewById(R.id.tv_music)
        tvContent?.text = content
        return this
    }

    fun setDur(duration:Int): MyToast {
        setDuration(duration)
        return this
    }

    /**
     * Centers the toast with zero offsets and takes no arguments.
     */
    fun setGravity(): MyToast {
        setGravity(Gravity.CENTER, 0, 0)
        return this
    }
}
