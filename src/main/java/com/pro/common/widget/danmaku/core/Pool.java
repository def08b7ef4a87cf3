package com.pro.common.widget.danmaku.core;

/**
 * Hands out reusable items; get() answers null when no item can be given.
 */
public interface Pool<T> {
    /**
     * Callers must handle null, for example by skipping this item.
     */
    T get();

    void setMaxSize(int maxSize);

    void release();
}
