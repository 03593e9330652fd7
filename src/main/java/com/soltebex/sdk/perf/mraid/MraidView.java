/*
 * Hosts an MRAID creative in a web view and links it to native code in both directions.
 * Navigations with the mraid scheme are caught, turned into commands by the factory and run, while
 * other URLs load normally. The bridge then hears that the native call is complete. On the first
 * page-finished event the bridge sends the initial placement, supports, state, screen metrics and
 * visibility, then fires ready, and the viewability config and listener are told.
 * updateScreenMetrics is public, so new metrics can be sent again later. destroy() releases
 * viewability before the web view itself.
 */
package com.soltebex.sdk.perf.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.perf.base.AdWebView;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.PlacementType;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view an MRAID creative runs in. The creative's "mraid://command?params" navigations
 * become commands on the controller; once the page has loaded, the bridge tells the creative its
 * placement type, supported features, state and screen metrics, and the listener hears it is
 * ready.
 */
@SuppressLint("ViewConstructor")
public class MraidView extends AdWebView {

    public interface MraidWebViewListener {
        void onReady();

        void logMessage(String message);
    }

    private final PlacementType placementType;
    private final MraidWebViewListener listener;
    private final MraidController controller;
    private final ViewabilityConfig viewability;
    /**
     * True for a view that shows the creative expanded. It starts in EXPANDED and only its current
     * position is updated.
     */
    private final boolean expandedView;
    private final MraidBridge bridge;
    private final MraidScreenMetrics screenMetrics;
    /**
     * Guards onPageLoaded so that the setup runs once per view.
     */
    private boolean ready;

    public MraidView(Context context, PlacementType placementType, MraidWebViewListener listener, MNGRequestAdResponse adResponse,
                     ViewabilityConfig viewability, boolean expandedView, MraidController controller) {
        super(context);
        this.placementType = placementType;
        this.listener = listener;
        this.controller = controller;
        this.viewability = viewability;
        this.expandedView = expandedView;
        this.bridge = new MraidBridge(this);
        this.screenMetrics = new MraidScreenMetrics(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself. Returning false
                // lets ordinary links load.
                return handleUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded();
            }
        });
    }

    public void loadHtmlData(String html, String baseUrl) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    private boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"mraid".equals(uri.getScheme())) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        MraidCommand command = MraidCommandFactory.create(uri.getHost(), params, this);
        if (command != null) {
            command.execute();
        }
        // This is called for every mraid navigation, whether or not a command matched.
        bridge.nativeCallComplete(uri.getHost());
        return true;
    }

    private void onPageLoaded() {
        // onPageFinished can fire more than once for the same view. Only the first call sends the
        // initial MRAID state.
        if (ready) {
            return;
        }
        ready = true;
        bridge.setPlacementType(placementType);
        bridge.setSupports(false, false, true, true, true);
        bridge.setState(expandedView ? MraidState.EXPANDED : MraidState.DEFAULT);
        updateScreenMetrics(null);
        bridge.setViewable(getVisibility() == View.VISIBLE);
        // Ready is sent last, after state, metrics and visibility are set, so those values are in
        // place when the creative handles the event.
        bridge.notifyReady();
        if (viewability != null) {
            viewability.onViewReady(this);
        }
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * Measures the screen and this view (or takes the given position, in pixels) and tells the
     * creative.
     */
    public void updateScreenMetrics(Rect position) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenMetrics.setScreenSize(screenWidth, screenHeight);
        // The maximum size is always the whole screen from the origin, in pixels, whether the view
        // is expanded or not.
        screenMetrics.setMaxSize(0, 0, screenWidth, screenHeight);
        Rect current = position;
        // Without a given position the view is measured on screen. At location (0, 200) with size
        // 320x50 this gives Rect(0, 200, 320, 250), so width 320 and height 50.
        if (current == null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            current = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        }
        screenMetrics.setCurrentPosition(current.left, current.top, current.width(), current.height());
        // Only a view that is not expanded records its default position, so an expanded view
        // updates just its current position.
        if (!expandedView) {
            screenMetrics.setDefaultPosition(current.left, current.top, current.width(), current.height());
        }
        bridge.updateLayout(screenMetrics);
    }

    public MraidBridge getMraidBridge() {
        return bridge;
    }

    public MraidController getController() {
        return controller;
    }

    public MraidScreenMetrics getScreenMetrics() {
        return screenMetrics;
    }

    public boolean isExpandedView() {
        return expandedView;
    }

    @Override
    public void destroy() {
        // Viewability tracking is released before the web view is destroyed.
        if (viewability != null) {
            viewability.onViewReleased(this);
        }
        super.destroy();
    }
}
