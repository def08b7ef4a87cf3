/*
 * Builds bottom-sheet menus on top of CommonBottomListDialog. Each show method inflates one row
 * per option from the shared list-item layout, sets its label and click handler, and passes the
 * rows in order to a new dialog. The photo menus are stored in photoDlg and the user menu in
 * bottomDlg, and row handlers dismiss through these fields at click time, so they act on whichever
 * dialog the field holds then. Photo rows hand off to LocalPhotoAndCameraManager for gallery or
 * camera, the view row opens LookPictureActivity, and every dialog gets a callback whose methods
 * have empty bodies.
 */
package com.pro.common.dialog

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.R
import com.pro.common.base.choosepicture.LocalPhotoAndCameraManager
import com.pro.common.base.choosepicture.LookPictureActivity
import com.pro.common.user.UserBean
import com.pro.common.utils.XYContextUtils
import com.pro.common.utils.XYToastUtil

/**
 * mContext may be null; the three photo menus return early when XYContextUtils.isActivityValid
 * rejects it. mFrom is only compared against "register".
 */
class CommonBottomMenuDialog(val mContext: FragmentActivity?, var mFrom: String) {
    /**
     * Holds the dialog built by showMyFragmentMoreDialog; its rows dismiss through this field.
     */
    private var bottomDlg: CommonBottomListDialog? = null
    /**
     * Holds the dialog from the most recent call of any of the three photo methods, replaced on
     * each call.
     */
    private var photoDlg: CommonBottomListDialog? = null

    /**
     * Shows view, gallery and camera rows; in the register case the view row is left out, so the
     * dialog gets two rows instead of three.
     */
    fun showChooseDialog() {
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }

        val views = ArrayList<View>()


        // Only the exact string "register" counts; any other value, including an empty one, keeps
        // the view row.
        val isRegister =mFrom=="register"


        if(!isRegister) {

            val lookPhotoView =
                View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
            val lookPhototTV = lookPhotoView?.findViewById<TextView>(R.id.tv_content)
            lookPhototTV?.setText("查看")
            lookPhotoView.setOnClickListener {
                photoDlg?.dismiss()

                // A one-element list holding the current user's header from UserBean, passed to
                // LookPictureActivity under the key "imgList".
                var imgList=ArrayList<String>()
                imgList.add(UserBean.get().header)

                val intent = Intent(mContext, LookPictureActivity::class.java)
                intent.putStringArrayListExtra("imgList", imgList)
                mContext?.startActivity(intent)
            }
            views.add(lookPhotoView)
        }


        val photoView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val photoTV = photoView?.findViewById<TextView>(R.id.tv_content)
        photoTV?.setText("相册")
        photoView.setOnClickListener {
            photoDlg?.dismiss()
            // The menu is dismissed first, then the gallery picker is started with the flag true.
            LocalPhotoAndCameraManager.chooseLocalPhotos(mContext, true)
        }
        views.add(photoView)


        val cameraView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val cameraTV = cameraView?.findViewById<TextView>(R.id.tv_content)
        cameraTV?.setText("拍摄")
        cameraView.setOnClickListener {
            photoDlg?.dismiss()
            LocalPhotoAndCameraManager.cameraUpload(mContext)
        }
        views.add(cameraView)


        // Rows appear in the order they were added: view (when present), gallery, camera.
        photoDlg = CommonBottomListDialog(mContext, views)
        photoDlg?.setCallback(object : CommonBottomListDialog.CommonDlgCallback {
            override fun onSubmit(dialog: CommonBottomListDialog) {

            }

            override fun onClose(dialog: CommonBottomListDialog) {

            }
        })
        photoDlg?.setCancelable(true)
        photoDlg?.show()

        // Same test as isRegister; the title is set only after show().
        if(mFrom=="register"){
            photoDlg?.setTitle("")
        }


    }




    /**
     * Shows only the gallery and camera rows, with the same handlers as in showChooseDialog, and
     * sets a title after show().
     */
    fun showRealNameChooseDialog() {
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }

        val views = ArrayList<View>()

        val photoView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val photoTV = photoView?.findViewById<TextView>(R.id.tv_content)
        photoTV?.setText("相册")
        photoView.setOnClickListener {
            photoDlg?.dismiss()
            LocalPhotoAndCameraManager.chooseLocalPhotos(mContext, true)
        }
        views.add(photoView)

        val cameraView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val cameraTV = cameraView?.findViewById<TextView>(R.id.tv_content)
        cameraTV?.setText("拍摄")
        cameraView.setOnClickListener {
            photoDlg?.dismiss()
            LocalPhotoAndCameraManager.cameraUpload(mContext)
        }
        views.add(cameraView)

        photoDlg = CommonBottomListDialog(mContext, views)
        photoDlg?.setCallback(object : CommonBottomListDialog.CommonDlgCallback {
            override fun onSubmit(dialog: CommonBottomListDialog) {

            }

            override fun onClose(dialog: CommonBottomListDialog) {

            }
        })
        photoDlg?.setCancelable(true)
        photoDlg?.show()

        photoDlg?.setTitle("选择相册或拍照")

    }


    /**
     * Same two rows and handlers as showRealNameChooseDialog, but setTitle is never called.
     */
    fun showChooseImageOrCamaraDialog() {
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }

        val views = ArrayList<View>()

        val photoView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val photoTV = photoView?.findViewById<TextView>(R.id.tv_content)
        photoTV?.setText("相册")
        photoView.setOnClickListener {
            photoDlg?.dismiss()
            LocalPhotoAndCameraManager.chooseLocalPhotos(mContext, true)
        }
        views.add(photoView)

        val cameraView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val cameraTV = cameraView?.findViewById<TextView>(R.id.tv_content)
        cameraTV?.setText("拍摄")
        cameraView.setOnClickListener {
            photoDlg?.dismiss()
            LocalPhotoAndCameraManager.cameraUpload(mContext)
        }
        views.add(cameraView)

        photoDlg = CommonBottomListDialog(mContext, views)
        photoDlg?.setCallback(object : CommonBottomListDialog.CommonDlgCallback {
            override fun onSubmit(dialog: CommonBottomListDialog) {

            }

            override fun onClose(dialog: CommonBottomListDialog) {

            }
        })
        photoDlg?.setCancelable(true)
        photoDlg?.show()

    }


    /**
     * Builds the follow, report and block menu for another user; with a null user nothing is
     * shown.
     */
    fun showMyFragmentMoreDialog(mUser: UserBean?) {
        if (mUser == null) {
            return
        }

        val views = ArrayList<View>()


        val menusView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)


        // A liked value of "1" gives the unfollow label; any other value, null included, gives the
        // follow label.
        if(mUser?.liked=="1"){
            menusView?.findViewById<TextView>(R.id.tv_content)?.setText("取消关注")
        }else{
            menusView?.findViewById<TextView>(R.id.tv_content)?.setText("关注")
        }

        menusView.setOnClickListener {
            bottomDlg?.dismiss()

            // The follow state is checked, but no follow/unfollow action is taken here
            if(mUser?.liked=="1"){
            }else{
            }
        }
        views.add(menusView)



        val detailView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val tvj=detailView?.findViewById<TextView>(R.id.tv_content)
        tvj?.setText("举报")
        // The report and block rows override the text color with the same red; the follow row
        // keeps the layout's own color.
        detailView?.findViewById<TextView>(R.id.tv_content)?.setTextColor(Color.parseColor("#E12323"))
        detailView.setOnClickListener {
            bottomDlg?.dismiss()
        }
        views.add(detailView)



        val tdView = View.inflate(mContext, R.layout.item_common_bottom_list_dialog_item, null)
        val tvo=tdView?.findViewById<TextView>(R.id.tv_content)
        tvo?.setText("拉黑")
        tdView?.findViewById<TextView>(R.id.tv_content)?.setTextColor(Color.parseColor("#E12323"))
        tdView.setOnClickListener {
            bottomDlg?.dismiss()
            // After dismissing, this row only shows a toast with its own label.
            XYToastUtil.show("拉黑")

        }
        views.add(tdView)






        bottomDlg = CommonBottomListDialog(mContext, views)
        bottomDlg?.setCallback(object : CommonBottomListDialog.CommonDlgCallback {
            override fun onSubmit(dialog: CommonBottomListDialog) {

            }

            override fun onClose(dialog: CommonBottomListDialog) {

            }
        })
        bottomDlg?.setCancelable(true)
        bottomDlg?.show()

        // Called after show(), as in the register case of showChooseDialog.
        bottomDlg?.setTitle("")


    }


}
