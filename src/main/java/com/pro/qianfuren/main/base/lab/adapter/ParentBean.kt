package com.pro.qianfuren.main.base.lab.adapter

import com.pro.common.base.bean.BaseBean

/**
 * Same shape as ChildBean: an id and a name, null until set.
 */
class ParentBean : BaseBean() {
    var id: String? = null
    var name: String? = null
}
