/*
 * Serializable event payload that carries a screen point, bill type, classification level, target
 * index, a drawable resource and the selected first- and second-level classification beans.
 */
package com.pro.qianfuren.main.base.event

import android.graphics.PointF
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import java.io.Serializable

class EventBeisaierPosition : Serializable {

    var location: PointF = PointF()

    var bill_type: Int? = 0  // 收入OR支出

    var classic_level: Int = 0    // 一级分类  二级分类

    var index: Int? = 0  // 离散到哪一个位置

    var curFirstClassicBean: CommonClassicBean? = null
    var curSecondClassicBean: CommonClassicBean? = null
    /**
     * Starts at -999999 rather than 0, so the default differs from any real index.
     */
    var curSecondClassicIndex = -999999

    var drawable: Int? = R.drawable.icon_publish_one_yu_le
}
