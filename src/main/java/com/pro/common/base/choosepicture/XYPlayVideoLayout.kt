/*
 * Wraps a VideoView with a cover image, a loading indicator and a start button, and stays hidden
 * until playback is requested. startPlay stores the path, sets up the cover and registers every
 * player listener, then either plays at once or waits for the start button. The isInit flag, set
 * when the video is prepared, blocks a late file-derived bitmap from becoming the cover, and
 * mHandler delays hiding the cover.
 */
package com.pro.common.base.choosepicture

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView
import com.pro.common.R
import com.pro.common.base.imageloader.ImgUtil
import com.pro.common.utils.XYBitmapUtils
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.Loading

class XYPlayVideoLayout : RelativeLayout {
    
    private var mFilePath: String? = null

    private var mView: View? = null
    
    private var mHandler: Handler? = null
    
    constructor(context: Context) : super(context) {
        init()
    }
    
    constructor(context: Context,attrs: AttributeSet) : super(context,attrs){
        init()
    }
    
    constructor(context: Context,attrs: AttributeSet,defStyleAttr: Int) : super(context,attrs,defStyleAttr){
        init()
    }

    /**
     * Runs from every constructor; the view starts GONE so it takes no space until startPlay shows
     * it, and the Handler binds to the constructing thread's looper.
     */
    private fun init(){
        mView = View.inflate(context,R.layout.layout_play_video,this)
        visibility = View.GONE
        mHandler = Handler()
    }
    
    /**
     * Set in the prepared callback and never reset here, so once prepared, any later bitmap
     * extracted from the file is ignored.
     */
    private var isInit: Boolean = false
    
    /**
     * A type equal to AUTO_PLAY starts playback immediately; any other value, such as USER_PLAY,
     * shows the start button instead. An empty path returns before anything becomes visible.
     */
    fun startPlay(mFilePath: String, imageurl: String?, type: Int) {
        if(TextUtils.isEmpty(mFilePath)){
            return
        }
        visibility = View.VISIBLE
        this@XYPlayVideoLayout.mFilePath = mFilePath
        (mView!!.findViewById<View>(R.id.loading_view) as Loading).show()
        (mView!!.findViewById<View>(R.id.image_background) as ImageView).visibility = VISIBLE
        // A cover URL takes priority; without one, the cover is a bitmap derived from the video
        // file and delivered through a callback.
        if(!TextUtils.isEmpty(imageurl)){
            ImgUtil.getInstance().load(context,mView!!.findViewById<View>(R.id.image_background) as ImageView,imageurl,R.drawable.icon_homepage_default_bg)
        }else{
            XYBitmapUtils.getBitmap(mFilePath, object : XYBitmapUtils.ToBitmapListener {
                override fun getBitmap(bitmap: Bitmap?) {
                    if (bitmap != null && !isInit) {
                        (mView!!.findViewById<View>(R.id.image_background) as ImageView).setImageBitmap(bitmap)
                    }
                }
            })
        }
        
        (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).visibility = VISIBLE
        (mView!!.findViewById<View>(R.id.loading_view) as Loading).show()
        if (type == AUTO_PLAY) {
            toPlay()
            (mView!!.findViewById<View>(R.id.loading_view) as Loading).show()
        } else {
            (mView!!.findViewById<View>(R.id.image_start_play) as ImageView).visibility = VISIBLE
        }
       (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).setOnPreparedListener({ player ->
            if (mHandler != null) {
                // The cover stays up for 600 ms after preparation so the first frame can appear
                // behind it; nothing is posted once release has cleared mHandler.
                mHandler?.postDelayed({
                     (mView!!.findViewById<View>(R.id.image_background) as ImageView).visibility = View.GONE
                }, 600)
            }
           (mView!!.findViewById<View>(R.id.loading_view) as Loading).hide()
           (mView!!.findViewById<View>(R.id.image_start_play) as ImageView).visibility = View.GONE
            isInit = true
        })

       (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).setOnCompletionListener({ player ->
           (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).stopPlayback()
            // Restarting from the same path after completion makes the video loop.
            toPlay()
        })

       (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).setOnErrorListener({ player, i, i1 ->
            XYToastUtil.show("请重新播放")
            // Returning false reports the error as unhandled, so VideoView's own error handling
            // still runs after the toast.
            false
        })

       (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).setOnInfoListener({ player, i, i1 ->

            (mView!!.findViewById<View>(R.id.image_background) as ImageView).visibility = View.GONE
            // Any info event hides the cover; buffering start shows the loading indicator and
            // first-frame rendering hides it again.
            when (i) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START ->
                    //此时开始缓冲
                    (mView!!.findViewById<View>(R.id.loading_view) as Loading).show()

                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ->
                    //此时开始渲染画面
                    (mView!!.findViewById<View>(R.id.loading_view) as Loading).hide()
            }
            false
        })
        
       (mView!!.findViewById<View>(R.id.image_start_play) as ImageView).setOnClickListener { view ->
           (mView!!.findViewById<View>(R.id.loading_view) as Loading).show()
            // Stopping first makes the button restart the video from the beginning.
            stop()
            toPlay()
        }
    }


    fun toPlay() {
        if (TextUtils.isEmpty(mFilePath)) {
            XYToastUtil.show("加载失败")
            return
        }
        (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).setVideoPath(mFilePath)
        (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).start()

    }

    fun stop(){
        (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).stopPlayback()
    }
    
    /**
     * A hide that was already posted still runs after the handler is cleared.
     */
    fun release(){
        mHandler = null
        (mView!!.findViewById<View>(R.id.video_view_player) as VideoView).stopPlayback()
    }


    companion object {
        /**
         * Only AUTO_PLAY is compared in startPlay, so USER_PLAY stands for any non-automatic mode.
         */
        val AUTO_PLAY = 0

        val USER_PLAY = 1
    }
}
