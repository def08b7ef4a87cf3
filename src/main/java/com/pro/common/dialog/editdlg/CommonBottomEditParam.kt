/*
 * Holds the texts that configure both edit dialogs; each constructor sets a leading run of title,
 * hint, oldTitle, from and rightButtonText and leaves the rest as empty strings. Being
 * Serializable lets it go into Bundle or Intent extras.
 */
package com.pro.common.dialog.editdlg

import java.io.Serializable

class CommonBottomEditParam : Serializable {
    var title:String? = ""
    /**
     * Prefilled edit text; when non-empty the dialogs show it instead of the hint.
     */
    var oldTitle:String? = ""
    var from:String? = ""
    var hint: String? = ""
    var rightButtonText: String? = ""

    constructor(title:String?){
        this.title = title
    }

    constructor(title: String?, hint: String){
        this.title = title
        this.hint = hint
    }

    constructor(title: String?, hint: String?, oldTitle:String?){
        this.title = title
        this.hint = hint
        this.oldTitle = oldTitle
    }

    constructor(title: String?, hint: String?, oldTitle:String?, from:String?){
        this.title = title
        this.hint = hint
        this.oldTitle = oldTitle
        this.from = from
    }

    constructor(title: String?, hint: String?, oldTitle:String?, from:String?, rightButtonText:String?){
        this.title = title
        this.hint = hint
        this.oldTitle = oldTitle
        this.from = from
        this.rightButtonText = rightButtonText
    }
}
