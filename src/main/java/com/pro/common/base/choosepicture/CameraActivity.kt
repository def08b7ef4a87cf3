/*
 * Full-screen camera screen that configures the JCameraView only after the record-audio and camera
 * permissions are granted, then hands the captured result back to the activity that started it. A
 * photo is inserted into the MediaStore and returned as a URI string under "image_uri", with
 * "camera_type" set to "image_uri". A recording returns its first frame the same way, plus the
 * video file path under "video_path", with "camera_type" set to "video_path". The "features" extra
 * decides whether recording is offered at all. onResume and onPause are forwarded to the camera
 * view so it follows the activity lifecycle.
 */
package com.pro.common.base.choosepicture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ClickListener
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.pro.common.R
import com.pro.common.utils.L
import com.pro.common.utils.XYPermissionUtil
import com.pro.common.utils.XYSDcardUtil
import com.pro.common.utils.XYToastUtil
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_camera.*

class CameraActivity : Activity() {

    private var context: Context? = null
    private val TAG = CameraActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        init()

        // initCameraView runs only from the granted callback, so the view gets its save path and
        // listeners only when both permissions are held. The denied callback does nothing and
        // leaves the view unconfigured.
        AndPermission.with(this)
                .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                .onGranted { initCameraView() }
                .onDenied {  }
                .start()
    }

    private fun init() {
        context = this
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 (KitKat), so older devices get only
        // the plain fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun initCameraView() {
        // Two preconditions must hold before any setup: external storage is mounted and storage
        // permission is granted. A missing storage card shows a toast, while a missing permission
        // returns silently.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            if (!XYPermissionUtil.checkStoragePermission(this)) {
                return
            }
        } else {
            XYToastUtil.show("请插入手机存储卡再使用本功能")
            return
        }

        // The millisecond timestamp gives each session its own folder under the root dir's
        // "video/" subfolder, for example <root>video/<millis>.
        val saveVideoPath = XYSDcardUtil.getRootDir() + "video/" + System.currentTimeMillis()

        try {
            jcameraview.setSaveVideoPath(saveVideoPath)
            val intent = intent
            // Only the exact value "video" enables both capture and recording. Any other value,
            // including a missing extra (null), allows photo capture only.
            if ("video" == intent.getStringExtra("features")) {
                jcameraview.setFeatures(JCameraView.BUTTON_STATE_BOTH)
            } else {
                jcameraview.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE)
            }

            // 压缩视频的比特率
            jcameraview.setMediaQuality(2000000)

            // The library calls this listener back, and the toasts are posted through
            // runOnUiThread so they are shown on the main thread.
            jcameraview.setErrorLisenter(object : ErrorListener {
                override fun onError() {
                    L.i(TAG, "jcameraview : 打开Camera失败  ")
                    runOnUiThread {
                        XYToastUtil.show("打开相机失败")
                    }
                }

                override fun AudioPermissionError() {
                    L.i(TAG, "jcameraview : 没有录取权限  ")
                    runOnUiThread {
                        XYToastUtil.show("没有录取权限")
                    }
                }
            })

            jcameraview.setJCameraLisenter(object : JCameraListener {
                override fun captureSuccess(bitmap: Bitmap?) {
                    try {
                        L.i(TAG, "jcameraview : 获取图片bitmap = $bitmap ")

                        // insertImage stores the bitmap in the system gallery and returns its
                        // content URI as a string. That string is passed on as an extra and parsed
                        // again by the caller.
                        val uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null))

                        val intent = Intent()
                        // These extra keys are what ChoosePhotoActivity reads in its request-205
                        // branch of onActivityResult.
                        intent.putExtra("image_uri", uri?.toString())
                        intent.putExtra("camera_type", "image_uri")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } catch (e: Exception) {
                    }
                }

                override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
                    try {
                        L.i(TAG, "jcameraview : 获取视频路径 = $url   bitmap= $firstFrame")
                        // The first frame of the video is saved as an image, so the caller gets a
                        // thumbnail URI alongside the video path.
                        val uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, firstFrame, null, null))

                        val intent = Intent()
                        intent.putExtra("image_uri", uri?.toString())
                        intent.putExtra("camera_type", "video_path")
                        intent.putExtra("video_path", url)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } catch (e: Exception) {
                    }
                }
            })

            //左边按钮点击事件
            jcameraview.setLeftClickListener(object : ClickListener {
                override fun onClick() {
                    // Closing here without setResult makes the caller receive RESULT_CANCELED.
                    finish()
                }
            })

            //右边按钮点击事件
            jcameraview.setRightClickListener(object : ClickListener {
                override fun onClick() {}
            })
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        jcameraview.onResume()
    }

    override fun onPause() {
        super.onPause()
        jcameraview.onPause()
    }

    override fun onBackPressed() {
        // Back also finishes without a result, so the caller sees a cancel.
        finish()
    }
}
