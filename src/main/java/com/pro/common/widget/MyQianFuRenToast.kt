/*
 * Shows a toast with a custom inflated layout whose single text view is filled through chainable
 * setters, each returning the toast.
 */
package com.pro.common.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.pro.common.R

class MyQianFuRenToast(context: Context) : Toast(context) {
    init {
        // Replaces the default toast view, so the setters below look up tv_music only in this
        // layout.
        view = View.inflate(context, R.layout.item_my_qianfuren_toast, null)
    }

    /**
     * Both text setters target tv_music and do nothing if the view or that TextView is missing.
     */
    fun setTextRes(@StringRes res: Int): MyQianFuRenToast {
        this.view?.apply {
            findViewById<TextView>(R.id.tv_music)?.apply {
                setText(res)
            }
        }
        return this
    }

    fun setContent(content:String?): MyQianFuRenToast {
        val tvContent: TextView? = view?.findViewById(R.id.tv_music)
        tvContent?.text = content
        return this
    }

    fun setDur(duration:Int): MyQianFuRenToast {
        setDuration(duration)
        return this
    }

    /**
     * Centers the toast with zero offsets and takes no arguments.
     */
    fun setGravity(): MyQianFuRenToast {
        setGravity(Gravity.CENTER, 0, 0)
        return this
    }
}
