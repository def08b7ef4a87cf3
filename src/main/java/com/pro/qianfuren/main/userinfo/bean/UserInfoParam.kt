/*
 * Serializable set of texts for a user info editing screen: title, hint, previous content, an
 * origin marker and right button text. Each constructor fills a longer prefix of these fields in
 * that order. Fields left out keep their empty-string defaults because the initializers run before
 * the constructor bodies.
 */
package com.pro.qianfuren.main.userinfo.bean

import java.io.Serializable

class UserInfoParam : Serializable {

    constructor()

    constructor(title: String?) {
        this.title = title
    }

    constructor(title: String?, hint: String) {
        this.title = title
        this.hint = hint
    }

    constructor(title: String?, hint: String?, oldTitle: String?) {
        this.title = title
        this.hint = hint
        // The third argument, named oldTitle, is stored as oldContent.
        this.oldContent = oldTitle
    }

    constructor(title: String?, hint: String?, oldTitle: String?, from: String?) {
        this.title = title
        this.hint = hint
        this.oldContent = oldTitle
        this.from = from
    }

    constructor(title: String?, hint: String?, oldTitle: String?, from: String?, rightButtonText: String?) {
        this.title = title
        this.hint = hint
        this.oldContent = oldTitle
        this.from = from
        this.rightButtonText = rightButtonText
    }

    var title: String? = ""

    var oldContent: String? = ""

    var from: String? = ""

    var hint: String? = ""

    var rightButtonText: String? = ""

}
