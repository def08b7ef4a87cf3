/*
 * Event carrying the edited property bean, so listeners can refresh that one item.
 */
package com.pro.qianfuren.main.property.bean.event

import com.pro.qianfuren.main.property.bean.CommonPropertyBean

import java.io.Serializable

/**
 * 这个编辑之后， 需要把当前编辑的那一项，刷新一下
 */
class EventPropertyEdit : Serializable {

    var propertyBean: CommonPropertyBean? = null

}
