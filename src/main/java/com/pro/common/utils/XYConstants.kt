package com.pro.common.utils

/**
 * These codes are compared against stored fields, so their values must not change.
 */
object XYConstants {
    /** Sex codes as stored in the user's sex field: 0 male (the default), 1 female. */
    const val MALE = 0
    const val FEMALE = 1

    /** Selection flag of list items: 0 not selected. */
    const val UNSELECTED = 0
}
