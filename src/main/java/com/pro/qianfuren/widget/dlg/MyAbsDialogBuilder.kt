package com.pro.qianfuren.widget.dlg

import com.pro.common.dialog.AbsDialogBuilder

/**
 * AbsDialogBuilder whose setters return this type, so app dialogs can chain them.
 */
class MyAbsDialogBuilder : AbsDialogBuilder() {
    /**
     * apply runs the base setter and then returns this builder, so a chain keeps
     * MyAbsDialogBuilder and its type.
     */
    override fun setLayoutId(id: Int): MyAbsDialogBuilder = apply { super.setLayoutId(id) }

    override fun setWidthPercent(percent: Float): MyAbsDialogBuilder = apply { super.setWidthPercent(percent) }

    override fun setHeightPercent(percent: Float): MyAbsDialogBuilder = apply { super.setHeightPercent(percent) }

    override fun setLocation(location: Int): MyAbsDialogBuilder = apply { super.setLocation(location) }

    override fun setCorner(corner: Float): MyAbsDialogBuilder = apply { super.setCorner(corner) }
}
