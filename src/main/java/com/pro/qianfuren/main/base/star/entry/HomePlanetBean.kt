package com.pro.qianfuren.main.base.star.entry

import com.pro.common.base.bean.BaseBean

/**
 * A planet of the star group: its name, normal and activated icons, the delay (ms) before it
 * shows after start, whether it starts activated and whether its name is shown.
 */
class HomePlanetBean(
    var name: String?,
    var normalIcon: Int,
    var activatedIcon: Int,
    var delay: Int,
    var activated: Boolean,
    var showName: Boolean
) : BaseBean()
