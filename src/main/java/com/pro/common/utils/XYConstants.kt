package com.pro.common.utils

object XYConstants {
    /** Sex codes as stored in the user's sex field: 0 female, 1 male. */
    const val FEMALE = 0
    const val MALE = 1

    /** Selection flag of list items: 0 not selected. */
    const val UNSELECTED = 0
}
