/*
 * Dialog that lets the user pick a tag color from a palette and type a tag title. initView fills
 * the preview circle, the palette selection and the text field from mOriginBean, wires up the two
 * buttons and finally builds the grid through initRecycleView. mColorBean holds the pending
 * result: a grid click replaces it with the clicked palette entry, and submit writes the typed
 * title into it before handing it to the callback. Touching outside the dialog and pressing back
 * are both ignored, so the dialog closes only through its buttons.
 */
package com.pro.common.dialog.colortag

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.R
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYColorUtils
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.CircleColorView

class ChooseColorDialog(var mContext: Context?, var mTitle: String?, var mOriginBean: ColorTagBean?, b: AbsDialogBuilder, val callback: ChooseColorDialog.Callback) : AbsDialog(mContext, b) {

    var mAdapter: ChooseColorAdapter? = null
    var mData = ArrayList<ColorTagBean>()


    /**
     * Can end up referencing an entry of mData after a grid click, so the title written on submit
     * also lands in that palette entry.
     */
    var mColorBean = ColorTagBean()

    interface Callback {
        fun onPositiveBtnClick(tipsDialog: ChooseColorDialog)
        fun onNegativeBtnClick(tipsDialog: ChooseColorDialog)
        fun onChooseColor(colorBean: ColorTagBean)
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tv_title).text = mTitle


        val colors = XYColorUtils.getColors()
        // The elvis operator binds tighter than !=, so a null color is treated as -1, which means
        // there is no origin color.
        if (mOriginBean?.color ?: -1 != -1) {

            findViewById<CircleColorView>(R.id.circle_view)?.setFillColor(mOriginBean?.color!!)
            mColorBean.color = mOriginBean?.color

            // Flags every palette entry with the origin color; if none matches, nothing is
            // flagged, but the preview still shows the origin color.
            colors.forEach {
                if (mOriginBean?.color == it.color) {
                    it.selected = true
                }
            }
        } else {
            // With no origin color, the first palette color is the default, so the palette must
            // not be empty.
            mColorBean.color = colors[0].color
            colors[0].selected = true
            findViewById<CircleColorView>(R.id.circle_view)?.setFillColor(mColorBean.color!!)
        }


        if (!TextCheckUtil.isEmpty(mOriginBean?.title)) {
            var isParam = mOriginBean?.title?.contains("新增项目标签: ") ?: false
            if (isParam) {
                // Skips the first 8 characters, which is the length of the prefix text, and shows
                // only the remainder.
                findViewById<EditText>(R.id.edit_content)?.setText(mOriginBean?.title?.subSequence(8, mOriginBean?.title?.length!!))
            } else {
                findViewById<EditText>(R.id.edit_content)?.setText(mOriginBean?.title)
            }
        } else {
            findViewById<EditText>(R.id.edit_content)?.setText("")
        }


        findViewById<TextView>(R.id.tv_cancle).setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                callback.onPositiveBtnClick(this@ChooseColorDialog)
                dismiss()
            }
        })

        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // An empty title only shows a toast and keeps the dialog open.
                if (TextCheckUtil.isEmpty(findViewById<EditText>(R.id.edit_content)?.text?.toString()
                        ))
                {
                    XYToastUtil.show("项目标签不能为空~")
                    return }

                mColorBean.title = findViewById<EditText>(R.id.edit_content)?.text?.toString()
                // The callback order is onChooseColor, then onNegativeBtnClick, then dismiss.
                callback.onChooseColor(mColorBean)
                callback.onNegativeBtnClick(this@ChooseColorDialog)
                dismiss()
            }
        })

        initRecycleView(colors)

    }


    /**
     * 初始化列表
     */
    fun initRecycleView( data: ArrayList<ColorTagBean>) {
        // The same bean objects are copied into mData, and the adapter changes their selected
        // flags directly.
        data.forEach {
            mData.add(it)
        }

        val mLayoutManager = GridLayoutManager(mContext, COLUM, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        mAdapter = ChooseColorAdapter(mContext!!, mData)

        mAdapter?.setListener(object : ChooseColorAdapter.ClickListener {
            override fun add(position: Int) {
                // Takes the clicked entry even when the click deselected it, so the preview still
                // shows that color.
                mColorBean = mData[position]

                findViewById<CircleColorView>(R.id.circle_view)?.setFillColor(mColorBean.color!!)
            }


        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.notifyDataSetChanged()

    }


    companion object {

        /**
         * The getter builds a new builder on each access.
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.builder.setLayoutId(R.layout.dialog_choose_focus_type)
                    .setWidthPercent(0.8f)
                    .setHeightPercent(0.5f)
                    .setLocation(4)

        const val COLUM = 6

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key so it does not close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun show() {
        super.show()
    }
}
