/*
 * Serializable event payload that holds the chosen first- and second-level classification beans
 * and a group position, all null until set.
 */
package com.pro.qianfuren.main.base.event

import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import java.io.Serializable

/**  设置子预算 选择分类界面刷新一级分类信息和二级分类信息  */
class EventBudgetRefreshChildClassic : Serializable {

    var firstClassicBean: CommonClassicBean? = null

    var secondClassicBean: CommonClassicBean? = null

    var group_position: Int? = null
}
