/*
 * Abstract WebView for ad creatives; subclasses supply startLoading and showAd. The constructor
 * picks a user agent and an origin from the tag config's header overrides, enables JavaScript and
 * DOM storage, and builds a viewport calculator from the display size. Callbacks sit in public
 * fields that the setters fill. onMeasure reads the current asset's layout flags, so a fixed-size
 * asset only affects sizing once it is set before a measure pass.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.res.Resources;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AdWebView extends WebView {
    public final NativeAdContext host;
    public AdTagInfo asset;
    public Consumer<VideoPlayer> onLoadedListener;
    public Consumer<Exception> onErrorListener;
    public Consumer<VastEventType> onVastEventListener;
    public Runnable onClickOutListener;
    public final Consumer<Boolean> readyListener;
    public final String origin;
    /**
     * Output buffer reused by each measure pass: index 0 is read as width and index 1 as height.
     */
    public final int[] measuredSize = new int[2];

    public ViewSizeCalculator viewport;

    public AdWebView(final Context context, final NativeAdContext host, final Consumer<Boolean> onReadyListener) {
        super(context);
        this.host = host;
        readyListener = onReadyListener;

        viewport = new ViewSizeCalculator(1920, 1080, true, true, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);

        // Listed once so both scans below can share it; each takes the first case-insensitive key
        // match, so if two keys differ only in case, the map's iteration order decides which value
        // wins.
        List<Map.Entry<String, String>> headerOverrides = new ArrayList<>(host.getResponse().getTag().getConfig().getHeaderOverridesMap().entrySet());

        final String userAgent = CollectionMapper.of(headerOverrides).filter(entry -> entry.getKey().equalsIgnoreCase("user-agent")).map(Map.Entry::getValue).first();

        origin = CollectionMapper.of(headerOverrides).filter(entry -> entry.getKey().equalsIgnoreCase("origin")).map(Map.Entry::getValue).first();

        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);

        setWebChromeClient(new WebChromeClient());

        // Without an override the WebView keeps its default user agent.
        if (userAgent != null)
            getSettings().setUserAgentString(userAgent);
    }

    public abstract void startLoading();

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With no asset yet, or with a responsive or freely stretchable one, the parent's
        // constraints pass through.
        if (asset == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (asset.isResponsive() || (asset.isScalable() && !asset.isMaintainAspectRatio())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            viewport.measure(widthMeasureSpec, heightMeasureSpec, measuredSize);

            int videoWidth = measuredSize[0];
            int videoHeight = measuredSize[1];
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

            int newWidthMeasureSpec = widthMeasureSpec;
            int newHeightMeasureSpec = heightMeasureSpec;

            // Only when the computed size is below the parent on both axes is the view laid out at
            // that size and then scaled to fill the parent; e.g. parent 1000x600 and computed
            // 500x300 give a 500x300 layout scaled 2.0 each way. Otherwise the parent specs are
            // used unchanged.
            if (videoWidth < parentWidth && videoHeight < parentHeight) {
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(videoWidth, MeasureSpec.EXACTLY);
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(videoHeight, MeasureSpec.EXACTLY);

                setScaleX((float)parentWidth / videoWidth);
                setScaleY((float)parentHeight / videoHeight);
            }

            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        }
    }

    public abstract void showAd(AdTagInfo asset);

    public void setOnClickOutListener(final Runnable onClickOutListener) {
        this.onClickOutListener = onClickOutListener;
    }

    public void setOnErrorListener(final Consumer<Exception> onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnLoadedListener(final Consumer<VideoPlayer> onLoadedListener) {
        this.onLoadedListener = onLoadedListener;
    }

    public void setOnVastEventListener(final Consumer<VastEventType> onVastEventListener) {
        this.onVastEventListener = onVastEventListener;
    }
}
