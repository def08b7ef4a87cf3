/*
 * Serializable event that wraps one nullable first-level classification bean for the
 * classification manager.
 */
package com.pro.qianfuren.main.base.event

import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import java.io.Serializable

/**  分类管理类点击一级分类的时候，取出这个一级分类bean给分类管理显示  */
class EventClassicManagerFirstClassic : Serializable {

    var firstClassic: CommonClassicBean? = null
}
