// Stand-in for SVGAPlayer's SVGAParser: opens the source and reports an empty animation; decodes nothing, fetches nothing.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        InputStream in;
        try {
            in = mContext.getAssets().open(assetsName);
        } catch (IOException e) {
            callback.onError();
            return;
        }
        parse(in, assetsName, callback, true);
    }

    public void parse(URL url, ParseCompletion callback) {
        // Every URL ends in onError here, unlike SVGAParser, which downloads it.
        callback.onError();
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        callback.onComplete(new SVGAVideoEntity());
    }
}
