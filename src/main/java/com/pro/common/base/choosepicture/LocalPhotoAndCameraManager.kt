/*
 * Runs the image-picking flows (gallery pick, camera capture, uCrop square crop) and turns their
 * results into Uris and Files that callers can upload. Each flow checks that the activity is valid
 * and the SD card is available, and asks for storage (plus camera) permission before starting.
 * Results come back through the caller's onActivityResult under request codes 4 (gallery) and 3
 * (camera). openCamera stores the capture path in imagePaths, and afterOpenCamera reads it back,
 * so the two must be called in that order. Because this is a singleton, that state lives for the
 * whole process and is shared by every caller.
 */
package com.pro.common.base.choosepicture

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.pro.common.CommonModule
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYContextUtils
import com.pro.common.utils.XYDeviceUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYPermissionUtil
import com.pro.common.utils.XYSDcardUtil
import com.pro.common.utils.XYToastUtil
import com.yalantis.ucrop.UCrop
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic

object LocalPhotoAndCameraManager {

    var TAG = "LocalPhotoAndCameraManager"
    /**
     * The remaining fields are read and written only through the accessors below, apart from
     * imagePaths.
     */
    private var uri: Uri? = null
    private var outputUri: Uri? = null
    private var imagePaths: String? = null
    private var mFilePath: File? = null

    fun getUri(): Uri? {
        return uri
    }

    fun setUri(uri: Uri?) {
        this.uri = uri
    }

    fun getOutputUri(): Uri? {
        return outputUri
    }

    fun setOutputUri(outputUri: Uri?) {
        this.outputUri = outputUri
    }

    fun getImagePaths(): String? {
        return imagePaths
    }

    fun setImagePaths(imagePaths: String?) {
        this.imagePaths = imagePaths
    }

    fun getMFilePath(): File? {
        return mFilePath
    }

    fun setMFilePath(mFilePath: File?) {
        this.mFilePath = mFilePath
    }


    @JvmStatic
    fun chooseLocalPhotos(mContext: FragmentActivity?, uploadHeader: Boolean) {
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }
        if (!XYDeviceUtil.checkSDcard()) {
            return
        }
        AndPermission.with(mContext!! as Activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onGranted { permissions ->
                    val intent = Intent(mContext, ChoosePhotoActivity::class.java)
                    intent.putExtra("type", "photo")
                    intent.putExtra("image_counts", 1)
                    if (uploadHeader) {
                        mContext?.startActivityForResult(intent, 4)
                    } else {
                        mContext?.startActivity(intent)
                    }
                }
                .onDenied { permissions -> }
                .start()
    }

    /**
     * 调用相机拍摄照片并上传
     */
    @JvmStatic
    fun cameraUpload(mContext: FragmentActivity?) {
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }
        if (!XYDeviceUtil.checkSDcard()) {
            return
        }
        XYPermissionUtil.requestPermission(mContext!!,
                arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                object : XYPermissionUtil.AndPermissionManagerListenerImpl() {
                    override fun onGranted(permissions: MutableList<String>): Boolean {
                        openCamera(mContext)
                        return super.onGranted(permissions)
                    }

                    override fun onDenied(permissions: MutableList<String>): Boolean {
                        return true
                    }
                })
    }

    /**
     * 打开相机拍摄照片
     */
    @JvmStatic
    private fun openCamera(mContext: FragmentActivity?) {
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }
        if (!XYDeviceUtil.checkSDcard()) {
            return
        }
        if (!XYPermissionUtil.hasCameraPermission(mContext, null)) {
            return
        }

        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Both branches put the same facing extra, and the newer branch adds two more keys. They
        // ask the camera app to start on the front lens, but the camera app decides whether to
        // honour them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            i.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            i.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            i.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        } else {
            i.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
        }

        //短时间内拍照，防止照片重名,保证每张照片都唯一
        imagePaths = XYSDcardUtil.SD_DIRECTORY + "/camera/" + System.currentTimeMillis() + ".jpg"
        try {
            val file = File(imagePaths)
            if (file.exists()) { //如果文件存在，删除它，否则拍照的照片是拍照之前的照片，而非现在拍照的
                file.delete()
            }
            file.getParentFile().mkdirs()
            file.createNewFile()
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            // The camera app writes the photo to the EXTRA_OUTPUT file instead of returning it in
            // the result intent. The caller therefore uses afterOpenCamera, not the intent data.
            mContext?.startActivityForResult(i, 3)
        } catch (e2: IOException) {
            e2.printStackTrace()
        } catch (e: ActivityNotFoundException) {
            try {
                //为了兼容一些手机两个应用同时调用一个摄像头导致无法启动摄像头的bug
                i.action = MediaStore.ACTION_IMAGE_CAPTURE_SECURE
                mContext?.startActivityForResult(i, 3)
            } catch (e1: ActivityNotFoundException) {
                XYToastUtil.show("无法打开摄像头")
                e1.printStackTrace()
            } catch (e2: RuntimeException) {
                e2.printStackTrace()
            }

        } catch (e3: RuntimeException) {
            e3.printStackTrace()
        }
    }


    /**
     * getUri
     * @param data Intent
     * @return Uri?
     */
    @JvmStatic
    fun getUri(data: Intent?): Uri? {
        val cameraType = data?.getStringExtra("camera_type") ?: ""
        if (cameraType == "image_uri") {
            data?.getParcelableArrayListExtra<Uri>("image_uri")?.let {
                if (it.isNotEmpty()) {
                    return it[0]
                }
            }
        }
        return null
    }


    /**
     * 跳转到裁剪图片的界面
     * @param inputUri
     * @param outputUri
     * @param activity
     */
    @JvmStatic
    fun startPicCropActivity(inputUri: Uri?, outputUri: Uri?, activity: Activity?) {
        // Both Uris and the activity are force-unwrapped, so passing null throws before the
        // cropper opens.
        val ucrop = UCrop.of(inputUri!!, outputUri!!)
        val option = UCrop.Options()
        //Compress the cropped picture as JPEG
        option.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        //Maximum size of the bitmap being cropped
        option.setMaxBitmapSize(3000)
        //Maximum magnification when scaling the image while cropping
        option.setMaxScaleMultiplier(20f)
        //Show the crop frame
        option.setShowCropFrame(true)
        //Do you want to show grid lines when clipping
        option.setCropGridColumnCount(0)
        option.setCropGridRowCount(0)
        //The color of background when placing the image when cropping
        option.setRootViewBackgroundColor(Color.GRAY)
        //Fixed 1:1 aspect ratio
        ucrop.withAspectRatio(1f, 1f)
        //设置图片配置参数
        ucrop.withOptions(option)
        // Limits the saved crop to at most 600 by 800 pixels, on top of the 1:1 ratio set above.
        ucrop.withMaxResultSize(600, 800)
        ucrop.start(activity!!)
    }

    @JvmStatic
    fun generateOutputUri(): Uri {
        // Uses a timestamped file in the app cache directory as the crop destination, so each crop
        // gets its own file.
        return Uri.fromFile(File(CommonModule.getApp()?.cacheDir, System.currentTimeMillis().toString() + ".jpg"))
    }

    /**
     * 拍照完成后获取照片的 Uri
     */
    fun afterOpenCamera(context: Activity): Uri? {
        // Returns null when openCamera has not set a capture path first.
        if (TextCheckUtil.isEmpty(imagePaths)) {
            return null
        }

        try {
            // Builds a fresh timestamped path under the picture media directory and deletes
            // anything already there, so the compressed copy at quality 80 starts from an empty
            // file.
            var compressImagePath: String? = XYSDcardUtil.getPictureMediaExternalPath(context) + "compress/" + System.currentTimeMillis() + ".jpg"
            if (!TextCheckUtil.isEmpty(compressImagePath)) {
                XYFileUtil.delete(compressImagePath)
            }

            try {
                XYFileUtil.compressFile(null, imagePaths, compressImagePath, 80)
                val file = File(imagePaths)
                if (file.exists()) {
                    L.v(TAG, "文件存在 ... ")
                }
                // Returns the Uri of the original capture file at imagePaths, not the compressed
                // copy.
                return Uri.fromFile(file)
            }catch (e: OutOfMemoryError){
                // An OutOfMemoryError during compression shows a toast and returns null. Any other
                // exception falls through to the final return null.
                XYToastUtil.show("您的磁盘空间不足")
                return null
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun uri2File(fileUri: Uri?, context: Activity): File? {
        fileUri ?: let {
            XYToastUtil.show("获取图片失败，请重新选择或选择其他图片")
            return null
        }
        val fileFullName: String
        var file: File? = null
        if (fileUri.toString().contains("file://")) {
            fileFullName = fileUri.toString().replace("file://", "")
            file = File(fileFullName)
        } else {
            fileFullName = XYFileUtil.getPath(context, fileUri)
            file = File(fileFullName)
        }
        return file
    }

    @JvmStatic
    fun apiUploadAvatar(file: File?, context: Activity, init: (UserBean?) -> Unit) {
        // When the file exists, it calls UserBean.get() and returns without calling init. A null
        // or missing file shows a toast and calls init(null).
        file?.let { selectedFile ->
           if (selectedFile.exists()) {
               UserBean.get()
               return
           }
        }
        XYToastUtil.show("获取图片失败，请重新选择其他图片")
        init(null)
    }

}
