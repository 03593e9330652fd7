/*
 * Keeps asset fonts in a map by path, so each font file is read from the assets once per process.
 */
package com.soltebex.sdk.perf.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * The fonts of the app's assets that the ad views use, each read once and then kept.
 */
public class FontManager {

    private static FontManager instance;

    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static FontManager getInstance() {
        if (instance == null) {
            // Created lazily on first use; there is no locking around creation or the map.
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * The font of the asset at path (such as "fonts/x.ttf").
     */
    public Typeface getTypeface(Context context, String path) {
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            // A path not found in the assets makes createFromAsset throw, and nothing is cached
            // for it.
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
