/*
 * Builds the full-screen content of an interstitial by choosing one renderer from the ad response
 * (MRAID, plain video, banner container, VPAID or VAST), adding it to fill the layout and
 * overlaying an optional AdChoices badge. Rendering is posted to the main looper instead of
 * running inside the constructor, so the child views are created on the main thread in a later
 * message. Each renderer's callbacks go through the notify helpers into a single MNGAdListener,
 * and an MRAID close finishes the hosting activity. release() drops the listener, tears down the
 * renderer that was built and detaches this view from its parent.
 */
package com.soltebex.sdk.perf.interstitial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.sdk.nativead.MNGAdChoiceView;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.mraid.MraidAdView;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ClosePosition;
import com.soltebex.sdk.perf.util.PlacementType;
import com.soltebex.sdk.perf.vast.VastAdView;
import com.soltebex.sdk.perf.video.VideoAdView;
import com.soltebex.sdk.perf.view.AdContainerView;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;
import com.soltebex.sdk.perf.vpaid.VpaidAdView;
import com.soltebex.sdk.perf.vpaid.VpaidCallback;

@SuppressLint("SetJavaScriptEnabled")
public class InterstitialAdView extends RelativeLayout {
    private Context context;
    private MNGRequestAdResponse adResponse;
    private MNGAdListener listener;
    private VpaidCallback vpaidListener;
    /**
     * Passed to the MRAID, banner and VPAID renderers so they can report friendly obstructions;
     * the plain video and VAST renderers do not receive it.
     */
    private final ViewabilityConfig obstructionListener;
    /**
     * renderAd assigns exactly one of these renderer fields for a non-null response, and release()
     * checks them in this order to find the one to tear down.
     */
    private VpaidAdView vpaidView;
    private VastAdView vastView;
    private AdContainerView bannerView;
    private MraidAdView mraidView;
    private MraidAdView.MraidAdMarker mraidListener;
    private VideoAdView videoView;

    public InterstitialAdView(MNGInterstitialAdActivity activity, MNGRequestAdResponse adResponse, MNGAdListener listener,
                              MraidAdView.MraidAdMarker mraidListener, ViewabilityConfig obstructionListener, VpaidCallback vpaidListener) {
        super(activity);
        this.context = activity;
        this.listener = listener;
        this.vpaidListener = vpaidListener;
        this.mraidListener = mraidListener;
        this.obstructionListener = obstructionListener;
        this.adResponse = adResponse;
        // The handler is bound to the main looper of the activity's context, so renderAd always
        // runs on the UI thread, even if the constructor is called elsewhere.
        final Handler mainHandler = new Handler(this.context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                renderAd();
            }
        });

    }

    private void addAdChoiceView() {
        // The badge is skipped when the click URL is null or empty; a missing icon URL is still
        // allowed and passed on as null.
        if (adResponse == null || adResponse.getAdChoiceClickUrl() == null) {
            return;
        }
        if (adResponse.getAdChoiceClickUrl().isEmpty()) return;
        MNGAdChoiceView adChoiceView;
        if (adResponse.getAdChoiceIconUrl() != null) {
            adChoiceView = new MNGAdChoiceView(context, adResponse.getAdChoiceIconUrl(), adResponse.getAdChoiceClickUrl());
        } else {
            adChoiceView = new MNGAdChoiceView(context, null, adResponse.getAdChoiceClickUrl());
        }
        // BOTTOMRIGHT is used unless the response supplies a position, which AdUtils turns into
        // RelativeLayout parameters.
        ClosePosition  position = ClosePosition.BOTTOMRIGHT;
        if (adResponse.getAdChoicePosition() != null ){
            position =  adResponse.getAdChoicePosition();
        }
        LayoutParams adChoiceParams = AdUtils.getAdChoiceLayoutParams(position);
        // renderAd calls this after adding the ad view, so the badge is a later child and is laid
        // over the ad content.
        addView(adChoiceView, adChoiceParams);

    }


    private void reportError(String message) {
        if (listener != null) {
            // Every error is reported with a null sender, and the text is wrapped in a new
            // Exception.
            listener.onError(null, new Exception(message));
        }
    }

    private void closeActivity() {
        // The cast holds because the constructor only accepts an MNGInterstitialAdActivity and
        // passes it to super as the view's context.
        MNGInterstitialAdActivity activity = (MNGInterstitialAdActivity) getContext();
        activity.finish();
    }

    private AdContainerView.AdContainerListener createBannerCallback() {
        return new AdContainerView.AdContainerListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed() {
                // A failed banner load is forwarded as completion, not as an error.
                notifyCompleted();
            }

            @Override
            public void onAdError(String message) {
                reportError(message);
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdShown() {
            }
        };
    }

    private MraidAdView.MraidAdEventListener createMraidCallback() {
        return new MraidAdView.MraidAdEventListener() {
            @Override
            public void onExpanded() {
                notifyClicked();
            }

            @Override
            public void onResized() {
                notifyClicked();
            }

            @Override
            public void onClosed() {
                // Closing from the creative finishes the activity directly instead of notifying
                // the listener.
                closeActivity();
            }

            @Override
            public void onActionDone() {
                notifyClicked();
            }

            @Override
            public void onReady() {
                notifyLoaded();
            }

            @Override
            public void onError(String error) {
                reportError(error);
            }
        };
    }

    private VastAdView.AdViewListener createVastCallback() {
        return new VastAdView.AdViewListener() {

            @Override
            public void onAdShown() {
                notifyShown();
            }

            @Override
            public void onAdDismissed() {
                notifyClicked();
            }

            @Override
            public void onAdCompleted() {
                notifyCompleted();
            }

            @Override
            public void onAdError(Exception exception) {
                // toString keeps the exception's class name in the message, and reportError then
                // wraps that text in a new Exception.
                reportError(exception.toString());
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        };
    }

    private AdContainerView.AdContainerListener createVideoCallback() {
        return new AdContainerView.AdContainerListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed() {
                notifyCompleted();
            }

            @Override
            public void onAdError(String message) {
                reportError(message);
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdShown() {
                notifyShown();
            }
        };
    }


    /**
     * Chooses the renderer in this order: a non-VAST MRAID response gives MraidAdView; a non-VAST
     * response of AdType VIDEO gives VideoAdView; any other non-VAST response gives
     * AdContainerView; a VAST response whose media file is VPAID gives VpaidAdView; any other VAST
     * response gives VastAdView.
     */
    private void renderAd() {
        if (adResponse != null) {
            // The background colour comes from the response and shows wherever the child does not
            // cover the layout.
            setBackgroundColor(adResponse.getBackgroundColor());
            MarginLayoutParams defaultLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ViewGroup adView;
            if (!adResponse.isVast()) {
                if (adResponse.isMraid()) {
                    MraidAdView mraidView = new MraidAdView(getContext(), adResponse, obstructionListener, createMraidCallback(), mraidListener, PlacementType.INTERSTITIAL);
                    this.mraidView = mraidView;
                    adView = mraidView;
                } else {
                    if (adResponse.getAdType() == AdType.VIDEO) {

                        VideoAdView asyncView = new VideoAdView(getContext(), adResponse, createVideoCallback());
                        videoView = asyncView;
                        adView = asyncView;
                    } else {
                        AdContainerView adContainerView = new AdContainerView(getContext(), adResponse, obstructionListener, createBannerCallback());
                        bannerView = adContainerView;
                        adView = adContainerView;
                    }
                }
            } else {
                if (adResponse.getVastConfiguration().getMediaFile().isVpaid()) {
                    // The VPAID view is given the raw listener and vpaidListener rather than a
                    // callback from this class, so its events bypass the notify helpers.
                    VpaidAdView vpaidAdView = new VpaidAdView(getContext(), adResponse, vpaidListener, listener, obstructionListener);
                    vpaidView = vpaidAdView;
                    adView = vpaidView;
                } else {
                    VastAdView vastAdView = new VastAdView(getContext(), adResponse, createVastCallback());
                    vastView = vastAdView;
                    adView = vastAdView;
                }
            }
            // Every renderer is added with MATCH_PARENT in both directions before the AdChoices
            // badge.
            addView(adView, defaultLayoutParams);
            addAdChoiceView();

        } else {
            // Without a response no child view is added; the listener only receives this error.
            reportError("Ad Response is Null");
        }
    }


    private void notifyCompleted() {
        if (listener != null) {
            // The completion callback is called with a null ad, like every notify helper here.
            listener.notfiyAdCompleted(null);
        }
    }

    private void notifyClicked() {
        if (listener != null) {
            // Once release() has cleared the listener, every notify helper does nothing.
            listener.onAdClicked(null);
        }
    }

    private void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(null);
        }
    }


    private void notifyShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    /**
     * The listener is cleared first so callbacks raised while the renderer shuts down are dropped;
     * because renderAd sets only one renderer field, the else-if chain reaches the one that was
     * built.
     */
    public void release() {
        listener = null;
        if (mraidView != null) {
            mraidView.release();
            mraidView = null;
        } else if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        } else if (vastView != null) {
            vastView.release();
            vastView = null;
        } else if (vpaidView != null) {
            // VPAID is shut down through its player-closed handler instead of a release or destroy
            // method.
            vpaidView.onPlayerClosed();
            vpaidView = null;
        } else if (videoView != null) {
            videoView.release();
            videoView = null;
        }

        // The null check is redundant with instanceof; the view removes itself so it is no longer
        // held by its parent.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
