package com.pro.common.widget.danmaku.core;

/**
 * Payload of a danmaku sent through DanmakuManager.
 */
public class DanmakuData {
    public String text;

    @Override
    public String toString() {
        // For logging. A null text prints as "null".
        return "DanmakuData{text=" + text + "}";
    }
}
