/*
 * Keeps one MediaPlayerUtils, created on first use with the app context from CommonModule, and
 * plays the click sound through it. The sound plays only when the stored set_up_music_effect flag
 * is true, and that flag is off by default.
 */
package com.pro.common.utils.player

import android.content.Context
import com.pro.common.CommonModule
import com.pro.common.R
import com.pro.common.utils.sharePreference.SPFocusUser

object PlayerUtils {
    private var mPlayer: MediaPlayerUtils? = null

    fun getPlayer(): MediaPlayerUtils? {
        if (mPlayer == null) {
            mPlayer = MediaPlayerUtils(CommonModule.getApp() as Context)
        }
        return mPlayer
    }

    fun playClickEffect() {
        if (SPFocusUser.getBoolean("set_up_music_effect", false)) {
            getPlayer()?.playRaw(R.raw.effect_click)
        }
    }
}
