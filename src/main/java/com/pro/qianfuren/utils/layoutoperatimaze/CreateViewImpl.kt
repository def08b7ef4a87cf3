/*
 * Inflates a layout resource into a View with no parent, so the root element's XML layout params
 * are dropped and nothing is attached.
 */
package com.pro.qianfuren.utils.layoutoperatimaze

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.pro.qianfuren.utils.layoutoperatimaze.Lighting.ICreateView

class CreateViewImpl : ICreateView {
    override fun createView(context: Context, resId: Int): View {
        return LayoutInflater.from(context).inflate(resId, null)
    }
}
