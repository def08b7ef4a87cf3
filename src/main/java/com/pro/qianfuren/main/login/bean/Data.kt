package com.pro.qianfuren.main.login.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.widget.contrarywind.interfaces.IPickerViewData

/**
 * A province of the location picker with its cities; index is the config's location key.
 */
class Data : BaseBean(), IPickerViewData {
    var name: String = ""
    var index: String? = null
    /**
     * Starts empty, so a province without cities gives an empty list, not null.
     */
    var city: ArrayList<CityBean> = ArrayList()

    /**
     * The picker shows the province name.
     */
    override fun getPickerViewText(): String = name

    class CityBean : BaseBean() {
        var name: String = ""
        var index: String? = null
    }
}
