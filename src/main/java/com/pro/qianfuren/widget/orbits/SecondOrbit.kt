/*
 * Builds one OvalTagDot per configured tag and passes the orbit's callbacks on to every dot in
 * list order: clicks, horizontal moves, drawing, locking, path setup and text. optimazeConfig
 * turns the config's circle value into width ratios and writes the oval's radius ranges from the
 * parent width. A null config leaves the radii untouched.
 */
package com.pro.qianfuren.widget.orbits

import android.graphics.Canvas
import android.graphics.PointF
import java.util.ArrayList

class SecondOrbit : OrbitData() {
    var tagDots = ArrayList<OvalTagDot>()

    // 最大,最小横坐标占比
    var maxHR = 0f
    var minHR = 0f

    //最大,最小纵坐标占比
    var maxVR = 0f
    var minVR = 0f

    override fun init(ovalConfig: OvalConfig) {
        super.init(ovalConfig)
        val tags = ovalConfig.tags
        if (tags.isNotEmpty()) {
            for (data in tags) {
                // Each dot gets the config's direction right after it is built, so the dots keep
                // the tag order.
                tagDots.add(OvalTagDot(data).apply { init(ovalConfig.direction) })
            }
        }
    }

    /**
     * Picks the ratios by circle value; any other value keeps the previous ratios, which are zero
     * at first and give zero radii. Example for circle 2 and parent width 1080: horizontal max is
     * 1080*10/18*0.5 = 300 and min is 382 after truncation, vertical max is 186 and min is 150.
     */
    override fun optimazeConfig() {
        when (mOvalCofig?.circle) {
            2 -> {
                maxHR = 10f / 18f
                minHR = 23f / 32.5f
                maxVR = 31f / 90f
                minVR = 24f / 86.4f
                perspectiveDiff = 3f
            }
            3 -> {
                maxHR = 15f / 18f
                minHR = 69f / 65f
                maxVR = 37f / 72f
                minVR = 36f / 86.4f

                perspectiveDiff = 17f
            }
            4 -> {
                maxHR = 20f / 18f
                minHR = 74f / 52f
                maxVR = 62f / 90f
                minVR = 40f / 72f

                perspectiveDiff = 30f
            }
            5 -> {
                maxHR = 26f / 18f
                minHR = 96f / 52f
                maxVR = 80f / 90f
                minVR = 52f / 72f

                perspectiveDiff = 50f
            }
        }
        mOvalCofig?.apply {
            horizontal_r_max = (mParentWidth * maxHR * 0.5f).toInt()
            horizontal_r_min = (mParentWidth * minHR * 0.5f).toInt()
            // The horizontal radius starts at its max, while the vertical radius below starts at
            // its min.
            horizontal_r = horizontal_r_max

            vertical_r_max = (mParentWidth * maxVR * 0.5f).toInt()
            vertical_r_min = (mParentWidth * minVR * 0.5f).toInt()
            vertical_r = vertical_r_min
        }
    }

    override fun clickDot(point: PointF): OvalTagDot.Data? {
        val tl = tagDots.size
        var i = 0
        // The guard is needed because a do-while runs its body once even on an empty list, which
        // would read index 0 and throw.
        if (tl > 0)
            do {
                // i has already been incremented here, so the hit dot is at i - 1. The first hit
                // in list order wins, and null means no dot was hit.
                if (tagDots[i++].getClickRect(point)) {
                    return tagDots[i - 1].tagData
                }
            } while (i < tl)

        return null
    }


    override fun changeHorizontal(moveLeft: Boolean) {
        val tl = tagDots.size
        var i = 0
        if (tl > 0)
            do {
                tagDots[i++].changeHorizontal(moveLeft)
            } while (i < tl)
    }


    override fun drawOval1(canvas: Canvas?) {
        val tl = tagDots.size
        var i = 0
        if (tl > 0)
            do {
                tagDots[i++].drawOval1(canvas)
            } while (i < tl)
    }

    override fun setStepLock(lock: Boolean) {
        val tl = tagDots.size
        var i = 0
        if (tl > 0)
            do {
                tagDots[i++].lock = lock
            } while (i < tl)
    }

    override fun setPathMeasure1() {
        val tl = tagDots.size
        var i = 0
        if (tl > 0)
            do {
                // Every dot gets the same inherited re21 and resetPath arguments.
                tagDots[i++].setPath(re21, resetPath)
            } while (i < tl)
    }

    override fun drawText(canvas: Canvas?) {
        val tl = tagDots.size
        var i = 0
        if (tl > 0)
            do {
                tagDots[i++].drawText(mOvalCofig, canvas)
            } while (i < tl)
    }


}
