/*
 * Plays one raw resource in a loop by chaining two MediaPlayer instances with setNextMediaPlayer.
 * Both players live in static fields, so every instance shares them, as do the static pause,
 * isPlaying and release methods. create() releases any earlier pair before the constructor builds
 * a current player and queues a next one. Each time the current player completes, the listener
 * releases it, promotes the next player to current and queues a fresh next player. The loop
 * therefore continues until release() is called.
 */
package com.pro.common.utils.player;

import android.content.Context;
import android.media.MediaPlayer;

public class LoopMediaPlayer {

    public static final String TAG = "LoopMediaPlayer";

    public static MediaPlayer mCurrentPlayer = null;
    public static MediaPlayer mNextPlayer = null;

    private Context mContext = null;
    private int mResId = 0;
    private int mCounter = 1;

    private LoopMediaPlayer(final Context context, final int resId) {
        try {
            mContext = context;
            mResId = resId;
            mCurrentPlayer = MediaPlayer.create(context, resId);
            mCurrentPlayer.setOnPreparedListener(mediaPlayer -> mCurrentPlayer.start());
        } catch (Exception e) {
            e.printStackTrace();
        }

        createNextMediaPlayer();
    }

    public static LoopMediaPlayer create(final Context context, final int resId) {
        // Releases the players of any earlier loop; the released references stay in the fields
        // until the constructor and createNextMediaPlayer overwrite them.
        release();
        return new LoopMediaPlayer(context, resId);
    }

    private void createNextMediaPlayer() {
        try {
            mNextPlayer = MediaPlayer.create(mContext, mResId);
            // setNextMediaPlayer makes the platform start mNextPlayer as soon as the current one
            // ends, which avoids a gap between repeats.
            mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
            mCurrentPlayer.setOnCompletionListener(onCompletionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: A plays with B queued; when A completes, A is released, B becomes current, and a
     * new C is created and queued after B.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = mediaPlayer -> {
        try {
            mediaPlayer.release();
            mCurrentPlayer = mNextPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        createNextMediaPlayer();
    };

    /**
     * Pauses both shared players; either may be null before any loop has been created.
     */
    public static void pause() {
        try {
            if (null != mCurrentPlayer) {
                mCurrentPlayer.pause();
            }
            if (null != mNextPlayer) {
                mNextPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True if either shared player is playing; an exception from a released player is caught and
     * reported as not playing.
     */
    public static boolean isPlaying() {
        try {
            if (null != mCurrentPlayer && mCurrentPlayer.isPlaying()) {
                return true;
            }
            if (null != mNextPlayer && mNextPlayer.isPlaying()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The fields keep the released players; only create() replaces them with new ones.
     */
    public static void release() {
        try {
            if (null != mCurrentPlayer) {
                mCurrentPlayer.release();
            }
            if (null != mNextPlayer) {
                mNextPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
