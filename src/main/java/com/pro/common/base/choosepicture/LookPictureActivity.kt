/*
 * Shows a full-screen viewer for a single image, a swipeable set of images, or a video, depending
 * on which intent extras are present. initView reads all extras before running initImage,
 * initImgList and initVideo, so each can check whether its own input is set. Image pages are
 * inflated into viewList, which the pager adapter shares, and each page adds one indicator dot to
 * ll_mark. A page listener then keeps the highlighted dot in step with the current page. Tapping
 * an image closes the screen, and the video player is released in onDestroy.
 */
package com.pro.common.base.choosepicture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bm.library.PhotoView
import com.pro.common.R
import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.base.imageloader.ImgUtil
import kotlinx.android.synthetic.main.activity_look_picture.*
import java.io.FileNotFoundException

class LookPictureActivity : CommonBaseActivity() {

    /**
     * The adapter is built on this same list, so pages added later appear once
     * notifyDataSetChanged runs in setBottomMark.
     */
    private var viewList = ArrayList<View>()
    private var layoutViewPager: RelativeLayout? = null
    private var pagerAdapter: LookPictureAdapter? = null
    private var imgList: ArrayList<String>? = null
    private var imageUriList: ArrayList<Uri>? = null
    //当前位置
    private var position = 0
    //之前位置
    private var oldPosition = 0
    private var imageUrl: String? = null
    private var layout_2: View? = null

    companion object {
        const val SCREEN_RECORD_CODE = 0x01
    }

    private var videoPath: String? = null
    //图片来源 1 表示为 录屏 为0表示 其它下来了
    private var from: Int = 0
    //视频背景封面图
    private var videoImageBgUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_look_picture)
        initView()
    }

    private fun initView() {
        layoutViewPager = findViewById<RelativeLayout>(R.id.layout_viewPager)
        // The adapter is attached while viewList is still empty, and pages are added afterwards.
        pagerAdapter = LookPictureAdapter(viewList)
        view_pager!!.adapter = pagerAdapter

        imageUrl = intent.getStringExtra("images")
        imgList = intent.getStringArrayListExtra("imgList")
        imageUriList = intent.getParcelableArrayListExtra("imgUriList")
        // The start page index counts across all pages added, with Uri pages first and then URL
        // pages.
        position = intent.getIntExtra("position", 0)
        videoPath = intent.getStringExtra("video_path")
        from = intent.getIntExtra("From", 0)
        videoImageBgUrl = intent.getStringExtra("video_image_bg")
        layout_2?.setOnClickListener { finish() }

        initImage()
        initImgList()
        initVideo()
    }

    private fun initImage() {
        // A non-empty "imgurl" extra overrides the value read from "images".
        if (!TextUtils.isEmpty(intent.getStringExtra("imgurl"))) {
            imageUrl = intent.getStringExtra("imgurl")
        }
        if (!TextUtils.isEmpty(imageUrl)) {

            ImgUtil.getInstance().load(
                this,
                image_look, imageUrl,
                R.drawable.icon_homepage_default_bg
            )
            image_look?.setOnClickListener {
                finish()
            }
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            image_look?.visibility = View.VISIBLE
        }
    }

    private fun initVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            video_view_play?.visibility = View.VISIBLE
            if (from == SCREEN_RECORD_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //录屏视频铺满并留出边距
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                layoutParams.setMargins(80, 80, 80, 80)
                video_view_play?.layoutParams = layoutParams
                video_view_play?.requestLayout()
            }
            video_view_play?.startPlay(videoPath!!, videoImageBgUrl, XYPlayVideoLayout.AUTO_PLAY)
        }
    }

    private fun initImgList() {
        // Uri pages are decoded to bitmaps here, ahead of URL pages. A missing file skips that
        // page and its dot, which shifts later indices. A stream that fails to decode still adds
        // an empty page and a dot.
        if (imageUriList != null) {
            if (imageUriList!!.size > 0) {
                layoutViewPager!!.visibility = View.VISIBLE
                var photoCount = imageUriList!!.size
                for (i in 0..(photoCount - 1)) {
                    try {
                        val inputStream =
                            contentResolver.openInputStream(imageUriList!![i])
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        addImage("", bitmap)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                // setBottomMark runs after each list. With both lists present, it runs twice and
                // the second call sees the combined count.
                setBottomMark()
            }
        }
        if (imgList != null) {
            if (imgList!!.size > 0) {
                layoutViewPager!!.visibility = View.VISIBLE
                var photoCount = imgList!!.size

                for (i in 0..(photoCount - 1)) {
                    val img = imgList!![i]
                    addImage(img, null)
                }
                setBottomMark()
            }
        }
        view_pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, p1: Float, p2: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Highlights the dot for the new page and resets the one stored in oldPosition.
            // Example: going from page 0 to 2, dot 2 turns gray, dot 0 goes back to the default
            // background, and oldPosition becomes 2.
            override fun onPageSelected(position: Int) {
                ll_mark!!.getChildAt(position)
                    .findViewById<TextView>(R.id.text_mark).setBackgroundResource(
                        R.drawable.shape_mark_image_gray
                    )
                ll_mark!!.getChildAt(oldPosition)
                    ?.findViewById<TextView>(R.id.text_mark)?.setBackgroundResource(
                        R.drawable.shape_mark_image_gray9999_bg
                    )
                oldPosition = position
            }
        })
    }

    private fun addImage(imgStr: String?, bitmap: Bitmap?) {
        var view = View.inflate(this, R.layout.layout_photo_view, null)
        var imgPhoto = view.findViewById<PhotoView>(R.id.img_photo)
        imgPhoto.enable()
        // A non-empty URL takes priority. Uri pages pass an empty string, so their bitmap is used
        // instead.
        if (!TextUtils.isEmpty(imgStr) && imgStr != null) {
            ImgUtil.getInstance().load(this, imgPhoto, imgStr)
        } else if (bitmap != null) {
            imgPhoto.setImageBitmap(bitmap)
        }
        viewList.add(view)
        imgPhoto.setOnClickListener { finish() }
        var image = View.inflate(this, R.layout.layout_picture, null)
        // Each page gets exactly one dot, so dot indices match page indices.
        ll_mark!!.addView(image)
    }

    private fun setBottomMark() {
        // Does nothing when no pages were added.
        if (ll_mark!!.childCount <= 0) {
            return
        }
        view_pager!!.currentItem = position
        oldPosition = position
        ll_mark!!.getChildAt(position)
            ?.findViewById<TextView>(R.id.text_mark)?.setBackgroundResource(R.drawable.shape_mark_image_gray)
        pagerAdapter!!.notifyDataSetChanged()
        // Dots are shown only when there is more than one page. For example, three pages with
        // position 1 show three dots with the second one highlighted, while a single page hides
        // the row.
        ll_mark!!.visibility = if (ll_mark!!.childCount > 1) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Releases the player before the activity is torn down.
        video_view_play?.release()
        super.onDestroy()
    }
}
