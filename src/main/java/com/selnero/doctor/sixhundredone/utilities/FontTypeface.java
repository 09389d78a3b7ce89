/*
 * Caches typefaces by file name in a static map that only the synchronized method touches, so each
 * font is read from assets once per process.
 */
package com.selnero.doctor.sixhundredone.utilities;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Fonts from assets/fonts, each loaded once.
 */
public class FontTypeface {
    private static final HashMap<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface getTypeFace(Context context, String fontName) {
        Typeface typeface = CACHE.get(fontName);
        if (typeface == null) {
            // A font file that is missing makes createFromAsset throw, and nothing is cached then.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            CACHE.put(fontName, typeface);
        }
        return typeface;
    }
}
