/*
 * Declares the view callbacks the compute presenter receives when built.
 */
package com.pro.qianfuren.main.publish.mvp

import androidx.fragment.app.FragmentActivity

class PublishInterfaceContract {

    interface IView {
        fun getRootActivity(): FragmentActivity?

        fun showComputeResult()
    }
}
