package com.zalnenor.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnenor.android.min.AdView;
import com.zalnenor.android.min.StringBuilders;
import com.zalnenor.android.min.StringConcat;

public final class FeedAdView extends AdView {
    private String placementId;

    /**
     * Instantiates a new ad view with the given id
     *
     * @param context a context
     * @param placementId a valid placement id
     */
    public FeedAdView(Context context, String placementId) {
        super(context);
        // An invalid ID fails at construction, so a view never holds a bad placement ID.
        if(!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException(StringConcat.concat("the placement id is not valid: ", placementId));
        }
        this.placementId = placementId;
    }

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setShutterDrawable(Drawable drawable) {
        super.setShutterDrawable(drawable);
    }

    public FeedAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet, defStyleAttr, 0);
    }

    public FeedAdView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        readAttributes(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the placement ID, the optional shutter drawable and the loading-indicator flag from
     * XML. The loading indicator defaults to true when the attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.FeedAdView, defStyleAttr, defStyleRes);
        try {
            placementId = styledAttrs.getString(R.styleable.FeedAdView_feedadPlacementId);
            Drawable shutterDrawable = styledAttrs.getDrawable(R.styleable.FeedAdView_feedadShutterDrawable);
            if(shutterDrawable != null) {
                setShutterDrawable(shutterDrawable);
            }
            setShowLoadingIndicator(styledAttrs.getBoolean(R.styleable.FeedAdView_feedadShowLoadingIndicator, true));
        } finally {
            // The TypedArray is recycled in finally so it is returned even if reading an attribute
            // throws.
            styledAttrs.recycle();
        }
        // Validation runs after recycling; a missing feedadPlacementId attribute gives a null ID,
        // which fails here.
        if(!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException(StringBuilders.newBuilder("the placement id is not valid: ").append(placementId).toString());
        }
    }
}
