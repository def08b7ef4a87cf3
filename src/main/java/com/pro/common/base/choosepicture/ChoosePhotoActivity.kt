/*
 * Chooser screen that produces either a list of image URIs or one video path, taken from
 * CameraActivity (request 205) or from the PictureSelector gallery (request 188). The result goes
 * back in an Intent: "camera_type" is "image_uri" with the list under "image_uri", or "video_path"
 * with the path under "video_path". The "type" extra can skip the menu and open the camera or the
 * gallery at once, and "features" equal to "video" lets videos through. Camera photos are resolved
 * to a file, checked by extension and size, then compressed. Results collect in uriList, which
 * init clears. A static listener is also told about gallery image picks. finish applies the close
 * animations that recycleActivityStyle reads from the theme.
 */
package com.pro.common.base.choosepicture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.pro.common.R
import com.pro.common.utils.L
import com.pro.common.utils.XYBitmapUtils
import com.pro.common.utils.XYSDcardUtil
import com.pro.common.utils.XYToastUtil
import java.io.File

class ChoosePhotoActivity : Activity(), View.OnClickListener {

    private val TAG = ChoosePhotoActivity::class.java.simpleName

    private fun chooseMorePhotos() {
        // The empty branch means a mounted card simply goes on to open the gallery. Without a card
        // the method stops after the toast.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {

        } else {
            XYToastUtil.show("请插入手机存储卡再使用本功能")
            return
        }

        // With "video", the gallery shows every media type; otherwise it shows images only.
        val isVideo = "video" == intent.getStringExtra("features")

        // When the caller gives no "image_counts" extra, at most 9 items can be selected. The
        // picked items come back through onActivityResult with request code 188.
        PictureSelector.create(this@ChoosePhotoActivity)
                .openGallery(if (isVideo) PictureMimeType.ofAll() else PictureMimeType.ofImage())
                .maxSelectNum(intent.getIntExtra("image_counts", 9))// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可以拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(98)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoMaxSecond(60)//显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(30)//录制视频秒数 int
                .isDragFrame(true)//是否可拖动裁剪框(固定)
                .theme(R.style.picture_default_style)
                .forResult(188)//结果回调onActivityResult code
    }

    companion object {
        /**
         * The listener is held in the companion object, so it outlives any single activity
         * instance. It stays set until the caller replaces it, for example with null.
         */
        private var listener: ChoosePhotoListener? = null
        fun setListener(choosePhotoListener: ChoosePhotoListener?) {
            this.listener = choosePhotoListener
        }
    }

    interface ChoosePhotoListener {
        fun choosePhotoComplte(uriList: ArrayList<Uri>?)
    }

    /**
     * Request code matched by the branch of onActivityResult that reads a single data Uri and
     * classifies it by path or MIME type.
     */
    private val LOCAL_UPLOAD_RESULT = 2
    private var file: File? = null

    /**
     * Passed to XYBitmapUtils.compressFile as the compression quality for camera photos.
     */
    private var quality = 80 // 压缩画质

    /**
     * Filled by the result branches and sent back whole. Only init clears it, so results from one
     * instance of this activity add up in the list.
     */
    private var uriList = ArrayList<Uri>()

    override fun onClick(v: View?) {
        // 从本地选择
        if (v?.id == R.id.tv_media) {
            chooseMorePhotos()

        } else if (v?.id == R.id.tv_take_photo) {
            // 拍照
            val intent1 = Intent(this, CameraActivity::class.java)
            // 提供给相机用来判断 图片还是视频
            intent1.putExtra("features", intent?.getStringExtra("features"))
            // 205 is the request code that the camera branch of onActivityResult matches.
            startActivityForResult(intent1, 205)

        } else if (v?.id == R.id.tv_cancel) {
            // 取消
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_photo)

        val layoutParams = window.attributes
        // The dialog-like window is widened to the full screen width.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        // The close animations must be read here, before any finish call, because finish uses
        // them.
        recycleActivityStyle() // 处理掉系统转场动画
        initListener()
        init()
    }

    private fun init() {
        uriList.clear()
        // "camera" opens the camera at once and "photo" opens the gallery at once. Any other
        // value, or none, leaves the three-button menu showing.
        if ("camera" == intent?.getStringExtra("type")) {
            // 调用拍照功能
            val intent1 = Intent(this, CameraActivity::class.java)
            intent1.putExtra("features", intent?.getStringExtra("features"))
            startActivityForResult(intent1, 205)
        } else if ("photo" == intent?.getStringExtra("type")) {
            // 从本地选照片
            chooseMorePhotos()
        }
    }

    private fun initListener() {
        var tv_media = findViewById<TextView>(R.id.tv_media) as TextView
        tv_media.setOnClickListener(this)

        var tv_take_photo = findViewById<TextView>(R.id.tv_take_photo) as TextView
        tv_take_photo.setOnClickListener(this)

        var tv_cancel = findViewById<TextView>(R.id.tv_cancel) as TextView
        tv_cancel.setOnClickListener(this)
    }

    /**
     * 图片转压缩后的文件
     */
    private fun afterChosePhoto(imgUri: Uri?): Uri? {
        // Turns a picked or captured image Uri into a local File, rejects non-images and empty
        // files, then returns a file Uri of a compressed copy. It returns null whenever the image
        // cannot be used.
        L.i(TAG, "afterChosePhoto :: imgUri = $imgUri")
        if (imgUri == null) return null

        if (imgUri.toString().contains("file://")) {
            var url = imgUri.toString()
            url = url.replace("file://", "")
            file = File(url)
        } else {
            val imgPath = XYBitmapUtils.getPath(this, imgUri)
            if (TextUtils.isEmpty(imgPath)) {
                return null
            }
            file = File(imgPath)
        }

        // 确保是图片
        val path = file?.path?.lowercase()
        // The path is lowercased first, so "A.JPG" passes as "a.jpg". The check matches only the
        // suffix, with no dot required.
        if (path?.endsWith("jpg") != true && path?.endsWith("png") != true && path?.endsWith("jpeg") != true && path?.endsWith("bmp") != true) {
            XYToastUtil.show("图片选择有误，请重新选择 !_!")
            return null
        }

        // File.length() is also 0 for a file that does not exist, so a missing file is rejected
        // here as well.
        if (file?.length() == 0L) {
            XYToastUtil.show("图片选择有误，请重新选择 !_!")
            return null
        }

        val outputPath = XYSDcardUtil.getRootDir() + "compress"
        var newUri: Uri? = null
        try {
            val newFile = XYBitmapUtils.compressFile(this, file?.path, outputPath, quality)
            L.i(TAG, "afterChosePhoto :: newFile = $newFile")
            // Uri.decode removes percent-escapes from the file Uri before it is parsed again.
            newUri = Uri.parse(Uri.decode(Uri.fromFile(newFile).toString()))
        } catch (e: OutOfMemoryError) {
            L.i(TAG, "afterChosePhoto :: catch file = $file")
            // If compression runs out of memory, the original, uncompressed file is returned
            // instead.
            newUri = Uri.parse(Uri.decode(Uri.fromFile(file).toString())) // OOM的话，就返回原文件
        }

        return newUri
    }

    /**
     * 本地视频处理
     * @param data
     */
    private fun afterVideo(data: Intent?): Uri? {
        // Resolves a video Uri to a file Uri the same way afterChosePhoto does, without the
        // extension, size or compression steps.
        val selectedVideo = data?.data
        L.i(TAG, "afterVideo :: imgUri = $selectedVideo")
        if (selectedVideo == null) return null

        var videoPathFile: File? = null
        if (selectedVideo.toString().contains("file://")) {
            var url = selectedVideo.toString()
            url = url.replace("file://", "")
            videoPathFile = File(url)
        } else {
            val imgPath = XYBitmapUtils.getPath(this, selectedVideo)
            videoPathFile = File(imgPath)
        }

        return Uri.parse(Uri.decode(Uri.fromFile(videoPathFile).toString()))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * 回收activity的样式-主要用来处理掉 转场动画
     */
    private fun recycleActivityStyle() {
        // First the theme's windowAnimationStyle resource is read. Then the close enter and close
        // exit animations are read from that style, and either one defaults to 0 when it is
        // absent.
        val typedArray = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        val windowAnimationStyleResId = typedArray.getResourceId(0, 0)
        typedArray.recycle()

        val typedArray2 = theme.obtainStyledAttributes(windowAnimationStyleResId,
                intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation))

        closeEnterAnimation = typedArray2.getResourceId(0, 0)
        closeExitAnimation = typedArray2.getResourceId(1, 0)
        typedArray2.recycle()
    }

    private var closeEnterAnimation: Int = 0
    private var closeExitAnimation: Int = 0

    override fun finish() {
        super.finish()
        // Overriding finish ensures every exit path plays the close animations read from the
        // theme.
        overridePendingTransition(closeEnterAnimation, closeExitAnimation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that is not OK, or that has no data, finishes without setResult, so this
        // activity's caller sees a cancel.
        if (resultCode == Activity.RESULT_OK && data != null) {
            var intent = Intent()

            // The camera's image URI string is compressed through afterChosePhoto. For a
            // recording, that image is the first frame, and "camera_type" and "video_path" are
            // copied from the camera's result unchanged.
            if (requestCode == 205) {
                // 相机
                L.i(TAG, "onActivityResult :: camera : $data")
                val uriString = data.getStringExtra("image_uri")
                val rawUri = Uri.parse(uriString)
                val newUri = afterChosePhoto(rawUri)

                if (newUri != null) {
                    uriList.add(newUri)
                }

                intent.putExtra("image_uri", uriList)
                intent.putExtra("camera_type", data.getStringExtra("camera_type"))
                intent.putExtra("video_path", data.getStringExtra("video_path"))

            } else if (requestCode == LOCAL_UPLOAD_RESULT) {
                // 选择相册的结果
                L.i(TAG, "onActivityResult :: local photo : $data")
                val imgUri = data.data
                if (imgUri != null) {
                    L.i(TAG, "onActivityResult :: local photo : $imgUri     type: ${data.type}")

                    val dataType = data.type
                    // The image test comes first: a path or MIME type containing "image" wins.
                    // Only after that are "video", an "mp4" ending or a video MIME type checked.
                    if (imgUri.path!!.contains("image") || dataType?.contains("image") == true) {
                        val newUri = afterChosePhoto(data.data)

                        if (newUri != null) {
                            uriList.add(newUri)
                        }
                        intent.putExtra("camera_type", "image_uri")
                        intent.putExtra("image_uri", uriList)
                    } else if (imgUri.path!!.contains("video") || imgUri.path!!.endsWith("mp4") || dataType?.contains("video") == true) {
                        val videoUri = afterVideo(data)
                        intent.putExtra("camera_type", "video_path")
                        intent.putExtra("video_path", videoUri?.path)

                    }
                }
            } else if (requestCode == 188) {
                // An empty or null selection returns early, before setResult or finish run, so
                // this activity stays open.
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList == null)
                    return
                if (selectList.isEmpty())
                    return
                var imgUri = Uri.fromFile(File(selectList[0].path))
                val dataType = data.type
                // The first selected item decides the result type. A path such as
                // "/DCIM/video/a.mp4", which contains "video" and has no image extension, is
                // treated as a video.
                if (imgUri.path!!.contains("video") && (!imgUri.path!!.endsWith("png") && !imgUri.path!!.endsWith("jpg") && !imgUri.path!!.endsWith("jpeg"))) {
                    intent.putExtra("camera_type", "video_path")
                    intent.putExtra("video_path", imgUri.path)
                } else if (imgUri.path!!.endsWith("mp4") || dataType?.contains("video") == true) {
                    intent.putExtra("camera_type", "video_path")
                    intent.putExtra("video_path", imgUri.path)
                } else {
                    val size = selectList.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            // For each selected item, the compressed path is used when the item
                            // reports compression, and the original path otherwise.
                            if (selectList[i]?.isCompressed() == true) {
                                imgUri = Uri.fromFile(File(selectList[i]?.compressPath))
                            } else {
                                imgUri = Uri.fromFile(File(selectList[i]?.path))
                            }

                            if (imgUri != null) {
                                uriList.add(imgUri)
                            }
                        }
                    }

                    intent.putExtra("camera_type", "image_uri")
                    intent.putExtra("image_uri", uriList)
                    // The static listener is notified only in this gallery-images case, and it
                    // receives the same list that goes into the result Intent.
                    listener?.choosePhotoComplte(uriList)
                }

            }

            // The result is set before finish, so the caller receives the Intent built by
            // whichever branch ran.
            setResult(Activity.RESULT_OK, intent)
            finish()

        } else {
            finish()
        }

    }

}
