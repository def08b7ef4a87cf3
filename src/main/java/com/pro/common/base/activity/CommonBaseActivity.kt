/*
 * A second FragmentActivity base with the same pass-through onCreate as BaseActivity.
 */
package com.pro.common.base.activity

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

open class CommonBaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
