/*
 * Drives a single ad through its life. startPlayback records a playing status, restarts the
 * viewability tracker and loads the media player. bindAdView turns the tag configuration into a
 * display config and wires the More button and the icon listeners. applyFlags lets a caller
 * trigger any of these steps with one bitmask. Context, view and ad id are read through providers
 * on every call, so any of them may be absent, and most methods then do nothing. Every icon and
 * viewability event drains the shared size holder to 0×0, and all events go to one consumer.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Connects one ad's state, view, player and events; runs playback, viewability and click handling.
 */
public class AdPresenter {
    /**
     * Holds the current RenderableAd. startPlayback, applyFlags and onViewabilityChanged replace
     * it with a PlaybackStatus that either keeps or sets the ready flag.
     */
    public final ObservableValue<RenderableAd> renderableState;

    /**
     * Shared with the viewability tracker. Each icon or viewability event reads it and resets it
     * to 0×0 in a single getAndSet, so a stored size is reported by at most one event.
     */
    public final Observable<DefaultSizeHolder.Size> sizeHolder;

    /**
     * Read fresh on every call. A null context makes startPlayback and bindAdView do nothing and
     * suppresses viewability events.
     */
    public final ValueProvider<NativeAdContext> contextProvider;

    /**
     * Attached to every event this presenter emits and passed to the media player on load.
     */
    public final String requestId;
    /**
     * Read at the moment of use, for example when a player click fires, rather than captured at
     * construction.
     */
    public final ValueProvider<String> adIdProvider;

    public final AudioModeController audioModeController;
    public final Consumer<AdResponse> eventConsumer;
    public final ValueProvider<BaseAdView> adViewProvider;
    /**
     * Derived in the constructor from adViewProvider and never passed in.
     */
    public final ValueProvider<Float> visibleAreaProvider;
    /**
     * Turns a tag response into the UrlResolver used for More-button and icon links.
     */
    public final Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper;

    /**
     * Its currentAd is attached to icon and viewability events.
     */
    public final FeedAdMediaPlayer mediaPlayer;

    /**
     * Null until startViewability first runs. Each later call stops the old tracker and stores a
     * new one.
     */
    public VisibilityStreakCounter viewabilityTracker;

    /**
     * Icon ids whose impression was already reported, so each icon is reported only once per
     * presenter.
     */
    public final HashSet reportedIcons = new HashSet();

    /**
     * Only stores its collaborators. Nothing starts until startPlayback or applyFlags is called.
     */
    public AdPresenter(
            ValueProvider<String> adIdProvider,
            ObservableValue<RenderableAd> renderableState,
            AudioModeController audioModeController,
            ObservableValue<DefaultSizeHolder.Size> sizeHolder,
            ValueProvider<NativeAdContext> contextProvider,
            Consumer<AdResponse> eventConsumer,
            ValueProvider<BaseAdView> adViewProvider,
            FeedAdMediaPlayer mediaPlayer,
            Mapper<Tags$GetNativeTagResponse, UrlResolver> responseMapper,
            String requestId) {
        this.adIdProvider = adIdProvider;
        this.audioModeController = audioModeController;
        this.renderableState = renderableState;
        this.sizeHolder = sizeHolder;
        this.contextProvider = contextProvider;
        this.eventConsumer = eventConsumer;
        this.adViewProvider = adViewProvider;
        // A missing view counts as 0% visible.
        this.visibleAreaProvider = () -> {
            BaseAdView view = adViewProvider.get();
            return view == null ? 0.0F : view.getVisibleAreaPercentage();
        };

        this.mediaPlayer = mediaPlayer;
        this.responseMapper = responseMapper;
        this.requestId = requestId;
    }

    /**
     * Stops the tracker but keeps it in the field, so resetViewability still reaches it
     * afterwards.
     */
    public final void stopViewability() {
        Checks.acceptIfPresent(VisibilityStreakCounter::stop, viewabilityTracker);
    }

    /**
     * Flag 512 of applyFlags routes here.
     */
    public void onPlaybackEnded() {
        mediaPlayer.onPlaybackEnded(true);
    }

    /**
     * Does nothing until an ad context is available.
     */
    public final void startPlayback() {
        NativeAdContext context = contextProvider.get();

        if (context != null) {
            // The audio state is updated from the context before the status changes or the player
            // loads.
            audioModeController.updateAudioState(context);

            RenderableAd ad = renderableState.get();
            // With no current ad, the new status starts as not ready.
            boolean ready = false;
            if (ad != null) {
                ad.getConfig();
                ready = ad.isReady();
            }
            // The ready flag of the previous state carries over into the PLAYING status.
            renderableState.setValue(new PlaybackStatus(PlaybackState.PLAYING, ready));

            // Replaces any running tracker, so calling startPlayback twice still leaves only one
            // tracker.
            startViewability(context);

            // The renderer gets a click callback tied to this context.
            mediaPlayer.load(adIdProvider, context, requestId, () -> reportClick(context));
        }
    }

    /**
     * Applies the tag configuration to the bound view; does nothing if the view or the context is
     * missing.
     */
    public final void bindAdView() {
        BaseAdView adView = adViewProvider.get();
        NativeAdContext context = contextProvider.get();

        if (adView != null && context != null) {
            // Used as the key on every click and icon event wired below.
            String placementKey = adView.getPlacementId();
            AdData adData = context.adInfo;
            Tags$GetNativeTagResponse adResponse = context.getResponse();
            // Mapped once per bind and shared by the More-button listener and the icon listeners.
            UrlResolver urlResolver = responseMapper.apply(adResponse);
            Models$TagConfig tagConfig = context.getResponse().getTag().getConfig();

            Locale defaultLocale = Locale.getDefault();
            String localeFormat = LocaleFormatter.formatLocale(defaultLocale);
            Map<String, String> clickoutFormatsMap = tagConfig.getClickoutFormatsMap();
            // Looks up the label by the full formatted locale first.
            String clickoutFormat = clickoutFormatsMap.get(localeFormat);
            if (clickoutFormat == null) {
                // Falls back from a full locale to its language, e.g. "de_AT" to "de".
                clickoutFormat = clickoutFormatsMap.get(localeFormat.split("_")[0]);
            }

            Locale countdownLocale = Locale.getDefault();
            Map<String, String> countdownFormatsMap = tagConfig.getCountdownFormatsMap();
            String countdownLocaleFormat = LocaleFormatter.formatLocale(countdownLocale);
            String countdownLabel = countdownFormatsMap.get(countdownLocaleFormat);
            if (countdownLabel == null) {
                countdownLabel = countdownFormatsMap.get(countdownLocaleFormat.split("_")[0]);
            }

            // Only interstitial and standalone ads with a skip offset other than -1 can be
            // skipped.
            boolean skippable = context.adInfo.getSkipOffsetMillis() != -1L && EnumUtil.containsValue(context.getResponse().getTag().getAdType(), new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone});
            // Stays the empty string when the ad is not skippable. Only null selects the default
            // skip label below, so the empty value is passed through.
            String skipCountdownFormat = "";
            // For example, a skip offset of 5000 ms on an interstitial gives true, while the same
            // offset on a feed ad, or an offset of -1, gives false.
            if (skippable) {
                Locale skipLocale = Locale.getDefault();
                Map<String, String> skipFormatsMap = tagConfig.getSkippableCountdownFormatsMap();
                String skipLocaleFormat = LocaleFormatter.formatLocale(skipLocale);
                skipCountdownFormat = skipFormatsMap.get(skipLocaleFormat);
                if (skipCountdownFormat == null) {
                    skipCountdownFormat = skipFormatsMap.get(skipLocaleFormat.split("_")[0]);
                }
            }

            boolean clickoutVisible = tagConfig.getClickoutVisible();
            boolean countdown = tagConfig.getCountdown();
            // Clickout also requires a click URL to be present.
            boolean clickout = tagConfig.getClickout() && adData.getClickUrl() != null;
            PrimaryClickAction clickAction = tagConfig.getPrimaryClickAction();
            boolean muted = tagConfig.getMuteable();

            // Each missing localized label falls back to the matching text of
            // VideoDisplayConfig.getDefault(). The skip offset is passed unchanged, including -1.
            VideoDisplayConfig config = new VideoDisplayConfig(
                    countdown,
                    clickoutVisible,
                    muted,
                    skippable,
                    clickoutFormat == null ? VideoDisplayConfig.getDefault().learnMoreText : clickoutFormat,
                    countdownLabel == null ? VideoDisplayConfig.getDefault().adLabelFormat : countdownLabel,
                    skipCountdownFormat != null ? skipCountdownFormat : VideoDisplayConfig.getDefault().skipLabelFormat,
                    context.adInfo.getSkipOffsetMillis(),
                    clickout,
                    clickAction
            );

            // The view receives the config before its listeners are replaced.
            adView.setDisplayConfiguration(config);

            // ++++++++++ Learn More Click ++++++++++ ///
            boolean learnMore = config.closeOnClick && (config.clickAction == PrimaryClickAction.PrimaryClickActionClickThrough || config.muteByDefault);
            if (!learnMore) {
                // Setting null clears a listener left by an earlier bind, since bindAdView can run
                // again through flag 256.
                adView.getBtnMore().setOnClickListener(null);
            } else {
                // The listener captures this bind's placement, ad data, response and resolver.
                adView.getBtnMore().setOnClickListener(it -> onMoreClick(placementKey, adData, adResponse, urlResolver, it));
            }

            // ++++++++++ More info Icons Mapping ++++++++++ ///
            adView.getAdIconContainer().setIcons(adData.getIcons(), icon -> reportIconShown(placementKey, adResponse, icon));
            // Clicks pass the view along, so its context can start the link.
            adView.getAdIconContainer().setOnIconClickListener(icon -> onIconClick(adView, urlResolver, placementKey, adResponse, icon));
        }
    }

    /**
     * Given to the media player as its click callback. It uses the ad id at click time and the
     * context captured when playback started.
     */
    private void reportClick(NativeAdContext context) {
        reportClickEvent(adIdProvider.get(), context.adInfo, context.getResponse());
    }

    /**
     * Bit flags are processed in a fixed order, so when 8 and 4 are both set the ad ends up muted.
     */
    public final void applyFlags(int state) {
        if ((state & 8) == 8) {
            audioModeController.setAudioState(AudioModeController.AudioState.AUDIBLE);
        }

        if ((state & 4) == 4) {
            audioModeController.setAudioState(AudioModeController.AudioState.MUTED);
        }

        // Start runs before stop, so state 3 calls start and then stop.
        if ((state & 2) == 2) {
            mediaPlayer.start();
        }

        if ((state & 1) == 1) {
            mediaPlayer.stop();
        }

        // Flag 16 restarts viewability tracking through startPlayback.
        if ((state & 16) == 16) {
            startPlayback();
        }

        // Calls onEnded with false, while flag 1024 calls it with true. When both are set, they
        // run in that order.
        if ((state & 32) == 32) {
            mediaPlayer.onEnded(false);
        }

        if ((state & 64) == 64) {
            // Carries the ready flag over the same way startPlayback does, but with WAITING.
            RenderableAd ad = renderableState.get();
            boolean ready = false;
            if (ad != null) {
                ad.getConfig();
                ready = ad.isReady();
            }
            renderableState.setValue(new PlaybackStatus(PlaybackState.WAITING, ready));
        }

        if ((state & 128) == 128) {
            resetViewability();
        }

        // Runs after flag 16, so a single mask such as 16 | 256 = 272 starts playback and then
        // applies the display config.
        if ((state & 256) == 256) {
            bindAdView();
        }

        if ((state & 512) == 512) {
            onPlaybackEnded();
        }

        if ((state & 1024) == 1024) {
            mediaPlayer.onEnded(true);
        }
    }

    public final void resetViewability() {
        Checks.acceptIfPresent(VisibilityStreakCounter::reset, viewabilityTracker);
    }

    private void onMoreClick(String placementKey, AdData adData, Tags$GetNativeTagResponse request, UrlResolver resolver, View view) {
        // The click is reported before the URL is resolved, so it counts even if nothing opens.
        reportClickEvent(placementKey, adData, request);

        // Without a click URL, the click is still reported but nothing opens.
        String clickUrl = adData.getClickUrl();

        if (clickUrl != null) {
            try {
                // The encoding mode comes from the tag's unknown-macros setting, unlike icon
                // links, which always use VALUE_UNKNOWN.
                String url = resolver.resolve(clickUrl, EncodingMode.fromMacros(request.getTag().getConfig().getUnknownMacros())).toString();
                Uri uri = Uri.parse(url);

                final Context context = view.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no app can handle the URL, nothing opens and no error is reported.
                ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                if (componentName != null) {
                    // Starting an activity from a context that is not an Activity needs the
                    // new-task flag.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                }
            } catch (URISyntaxException e) {
                // Errors are reported only when the response asks for sampling.
                if (request.getReportingShouldSample()) {
                    eventConsumer.accept(new ClickUrlError(placementKey, requestId, request, e, clickUrl));
                }
            }
        }
    }

    private void reportIconShown(String placementKey, Tags$GetNativeTagResponse request, Icon icon) {
        // Reports only the first impression of each icon id.
        if (!reportedIcons.contains(icon.getProgram())) {
            // Reads the stored size and resets it to 0×0 in one step.
            DefaultSizeHolder.Size size = sizeHolder.getAndSet(new DefaultSizeHolder.Size(0, 0));
            // Sends the media player's current ad and the drained size along with the icon.
            eventConsumer.accept(new IconViewEvent(placementKey, requestId, request, icon, this.mediaPlayer.currentAd, size.width, size.height));
            // The id is stored only after the event has been accepted.
            reportedIcons.add(icon.getProgram());
        }
    }

    /**
     * Unlike onMoreClick, this sends the click event after trying the link.
     */
    private void onIconClick(BaseAdView view, UrlResolver resolver, String placementKey, Tags$GetNativeTagResponse request, Icon icon) {
        final Context context = view.getContext();
        // An icon without a media URL skips straight to the click event.
        String linkUrl = icon.getMediaUrl();

        if (linkUrl != null) {
            try {
                URI url = resolver.resolve(linkUrl, EncodingMode.VALUE_UNKNOWN);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                if (componentName != null) {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                }
            } catch (URISyntaxException | ActivityNotFoundException e) {
                // Bad URLs and missing handlers fall back to the icon's alternative link.
                AdDialogs.show(context, icon, resolver);
            }
        }

        // The click event is sent even if no link could be opened.
        DefaultSizeHolder.Size size = sizeHolder.getAndSet(new DefaultSizeHolder.Size(0, 0));
        eventConsumer.accept(new IconClickEvent(placementKey, requestId, request, icon, this.mediaPlayer.currentAd, size.width, size.height));
    }

    /**
     * Called directly or through startPlayback. The context supplies the tracking settings.
     */
    public final void startViewability(NativeAdContext context) {
        Models$TagConfig tagConfig = context.getResponse().getTag().getConfig();
        // Any running tracker is stopped first, so only one tracker runs at a time.
        Checks.acceptIfPresent(VisibilityStreakCounter::stop, viewabilityTracker);
        // The area percentage, duration and cumulative flag come from the tag config. The tracker
        // reads visibility through visibleAreaProvider and reports back to onViewabilityChanged.
        this.viewabilityTracker = new VisibilityStreakCounter(tagConfig.getViewabilityTrackingAreaPercentage(), tagConfig.getViewabilityDuration(), tagConfig.getViewabilityTrackingCumulative(), visibleAreaProvider, this::onViewabilityChanged, sizeHolder);
    }

    /**
     * Called by the tracker with the new visibility.
     */
    public final void onViewabilityChanged(Boolean visibility) {
        NativeAdContext context = contextProvider.get();
        RenderableAd ad = renderableState.get();
        // With no current ad, the state becomes IDLE.
        PlaybackState state = PlaybackState.IDLE;
        if (ad != null) {
            state = ad.getConfig();
            ad.isReady();
        }
        // Keeps the current playback state and marks the ad as ready.
        renderableState.setValue(new PlaybackStatus(state, true));

        // The status is updated even without a context, but the event needs one for its response
        // and ad info.
        if (context != null) {
            AdTagInfo ad2 = mediaPlayer.currentAd;
            // Drains the shared size in the same way icon events do.
            DefaultSizeHolder.Size size = sizeHolder.getAndSet(new DefaultSizeHolder.Size(0, 0));
            eventConsumer.accept(new ViewableTrackingEvent(visibility, requestId, adIdProvider.get(), context.getResponse(), context.adInfo, ad2, size.width, size.height));
        }

    }

    /**
     * True only when every bit of targetFlag is set, e.g. hasFlag(6, 2) is true and hasFlag(4, 6)
     * is false.
     */
    public static boolean hasFlag(int flag, int targetFlag) {
        return (flag & targetFlag) == targetFlag;
    }

    /**
     * Called for More-button clicks and for clicks the player reports through reportClick.
     */
    public void reportClickEvent(String placementKey, AdData adData, Tags$GetNativeTagResponse request) {
        // Throws a NullPointerException unless overridden
        throw null;
    }
}
