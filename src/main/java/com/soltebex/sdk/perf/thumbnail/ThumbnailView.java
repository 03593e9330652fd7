/*
 * Wraps a thumbnail ad's HTML view at a fixed pixel size and passes its callbacks to the app's
 * listener. The constructor converts the dp size to pixels, builds the HTML view with a listener
 * that forwards clicks and, unless the content came from a refresh timer, loads and errors. It
 * then adds the AdChoices badge. cleanup() must run when the thumbnail is removed: it stops all
 * further forwarding and releases the web view and the parent's tracking.
 */
package com.soltebex.sdk.perf.thumbnail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.view.AdContainerView;

/**
 * The content of a thumbnail ad: the ad's HTML with its thumbnail image, at the given size (dp).
 * Loads and errors reach the listener unless the content came from a refresh; clicks always do.
 */
@SuppressLint("ViewConstructor")
public class ThumbnailView extends AdContainerLayout {

    private MNGAdListener adListener;
    /**
     * When true, the content replaces an ad already shown, so load and error callbacks are not
     * sent to the listener again; clicks are still sent.
     */
    private final boolean fromTimer;
    private AdContainerView htmlView;

    /**
     * The margins and gravity place the thumbnail's container in the activity; they are the
     * container's, so the view itself only keeps its size.
     */
    public ThumbnailView(Context context, MNGRequestAdResponse adResponse, MNGAdListener adListener, boolean fromTimer,
                         ImpressionManagerListener impressionListener, int width, int height, int marginX, int marginY,
                         int gravity) {
        super(context, adResponse, impressionListener);
        this.adListener = adListener;
        this.fromTimer = fromTimer;
        // The cast truncates, for example 50 dp at density 2.625 gives 131.25, so 131 px; the same
        // pixel size is used for the HTML view and its layout params.
        int widthPx = (int) AdUtils.dpToPx(width, context);
        int heightPx = (int) AdUtils.dpToPx(height, context);
        htmlView = new AdContainerView(context, adResponse, null, new AdContainerView.AdContainerListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
                // The field is read at call time rather than captured, so once cleanup() sets it
                // to null, late callbacks from the web view reach no one.
                if (ThumbnailView.this.adListener != null) {
                    ThumbnailView.this.adListener.onAdClicked(null);
                }
            }

            @Override
            public void onAdLoadFailed() {
            }

            @Override
            public void onAdError(String error) {
                // Refresh content reports no errors, so a failed refresh does not look like a
                // failed first load to the app.
                if (ThumbnailView.this.adListener != null && !ThumbnailView.this.fromTimer) {
                    ThumbnailView.this.adListener.onError(null, new Exception(error));
                }
            }

            @Override
            public void onAdLoaded() {
                if (ThumbnailView.this.adListener != null && !ThumbnailView.this.fromTimer) {
                    ThumbnailView.this.adListener.onAdLoaded(null);
                }
            }
        }, widthPx, heightPx, true);
        // Layout params with the same pixel size keep the view at the ad's size instead of letting
        // the RelativeLayout stretch it.
        addView(htmlView, new RelativeLayout.LayoutParams(widthPx, heightPx));
        // Called after the HTML view is added, so the badge is a later child and draws on top of
        // the ad.
        addAdChoiceView();
    }

    /**
     * Drops the listener and releases the web view and the viewability tracking.
     */
    public void cleanup() {
        // Cleared first, so nothing the web view sends while it is being destroyed is forwarded.
        adListener = null;
        if (htmlView != null) {
            htmlView.destroy();
            htmlView = null;
        }
        release();
    }
}
