// Stand-in for SVGAPlayer's SVGADynamicEntity: keeps the images and texts that replace named layers.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, String> dynamicImageUrl = new HashMap<>();
    final Map<String, String> dynamicText = new HashMap<>();

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    /**
     * The paint is dropped; SVGAPlayer keeps it to draw the text.
     */
    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
    }
}
