package com.pro.qianfuren.main.base.event

import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import java.io.Serializable

/**  刷新  子分类  之  新增子分类  点击该子分类的时候，启动刷新该子分类list  */
class EventClassicManagerRefreshSelectSecondLevel : Serializable {

    // 刷新一级分类或者二级分类的操作
    var type:Int? = 0

    // 0：刷新   1：删除
    var operation:Int? = -999999

    // 当前选中在第几类分组中    用来更新二级分类index
    var group_position: Int? = null

    // 收入还是支出类型
    var bill_type: Int? = 0

    // 当前操作的一级分类
    var firstClassicBean: CommonClassicBean? = null

    // 当前操作的二级分类
    var secondClassicBean: CommonClassicBean? = null
}
