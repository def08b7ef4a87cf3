package com.pro.qianfuren.main.publish.bean

import com.pro.common.base.bean.BaseBean

/**
 * 包装第三级列表，用于显示
 * ！！！仅在第三级列表使用
 */
class CommonClassicFirstQianJiBeanWrapper : BaseBean() {
    /** 服务器date数据的除类型开销外分类列表 */
    var mList_5_ClassicBean = ArrayList<CommonClassicBean>()

    /**是否显示当前的开销列表*/
    var showSubClassic = false

}
