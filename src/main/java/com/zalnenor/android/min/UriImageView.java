/*
 * Image view that begins loading its bitmap from a URI during construction, on a new single-thread
 * executor, and shows the bitmap once loaded. Load errors are dropped.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.net.URI;
import java.util.Collections;
import java.util.concurrent.Executors;

/**
 * An ImageView that supports wrap_content for appropriate sizing.
 */
public final class UriImageView extends ImageView {
    public UriImageView(Context context, final URI imageUrl) {
        super(context);

        setScaleType(ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);

        // The loader gets an empty header map, and its error callback does nothing, so a failed
        // load leaves the view empty.
        new BitmapLoader(UriImageView.this::setImageBitmap, error -> {}, Collections.emptyMap())
                .executeOnExecutor(Executors.newSingleThreadExecutor(), imageUrl);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // This writes into the caller's params object on every assignment, so any height passed in
        // is replaced by wrap_content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }
}
