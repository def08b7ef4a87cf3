/*
 * Defines this file's private debug switch and log tag, with debugging off.
 */
package com.pro.qianfuren.widget.expandablerecyclerview

// Debugging constants
private const val DEBUG = false
private const val LOG_TAG = "StickyHeader"
