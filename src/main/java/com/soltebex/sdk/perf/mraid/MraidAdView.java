/*
 * Hosts an MRAID creative in a FrameLayout and carries out the container commands its web view
 * sends: expand, resize, close, orientation, opening URLs, video, calendar and picture actions. A
 * constructor given a non-null ad response registers a configuration receiver, builds a
 * ClosableContainer and posts creation of the default MraidView, which then loads markup, a URL or
 * thumbnail-injected markup. Resize and expand move a web view into the closable container, which
 * is attached to the activity's root FrameLayout, and close moves it back or destroys the
 * URL-expanded view. The viewState field gates expand, resize and close, and setState mirrors it
 * to the current web view's bridge. release() unregisters the receiver, detaches the container and
 * destroys both web views.
 */
package com.soltebex.sdk.perf.mraid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.soltebex.sdk.perf.global.SdkConfig;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.thumbnail.HtmlUtils;
import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ClosePosition;
import com.soltebex.sdk.perf.util.ClickHandler;
import com.soltebex.sdk.perf.util.PlacementType;
import com.soltebex.sdk.perf.view.ClosableContainer;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;

import java.util.Map;

public class MraidAdView extends FrameLayout implements MraidController, MraidView.MraidWebViewListener {

    /**
     * Starts HIDDEN, initViews moves it to LOADING and the loaded page to DEFAULT; resize() and
     * close() do nothing in the first two states.
     */
    private MraidState viewState = MraidState.HIDDEN;
    /**
     * Cached by getAdRootView; it stays null until a FrameLayout root is found, so the lookup is
     * retried on each call until then.
     */
    private android.view.ViewGroup adRootView = null;
    private final String logTag = MraidAdView.class.getSimpleName();
    /**
     * With forcedOrientation NONE, true makes updateOrientation restore the saved orientation
     * instead of locking the current one.
     */
    private boolean allowOrientationChange = true;
    /**
     * Read only by the fallback branch of loadContent, where it injects a thumbnail into the
     * markup.
     */
    private Boolean encodeAsImage=false;
    /**
     * Changed by setOrientation(boolean, ForceOrientation) only after isOrientationAllowed accepts
     * the new value.
     */
    private ForceOrientation forcedOrientation = ForceOrientation.NONE;

    /**
     * Registered in initViews and unregistered in release; it refreshes screen metrics when the
     * display rotation changes.
     */
    private ConfigChangeReceiver configReceiver;
    private MraidActionHandler actionHandler;

    private ViewabilityConfig viewabilityTracker;
    private MraidAdEventListener eventListener;
    private MraidAdMarker marker;
    private ClosableContainer closableContainer;
    /**
     * Second web view, created only when expand gets a URL; close and release destroy it and set
     * it back to null.
     */
    private MraidView expandedWebView;
    /**
     * Shows the ad content and moves between this view and closableContainer as the state changes.
     */
    private MraidView defaultWebView;
    private PlacementType placementType;
    private MNGRequestAdResponse adResponse;
    /**
     * The activity's requested orientation from before the first forced change; null means there
     * is nothing to restore.
     */
    private Integer savedOrientation;

    /**
     * Loading starts inside the constructor, so with a null ad response adListener gets onError
     * synchronously during construction.
     */
    public MraidAdView(Context context, MNGRequestAdResponse ad,
                       ViewabilityConfig viewabilityTracker,
                       MraidAdEventListener adListener, MraidAdMarker adMarker, PlacementType placementType) {
        super(context);
        this.configReceiver = new ConfigChangeReceiver();
        this.viewabilityTracker = viewabilityTracker;
        this.eventListener = adListener;
        this.marker = adMarker;
        this.adResponse = ad;
        this.placementType = placementType;
        startLoading(context);
    }

    /**
     * Same as the first constructor, but also sets encodeAsImage, which only affects the fallback
     * branch of loadContent.
     */
    public MraidAdView(Context context, MNGRequestAdResponse ad,
                       ViewabilityConfig viewabilityTracker,
                       MraidAdEventListener adListener, MraidAdMarker adMarker, PlacementType placementType, boolean encodeAsImage) {
        super(context);
        this.configReceiver = new ConfigChangeReceiver();
        this.viewabilityTracker = viewabilityTracker;
        this.eventListener = adListener;
        this.marker = adMarker;
        this.adResponse = ad;
        this.placementType = placementType;
        this.encodeAsImage=encodeAsImage;
        startLoading(context);
    }
    /**
     * Bounds n to [min, max]; if min exceeds max, min wins, e.g. clamp(0, 50, -10) gives
     * Math.max(0, -10) = 0.
     */
    private int clamp(int min, int n, int max) {
        return Math.max(min, Math.min(n, max));
    }

    /**
     * Applies getNeededMargin's {left, top, right, bottom} so a full-size container stays inside
     * the window's visible display frame.
     */
    private FrameLayout.LayoutParams applyNeededMargins(FrameLayout.LayoutParams params) {
        int[] margins = getNeededMargin();
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return params;
    }

    /**
     * Rechecks forcedOrientation, and records the original orientation only once, so repeated
     * locks still restore to the first value. The Activity cast holds because isOrientationAllowed
     * rejects non-activity contexts for forced orientations, and updateOrientation checks the NONE
     * case itself.
     */
    private void setOrientation(int orientation) {
        if (!isOrientationAllowed(forcedOrientation)) return;
        final Activity activity = (Activity) this.getContext();
        if (this.savedOrientation == null) this.savedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Moves to LOADING and sets up the receiver, action handler and close container; the close
     * button leads into close(), the same path as a close asked for by the creative.
     */
    private void initViews(final Context context) {
        this.viewState = MraidState.LOADING;
        this.configReceiver.register(this.getContext());
        this.actionHandler = new MraidActionHandler();
        this.closableContainer = new ClosableContainer(this.getContext(), adResponse.getCloseButtonSize(), adResponse.getCloseButtonPosition(), false);
        this.closableContainer.setOnCloseListener(new ClosableContainer.CloseListener() {
            @Override
            public void onClose() {
                MraidAdView.this.close();
            }
        });
        // The web view is created in a posted task, so defaultWebView stays null for a while.
        // expand, resize and close return early until it exists.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                // This view is passed both as the MraidController and as the MraidWebViewListener;
                // expand() builds its URL web view the same way, with true in place of false.
                defaultWebView = new MraidView(MraidAdView.this.getContext(), placementType, MraidAdView.this, adResponse,
                        viewabilityTracker, false, MraidAdView.this);
                MraidAdView.this.addView(defaultWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                MraidAdView.this.loadContent();
            }
        });
    }

    /**
     * A forced orientation maps to its activity orientation. With NONE and changes allowed, the
     * saved orientation is restored. With NONE and changes disallowed, the activity's current
     * screen orientation is locked, e.g. a landscape activity stays landscape.
     */
    private void updateOrientation() {
        int orientation;
        if (this.forcedOrientation == ForceOrientation.NONE) {
            if (this.allowOrientationChange) {
                this.restoreOrientation();
                return;
            }
            if (!(this.getContext() instanceof Activity)) return;
            orientation = AdUtils.getScreenOrientation((Activity) this.getContext());
        } else {
            orientation = this.forcedOrientation.getActivityOrientation();
        }
        this.setOrientation(orientation);
    }

    /**
     * With no ad response initViews never runs, so defaultWebView stays null for the object's
     * whole life and the receiver is never registered.
     */
    private void startLoading(Context context) {
        if (this.adResponse != null) {
            initViews(context);
        } else {
            dispatchError("No Ad Response");
        }
    }

    /**
     * Each dispatch helper does nothing when no listener was given.
     */
    private void dispatchReady() {
        if (eventListener != null) {
            eventListener.onReady();
        }
    }
    private void dispatchExpanded() {
        if (eventListener != null) {
            eventListener.onExpanded();
        }
    }

    private void dispatchError(String message) {
        if (eventListener != null) {
            eventListener.onError(message);
        }
    }

    private void dispatchActionDone() {
        if (eventListener != null) {
            eventListener.onActionDone();
        }
    }
    private void dispatchResized() {
        if (eventListener != null) {
            eventListener.onResized();
        }
    }
    /**
     * Picks the source in order: non-empty markup for HTML ads, then a non-empty URL for HTML ads,
     * else the raw markup for any other case, even an HTML ad with neither. Any Throwable,
     * including one from the thumbnail step, becomes onError with its toString().
     */
    private void loadContent() {
        try {
            if (adResponse.getAdType() == AdType.HTML && adResponse.getAdMarkup() != null && !adResponse.getAdMarkup().isEmpty()) {
                defaultWebView.loadHtmlData(adResponse.getAdMarkup(), null);
            } else if (adResponse.getAdType() == AdType.HTML && adResponse.getAdUrl() != null &&
                    !adResponse.getAdUrl().isEmpty()) {
                defaultWebView.loadUrl(adResponse.getAdUrl());
            } else {
                String content = this.adResponse.getAdMarkup();
                // Only this fallback honors encodeAsImage; HTML markup and URLs load unchanged.
                if(encodeAsImage){
                    content= HtmlUtils.injectThumbnail(content, HtmlUtils.getThumbnail(this.getContext(), adResponse.getThumbnailInfo()));
                }
                defaultWebView.loadHtmlData(content, null);
            }
        } catch (Throwable ex) {
            dispatchError(ex.toString());
        }
    }

    /**
     * savedOrientation is cleared even for a non-activity context, so the next forced change
     * captures a fresh value.
     */
    private void restoreOrientation() {
        if (savedOrientation != null &&
                (this.getContext() instanceof Activity))
            ((Activity) this.getContext()).setRequestedOrientation(savedOrientation);
        savedOrientation = null;
    }

    /**
     * Only the first ready call moves LOADING to DEFAULT, and it does so without a screen metrics
     * refresh; onReady is dispatched on every call whatever the state.
     */
    @Override
    public void onReady() {
        if (this.viewState == MraidState.LOADING) this.setState(MraidState.DEFAULT, false);
        dispatchReady();
    }

    @Override
    public void logMessage(String message) {
        // Log output appears only while SdkConfig.enabled is set, and each line is prefixed with
        // the ad id.
        if (SdkConfig.enabled) {
            Log.d(logTag, "AdId: " + adResponse.getAdId() + ", " + message);
        }
    }

    /**
     * Works only from DEFAULT or RESIZED; other states are ignored without an error. After macro
     * replacement a null URL expands the current creative in place, while a non-null invalid URL
     * is reported to the creative as an expand error.
     */
    @Override
    public void expand(String url, boolean shouldUseCustomClose, boolean shouldUseProps) {
        if (null == defaultWebView) return;
        if (this.viewState == MraidState.DEFAULT || this.viewState == MraidState.RESIZED) {
            String expandUrl = AdUtils.replaceMacros(url, adResponse.getAdId(), adResponse.getCampaignId(), adResponse.getCreativeId(), adResponse.getPlacementId());
            if (null != expandUrl && !URLUtil.isValidUrl(expandUrl)) {
                this.getCurrentMraidWebView().getMraidBridge().notifyError(MraidCommandFactory.CommandName.EXPAND.getName(), "URL passed to expand() was invalid.");
                return;
            }
            updateOrientation();
            // With a URL a second web view is loaded; without one the default web view itself
            // moves into the container.
            boolean isExpandedWithUrl = expandUrl != null;
            if (isExpandedWithUrl) {
                this.expandedWebView = new MraidView(this.getContext(), this.placementType, this, this.adResponse, this.viewabilityTracker, true, this);
                this.expandedWebView.loadUrl(expandUrl);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // From DEFAULT the container is new to the root view, so it is attached with margins;
            // this view is hidden only when its web view leaves it.
            if (this.viewState == MraidState.DEFAULT) {
                if (!isExpandedWithUrl) {
                    this.removeView(this.defaultWebView);
                    this.setVisibility(View.INVISIBLE);
                }
                this.closableContainer.addView(isExpandedWithUrl ? this.expandedWebView : this.defaultWebView, params);
                this.getAdRootView().addView(closableContainer, applyNeededMargins(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
            } else if (this.viewState == MraidState.RESIZED) {
                if (isExpandedWithUrl) {
                    this.closableContainer.removeView(this.defaultWebView);
                    this.addView(this.defaultWebView, params);
                    this.setVisibility(View.INVISIBLE);
                    this.closableContainer.addView(this.expandedWebView, params);
                }
                this.closableContainer.setLayoutParams(applyNeededMargins(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
            }
            // Passes the negated flag to the container, so a creative with its own close button
            // hides the built-in one.
            this.useCustomClose(shouldUseCustomClose);
            this.viewState = MraidState.EXPANDED;
            // The state is written directly rather than through setState, so screen metrics are
            // not refreshed; only the default web view's bridge is told of EXPANDED.
            if (!isExpandedWithUrl) this.defaultWebView.getMraidBridge().setState(this.viewState);
            dispatchExpanded();
        }
    }

    /**
     * A failure is reported to whichever web view is current; onActionDone fires whether or not
     * the event was created.
     */
    @Override
    public void createCalendarEvent(Map<String, String> parameters) {
        try {
            this.actionHandler.createCalendarEvent(this.getContext(), parameters);
        } catch (Exception e) {
            MraidView view = this.getCurrentMraidWebView();
            if (null != view) {
                view.getMraidBridge().notifyError(MraidCommandFactory.CommandName.CREATE_CALENDAR_EVENT.getName(), "Failed to create event");
            }
        }
        dispatchActionDone();
    }

    @Override
    public void useCustomClose(boolean shouldUseCustomClose) {
        // Needs closableContainer, which exists only after initViews has run.
        this.closableContainer.setVisibility(!shouldUseCustomClose);
    }

    /**
     * A forced orientation the activity cannot honor is rejected outright, leaving
     * allowOrientationChange unchanged too. New settings take effect at once only for an expanded
     * ad or an interstitial; otherwise the next expand applies them.
     */
    @Override
    public void setOrientation(boolean allowOrientation, ForceOrientation forceOrientation) {
        if (!isOrientationAllowed(forceOrientation)) return;
        this.allowOrientationChange = allowOrientation;
        this.forcedOrientation = forceOrientation;
        if (this.viewState == MraidState.EXPANDED ||
                this.placementType == PlacementType.INTERSTITIAL)
            this.updateOrientation();
    }

    /**
     * Ignored without an error while LOADING or HIDDEN; reported to the creative as an error when
     * EXPANDED or interstitial.
     */
    @Override
    public void resize(int width, int height, int offsetX, int offsetY, ClosePosition closePosition, boolean allowOffscreen) {
        if (this.defaultWebView == null) return;
        if (this.viewState != MraidState.LOADING &&
                this.viewState != MraidState.HIDDEN) {
            if (this.viewState == MraidState.EXPANDED) {
                this.getCurrentMraidWebView().getMraidBridge().notifyError(MraidCommandFactory.CommandName.RESIZE.getName(), "Not allowed to resize from an already expanded ad");
                return;
            } else if (this.placementType == PlacementType.INTERSTITIAL) {
                this.getCurrentMraidWebView().getMraidBridge().notifyError(MraidCommandFactory.CommandName.RESIZE.getName(), "Not allowed to resize from an interstitial ad");
                return;
            }
            // The arguments are converted with AdUtils.dpToPx before the rectangle is built.
            width = (int) AdUtils.dpToPx(width, this.getContext());
            height = (int) AdUtils.dpToPx(height, this.getContext());
            offsetX = (int) AdUtils.dpToPx(offsetX, this.getContext());
            offsetY = (int) AdUtils.dpToPx(offsetY, this.getContext());

            // The offset is relative to the current web view's left and top within its parent.
            int left = this.getCurrentMraidWebView().getLeft() + offsetX;
            int top = this.getCurrentMraidWebView().getTop() + offsetY;
            Rect resizeRect = new Rect(left, top, left + width, top + height);
            // Without offscreen permission, a size larger than the current position rect ends the
            // resize with no error; otherwise the rect is shifted to fit. E.g. a 1080-wide bound
            // from 0 and a 500-wide rect at left 900 moves to clamp(0, 900, 580) = 580.
            if (!allowOffscreen) {
                android.graphics.Rect maxRect = this.getCurrentMraidWebView().getScreenMetrics().getCurrentPosition();
                if (resizeRect.width() > maxRect.width() ||
                        resizeRect.height() > maxRect.height()) return;
                resizeRect.offsetTo(clamp(maxRect.left, resizeRect.left, maxRect.right - resizeRect.width()),
                        clamp(maxRect.top, resizeRect.top, maxRect.bottom - resizeRect.height()));
            }

            // The final rect becomes an explicit-size layout in the root view, with its offset as
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(resizeRect.width(), resizeRect.height());
            params.leftMargin = resizeRect.left;
            params.topMargin = resizeRect.top;

            // The first resize moves the default web view into the container and attaches the
            // container; later resizes only relayout it.
            if (this.viewState == MraidState.DEFAULT) {
                MraidAdView.this.removeView(this.defaultWebView);
                MraidAdView.this.setVisibility(View.INVISIBLE);
                this.closableContainer.addView(this.defaultWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.getAdRootView().addView(this.closableContainer, params);
            } else if (this.viewState == MraidState.RESIZED) {
                this.closableContainer.setLayoutParams(params);
            }
            closableContainer.setClosePosition(closePosition, resizeRect, getCurrentMraidWebView().getScreenMetrics().getCurrentPosition());
            // With notify true, RESIZED goes to the bridge and screen metrics are refreshed before
            // onResized fires.
            setState(MraidState.RESIZED, true);
            dispatchResized();
        }
    }

    @Override
    public void playVideo(String uri) {
        // The replaced URL is passed to the action handler as is; onActionDone fires regardless.
        String videoUrl = AdUtils.replaceMacros(uri, adResponse.getAdId(), adResponse.getCampaignId(), adResponse.getCreativeId(), adResponse.getPlacementId());
        this.actionHandler.playVideo(this.getContext(), videoUrl);
        dispatchActionDone();
    }

    @Override
    public void open(String url) {
        // A null or empty URL after macro replacement is skipped, but onActionDone still fires.
        String processedUrl = AdUtils.replaceMacros(url, adResponse.getAdId(), adResponse.getCampaignId(), adResponse.getCreativeId(), adResponse.getPlacementId());
        if (processedUrl != null && !processedUrl.isEmpty()) AdUtils.openClickUrl(processedUrl, ClickHandler.EXTERNAL, this.getContext());
        dispatchActionDone();
    }

    /**
     * From EXPANDED or RESIZED it returns to DEFAULT; from DEFAULT it hides this view, enters
     * HIDDEN and reports onClosed. LOADING and HIDDEN are ignored.
     */
    @Override
    public void close() {
        if (this.defaultWebView == null) return;
        if ( this.viewState != MraidState.LOADING &&
                this.viewState != MraidState.HIDDEN) {
            // Orientation is restored for any expanded ad, and for an interstitial even in
            // DEFAULT, since those are the two cases setOrientation locks.
            if (this.viewState == MraidState.EXPANDED || this.placementType == PlacementType.INTERSTITIAL) {
                this.restoreOrientation();
            }
            if (this.viewState == MraidState.RESIZED || this.viewState == MraidState.EXPANDED) {
                // True only after a URL expand; in that case the default web view is already back
                // in this view.
                if (this.expandedWebView != null && this.expandedWebView.isExpandedView()) {
                    this.closableContainer.removeView(this.expandedWebView);
                    this.expandedWebView.getMraidBridge().detach();
                    this.expandedWebView.destroy();
                    this.expandedWebView = null;
                } else {
                    this.closableContainer.removeView(this.defaultWebView);
                    this.addView(this.defaultWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                this.setVisibility(View.VISIBLE);
                // Undoes the attach to the root view that expand or resize made.
                this.getAdRootView().removeView(this.closableContainer);
                this.setState(MraidState.DEFAULT, true);
            } else if (this.viewState == MraidState.DEFAULT) {
                this.setVisibility(View.INVISIBLE);
                setState(MraidState.HIDDEN, true);
                if (this.eventListener != null) this.eventListener.onClosed();
            }
        }
    }

    @Override
    public void storePicture(String uri) {
        String imgUrl = AdUtils.replaceMacros(uri, adResponse.getAdId(), adResponse.getCampaignId(), adResponse.getCreativeId(), adResponse.getPlacementId());
        try {
            // Results are posted to this view, so the toast and the error report run on its UI
            // thread whatever thread calls back.
            this.actionHandler.storePicture(this.getContext(), imgUrl, new MraidActionHandler.MraidActionListener() {
                @Override
                public void onSuccess() {
                    MraidAdView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MraidAdView.this.getContext(), "Image successfully saved.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFailure(Exception exception) {
                    MraidAdView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            MraidView view = MraidAdView.this.getCurrentMraidWebView();
                            if (null != view) {
                                view.getMraidBridge().notifyError(MraidCommandFactory.CommandName.STORE_PICTURE.getName(), "Failed to store picture");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A synchronous exception reports the same error; onActionDone fires in every case.
            MraidView view = this.getCurrentMraidWebView();
            if (null != view) {
                view.getMraidBridge().notifyError(MraidCommandFactory.CommandName.STORE_PICTURE.getName(), "Failed to store picture");
            }
        }
        dispatchActionDone();
    }

    /**
     * Events this view reports; the calls go through the null-checked dispatch helpers, except
     * onClosed, which close() null-checks itself.
     */
    public interface MraidAdEventListener {
        void onClosed();

        void onError(String message);

        void onReady();

        void onActionDone();

        void onResized();

        void onExpanded();
    }

    public interface MraidAdMarker {
    }

    /**
     * The MRAID ad's events under the names the infeed view listens with; a resize counts as a
     * click, as for the other ad views.
     */
    public interface MRAIDListener extends MraidAdEventListener {
        void mraidOnClose();

        void onAdViewReady();

        void mraidOnOpen();

        void mraidOnExpand();

        void onAdClicked();

        /**
         * onError has no default here, so implementers still supply it.
         */
        @Override
        default void onClosed() {
            mraidOnClose();
        }

        @Override
        default void onReady() {
            onAdViewReady();
        }

        @Override
        default void onActionDone() {
            mraidOnOpen();
        }

        @Override
        default void onExpanded() {
            mraidOnExpand();
        }

        @Override
        default void onResized() {
            onAdClicked();
        }
    }

    /**
     * Uses the activity's decor view, or else this view's root; if that is not a FrameLayout, it
     * looks up android.R.id.content. Only a FrameLayout result is cached; otherwise null is
     * returned.
     */
    public android.view.ViewGroup getAdRootView() {
        android.view.ViewGroup adRootView = this.adRootView;
        if (null != adRootView) return adRootView;
        View adRootViewLocal;
        if(this.getContext() instanceof Activity) {
            Activity activity = (Activity)this.getContext();
            adRootViewLocal=activity.getWindow().getDecorView();
        }else {
             adRootViewLocal = this.getRootView();
        }
        if (null != adRootViewLocal && (adRootViewLocal instanceof FrameLayout ||
                (adRootViewLocal = adRootViewLocal.findViewById(android.R.id.content)) instanceof FrameLayout)) {
            this.adRootView = (FrameLayout) adRootViewLocal;
        } else this.adRootView = null;
        return this.adRootView;
    }

    /**
     * The expanded web view wins while it exists and reports itself expanded; otherwise the
     * default one is returned, which is null before the posted task runs.
     */
    public MraidView getCurrentMraidWebView() {
        return this.expandedWebView != null && this.expandedWebView.isExpandedView() ?
                this.expandedWebView : this.defaultWebView;
    }

    /**
     * Returns {left, top, right, bottom}. Margins are computed only when the root sits at screen y
     * 0; each side is then the gap to the visible display frame, e.g. a 1920-high root with frame
     * bottom 1794 gives bottom 126. A root placed lower gets zero margins.
     */
    public int[] getNeededMargin() {
        View view = this.getAdRootView();
        int top = 0, right = 0, bottom = 0, left = 0;
        if (null != view) {
            int[] screenDim = new int[2];
            view.getLocationOnScreen(screenDim);
            if (screenDim[1] == 0) {
                Rect windowInsets = new Rect();
                view.getWindowVisibleDisplayFrame(windowInsets);
                top = windowInsets.top;
                left = windowInsets.left;
                bottom = (view.getHeight() - windowInsets.bottom);
                right = (view.getWidth() - windowInsets.right);
            }
        }
        return new int[]{left, top, right, bottom};
    }

    /**
     * The bridge of whichever web view is current gets the state; with notifyListener true that
     * view's screen metrics are refreshed as well.
     */
    public void setState(MraidState viewState, boolean notifyListener) {
        this.viewState = viewState;
        MraidView view = this.getCurrentMraidWebView();
        if (null != view) {
            view.getMraidBridge().setState(this.viewState);
            if (notifyListener) view.updateScreenMetrics(null);
        }
    }

    @TargetApi(13)
    boolean isOrientationAllowed(ForceOrientation forceOrientation) {
        if (forceOrientation == ForceOrientation.NONE) return true;
        if (!(this.getContext() instanceof Activity)) return false;
        Context activity = (Activity) this.getContext();
        ActivityInfo info;
        try {
            info = activity.getPackageManager().getActivityInfo(new ComponentName(activity, activity.getClass()), 0);
        } catch (Exception ex) {
            return false;
        }
        final int orientation = info.screenOrientation;
        // An activity without a fixed orientation must handle orientation and screen size changes itself
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            return (AdUtils.hasFlag(info.configChanges, ActivityInfo.CONFIG_ORIENTATION) &&
                    AdUtils.hasFlag(info.configChanges, ActivityInfo.CONFIG_SCREEN_SIZE));
        return orientation==(forceOrientation.getActivityOrientation());
    }

    /**
     * Refreshes the current web view's screen metrics only when the display rotation differs from
     * the last one seen; lastRotation starts at -1, so the first broadcast that reaches the check
     * counts as a change.
     */
    private class ConfigChangeReceiver extends BroadcastReceiver {
        private int lastRotation;
        private Context context;

        ConfigChangeReceiver() {
            this.lastRotation = -1;
        }

        /**
         * Clearing context makes a second unregister a no-op and makes onReceive ignore late
         * broadcasts.
         */
        public void unregister() {
            if (this.context != null) {
                this.context.unregisterReceiver(this);
                this.context = null;
            }
        }

        /**
         * Keeps the registering context so unregister uses the same one.
         */
        public void register(Context context) {
            this.context = context;
            if (this.context != null)
                this.context.registerReceiver(this, new IntentFilter(android.content.Intent.ACTION_CONFIGURATION_CHANGED));
        }

        public void onReceive(Context context, Intent intent) {
            if (this.context == null) return;
            String action = intent.getAction();
            if (android.content.Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                if (null != wm) {
                    int rot = wm.getDefaultDisplay().getRotation();
                    // Only rotation is compared, so configuration changes without a rotation, such
                    // as a locale change, do not refresh metrics.
                    if (rot != this.lastRotation) {
                        this.lastRotation = rot;
                        MraidView view = MraidAdView.this.getCurrentMraidWebView();
                        if (view != null) view.updateScreenMetrics(null);
                    }
                }
            }
        }
    }
    /**
     * Tears down in order: receiver, container from its parent, action handler, both web views
     * (bridge detached before destroy), then this view from its parent. The
     * IllegalArgumentException from unregistering is swallowed. With defaultWebView null
     * afterwards, expand, resize and close return early.
     */
    public void release() {
        try {
            this.configReceiver.unregister();
        } catch (final java.lang.IllegalArgumentException argumentException){
        }
        if(this.closableContainer != null && this.closableContainer.getParent()!=null && this.closableContainer.getParent() instanceof android.view.ViewGroup){
            ((android.view.ViewGroup) this.closableContainer.getParent()).removeView(this.closableContainer);
        }
        if (null != this.actionHandler) {
            this.actionHandler.release();
            this.actionHandler = null;
        }

        if (this.defaultWebView != null) {
            this.defaultWebView.getMraidBridge().detach();
            this.defaultWebView.destroy();
            this.defaultWebView = null;
        }
        if (this.expandedWebView != null) {
            this.expandedWebView.getMraidBridge().detach();
            this.expandedWebView.destroy();
            this.expandedWebView = null;
        }
        if (this.getParent()!=null && this.getParent() instanceof android.view.ViewGroup){
            ((android.view.ViewGroup) this.getParent()).removeView(this);
        }
    }
}
