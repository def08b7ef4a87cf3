/*
 * Plays SVGA animations loaded from an asset name, a local file or a URL, and can replace named
 * layers with images or text before playback starts. Every public show method leads to one of
 * three parse calls on an SVGAParser that the view creates on first use and then reuses. Each
 * parse call receives an SVGAParseCompletion built from parallel arrays of layer keys, values and
 * setup types. When parsing finishes, that completion builds the drawable, applies the loop count,
 * clear-after-stop flag and text style held in fields, starts playback and reports to mCallback.
 * Those fields and mCallback are read only at completion time, so setters must run before the show
 * call, and a later show call replaces the callback that an earlier, still-pending parse will
 * report to.
 */
package com.pro.common.widget

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import java.io.File
import java.io.FileInputStream
import java.net.URL

class CommonSVGAImageView : SVGAImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Created on the first show call and reused by every later one, whatever source it loads from.
     */
    private var svgaParser: SVGAParser? = null
    /**
     * Copied onto the view's loops and clearsAfterStop only when a parse completes, not when set.
     */
    private var mLoops = 1
    private var mClearsAfterStop = true
    /**
     * Shared by all pending parses: each show call overwrites it, so completions and errors go to
     * the callback of the most recent call.
     */
    private var mCallback: SVGAAnimationCallback? = null
    /**
     * Text paint settings used only for layers whose setup type is SETUP_TEXT_TYPE, read when the
     * parse completes.
     */
    private var textColor = Color.WHITE
    private var textSize = XYDisplayUtil.dp2px(14)


    fun setmClearsAfterStop(mClearsAfterStop: Boolean) {
        this.mClearsAfterStop = mClearsAfterStop
    }

    fun setmLoops(mLoops: Int) {
        this.mLoops = mLoops
    }

    fun setTextColor(color: Int) {
        this.textColor = color
    }

    /**
     * Takes a dimension resource id, not a pixel value, and stores the resource's size in whole
     * pixels.
     */
    fun setTextSize(textRes: Int) {
        this.textSize = resources.getDimensionPixelSize(textRes).toFloat().toInt()
    }

    /**
     * Null key and value become empty arrays while the type array still holds SETUP_IMAGE_TYPE, so
     * the completion builds a dynamic entity with no replacements.
     */
    fun showEffect(assetsName: String, callback: SVGAAnimationCallback?) {
        showEffect(assetsName, null, null, callback)
    }

    fun showEffect(
        assetsName: String,
        dynamicImageKey: String?,
        dynamicImageUrl: String?,
        callback: SVGAAnimationCallback?
    ) {
        // Treats the single value as the image for the layer named by dynamicImageKey.
        showEffect(assetsName, dynamicImageKey, dynamicImageUrl, SETUP_IMAGE_TYPE, callback)
    }

    @JvmOverloads
    fun showEffect(
        assetsName: String,
        dynamicImageKey: String?,
        dynamicValue: String?,
        setupType: Int?,
        callback: SVGAAnimationCallback?
    ) {
        // Wraps each single argument in a one-element array, or an empty array when null; a null
        // setupType becomes a null array, which makes the completion skip dynamic layers entirely.
        showEffectTo(
            assetsName,
            if (dynamicImageKey == null) arrayOf() else arrayOf(dynamicImageKey),
            if (dynamicValue == null) arrayOf() else arrayOf(dynamicValue),
            if (setupType == null) null else intArrayOf(setupType), callback
        )
    }

    fun showEffectTo(
        assetsName: String,
        dynamicImageKeys: Array<String>?,
        dynamicValues: Array<String>?,
        setupTypes: IntArray?,
        callback: SVGAAnimationCallback?
    ) {
        // Set before parsing so that both the parse error path and the completion report to this
        // callback.
        this.mCallback = callback
        try {
            if (svgaParser == null) {
                svgaParser = SVGAParser(context)
            }
            // Parsing runs through the parser's callback, and the completion holds the layer
            // arrays until the animation is ready.
            svgaParser!!.parse(
                assetsName,
                SVGAParseCompletion(dynamicImageKeys, dynamicValues, setupTypes)

            )
        } catch (e: Exception) {
            // Exceptions thrown while setting up the parse are reported through the same onError
            // as parse failures.
            e.printStackTrace()
            this.mCallback?.onError()
        }
    }


    fun showEffectWithPathTo(
        path: String,
        dynamicImageKeys: Array<String>?,
        dynamicImageUrls: Array<String>?,
        callback: SVGAAnimationCallback?
    ) {
        // Every key gets SETUP_IMAGE_TYPE, so each entry of dynamicImageUrls is used as an image;
        // null or empty keys give null types and a plain drawable.
        val dynamicValues = if (dynamicImageKeys == null || dynamicImageKeys.isEmpty()) {
            null
        } else {
            IntArray(dynamicImageKeys.size)
        }
        if (dynamicValues != null && dynamicValues.isNotEmpty()) {
            dynamicValues.forEachIndexed { index, value ->
                L.i(TAG, "showEffectTo :: index = $index, value = $value")
                // IntArray already starts at zero, which equals SETUP_IMAGE_TYPE, but each slot is
                // still set explicitly and logged.
                dynamicValues[index] = SETUP_IMAGE_TYPE
            }
        }
        // Passes the URL array in the value position of the general file overload.
        showEffectWithPathTo(path, dynamicImageKeys, dynamicImageUrls, dynamicValues, callback)
    }

    fun showEffectWithPathTo(
        path: String,
        dynamicImageKeys: Array<String>?,
        dynamicValues: Array<String>?,
        setupTypes: IntArray?,
        callback: SVGAAnimationCallback?
    ) {
        L.i(TAG, "showEffectWithPath :: path = $path, dynamicImageKeys = $dynamicImageKeys, dynamicValues = $dynamicValues")
        this.mCallback = callback
        try {
            var filePath = path
            val cacheDir: String = context.filesDir.absolutePath
            // A path already under filesDir is used as is; otherwise it is made relative to
            // filesDir. Example: gift.svga becomes filesDir/svga_res/gift.svga, while
            // /svga_res/gift.svga, which already names the folder, is appended straight to
            // filesDir and so needs its own leading slash.
            if (!path.contains(cacheDir)) {
                val resName = "svga_res"
                val svgaRes = if (!path.contains(resName)) {
                    "$cacheDir/$resName/"
                } else {
                    cacheDir
                }
                filePath = "$svgaRes$path"
            }
            L.i(TAG, "showEffectWithPath :: filePath = $filePath")
            val outFile = File(filePath)
            // A missing or empty file fails at once, without creating or calling the parser.
            if (!outFile.exists() || outFile.length() == 0L) {
                this.mCallback?.onError()
                return
            }

            if (svgaParser == null) {
                svgaParser = SVGAParser(context)
            }

            // Cache key is the file name without its extension: filesDir/svga_res/gift.svga gives
            // gift. A file name with no dot makes the end index fall before the start, substring
            // throws, and the catch below turns that into onError.
            val cacheKey = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."))
            L.i(TAG, "showEffectWithPath :: cacheKey = $cacheKey")
            //从本地文件流解析SVGA动画，以文件名作为缓存键
            svgaParser!!.parse(
                FileInputStream(outFile),
                cacheKey,
                SVGAParseCompletion(dynamicImageKeys, dynamicValues, setupTypes),
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            this.mCallback?.onError()
        }
    }



    /**
     * Stops playback through stopAnimation with its clear argument set to true.
     */
    fun stopEffect() {
        stopAnimation(true)
    }

    /**
     * The URL overloads follow the same steps as the asset-name ones above and differ only in the
     * source handed to the parser.
     */
    fun showEffect(url: URL, callback: SVGAAnimationCallback?) {
        showEffect(url, null, null, callback)
    }

    fun showEffect(
        url: URL, dynamicImageKey: String?,
        dynamicImageUrl: String?,
        callback: SVGAAnimationCallback?
    ) {
        showEffect(url, dynamicImageKey, dynamicImageUrl, SETUP_IMAGE_TYPE, callback)
    }

    @JvmOverloads
    fun showEffect(
        url: URL,
        dynamicImageKey: String?,
        dynamicValue: String?,
        setupType: Int?,
        callback: SVGAAnimationCallback?
    ) {
        showEffectTo(
            url,
            if (dynamicImageKey == null) arrayOf() else arrayOf(dynamicImageKey),
            if (dynamicValue == null) arrayOf() else arrayOf(dynamicValue),
            if (setupType == null) null else intArrayOf(setupType), callback
        )
    }

    fun showEffectTo(
        url: URL,
        dynamicImageKeys: Array<String>?,
        dynamicImageUrls: Array<String>?,
        callback: SVGAAnimationCallback?
    ) {
        // Same image-type expansion as the file variant: one SETUP_IMAGE_TYPE per key, or null
        // types when there are no keys.
        val dynamicValues = if (dynamicImageKeys == null || dynamicImageKeys.isEmpty()) {
            null
        } else {
            IntArray(dynamicImageKeys.size)
        }
        if (dynamicValues != null && dynamicValues.isNotEmpty()) {
            dynamicValues.forEachIndexed { index, value ->
                L.i(TAG, "showEffectTo :: index = $index, value = $value")
                dynamicValues[index] = SETUP_IMAGE_TYPE
            }
        }
        showEffectTo(
            url, dynamicImageKeys,
            dynamicImageUrls, dynamicValues, callback
        )
    }

    fun showEffectTo(
        url: URL,
        dynamicImageKeys: Array<String>?,
        dynamicValues: Array<String>?,
        setupTypes: IntArray?,
        callback: SVGAAnimationCallback?
    ) {
        this.mCallback = callback
        try {
            if (svgaParser == null) {
                svgaParser = SVGAParser(context)
            }
            svgaParser!!.parse(
                url,
                SVGAParseCompletion(dynamicImageKeys, dynamicValues, setupTypes)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            this.mCallback?.onError()
        }
    }

    /**
     * Captures one call's layer arrays; they are parallel, with index i of each describing the
     * same layer.
     */
    private inner class SVGAParseCompletion(
        private val dynamicImageKeys: Array<String>?,
        private val dynamicValues: Array<String>?,
        private val setupTypes: IntArray?
    ) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // Dynamic layers apply only when all three arrays are present and values and types
            // each have at least as many entries as keys; extra values or types are ignored.
            // Example: keys [a, b], values [x], types [0, 1] fails the size check and plays with
            // no replacements.
            val drawable: SVGADrawable = if (dynamicImageKeys != null && dynamicValues != null &&
                setupTypes != null &&
                dynamicImageKeys.size <= dynamicValues.size &&
                dynamicImageKeys.size <= setupTypes.size) {
                val dynamicEntity = SVGADynamicEntity()
                for (index in dynamicImageKeys.indices) {
                    val setupType = setupTypes[index]
                    // Type 0 replaces the keyed layer's image with the value, and type 1 draws the
                    // value as text; any other type leaves that layer untouched.
                    if (setupType == SETUP_IMAGE_TYPE) {
                        dynamicEntity.setDynamicImage(
                            dynamicValues[index],
                            dynamicImageKeys[index]
                        )
                    } else if (setupType == SETUP_TEXT_TYPE) {
                        // A new paint is made for each text layer, using the color and size
                        // current at completion time.
                        val textPaint = TextPaint()
                        textPaint.color = textColor
                        textPaint.textSize = textSize.toFloat()
                        dynamicEntity.setDynamicText(
                            dynamicValues[index],
                            textPaint,
                            dynamicImageKeys[index]
                        )
                    }
                }
                SVGADrawable(
                    videoItem,
                    dynamicEntity
                )

            } else {
                SVGADrawable(videoItem)
            }
            // Drawable, loop count and clear flag are applied before startAnimation so that
            // playback starts with them.
            setImageDrawable(drawable)
            loops = mLoops
            clearsAfterStop = mClearsAfterStop
            startAnimation()
            // Success is reported only after playback has started, and the call passes this view.
            mCallback?.onSuccess(this@CommonSVGAImageView)
        }

        override fun onError() {
            // Goes to the callback stored when the error arrives, which may belong to a later show
            // call.
            mCallback?.onError()
        }
    }


    interface SVGAAnimationCallback {
        fun onError()

        fun onSuccess(imageView: CommonSVGAImageView?)
    }

    companion object {
        private val TAG = CommonSVGAImageView::class.java.simpleName

        /**
         * Values matched against setupTypes in the completion: 0 requests image replacement and 1
         * requests text replacement.
         */
        val SETUP_IMAGE_TYPE = 0
        val SETUP_TEXT_TYPE = 1
    }


}
