/*
 * Plain holder of five nullable lists of nickname, content and url entries, all null until
 * assigned.
 */
package com.pro.qianfuren.main.base.star.danmaku

class YoungUserTypeAndTagsBean {
    var treehole: List<Data>? = null
    var love: List<Data>? = null
    var chat: List<Data>? = null
    var matching: List<Data>? = null
    var mate: List<Data>? = null

    class Data {
        var nickname: String? = null
        var content: String? = null
        var url: String? = null
    }
}
