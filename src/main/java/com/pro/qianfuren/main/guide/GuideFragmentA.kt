package com.pro.qianfuren.main.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment

class GuideFragmentA : BaseFragment() {

    private var mView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated once and then reused each time the fragment's view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_guide_a, container, false)
        }
        return mView
    }
}
