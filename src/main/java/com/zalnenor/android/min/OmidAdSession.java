/*
 * Connects ad lifecycle callbacks to an Open Measurement (OMID) ad session. The constructor starts
 * loading the OMID library and leaves the object waiting, during which the bound view and incoming
 * events are only stored. onOmidLoaded then builds the AdSession and its tracker, registers the
 * stored view and flushes the queue. onShown ends the session by flushing what is left and
 * finishing the AdSession on the main thread; sessionState, pendingEvents, adView and session are
 * the state these paths share.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.AdSessionConfiguration;
import com.iab.omid.library.feedad.adsession.AdSessionContext;
import com.iab.omid.library.feedad.adsession.CreativeType;
import com.iab.omid.library.feedad.adsession.ImpressionType;
import com.iab.omid.library.feedad.adsession.Owner;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;

public final class OmidAdSession implements AdViewCallbacks
{
    /**
     * Events received while waiting for the library, in arrival order; drained once a session
     * exists or when onShown runs.
     */
    public final ArrayDeque<AdResponse> pendingEvents;
    public final ValueProvider<String> microSecIds;
    public final String verificationScheme;
    public final ElementNode verificationParent;
    public final NativeAdContext ad;
    public final String customReferencePrefix;
    public final ValueProvider<Float> deviceVolumeProvider;
    /**
     * Turns a resource string into a URI and may throw; handed to buildVerificationResources.
     */
    public final ThrowingFunction<String, URI> urlCache;
    public final Consumer<VerificationException> exceptionConsumer;
    public final Consumer<AdResponse> eventDispatcher;

    /**
     * Null until onOmidLoaded succeeds and again after the posted finish task runs; dispatchEvent
     * drops events while it is null.
     */
    public MediaEventDispatcher session;

    /**
     * Held weakly so this object does not keep the view alive; it also carries a view bound before
     * the session existed.
     */
    public WeakReference<View> adView;

    // 1: waiting for the OMID library, 2: session running, 3: finished
    public int sessionState;


    public OmidAdSession(Context context, ValueProvider<String> uuidProvider, String verificationScheme, ElementNode verificationParent, NativeAdContext nativeAdContext, ValueProvider<Float> deviceVolumeProvider, ThrowingFunction<String, URI> urlCache, Consumer<VerificationException> exceptionConsumer, Consumer<AdResponse> eventDispatcher, String prefix) {
        this.microSecIds = uuidProvider;
        this.verificationScheme = verificationScheme;
        this.verificationParent = verificationParent;
        this.customReferencePrefix = prefix;
        this.ad = nativeAdContext;
        this.deviceVolumeProvider = deviceVolumeProvider;
        this.urlCache = urlCache;
        this.exceptionConsumer = exceptionConsumer;
        this.eventDispatcher = eventDispatcher;
        this.pendingEvents = new ArrayDeque<>();
        this.adView = new WeakReference<>(null);
        // Starts in state 1, waiting for the library; events arriving now are queued.
        this.sessionState = 1;

        try {
            URI url = new URI(nativeAdContext.getResponse().getTag().getVerificationOmUrl());
            // The library loads asynchronously; onOmidLoaded runs once it is ready or has failed.
            OmidSessionManager.getInstance().start(context.getApplicationContext(), url, this::onOmidLoaded);
        } catch (URISyntaxException e) {
            // A malformed verification URL is reported through the same path as a load failure.
            onOmidLoaded(new AsyncResult<PartnerInfo>(e));
        }
    }

    private void dispatchEvent(AdResponse event) {
        MediaEventDispatcher session = this.session;
        if (session == null) {
            return;
        }
        try {
            session.dispatch(event);
        } catch (Throwable t) {
            exceptionConsumer.accept(new VerificationException("error sending event", verificationParent, -1, t));
        }
    }

    public final void onOmidLoaded(AsyncResult<PartnerInfo> result) {
        // After onShown (state 3), a late library load is ignored so no session starts on a
        // finished ad.
        if (sessionState != 3) {
            // A result carries a value or an error; with neither, nothing happens and the state
            // stays 1.
            if (result.value != null) {
                // Set before the session is built, so from here on onAdSelected posts events
                // instead of queuing them.
                sessionState = 2;
                PartnerInfo library = result.value;
                try {
                    AdSessionContext nativeAdSessionContext = AdSessionContext.createNativeAdSessionContext(library.partner, library.script, VastPropertiesFactory.buildVerificationResources(verificationParent, urlCache), customReferencePrefix, null);
                    // Video creative, impression counted at begin-to-render, impression and media
                    // events owned by the native side, and verification scripts not isolated.
                    AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
                    AdSession createAdSession = AdSession.createAdSession(adSessionConfiguration, nativeAdSessionContext);
                    OmidTracker eventTracker;
                    // Sampled responses also report events through the VAST reporter; others only
                    // go to OMID.
                    if (ad.getResponse().getReportingShouldSample()) {

                        eventTracker = new VastEventReporter(
                                AdEvents.createAdEvents(createAdSession),
                                MediaEvents.createMediaEvents(createAdSession),
                                microSecIds,
                                this.verificationScheme, this.ad.getResponse(), this.eventDispatcher);
                    } else {
                        eventTracker = new OmidTracker(
                            AdEvents.createAdEvents(createAdSession),
                            MediaEvents.createMediaEvents(createAdSession)
                        );
                    }
                    this.session = new MediaEventDispatcher(createAdSession, this.ad, this.deviceVolumeProvider, VastPropertiesFactory::createVastProperties, eventTracker);

                    // The session is started before the stored view is registered and the queued
                    // events are flushed below.
                    createAdSession.start();
                }
                catch ( IllegalArgumentException e)
                {
                    // The state stays 2 with no session, so later events are dropped silently by
                    // dispatchEvent.
                    exceptionConsumer.accept(new VerificationException("cannot initialize OMID Sdk", verificationParent, 3, e));
                    return;
                }

                // Registers any view bound before the session existed, then flushes queued events
                // in arrival order.
                View boundView = ErrorMapper.dereference(this.adView);
                // Clearing adView first makes onViewBound see no old view, so the stored view is
                // registered even though it has not changed.
                this.adView = new WeakReference<>(null);
                onViewBound(boundView);
                while (!pendingEvents.isEmpty()) {
                    // Each queued event goes through postEvent, keeping queue order.
                    postEvent(pendingEvents.pop());
                }
            } else if (result.error != null) {
                exceptionConsumer.accept(new VerificationException("could not load OMID Sdk", verificationParent, 3, result.error));
            }
        }
    }

    @Override
    public final void onViewBound(View view) {
        // With a session the view is registered at once; without one it is only stored for
        // onOmidLoaded; after state 3 views are ignored.
        if (sessionState != 3 && session != null) {
            View oldView = ErrorMapper.dereference(adView);
            adView = new WeakReference<>(view);
            // Re-registers only when the view actually changed.
            if (oldView == null || !oldView.equals(view)) {
                MediaEventDispatcher session = this.session;
                if (view != null) {
                    // A null view is only stored, so registerAdView is never called with null.
                    session.adSession.registerAdView(view);
                } else {
                    session.getClass();
                }
            }
        } else if (sessionState != 3) {
            adView = new WeakReference<>(view);
        }
    }

    @Override
    public final void onAdSelected(AdResponse error) {
        // State 1 maps to 0 and queues the event; state 2 maps to 1 and posts it; after finishing,
        // events are dropped.
        switch (IndexUtils.decrementIndex(sessionState)) {
            case 0:
                // Queued events are posted later by onOmidLoaded or onShown.
                pendingEvents.addLast(error);
                return;
            case 1:
                postEvent(error);
            default:
        }
    }

    @Override
    public final void onShown() {
        // Marks the session finished first so callbacks during the flush cannot queue new events.
        this.sessionState = 3;
        // Without a session nothing is sent and the queue is left as is, and state 3 makes a later
        // library load return early.
        if (this.session != null) {
            while (!pendingEvents.isEmpty()) {
                postEvent(pendingEvents.pop());
            }
            // Finish is always posted to the main thread, even from it, so it runs after every
            // event already posted there.
            final MediaEventDispatcher finished = this.session;
            new Handler(Looper.getMainLooper()).post(() -> {
                finished.adSession.finish();
                // session is cleared only inside the posted task, so events posted before it can
                // still be dispatched.
                this.session = null;
            });
        }
    }

    public final void postEvent(final AdResponse event) {
        // Every OMID call goes through the main thread.
        MainThread.runOnMainThread(() -> dispatchEvent(event));
    }
}
