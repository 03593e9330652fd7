/*
 * Loads one inline ad into an AdView and relays its events to a listener. load stores the
 * listener, creates the view, starts its request and converts the configured size from dips to
 * pixels; on success the loaded view gets that size before reaching the listener. Failure reports
 * UNSPECIFIED; open, expand and close become clicked, expanded and collapsed; resize is ignored.
 */
package com.tappx.image;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class InlineAdLoader {
    private AdView adView;
    private InlineAdLoading.AdLoadListener listener;
    private int width;
    private int height;
    private final Context context;
    public InlineAdLoader(Context context) {
        this.context = context;
    }

    public void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void load(AdLoadConfig config, InlineAdLoading.AdLoadListener listener) {
        this.listener = listener;
        final String adUnitId = config.getAdUnitId();
        adView = AdViewFactory.create(context, adUnitId);
        adView.setListener(adViewCallback);
        adView.loadContent(AdFormat.INLINE, adUnitId, null);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        final int widthDips = config.getWidth();
        final int heightDips = config.getHeight();
        // applyDimension multiplies dips by the display density and the cast truncates: at density
        // 2.0, 320 by 50 dips become 640 by 100 pixels.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDips, displayMetrics);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDips, displayMetrics);
    }


    /**
     * The callback reads listener, width and height when each event fires, so events from an
     * earlier view reach the latest listener.
     */
    private AdView.AdViewListener adViewCallback = new AdView.AdViewListener() {
        @Override
        public void onLoaded(View inlineAdView) {
            inlineAdView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            listener.onAdLoaded(inlineAdView);
        }

        @Override
        public void onResize(boolean status) {
            // noop
        }

        @Override
        public void onFailedToLoad() {
            listener.onAdFailed(AdErrorType.UNSPECIFIED);
        }

        @Override
        public void onOpen() {
            listener.onAdClicked();
        }

        @Override
        public void onExpand() {
            listener.onAdExpanded();
        }

        @Override
        public void onClose() {
            listener.onAdCollapsed();
        }

    };
}
