package com.pro.common.utils.player

import android.content.Context
import android.media.MediaPlayer
import com.pro.common.utils.L

/**
 * Plays short raw sounds such as the click effect; each call gets its own player, released when
 * it finishes.
 */
class MediaPlayerUtils(context: Context) {
    /**
     * Holds the application context, so a player that outlives the page does not keep the
     * Activity.
     */
    private val mContext: Context = context.applicationContext ?: context

    fun playRaw(resId: Int) {
        try {
            // create returns null when the resource cannot be played, and then nothing plays.
            val player = MediaPlayer.create(mContext, resId) ?: return
            player.setOnCompletionListener { it.release() }
            player.start()
        } catch (e: Exception) {
            L.w("MediaPlayerUtils", "playRaw failed: ${e.message}")
        }
    }
}
