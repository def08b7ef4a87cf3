package com.pro.common.widget.danmaku;

/**
 * One danmaku line: its text and the sender's avatar url.
 */
public class Danmaku {
    /**
     * Both fields stay null until set.
     */
    public String text;
    public String headerUrl;
}
