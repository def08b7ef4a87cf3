/*
 * Serializable event that returns the first- and second-level classification beans picked on the
 * classification selection page.
 */
package com.pro.qianfuren.main.base.event

import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import java.io.Serializable

/**  选择分类页面 回调传递参数的      */
class EventPublishSelectClassic : Serializable {

    var mCurClassicFirstQianJiBean: CommonClassicBean? = null
    var mCurClassicSecondQianJiBean: CommonClassicBean? = null
}
