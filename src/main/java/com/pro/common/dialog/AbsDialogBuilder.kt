package com.pro.common.dialog

/**
 * Settings for an AbsDialog: layout, width and height as parts of the screen (height 0 wraps the
 * content), location (3 bottom, any other value centre) and corner radius in px.
 */
open class AbsDialogBuilder {
    /**
     * Must be set before the dialog is first shown, since onCreate inflates it.
     */
    internal var layoutId = 0
    internal var widthPercent = 0.8f
    internal var heightPercent = 0f
    /**
     * The default 4 centres the dialog; only 3 changes the placement.
     */
    internal var location = 4
    internal var corner = 0f

    open fun setLayoutId(id: Int): AbsDialogBuilder = apply { layoutId = id }

    open fun setWidthPercent(percent: Float): AbsDialogBuilder = apply { widthPercent = percent }

    open fun setHeightPercent(percent: Float): AbsDialogBuilder = apply { heightPercent = percent }

    open fun setLocation(location: Int): AbsDialogBuilder = apply { this.location = location }

    open fun setCorner(corner: Float): AbsDialogBuilder = apply { this.corner = corner }
}
