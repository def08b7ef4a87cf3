/*
 * Base Fragment giving subclasses a protected, reassignable TAG string.
 */
package com.pro.qianfuren.main.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment(){

    protected var TAG = "BaseFragment"
}
