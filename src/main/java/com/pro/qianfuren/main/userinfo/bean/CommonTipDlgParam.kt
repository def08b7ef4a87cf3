/*
 * Carries the texts for a tip dialog (title, content, right and left button labels) as a
 * Serializable object, so it can travel in an Intent or Bundle. Each constructor fills a longer
 * prefix of those four fields, in that order.
 */
package com.pro.qianfuren.main.userinfo.bean

import java.io.Serializable

class CommonTipDlgParam : Serializable {

    constructor()

    constructor(title: String?) {
        this.title = title
    }

    constructor(title: String?, content: String) {
        this.title = title
        this.content = content
    }

    constructor(title: String?, content: String?, rightButton: String?) {
        this.title = title
        this.content = content
        this.rightButton = rightButton
    }

    constructor(title: String?, content: String?, rightButton: String?, leftButton: String?) {
        this.title = title
        this.content = content
        this.rightButton = rightButton
        this.leftButton = leftButton
    }

    /**
     * Property initializers run before any secondary constructor body, so fields left out stay
     * empty strings, while passed values, even null, replace them.
     */
    var title: String? = ""

    var content: String? = ""

    var rightButton: String? = ""

    var leftButton: String? = ""

}
