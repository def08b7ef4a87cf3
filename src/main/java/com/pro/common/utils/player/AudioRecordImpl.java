/*
 * Contract for recording audio, reading amplitude, playing the recording and checking audio
 * permission.
 */
package com.pro.common.utils.player;

public interface AudioRecordImpl {

    void start();

    long stop();

    void cancel();

    double getAmplitude();

    void play();

    void stopPlay();

    boolean hasAudioPermission();
}
