/*
 * A tag with a name, a tag id and a type id, read by Configuration.initTags.
 */
package com.pro.common.base.config

import com.pro.common.base.bean.BaseBean

class NewTag : BaseBean() {
    var name: String = ""
    var tag_type_id: Int = 0
    var tag_id: Int = 0
}
