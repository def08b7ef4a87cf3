/*
 * Runtime permission helpers. A check returns true when the permission is granted. Otherwise it
 * starts a request or shows a prompt dialog and returns false. The outcome then arrives in the
 * activity's onRequestPermissionsResult or in the AndPermission callbacks. Storage uses request
 * code 202. Camera and the install-settings screen both use 200. Dialog paths go through
 * setCustomPermission, which runs the listener when the dialog is confirmed.
 */
package com.pro.common.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.pro.common.base.choosepicture.OnVideoViewClickListener
import com.pro.common.dialog.CommonDialog
import com.pro.common.dialog.CommonDialogProxy
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Request

import kotlin.jvm.JvmStatic

object XYPermissionUtil {
    const val READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

    // 需要在AndroidManifest.xml添加android.permission.CAMERA权限
    const val CAMERA = Manifest.permission.CAMERA

    // 需要在AndroidManifest.xml添加android.permission.REQUEST_INSTALL_PACKAGES权限
    const val INSTALL = Manifest.permission.REQUEST_INSTALL_PACKAGES

    @JvmStatic
    fun checkStoragePermission(context: Activity?): Boolean {
        // The context must be non-null. When a rationale is due, the request waits until the
        // dialog is confirmed, but false is returned at once either way.
        if (ContextCompat.checkSelfPermission(
                context!!,
                WRITE_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, WRITE_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                setCustomPermission(context, "需要获取您的存储权限", object : OnVideoViewClickListener {
                    override fun onClick(v: View?) {
                        ActivityCompat.requestPermissions(context, arrayOf(WRITE_STORAGE), 202)
                    }
                })
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(WRITE_STORAGE),
                    202
                )
            }
            return false
        }
        return true
    }


    /**
     * Requests only the missing permissions. Example: [CAMERA, READ_STORAGE] with camera granted
     * requests just READ_STORAGE and returns false. An empty array returns true.
     */
    fun checkSelfPermissions(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        val mPermissionList = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {      //检查权限
                mPermissionList.add(permission)
            }
        }
        if (mPermissionList.size > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(
                activity,
                mPermissionList.toTypedArray(),
                requestCode
            )
            return false
        }

        //说明权限都已经通过，可以做你想做的事情去
        return true
    }

    fun hasCameraPermission(
        context: Context?,
        listener: OnVideoViewClickListener?
    ): Boolean {
        if (ContextCompat.checkSelfPermission(
                context!!,
                CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Only an Activity can start the request here. For any other context, a dialog is
            // shown, and its confirm runs the listener, which then has to request the permission
            // itself.
            if (context is Activity) {
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf<String>(CAMERA),
                    200
                )
            } else {
                setVideoPermission(context, listener)
            }
            return false
        }
        return true
    }

    /*
     * 提示授权对话框
     */
    fun setVideoPermission(
        context: Context?,
        listener: OnVideoViewClickListener?
    ) {
        setCustomPermission(context,"需要获取录音和相机权限", listener)
    }

    fun setCustomPermission(
        context: Context?,
        desc: String?,  listener: OnVideoViewClickListener?
    ) {
        // When XYContextUtils.isActivityValid rejects the context, no dialog is shown and the
        // listener never runs.
        if (!XYContextUtils.isActivityValid(context)) {
            return
        }
        CommonDialogProxy.showCommonDialog(context, "温馨提示", desc, object :
            CommonDialog.CommonDlgCallback {
            override fun onSubmitOneButton(dialog: CommonDialog) {

            }

            override fun onSubmit(dialog: CommonDialog) {
                // The listener is given a null View.
                listener?.onClick(null)
            }

            override fun onClose(dialog: CommonDialog) {

            }

        })

    }


    fun requestPermission(
        clazz: Any,
        permissions: Array<String>?,
        listener: AndPermissionManagerListenerImpl?
    ) {
        if (permissions == null || permissions.isEmpty()) {
            return
        }
        // Activity is tested before Context because an Activity is also a Context. A null or empty
        // array, or any other type, does nothing and never calls the listener.
        if (clazz is Activity || clazz is Fragment || clazz is Context) {
            var request: Request? = null
            if (clazz is Activity) {
                request = AndPermission.with(clazz)

            } else if (clazz is Fragment) {
                val fragment: Fragment = clazz
                request = AndPermission.with(fragment)
            } else if (clazz is Context) {
                request = AndPermission.with(clazz)
            }
            // The Boolean results returned by the listener are ignored.
            request!!.permission(permissions).onGranted { permissions ->
                listener?.onGranted(permissions)

            }
                .onDenied { permissions -> listener?.onDenied(permissions) }.start()
        }
    }

    //监听
    open class AndPermissionManagerListenerImpl : AndPermissionManagerListener {
        /**
         * The default implementation does nothing with the permissions. Subclasses override only
         * the callbacks they need.
         */
        override fun onGranted(permissions: MutableList<String>): Boolean {
            return true
        }

        override fun onDenied(permissions: MutableList<String>): Boolean {
            return false
        }

    }

    interface AndPermissionManagerListener {
        fun onGranted(permissions: MutableList<String>): Boolean
        fun onDenied(permissions: MutableList<String>): Boolean

    }

    //检查安装权限
    fun checkInstallPermission(activity: Activity?) {
        // Below O nothing happens. On O and later, the activity must be non-null. The app's
        // unknown-sources settings screen opens only when installs are not allowed, with request
        // code 200, the same code used for the camera request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, the unknown-sources settings screen is opened when installs are not allowed.
            if (!activity!!.packageManager.canRequestPackageInstalls()) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.packageName)
                )
                activity.startActivityForResult(intent, 200)
            }
        }
    }

}
