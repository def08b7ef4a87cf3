/*
 * Pairs an optional UserBean with a list of FocusItemBean entries that starts empty.
 */
package com.pro.qianfuren.main.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.user.UserBean

class FocusBean : BaseBean() {
    var user: UserBean? = null
    var focusList: ArrayList<FocusItemBean> = ArrayList()
}
