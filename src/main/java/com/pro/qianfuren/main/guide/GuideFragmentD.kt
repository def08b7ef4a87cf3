/*
 * Shows the last guide page, whose submit button opens the main screen and closes the guide
 * activity that hosts it.
 */
package com.pro.qianfuren.main.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.utils.JumpUtils

class GuideFragmentD : BaseFragment() {

    private var mView: View? = null

    private var mContext: FragmentActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity is cached at creation so the click handler can both navigate from it
        // and finish it.
        mContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused on later onCreateView calls, so init attaches the
        // click listener only a single time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_guide_d, container, false)
            init()
        }
        return mView
    }

    private fun init() {
        mView?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            JumpUtils.goMainActivity(mContext)
            mContext?.finish()
        }
    }


}
