package com.pro.common.widget.danmaku.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pool of danmaku views. A view returns to the cache when its show ends; cached views idle longer
 * than cacheTime ms are dropped. At most maxSize views are out at a time.
 */
public class CachedDanmakuViewPool implements Pool<IDanmakuView> {

    public interface ViewCreator {
        IDanmakuView create();
    }

    private static class Cached {
        final IDanmakuView view;
        /**
         * The time the view entered the cache, in ms since the epoch.
         */
        final long since;

        Cached(IDanmakuView view, long since) {
            this.view = view;
            this.since = since;
        }
    }

    private final long mCacheTime;
    private int mMaxSize;
    private final ViewCreator mCreator;
    private final List<Cached> mCache = new ArrayList<>();
    private final List<IDanmakuView> mInUse = new ArrayList<>();

    public CachedDanmakuViewPool(long cacheTime, int maxSize, ViewCreator creator) {
        mCacheTime = cacheTime;
        mMaxSize = maxSize;
        mCreator = creator;
    }

    @Override
    public IDanmakuView get() {
        long now = System.currentTimeMillis();
        Iterator<Cached> it = mCache.iterator();
        while (it.hasNext()) {
            // Expiry is checked only when get() is called, so an idle view stays cached until the
            // next call.
            if (now - it.next().since > mCacheTime) it.remove();
        }
        IDanmakuView view;
        if (!mCache.isEmpty()) {
            // Takes the most recently cached view, the one furthest from expiry.
            view = mCache.remove(mCache.size() - 1).view;
        } else {
            // A new view is made only while fewer than maxSize are in use. Null means no view this
            // time.
            if (mInUse.size() >= mMaxSize || mCreator == null) return null;
            view = mCreator.create();
            if (view == null) return null;
        }
        view.restore();
        // recycle caches only a view that is still in use, so a repeated exit callback adds
        // nothing.
        view.addOnExitListener(this::recycle);
        mInUse.add(view);
        return view;
    }

    private void recycle(IDanmakuView<?> view) {
        if (mInUse.remove(view)) {
            mCache.add(new Cached(view, System.currentTimeMillis()));
        }
    }

    @Override
    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    @Override
    public void release() {
        // Clears the listeners before cancel so recycle cannot refill the cache being emptied.
        for (IDanmakuView view : new ArrayList<>(mInUse)) {
            view.clearOnExitListeners();
            view.cancel();
        }
        mInUse.clear();
        mCache.clear();
    }
}
