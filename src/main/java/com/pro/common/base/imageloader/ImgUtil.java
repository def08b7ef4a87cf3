/*
 * Wraps Glide and the SVGA player behind one shared singleton so callers can load images, bitmaps,
 * drawables and SVGA animations with a single call. Nearly every loader first asks XYContextUtils
 * whether the Activity or Fragment is still usable and does nothing when it is not. The bitmap,
 * drawable and SVGA entry points also need the context to be an Activity, because they hop onto
 * its UI thread with runOnUiThread before starting the request. Two pieces of state live across
 * calls: a map of weakly held bitmaps keyed by URL, and one lazily created SVGAParser that
 * clearParse drops.
 */
package com.pro.common.base.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pro.common.R;
import com.pro.common.utils.XYContextUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Reached only through getInstance, so the bitmap cache and the SVGA parser below are shared by
 * every caller in the process.
 */
public class ImgUtil {
    private static ImgUtil ourInstance = new ImgUtil();
    /**
     * Holds each bitmap through a WeakReference, so an entry never keeps its Bitmap alive and may
     * be cleared by the garbage collector at any time. The map itself is not synchronized.
     */
    private HashMap<String, WeakReference<Bitmap>> cupidVideoBitmaps = new HashMap<>();
    /**
     * Created on first SVGA load with that call's context and then reused until clearParse sets it
     * back to null.
     */
    private SVGAParser parser;

    public static ImgUtil getInstance() {
        return ourInstance;
    }

    private ImgUtil() {
    }


    /**
     * Returns the bitmap only if the weak reference still holds one. When the URL was never
     * stored, or its bitmap has been collected, the stale key is removed and null is returned, so
     * a caller must always be ready to decode again.
     */
    public Bitmap getCupidVideoBitmapCache(String url) {
        WeakReference<Bitmap> reference = cupidVideoBitmaps.get(url);
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        cupidVideoBitmaps.remove(url);
        return null;
    }

    /**
     * Saving the same URL again replaces the earlier reference.
     */
    public void saveCupidVideoBitmapCache(String url, Bitmap bitmap) {
        cupidVideoBitmaps.put(url, new WeakReference<Bitmap>(bitmap));
    }

    /**
     * Fragment variant: the validity check and Glide request are tied to the Fragment rather than
     * to an Activity context.
     */
    public void load(Fragment context, ImageView iconView, String url, int resourceId) {
        if (XYContextUtils.isFragmentValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(resourceId)
                    .into(iconView);
        }
    }

    public void load(Context context, ImageView iconView, String url, int resourceId) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(resourceId)
                    .into(iconView);
        }
    }

    public void loadUri(Context context, ImageView iconView, Uri uri, int resourceId) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(uri)
                    .placeholder(resourceId)
                    .into(iconView);
        }
    }

    /**
     * 加载缩小的尺寸
     */
    public void loadWithResize(Context context, ImageView iconView, String url, int resourceId) {
        // override(130, 130) asks Glide to decode at about 130×130 pixels instead of the view's
        // size, which keeps memory low for small thumbnails.
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .override(130, 130)
                    .placeholder(resourceId)
                    .into(iconView);
        }
    }

    public void loadWithBlur(Context context, ImageView iconView, String url, int resourceId) {

    }

    public void loadWithBlurTo(Context context, ImageView iconView, String url, int resourceId) {
        // The placeholder shows while loading, then the image is center-cropped and blurred with a
        // BlurTransformation of radius 40.
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(resourceId)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(40)))
                    .into(iconView);
        }
    }

    public void loadMatchHint(Context context, ImageView iconView, String url) {
        // Uses a fixed transparent shape as placeholder, so nothing visible appears until the
        // image arrives.
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.shape_setting_transparent)
                    .into(iconView);
        }
    }

    public void loadCirCle(Fragment context, ImageView iconView, String url, int resourceId) {
        if (XYContextUtils.isFragmentValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(resourceId)
                    .centerCrop()
                    .circleCrop()
                    .into(iconView);
        }
    }

    /**
     * Loads a local drawable resource and rounds its corners with a 50-pixel radius.
     */
    public void loadFromLocal(Context context, ImageView iconView, @DrawableRes int icon) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(icon)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(50)))
                    .into(iconView);
        }
    }

    public void loadCirCle(Context context, ImageView iconView, String url, int resourceId) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(resourceId)
                    .centerCrop()
                    .circleCrop()
                    .into(iconView);
        }
    }
    /**
     * Takes the context from the view itself, so it suits callers that hold only the ImageView.
     */
    public void loadCirCle( ImageView iconView, String url, int resourceId) {
        if (XYContextUtils.isActivityValid(iconView.getContext())) {
            GlideApp.with(iconView.getContext())
                    .load(url)
                    .placeholder(resourceId)
                    .centerCrop()
                    .circleCrop()
                    .into(iconView);
        }
    }
    /**
     * RoundedCornersTransformation is given the caller's corner radius in pixels and a margin of
     * 0.
     */
    public void loadWithCorner(Fragment context, ImageView iconView, String url, int corner) {
        if (XYContextUtils.isFragmentValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(corner, 0)))
                    .into(iconView);
        }
    }
    public void loadWithCorner(Context context, ImageView iconView, String url, int corner) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(corner, 0)))
                    .into(iconView);
        }
    }
    public void load(Context context, ImageView iconView, String url) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(url)
                    .into(iconView);
        }
    }

    /**
     * Only an Activity context is accepted; for any other context the call silently does nothing
     * and the target is never called. The request is posted with runOnUiThread, which runs at once
     * when already on the UI thread and otherwise queues the work there.
     */
    public void loadToBitmap(final Context context, final String url, final SimpleTarget<Bitmap> target) {
        if (context instanceof Activity) {
            if (!XYContextUtils.isActivityValid(context)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(url)
                            .into(target);
                }
            });

        }
    }

    public void loadToBitmap(final Context context, final File file, final SimpleTarget<Bitmap> target) {
        // Unlike the URL variant, validity is checked before the Activity test, but a non-Activity
        // context still leads to no load.
        if (!XYContextUtils.isActivityValid(context)) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(file)
                            .into(target);
                }
            });
        } else if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(file)
                            .into(target);
                }
            });
        }

    }

    public void loadFile(Context context, ImageView iconView, File file) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(file)
                    .into(iconView);
        }
    }


    public void loadGifImage(Context context, ImageView iconView, int gifRes) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .asGif()
                    .load(gifRes)
                    .into(iconView);
        }
    }

    public void loadImage(Context context, ImageView iconView, @DrawableRes int drawabbleRes) {
        if (XYContextUtils.isActivityValid(context)) {
            GlideApp.with(context)
                    .load(drawabbleRes)
                    .into(iconView);
        }
    }

    /**
     * Downloads the original-size file through Glide's disk cache and returns its absolute path.
     * get() waits for the result, so the calling thread is held until the download ends. Any
     * failure is printed and turned into an empty string, so callers must check for "" rather than
     * null.
     */
    public String loadWithPath(Context context, String url) {
        File file;
        try {
            file = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Same flow as loadToBitmap, but the bitmap is decoded at about 100×100 pixels.
     */
    public void loadToFixedSizeBitmap(final Context context, final String url, final SimpleTarget<Bitmap> target) {
        if (context instanceof Activity) {
            if (!XYContextUtils.isActivityValid(context)) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(new RequestOptions().override(100, 100))
                            .into(target);
                }
            });

        }
    }

    /**
     * Returns null when the context is not a usable Activity or when iconId is 0, so callers can
     * pass an unset resource id without a lookup failure.
     */
    public Drawable getIcon(Context context, int iconId) {
        if (!XYContextUtils.isActivityValid(context) || iconId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, iconId);
    }

    /**
     * Delivers a Drawable rather than a Bitmap. A non-Activity context or a finished Activity
     * skips the load with no callback.
     */
    public void loadToDrawable(Context context, String url, SimpleTarget<Drawable> target){
        if (context instanceof Activity) {
            if (!XYContextUtils.isActivityValid(context)) {
                return;
            }
            ((Activity) context).runOnUiThread(()->{
                GlideApp.with(context)
                .load(url)
                .into(target);
            });

        }
    }

    /**
     * Plays an SVGA file once and keeps the last frame on screen: Forward fill mode together with
     * clearsAfterStop false leaves the final frame instead of clearing the view. A null view or a
     * non-Activity context skips the whole call.
     */
    public void loadSvgaIcon(Context context, final SVGAImageView iconView, String url) {
        if (context instanceof Activity &&
                XYContextUtils.isActivityValid(context) &&
                null != iconView) {
            ((Activity) context).runOnUiThread(()->{
                iconView.setFillMode(SVGAImageView.FillMode.Forward);
                iconView.setClearsAfterStop(false);
                iconView.setLoops(1);
                // The parser is created and used only inside the UI-thread block. Later calls
                // reuse the first caller's context until clearParse is called.
                if (parser==null){
                    parser = new SVGAParser(context);
                }
                parser.parse(url,new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        // Wraps the parsed entity in a drawable, sets it on the view and starts
                        // playback right away.
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        iconView.setImageDrawable(drawable);
                        iconView.startAnimation();
                    }

                    @Override
                    public void onError() {}
                });
            });
        }
    }

    /**
     * Configures the view the same way but does not set the drawable or start playback. The parsed
     * drawable, the unchanged position and the view go to the callback, which decides what to do
     * with them. A null callback means the parse result is dropped.
     */
    public void loadSvgaIcon(Context context, final SVGAImageView iconView, String url,int position,SvgCallback callback) {
        if (context instanceof Activity &&
                XYContextUtils.isActivityValid(context) &&
                null != iconView) {
            ((Activity) context).runOnUiThread(()->{
                iconView.setFillMode(SVGAImageView.FillMode.Forward);
                iconView.setClearsAfterStop(false);
                iconView.setLoops(1);
                if (parser==null){
                    parser = new SVGAParser(context);
                }
                parser.parse(url,new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        if (callback!=null){
                            callback.complete(drawable,position,iconView);
                        }
                    }

                    @Override
                    public void onError() {}
                });
            });
        }
    }
    /**
     * Receives the result of the callback form of loadSvgaIcon, with the position handed back
     * exactly as it was passed in.
     */
    public interface SvgCallback{
        void complete(SVGADrawable drawable,int position,SVGAImageView imageView);
    }

    /**
     * After this, the next SVGA load builds a new parser from that call's context.
     */
    public void clearParse(){
        parser =null;
    }



    /**
     * Loads a resource id into the view on the Activity's UI thread. Any non-Activity context is
     * ignored.
     */
    public void loadImg(Context context, ImageView imageView,int resId) {
        if (context instanceof Activity && XYContextUtils.isActivityValid(context)) {
            ((Activity) context).runOnUiThread(()-> GlideApp
                    .with(context)
                    .load(resId)
                    .into(imageView));
        }
    }
}
