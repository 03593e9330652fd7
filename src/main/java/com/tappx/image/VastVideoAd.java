/*
 * Plays a fullscreen VAST video ad inside a host activity, then steps through follow-up content
 * (endcards, display companions, store links) whose order and contents AdCache holds. The
 * constructor restores the config, step index, reward flag, audio state and timer from intent
 * extras or saved state. It then builds the video view and overlay views and wires the listeners.
 * The MediaPlayer prepare, completion and error callbacks then set the close delay and completion
 * threshold, trigger the reward and send tracking events. handleStepAction advances AdCache and
 * decides what the next step shows. SlotPair and Slot hold the landscape and portrait companion
 * views so that orientation changes can swap which one is visible.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The reward is delivered through listener.onEndcard at most once per ad. rewardSent guards this
 * and is carried across recreation through the KEY_REWARD_CBK extra.
 */
public class VastVideoAd extends FullscreenAdPresenter implements RewardedAdsProvider {

    private static final String TAG_PREFIX = "vpac_";
    /**
     * Bundle key read from savedInstanceState for the fallback config when the intent extras carry
     * no VastConfig.
     */
    private static final String KEY_CONFIG = TAG_PREFIX + "Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U";
    /**
     * onSaveInstanceState writes this key and the keys below, and the constructor reads them back
     * from the intent extras. KEY_WAT_INDEX is also read from savedInstanceState.
     */
    private static final String KEY_POSITION = "current_position";
    private static final String KEY_VIDEO_CONFIG = "resumed_vast_config";
    private static final String KEY_AUDIO_STATUS = "audio_status";
    private static final String KEY_WAT_INDEX = "wat_index";
    private static final String KEY_REWARD_CBK = "reward_cbk";
    private static final String KEY_TIMER_ELAPSED = "timer_elapsed";
    /**
     * Added on each side of a companion, so a slot is 10 dp wider and 10 dp taller than the
     * companion's declared size.
     */
    private static final int COMPANION_PADDING_DP = 5;
    /**
     * Request code passed to openForResult by companion views. onActivityResult finishes the host
     * only for this code with RESULT_OK.
     */
    private static final int REQUEST_SOCIAL_ACTION = 8398;

    /**
     * Set in onPrepared from the video view. Once the video has completed, it stands in for the
     * playback position in click and close tracking, and it is the value passed to companion
     * tracking.
     */
    private int duration;
    private MediaPlayer mediaPlayer;
    private MuteButtonView muteButton;
    private CloseButtonView closeButton;
    private FollowUpButtonView followUpButton;
    private CountdownView countdown;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    /**
     * Keeps the one-time setup in onVideoReady (completion threshold, showEntry, event dispatch,
     * countdown) to the first prepare; later prepares only reapply audio.
     */
    private boolean playStarted;
    private ImageView lastFrame;
    private ProgressView progressView;
    private ProgressRenderer progressRenderer;
    private AdTextView adTextView;
    /**
     * Set by markEndcardReady. It makes the close button eligible and on its own satisfies
     * shouldShowEndcard.
     */
    private boolean endcardReady;
    /**
     * Set by the completion listener or by stopVideo. Once true, stopVideo does nothing more, the
     * pause is not tracked and resumePlayback no longer starts the video.
     */
    private boolean completed;
    /**
     * Set in the error listener; it suppresses the completion event and tracking that onCompletion
     * would otherwise send.
     */
    private boolean errored;
    /**
     * Timer value restored from extras. showEntry passes it to playbackTimer.restore on its first
     * call and then zeroes it, so later steps do not reuse it.
     */
    private long elapsedMillis = 0L;
    /**
     * Milliseconds of playback before the close button may appear; the 90000 default is 90 s.
     * updateDurationFromFraction recomputes it and updateCloseDelay can only lower it.
     */
    private int closeDelay = 90000;
    private boolean prepared = false;
    /**
     * Set by createSocialView when a socialActions companion exists. It decides whether the last
     * frame is blurred on prepare and whether it is shown, rather than hiding the web overlay, on
     * completion.
     */
    private boolean hasSocialActions = false;
    /**
     * Once true, foreground changes no longer pause or resume playback, and onResume finishes the
     * host. finishVideo sets it, and clicks set it from config.isClickThrough().
     */
    private boolean closing = false;
    private boolean rewardSent = false;
    /**
     * Playback position in ms; shouldShowEndcard becomes true once the position is strictly past
     * it.
     */
    private float completionThreshold = 0.0F;
    /**
     * Collects the container, buttons and event listener. Each timer tick calls advance, and a
     * false result finishes the playback timer.
     */
    private final AdSession adSession = new AdSession();
    /**
     * Pair currently on screen, or null after clearSlots or when showCachedSlot found only empty
     * slots.
     */
    private SlotPair slots;
    /**
     * Slot pairs prebuilt for an upcoming AdStep, keyed by that step. showCachedSlot removes the
     * entry when the step becomes current, and releaseSlots frees whatever is left in onDestroy.
     */
    private final Map pendingSlots;
    /**
     * -1 means the user has not chosen; otherwise 1 means sound on and 0 means muted. A
     * non-negative value overrides the step's default in applyAudio and is saved across
     * recreation.
     */
    private int audioStatus;
    private final PlaybackTimer playbackTimer;
    private final MetricsReporter.Callback foregroundCallback;
    private final AdActionHandler.AdActions actions;
    private PlaybackTimer.Listener timerListener;
    private final MetricsReporter metricsReporter;
    private final AdCache adCache;
    private final AdActionHandler actionHandler;
    private final IntentLauncher intentLauncher;
    /**
     * Position in ms to seek to when the player is prepared; -1 means none. pausePlayback and the
     * extras set it, and seekOnPrepare consumes it and resets it to -1.
     */
    private int resumePosition;
    private final VastConfig config;
    /**
     * Extra companions from the config. Only the "socialActions" entry is read here, and it builds
     * the social view.
     */
    private final Map extraAds;
    private final WebOverlayConfig webOverlayConfig;
    private final View.OnTouchListener videoTouchListener;
    private final View.OnClickListener clickListener;
    private final LastFrameVideoView videoView;
    private final AdEventListener eventListener;
    private final View webOverlay;
    private final View socialView;
    private final ProgressTracker progressTracker;
    private final TickHandler tickHandler;

    /**
     * The order of the steps matters: the config and AdCache must be ready before the views, and
     * the event listener must exist before any view calls onAdReady. adTextView must exist before
     * the social view that anchors to it, and the container layers must exist before any slot is
     * added. An IllegalStateException is thrown when neither the extras nor the saved state hold a
     * VastConfig, or when the config has no video path.
     */
    VastVideoAd(Activity activity, Bundle savedInstanceState, Bundle intentExtras,
                FullscreenAdPresenter.Listener listener, AdEventFactory factory, FullscreenAdPresenter.Observer observer,
                MetricsReporter metricsReporter, AdCache adCache,
                AdActionHandler actionHandler, IntentLauncher intentLauncher) {
        super(activity, listener, observer);
        Serializable resumedConfig = null;
        slots = null;
        pendingSlots = new HashMap();
        audioStatus = -1;
        playbackTimer = new PlaybackTimer();
        // Pauses playback when the reporter signals background and resumes it on foreground,
        // except once the ad is closing.
        foregroundCallback = new MetricsReporter.Callback() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                if (closing) {
                    return;
                }
                if (foreground) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
            }
        };
        // Callbacks that actionHandler invokes. setupViews registers them, so they are live only
        // after construction finishes.
        actions = new AdActionHandler.AdActions() {
            @Override
            public void onClose() {
                finishFromAction();
            }

            @Override
            public void onFinish() {
                finishVideo();
                notifyFinished();
            }

            // Defers the action only while the video plays and the endcard point has not been
            // reached. Returning false tells the caller to act at once.
            @Override
            public boolean runDeferred(Runnable action) {
                if (videoView.isPlaying() && !shouldShowEndcard()) {
                    metricsReporter.runDeferred(action);
                    return true;
                }
                return false;
            }

            @Override
            public boolean canShowEndcard() {
                // Advances AdCache to the next step and reports whether that step produced
                // something shown.
                return handleStepAction(AdStep.Type.ENDCARD);
            }

            @Override
            public boolean canShowLastFrame() {
                // Delegates to tryRewind, which freezes the video on its last frame when possible.
                return tryRewind();
            }

            @Override
            public boolean canShowStore() {
                return handleStepAction(AdStep.Type.STORE_LINK);
            }

            @Override
            public void onBlocked() {
                // Passes fromComponent false, so the step's isClickable flag is not checked for
                // this path.
                handleTouch(getContext(), false);
            }
        };
        // Each elapsed tick advances the ad session; when advance reports false, the playback
        // timer is finished.
        timerListener = new PlaybackTimer.Listener() {
            @Override
            public void onElapsed(long elapsed) {
                if (!adSession.advance(elapsed)) {
                    playbackTimer.finish();
                }
            }
        };
        this.metricsReporter = metricsReporter;
        this.adCache = adCache;
        this.actionHandler = actionHandler;
        this.intentLauncher = intentLauncher;
        // Both registrations happen before any playback, so foreground changes can pause and
        // resume from the start.
        metricsReporter.register(activity);
        metricsReporter.register(foregroundCallback);

        resumePosition = -1;
        int currentIndex;

        // Step index precedence: an index in the extras overrides the saved one. For example, a
        // saved 2 with an extras 3 gives 3, and extras without the key keep 2.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(KEY_WAT_INDEX, 0);
        } else {
            currentIndex = 0;
        }
        if (intentExtras != null) {
            resumedConfig = intentExtras.getSerializable(KEY_VIDEO_CONFIG);
            currentIndex = intentExtras.getInt(KEY_WAT_INDEX, currentIndex);
            rewardSent = intentExtras.getBoolean(KEY_REWARD_CBK, false);
            audioStatus = intentExtras.getInt(KEY_AUDIO_STATUS, -1);
            elapsedMillis = intentExtras.getLong(KEY_TIMER_ELAPSED, 0L);
        }

        // Fallback config from the saved state, used only when the extras hold no VastConfig.
        final Serializable savedConfig = savedInstanceState != null
                ? savedInstanceState.getSerializable(KEY_CONFIG) : null;

        // A config from the extras also brings the resume position; the saved-state path leaves
        // resumePosition at -1.
        if (resumedConfig instanceof VastConfig) {
            config = (VastConfig) resumedConfig;
            resumePosition = intentExtras.getInt(KEY_POSITION, -1);
        } else {
            if (!(savedConfig instanceof VastConfig)) {
                throw new IllegalStateException("VastVideoConfig is invalid");
            }
            config = (VastConfig) savedConfig;
        }

        // Must run before any isEndcardMode, currentStep or current call below, all of which read
        // the prepared step list.
        adCache.prepare(config, currentIndex);

        if (config.getVideoPath() == null) {
            throw new IllegalStateException("VastVideoConfig does not have a video disk path");
        }

        lockOrientation();

        extraAds = config.getExtras();
        webOverlayConfig = config.getWebOverlay();

        // Consumes every touch on the video and treats only ACTION_UP as a click.
        videoTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    handleClick(activity);
                }
                return true;
            }
        };
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(activity);
            }
        };

        getContainer().setBackgroundColor(Color.BLACK);
        // Created first because createProgress and createAdText position themselves by the video
        // view's id, and because the event factory needs the view.
        videoView = createVideoView(activity, View.VISIBLE);
        videoView.requestFocus();
        eventListener = factory.create(videoView, config.getUrl());
        createLastFrame(activity, View.INVISIBLE);
        createProgress(activity, View.INVISIBLE);
        webOverlay = createWebOverlay(activity, webOverlayConfig, View.INVISIBLE);
        // One-shot listener that removes itself on the overlay's first layout pass.
        webOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                webOverlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Must precede createSocialView, which anchors to adTextView and calls setHasSocialActions
        // on it.
        createAdText(activity);
        // A 40 dp bar height used to centre the social view vertically. For example, at density 2
        // the bar is 80 px; a 30 dp companion is 60 px, so the top margin is (80 - 60) / 2 = 10
        // px.
        final int v = AndroidChecks.dipsToPixels(40.f, activity);
        socialView = createSocialView(
                activity,
                (CompanionAd) extraAds.get("socialActions"),
                v, RelativeLayout.ALIGN_TOP, adTextView, View.INVISIBLE,
                16);

        // One main-looper handler shared by the progress tracker and the tick handler, so their
        // callbacks run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        progressTracker = new ProgressTracker(
                this,
                config, handler,
                ComponentFactory.getInstance(getContext()).createRenderer());
        tickHandler = new TickHandler(this, handler);
        setupContainerTouch();
        setupViews(activity);

        // Runs after the buttons are created, because building slots can reach handleStoreLink,
        // showEntry and markEndcardReady, which use closeButton and actionHandler.
        startInitialSlots(activity);

        // Added last, so no tick reaches adSession before it holds its views and listener.
        playbackTimer.addListener(timerListener);
    }

    private void showFollowUp() {
        actionHandler.showFollowUp();
    }

    private void finishFromAction() {
        finishVideo();
        notifyFinished();
    }

    private void rebuildSlots() {
        buildSlots();
        prepareNextSlots();
    }

    /**
     * Returns false, leaving the back press to default handling, outside endcard mode. It also
     * returns false before the endcard point when the reporter is not blocked or accepted the
     * deferred finish. Otherwise it finishes the video and returns true.
     */
    private boolean tryBackPress() {
        if (!adCache.isEndcardMode()) {
            return false;
        }
        // While the video still runs, the reporter may defer the finish instead of closing now
        if (!shouldShowEndcard() && (!metricsReporter.isBlocked() || metricsReporter.runDeferred(this::finishFromAction))) {
            return false;
        }
        finishVideo();
        return true;
    }

    /**
     * Opens the fallback entry first, either a VAST click-through or the companion for the current
     * orientation. Only when that opens nothing does it open the step's own URL or store URL. It
     * then advances; when no further step is shown, the ad finishes. A run of store-link steps
     * recurses through showNextStep.
     */
    private void handleStoreLink() {
        final AdStep step = adCache.currentStep();
        if (!tryOpenEntry(adCache.fallbackEntry())) {
            openStep(step);
        }
        if (!showNextStep()) {
            finishVideo();
            notifyFinished();
        }
    }

    /**
     * Sets closing before tracking, so later foreground changes and onResume treat the ad as
     * ending. A skip is tracked only for an unfinished video, at the current position. Example:
     * stopping at 12000 ms of a 30000 ms video tracks a skip and a close at 12000, while a
     * completed video tracks only a close at 30000.
     */
    private void finishVideo() {
        closing = true;
        final int position;
        if (completed) {
            position = duration;
        } else {
            position = getPosition();
        }
        if (!completed) {
            trackSkip(position);
        }
        config.trackClose(getContext(), position);
        checkRewardEligible();
    }

    /**
     * Stores the current position in resumePosition so a later prepare can seek back to it. The
     * pause is tracked only while the video is neither completed nor closing.
     */
    private void pausePlayback() {
        stopTimers();
        resumePosition = getPosition();
        videoView.pause();
        if (!completed && !closing) {
            config.trackPause(getContext(), resumePosition);
        }
        playbackTimer.pause();
    }

    /**
     * Timers and the playback timer restart in every case, but the video restarts only when it has
     * not completed.
     */
    private void resumePlayback() {
        startTimers();
        if (!completed) {
            videoView.start();
        }
        playbackTimer.resume();
    }

    /**
     * Idempotent; the flag is set before notifying, so a reentrant call cannot deliver the reward
     * twice.
     */
    private void sendRewardOnce() {
        if (rewardSent) return;
        rewardSent = true;
        if (listener != null) {
            listener.onEndcard();
        }
    }

    /**
     * Replaces the current slots with fresh views for the current entry. ENDCARD and DISPLAY steps
     * are shown and oriented at once, STORE_LINK opens its target, and any other type only gets
     * slots. Every non-VIDEO step also hides the video.
     */
    private void buildSlots() {
        final AdStep step = adCache.currentStep();
        final AdCache.Entry entry = adCache.current();
        final CompanionAd landscape = entry != null ? entry.landscape : null;
        final CompanionAd portrait = entry != null ? entry.portrait : null;
        clearSlots();
        final Slot landscapeSlot = createSlot(getContext(), landscape, topLayout, View.INVISIBLE);
        final Slot portraitSlot = createSlot(getContext(), portrait, bottomLayout, View.INVISIBLE);
        slots = new SlotPair(landscapeSlot, portraitSlot);
        if (step != null) {
            if (step.getType() != AdStep.Type.ENDCARD && step.getType() != AdStep.Type.DISPLAY) {
                if (step.getType() == AdStep.Type.STORE_LINK) {
                    handleStoreLink();
                }
            } else {
                showEntry(step, entry);
                applyOrientation();
            }
            if (step.getType() != AdStep.Type.VIDEO) {
                hideVideo();
            }
        }
    }

    /**
     * Builds slots from the config's own companions rather than an AdCache entry. It is used in
     * endcard mode at start and after a final video step. The views stay invisible until
     * applyOrientation runs.
     */
    private void buildDefaultSlots() {
        final Slot landscapeSlot = createSlot(getContext(), config.getCompanion(2), topLayout, View.INVISIBLE);
        final Slot portraitSlot = createSlot(getContext(), config.getCompanion(1), bottomLayout, View.INVISIBLE);
        slots = new SlotPair(landscapeSlot, portraitSlot);
    }

    /**
     * When the current step is a video with nothing after it, the default companions become the
     * current slots. Otherwise the next step's pair is prebuilt into pendingSlots, and nothing
     * happens when there is no next step.
     */
    private void prepareNextSlots() {
        final AdStep step = adCache.currentStep();
        final AdStep next = adCache.nextStep();
        if (step != null && step.getType() == AdStep.Type.VIDEO && next == null) {
            buildDefaultSlots();
            return;
        }
        if (next == null) return;
        final SlotPair pair = createSlotPair(adCache.nextEntry());
        pendingSlots.put(next, pair);
    }

    /**
     * Shows only the half of the pair that matches the current orientation. It calls trackView for
     * that companion on every call, including calls from orientation changes.
     */
    private void applyOrientation() {
        if (slots == null) return;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            slots.landscape.setVisibility(View.INVISIBLE);
            slots.portrait.setVisibility(View.VISIBLE);
            if (slots.portrait.companion != null) {
                slots.portrait.companion.trackView(getContext(), duration);
            }
        } else {
            slots.landscape.setVisibility(View.VISIBLE);
            slots.portrait.setVisibility(View.INVISIBLE);
            if (slots.landscape.companion != null) {
                slots.landscape.companion.trackView(getContext(), duration);
            }
        }
    }

    /**
     * Prefers the pair prebuilt for this step and builds one from the entry otherwise. An
     * all-empty pair is not installed; for example, an entry with no landscape and no portrait
     * companion leaves slots null and returns false.
     */
    private boolean showCachedSlot() {
        final AdStep step = adCache.currentStep();
        final AdCache.Entry entry = adCache.current();
        clearSlots();
        SlotPair pair = (SlotPair) pendingSlots.remove(step);
        if (pair == null && entry != null) {
            pair = createSlotPair(entry);
        }
        if (pair == null) {
            return false;
        }
        if (!pair.isEmpty()) {
            slots = pair;
        }
        applyOrientation();
        return slots != null;
    }

    /**
     * For a completed video, it only makes the view visible again. For a playing one, it stops it
     * and seeks to 100 ms before the end; for example, a 30000 ms video seeks to 29900. It returns
     * false when the video is neither completed nor playing, or when any step throws.
     */
    private boolean tryRewind() {
        try {
            if (completed) {
                videoView.setVisibility(View.VISIBLE);
                return true;
            }
            if (videoView.isPlaying()) {
                final int position = getDuration() - 100;
                stopVideo();
                videoView.seekTo(position);
                videoView.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Both run at a 50 ms interval.
     */
    private void startTimers() {
        progressTracker.start(50L);
        tickHandler.start(50L);
    }

    private void stopTimers() {
        progressTracker.stop();
        tickHandler.stop();
    }

    /**
     * Public entry point as well as an internal one; the close button appears here only in endcard
     * mode.
     */
    public void markEndcardReady() {
        endcardReady = true;
        if (adCache.isEndcardMode()) {
            closeButton.setVisible(true);
        }
    }

    /**
     * True once an endcard is ready, once the video has been skipped, or once the position reaches
     * closeDelay. For example, with closeDelay 5000, position 6000 returns true.
     */
    private boolean canShowCloseButton() {
        return endcardReady || getPosition() >= closeDelay || adCache.isVideoSkipped();
    }

    /**
     * The volume and audioStatus change only while a prepared player exists and the video has not
     * completed; the button itself toggles in every case. Storing audioStatus lets the choice
     * override the step's default after recreation.
     */
    private void toggleMute() {
        muteButton.toggle();
        final boolean on = muteButton.isOn();
        final float level = on ? 1.f : 0.f;
        if (mediaPlayer != null & !completed) {
            try {
                mediaPlayer.setVolume(level, level);
                audioStatus = on ? 1 : 0;
                trackAudio(on);
            } catch (Exception ignored) {
            }
        }
    }

    private void closeAd() {
        actionHandler.closeAd();
    }

    /**
     * Registers the container, buttons and event listener with the session and hands the action
     * callbacks to actionHandler.
     */
    private void setupViews(Activity activity) {
        adSession.add(getContainer());
        createMuteButton(activity);
        createCloseButton(activity);
        createFollowUpButton(activity);
        createCountdown(activity);
        adSession.add(eventListener);
        actionHandler.setActions(actions);
    }

    /**
     * The layers must exist before any slot, because createSlot adds companion views into
     * topLayout and bottomLayout.
     */
    private void startInitialSlots(Activity activity) {
        createLayers(activity);
        if (adCache.isEndcardMode()) {
            buildDefaultSlots();
            return;
        }
        rebuildSlots();
    }

    /**
     * Idempotent once completed is set. It tracks a skip at the current position, and hideVideo
     * also marks the endcard ready.
     */
    private void stopVideo() {
        if (completed) return;
        trackSkip(getPosition());
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        hideVideo();
        completed = true;
    }

    /**
     * Advances to and handles whatever step comes next.
     */
    private boolean showNextStep() {
        return handleStepAction(null);
    }

    /**
     * In endcard mode, it only reorients the existing slots and reports false; otherwise it
     * advances to the next step.
     */
    private boolean tryShowEndcard() {
        if (adCache.isEndcardMode()) {
            applyOrientation();
            return false;
        }
        return showNextStep();
    }

    /**
     * Only ever lowers closeDelay. A non-positive maximum counts as 90000. For example, a
     * closeDelay of 120000 with a maximum of 0 becomes 90000, while 5000 stays 5000.
     */
    private void updateCloseDelay() {
        int delay = config.getMaxCloseDelay();
        if (delay <= 0) {
            delay = 90000;
        }
        if (delay < closeDelay) {
            Logger.warn("Overriding max close button delay");
            closeDelay = delay;
        }
    }

    private void checkRewardEligible() {
        if (shouldShowEndcard()) {
            sendRewardOnce();
        }
    }

    /**
     * Detaches every prebuilt pending view from its parent and empties the map.
     */
    private void releaseSlots() {
        final Set entries = pendingSlots.entrySet();
        for (Object entryObject : entries) {
            final Map.Entry entry = (Map.Entry) entryObject;
            final SlotPair pair = (SlotPair) entry.getValue();
            pair.release();
        }
        pendingSlots.clear();
    }

    /**
     * Any one condition suffices. For example, with a threshold of 15000, position 15000 is false
     * and 15001 is true.
     */
    private boolean shouldShowEndcard() {
        return adCache.isVideoSkipped() || completed || getPosition() > completionThreshold || endcardReady;
    }

    /**
     * Marking the endcard ready here can reveal the close button in endcard mode. The progress bar
     * is GONE, so it gives up its layout space, while the video is only INVISIBLE.
     */
    private void hideVideo() {
        stopTimers();
        markEndcardReady();
        videoView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
    }

    private void clearSlots() {
        if (slots != null) {
            slots.release();
            slots = null;
        }
    }

    private void dispatchClosed() {
        eventListener.onAdClosed();
    }

    private void notifyFinished() {
        getHost().onFinish();
    }

    private boolean isSlotsEmpty() {
        return slots == null || slots.isEmpty();
    }

    /**
     * Passes fromComponent true, so taps on the container are ignored for steps that are not
     * clickable.
     */
    private void setupContainerTouch() {
        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    handleTouch(view.getContext(), true);
                }
                return true;
            }
        };
        getContainer().setOnTouchListener(touchListener);
    }

    /**
     * Timers stop first, so no tick touches the video view after it is released. Slots are freed
     * last.
     */
    @Override
    protected void onDestroy() {
        stopTimers();
        if (listener != null) {
            listener.onAdDestroyed();
        }
        videoView.release();
        dispatchClosed();
        releaseSlots();
    }

    @Override
    protected void onPause() {
        pausePlayback();
    }

    /**
     * When a click-through set closing, returning to the activity finishes the host.
     */
    @Override
    protected void onResume() {
        notifyResumed();
        resumePlayback();
        if (closing) {
            notifyFinished();
        }
    }

    int getPosition() {
        return videoView.getCurrentPosition();
    }

    int getDuration() {
        return videoView.getDuration();
    }

    String getVideoId() {
        return config == null ? null : config.getVideoId();
    }

    private void createFollowUpButton(Activity activity) {
        followUpButton = new FollowUpButtonView(activity);
        adSession.add(followUpButton);
        followUpButton.setListener(this::showFollowUp);
    }

    private void createLayers(Context context) {
        topLayout = createLayout(context);
        bottomLayout = createLayout(context);
    }

    /**
     * Full-size centred layer added to the container; companion slots are placed inside it.
     */
    private RelativeLayout createLayout(Context context) {
        final RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(Gravity.CENTER);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        getContainer().addView(layout, params);
        return layout;
    }

    private void createCountdown(Activity activity) {
        countdown = new CountdownView(activity);
        adSession.add(countdown);
    }

    /**
     * Reports the click, then sets closing from isClickThrough so that on return onResume finishes
     * the host. The position passed is the full duration once the video has completed.
     */
    private void handleClick(Context context) {
        if (!isClickEnabled()) {
            return;
        }
        eventListener.onAdContent(VideoEvent.AD_CLICK);
        closing = config.isClickThrough();
        if (listener != null) {
            listener.onAdClick();
        }
        config.openClickThrough(context, completed ? duration : getPosition());
    }

    /**
     * The pause is tracked here at the current position whether or not pausePlayback already
     * tracked one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        config.trackPause(getContext(), getPosition());
        if (listener != null) {
            listener.onAdPaused();
        }
    }

    private void trackAudio(boolean enabled) {
        if (enabled) {
            config.trackUnmute(getContext(), getPosition());
        } else {
            config.trackMute(getContext(), getPosition());
        }
    }

    private void createMuteButton(Activity activity) {
        muteButton = new MuteButtonView(activity);
        adSession.add(muteButton);
        muteButton.setListener(this::toggleMute);
    }

    /**
     * A null entry yields two empty slots, whose pair reports isEmpty.
     */
    private SlotPair createSlotPair(AdCache.Entry entry) {
        final CompanionAd landscape = entry != null ? entry.landscape : null;
        final CompanionAd portrait = entry != null ? entry.portrait : null;
        final Slot landscapeSlot = createSlot(getContext(), landscape, topLayout, View.INVISIBLE);
        final Slot portraitSlot = createSlot(getContext(), portrait, bottomLayout, View.INVISIBLE);
        return new SlotPair(landscapeSlot, portraitSlot);
    }

    @Override
    protected boolean onBackPressed() {
        return tryBackPress();
    }

    /**
     * Returns false when there is no step or entry, or for a component touch on a non-clickable
     * step. A VAST entry wins over companions; otherwise the companion matching the current
     * orientation opens. It still returns true when no companion matches the orientation.
     */
    private boolean handleTouch(Context context, boolean fromComponent) {
        final AdStep step = adCache.currentStep();
        final AdCache.Entry entry = adCache.current();
        boolean handled = false;
        if (step != null && entry != null) {
            if (fromComponent && !step.isClickable()) {
                return false;
            }
            final int orientation = getContext().getResources().getConfiguration().orientation;
            handled = true;
            if (entry.vast != null) {
                handleClick(context);
            } else if (entry.landscape != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                openCompanion(context, entry.landscape);
            } else if (entry.portrait != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                openCompanion(context, entry.portrait);
            }
        }
        return handled;
    }

    private void createCloseButton(Activity activity) {
        closeButton = new CloseButtonView(activity);
        adSession.add(closeButton);
        closeButton.setListener(this::closeAd);
    }

    @Override
    protected VideoView getVideoView() {
        return videoView;
    }

    /**
     * Tracks, notifies the listener and sets closing only when the companion actually opened.
     */
    private void openCompanion(Context context, CompanionAd companion) {
        if (!companion.open(context)) {
            return;
        }
        AdRenderer.track(companion.getTrackingUrl(), null, duration, null, getContext());
        if (listener != null) {
            listener.onAdClick();
        }
        eventListener.onAdContent(VideoEvent.AD_CLICK);
        closing = config.isClickThrough();
    }

    /**
     * Saves resumePosition rather than the live position, so the value is whatever the last
     * pausePlayback captured, or -1. The index and reward flag go in as Serializable values.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_POSITION, resumePosition);
        outState.putInt(KEY_AUDIO_STATUS, audioStatus);
        outState.putLong(KEY_TIMER_ELAPSED, playbackTimer.elapsed());
        outState.putSerializable(KEY_VIDEO_CONFIG, config);
        outState.putSerializable(KEY_WAT_INDEX, adCache.getIndex());
        outState.putSerializable(KEY_REWARD_CBK, rewardSent);
    }

    private void trackSkip(int position) {
        Logger.debug("Video skipped");
        eventListener.onAdContent(VideoEvent.SKIPPED);
        config.trackSkip(getContext(), position);
    }

    /**
     * Reorients only while a slot is visible, so slots that are still hidden stay hidden.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (slots != null && slots.isAnyVisible()) {
            applyOrientation();
        }
    }

    /**
     * Sets the path only when the video was not skipped. A skipped video is therefore never
     * prepared, and its prepare and completion callbacks never run.
     */
    private LastFrameVideoView createVideoView(final Context context, final int initialVisibility) {
        if (config.getVideoPath() == null) {
            throw new IllegalStateException("VastVideoConfig does not have a video disk path");
        }

        final LastFrameVideoView view = new LastFrameVideoView(context);
        view.setId((int) ViewIds.generateId());
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // updateDurationFromFraction(1) first sets a full-length close delay, which
                // onVideoReady may replace with the step's fraction. Start is tied to seek
                // completion, and seekOnPrepare issues a seek only when there is a resume
                // position.
                VastVideoAd.this.mediaPlayer = player;
                view.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
                duration = videoView.getDuration();
                float seconds = duration / 1000.0f;
                eventListener.onDurationKnown(seconds);
                eventListener.onAdStarted();
                updateDurationFromFraction(1.f);
                onVideoReady(player);
                if (!isSlotsEmpty() || hasSocialActions) {
                    view.blurLastFrame(lastFrame, config.getVideoPath());
                }
                progressRenderer.setProgress(getDuration());
                prepared = true;
                player.setOnSeekCompleteListener(seekedPlayer -> playStartedNow(seekedPlayer));
                seekOnPrepare(player);
            }

            private void playStartedNow(MediaPlayer player) {
                player.start();
            }
        });

        view.setOnTouchListener(videoTouchListener);
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // completed is set before hideVideo and sendRewardOnce, so the endcard check
                // treats the video as finished.
                completed = true;
                hideVideo();
                adTextView.hide();
                socialView.setVisibility(View.VISIBLE);
                setPlaying(false);
                sendRewardOnce();
                // Completion is reported only when no error occurred and the config reports a
                // completion count of 0.
                if (!errored && config.getCompletionCount() == 0) {
                    config.trackComplete(getContext(), getPosition());
                    eventListener.onAdContent(VideoEvent.COMPLETE);
                }
                // With social actions, the blurred last frame is shown if one was drawn; without
                // them, the web overlay is removed.
                if (hasSocialActions) {
                    if (lastFrame.getDrawable() != null) {
                        lastFrame.setVisibility(View.VISIBLE);
                    }
                } else {
                    webOverlay.setVisibility(View.GONE);
                }
                adTextView.show();
                // Runs after the video views are hidden, so the next step or endcard shows over an
                // empty video area.
                tryShowEndcard();
                muteButton.setVisible(false);
            }
        });
        view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Stops timers and marks the endcard ready so the close button can appear, then
                // reports and tracks the error at the current position.
                stopTimers();
                markEndcardReady();
                setActive(false);
                eventListener.onAdContent(VideoEvent.ERROR);
                errored = true;
                config.trackError(getContext(), ErrorCode.GENERAL_LINEAR_ERROR, getPosition());
                return false;
            }
        });
        if (!adCache.isVideoSkipped()) {
            view.setVideoPath(config.getVideoPath());
        }
        view.setVisibility(initialVisibility);
        return view;
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only on a successful result from a companion opened with REQUEST_SOCIAL_ACTION.
        if (requestCode == REQUEST_SOCIAL_ACTION && resultCode == Activity.RESULT_OK) {
            notifyFinished();
        }
    }

    /**
     * A fraction at or near 1 sets both values to the full duration. Otherwise the delay is
     * fraction × duration, raised to the skip offset. The threshold takes that value before
     * updateCloseDelay caps the delay. Example: duration 30000 with fraction 0.5 gives 15000, a
     * skip offset of 20000 raises it to 20000, and a maximum of 10000 leaves closeDelay at 10000
     * but the threshold at 20000.
     */
    private void updateDurationFromFraction(float fraction) {
        final int duration = getDuration();
        if (fraction >= 0.99999f) {
            closeDelay = duration;
            completionThreshold = duration;
            updateCloseDelay();
            return;
        }
        int closeDelay = (int) (fraction * duration);
        final Integer skipOffset = config.getSkipOffset(duration);
        if (skipOffset != null) {
            closeDelay = Math.max(skipOffset, closeDelay);
        }
        this.closeDelay = closeDelay;
        completionThreshold = this.closeDelay;
        updateCloseDelay();
    }

    /**
     * Uses SEEK_CLOSEST from API 26, which lands on the exact position rather than the previous
     * sync frame. The seek is tracked, and the position is cleared in every case, so it applies
     * once.
     */
    private void seekOnPrepare(MediaPlayer mediaPlayer) {
        if (resumePosition > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(resumePosition, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(resumePosition);
            }
            config.trackSeek(getContext(), resumePosition);
        }
        resumePosition = -1;
    }

    /**
     * Reports success whatever the launcher does.
     */
    private boolean openUrl(String url) {
        intentLauncher.openUrl(getContext(), url);
        return true;
    }

    /**
     * A VIDEO step applies its own progress fraction to the close delay and threshold; other step
     * types use the full duration.
     */
    private void onVideoReady(MediaPlayer player) {
        final AdStep step = adCache.currentStep();
        final AdCache.Entry entry = adCache.current();
        if (step != null && config != null) {
            if (step.getType() == AdStep.Type.VIDEO) {
                updateDurationFromFraction(step.getProgress());
                if (!playStarted) {
                    playStarted = true;
                    updateCompletion(config, step, player);
                    showEntry(step, entry);
                    dispatchEvents(step);
                    adjustCloseDelay(step, player);
                }
                applyAudio(step, player);
            } else {
                updateDurationFromFraction(1.f);
            }
        }
    }

    /**
     * Advances before reading, so it acts on the next step. It stops the video (a no-op once
     * completed) and prebuilds the following step's slots. A VIDEO step reached here is passed
     * over by advancing again through showNextStep. For ENDCARD and DISPLAY, the result is whether
     * a slot pair was installed.
     */
    private boolean handleStepAction(AdStep.Type type) {
        adCache.advance();
        final AdStep step = adCache.currentStep();
        final AdCache.Entry entry = adCache.current();
        if (step == null) {
            return false;
        }
        stopVideo();
        prepareNextSlots();
        switch (step.getType()) {
            case VIDEO:
                return showNextStep();
            case ENDCARD:
            case DISPLAY:
                if (entry == null) {
                    return false;
                }
                final boolean shown = showCachedSlot();
                showEntry(step, entry);
                return shown;
            case STORE_LINK:
                handleStoreLink();
                return true;
            default:
                return false;
        }
    }

    private void dispatchEvents(AdStep step) {
        final EventBatch events = step.getEvents();
        if (events == null) return;
        metricsReporter.dispatch(events);
    }

    /**
     * A VAST entry opens its click-through; otherwise only the companion for the current
     * orientation is tried. It returns false when that companion is missing or not ready.
     */
    private boolean tryOpenEntry(AdCache.Entry entry) {
        if (entry == null) {
            return false;
        }
        if (entry.vast != null) {
            return tryClickThrough(entry.vast);
        }
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (entry.portrait == null) {
                return false;
            }
            return tryOpenCompanion(entry.portrait);
        }
        if (entry.landscape == null) {
            return false;
        }
        return tryOpenCompanion(entry.landscape);
    }

    /**
     * A saved user choice takes precedence over the step's default. The button reflects the result
     * even if setting the volume throws.
     */
    private void applyAudio(AdStep step, MediaPlayer player) {
        final boolean on;
        if (audioStatus != -1) {
            on = audioStatus == 1;
        } else {
            on = step.isAudioEnabled();
        }
        muteButton.setAudioEnabled(on);
        final float level = on ? 1.f : 0.f;
        try {
            player.setVolume(level, level);
            audioStatus = on ? 1 : 0;
        } catch (Exception ignored) {
        }
    }

    private boolean tryClickThrough(VastConfig vast) {
        if (vast.isOpenable()) {
            vast.openClickThrough(getContext(), duration);
            return true;
        }
        return false;
    }

    /**
     * Tracks before opening and reports true once the companion is ready, whatever open returns.
     */
    private boolean tryOpenCompanion(CompanionAd companion) {
        if (companion.isReady()) {
            AdRenderer.track(companion.getTrackingUrl(), null, duration, null, getContext());
            companion.open(getContext());
            return true;
        }
        return false;
    }

    /**
     * A plain URL takes priority over a store URL; a step with neither opens nothing.
     */
    private boolean openStep(AdStep step) {
        if (step == null) {
            return false;
        }
        final String url = step.getUrl();
        if (url != null) {
            return openUrl(url);
        }
        final String storeUrl = step.getStoreUrl();
        if (storeUrl != null) {
            return openStore(storeUrl);
        }
        return false;
    }

    private boolean openStore(String url) {
        return intentLauncher.openStore(getContext(), url);
    }

    /**
     * The countdown ends 200 ms before the close delay. For example, a closeDelay of 5000 starts a
     * 4800 ms countdown. It runs only when the step's playback config is enabled and the delay is
     * positive.
     */
    private void adjustCloseDelay(AdStep step, MediaPlayer player) {
        final PlaybackConfig playback = step.getPlayback();
        if (playback != null && playback.isEnabled()) {
            if (closeDelay > 0) {
                countdown.start(closeDelay - 200, true);
            }
        }
    }

    private void showEntry(AdStep step, AdCache.Entry entry) {
        adSession.onStepShown(step, entry);
        playbackTimer.restore(elapsedMillis);
        elapsedMillis = 0L;
        playbackTimer.reset();
        actionHandler.onStep(step);
    }

    /**
     * Only raises the threshold. For example, a 30000 ms video with progress 0.8 gives 24000
     * unless the threshold is already higher.
     */
    private void updateCompletion(VastConfig config, AdStep step, MediaPlayer player) {
        completionThreshold = Math.max(getDuration() * step.getProgress(), completionThreshold);
    }

    /**
     * The progress view is positioned by the video view's id; ProgressRenderer draws into it, and
     * syncProgress updates it.
     */
    private void createProgress(Context context, int visibility) {
        progressView = new ProgressView(context, videoView.getId());
        progressRenderer = new ProgressRenderer(progressView);
        getContainer().addView(progressView);
        eventListener.onAdReady(progressView, ObstructionType.AD_PROGRESS);
    }

    /**
     * Called from the constructor before startInitialSlots, while slots is still null, so
     * slotsEmpty is true there.
     */
    private void createAdText(Context context) {
        final boolean slotsEmpty = isSlotsEmpty();
        TextUtils.isEmpty(config.getTitle());
        adTextView = new AdTextView(context, videoView.getId(), slotsEmpty, false);
        getContainer().addView(adTextView);
        eventListener.onAdReady(adTextView, ObstructionType.OTHER);
        adTextView.setOnClickListener(clickListener);
    }

    /**
     * Touches on the frame count as clicks only while it is visible; otherwise they fall through
     * to the views beneath.
     */
    private void createLastFrame(final Activity activity, int visibility) {
        lastFrame = new ImageView(activity);
        lastFrame.setVisibility(visibility);
        lastFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getVisibility() != View.VISIBLE) {
                    return false;
                }
                handleClick(activity);
                return true;
            }
        });
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        getContainer().addView(lastFrame, params);
        eventListener.onAdReady(lastFrame, ObstructionType.OTHER);
    }

    /**
     * A null companion yields an empty slot with no view. For example, a 300×250 dp companion gets
     * a 310×260 dp slot, converted to pixels and centred in its layer.
     */
    private Slot createSlot(Context context, CompanionAd companion, RelativeLayout container, int initialVisibility) {
        if (companion == null) {
            return Slot.empty();
        }
        final View view = createCompanionView(context, companion);
        view.setVisibility(initialVisibility);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AndroidChecks.dipsToPixels(companion.getWidth() + 2 * COMPANION_PADDING_DP, context),
                AndroidChecks.dipsToPixels(companion.getHeight() + 2 * COMPANION_PADDING_DP, context));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(params);
        if (container != null) container.addView(view);
        eventListener.onAdReady(view, ObstructionType.OTHER);
        return new Slot(view, companion);
    }

    /**
     * Without a companion, it returns an invisible placeholder so socialView is never null.
     * Otherwise it places the companion beside the anchor, aligned to the anchor's top and
     * vertically centred in the bar height.
     */
    private View createSocialView(Context context, CompanionAd companion, int videoBarHeight, int rule, View anchor,
                                  int visibility, int marginDp) {
        if (companion == null) {
            final View emptyView = new View(context);
            emptyView.setVisibility(View.INVISIBLE);
            return emptyView;
        }
        hasSocialActions = true;
        adTextView.setHasSocialActions(true);
        final View webView = createCompanionView(context, companion);
        final int companionWidth = AndroidChecks.dipsToPixels(companion.getWidth(), context);
        final int companionHeight = AndroidChecks.dipsToPixels(companion.getHeight(), context);
        final int topMargin = (videoBarHeight - companionHeight) / 2;
        final int leftMargin = AndroidChecks.dipsToPixels(marginDp, context);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(companionWidth, companionHeight);
        params.addRule(rule, anchor.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
        params.setMargins(leftMargin, topMargin, 0, 0); // left, top, right, bottom
        final RelativeLayout container = new RelativeLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        getContainer().addView(container, params);
        eventListener.onAdReady(container, ObstructionType.OTHER);
        webView.setVisibility(visibility);
        return webView;
    }

    /**
     * Without a config, it returns a bare placeholder view. Clicks are tracked with the current
     * position, and every URL load inside the overlay is routed to config.onClick instead of
     * loading in the WebView.
     */
    private View createWebOverlay(Context context, final WebOverlayConfig config, int visibility) {
        if (config == null) {
            return new View(context);
        }
        final WebOverlayView webView = WebOverlayView.create(context, config.getMarkup());
        webView.setCallback(new WebOverlayView.Listener() {
            @Override
            public void onClick() {
                AdRenderer.track(config.getTrackingUrl(), null, getPosition(), getVideoId(), context);
                config.onClick(getContext(), null);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                config.onClick(getContext(), url);
                return true;
            }
        });
        webView.setVisibility(visibility);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AndroidChecks.dipsToPixels(config.getWidth(), context),
                AndroidChecks.dipsToPixels(config.getHeight(), context));
        params.setMargins(AndroidChecks.dipsToPixels(12.f, context), AndroidChecks.dipsToPixels(12.f, context), 0, 0); // left,top,right,bottom
        getContainer().addView(webView, params);
        eventListener.onAdReady(webView, ObstructionType.OTHER);
        return webView;
    }

    /**
     * The overlay shows from its start time and hides once start plus duration is reached; without
     * a duration it stays visible. For example, start 5000 and duration 3000 show it from 5000 to
     * 7999 ms. onProgress is still called after the overlay hides.
     */
    void updateWebOverlay(int position) {
        if (webOverlayConfig != null && position >= webOverlayConfig.getStartTime()) {
            webOverlay.setVisibility(View.VISIBLE);

            this.webOverlayConfig.onProgress(getContext(), position, getVideoId());

            if (webOverlayConfig.getDuration() == null) {
                return;
            }

            if (position >= webOverlayConfig.getStartTime() + webOverlayConfig.getDuration()) {
                webOverlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Taps and URL loads in the companion are tracked, then opened for a result with
     * REQUEST_SOCIAL_ACTION, so onActivityResult can finish the host.
     */
    private WebOverlayView createCompanionView(final Context context, final CompanionAd companion) {
        final WebOverlayView webOverlay = WebOverlayView.create(context, companion.getMarkup());
        webOverlay.setCallback(new WebOverlayView.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                AdRenderer.track(companion.getTrackingUrl(), null, duration, null, context);
                companion.openForResult(context, REQUEST_SOCIAL_ACTION, null);
            }
        });
        webOverlay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdRenderer.track(companion.getTrackingUrl(), null, duration, null, context);
                companion.openForResult(context, REQUEST_SOCIAL_ACTION, url);
                return true;
            }
        });
        return webOverlay;
    }

    public void notifyContent(AdContent adContent) {
        eventListener.onAdContent(adContent);
    }

    private void lockOrientation() {
        getHost().setOrientation(config.getOrientation());
    }

    private boolean isClickEnabled() {
        return true;
    }

    private void notifyResumed() {
        eventListener.onAdResumed();
    }

    /**
     * True only while no endcard is ready but the close button is already eligible, through
     * elapsed delay or a skipped video.
     */
    public boolean canShowEndcardOnly() {
        return !endcardReady && canShowCloseButton();
    }

    void onReady() {
    }

    /**
     * Pushes the current playback position to the progress renderer.
     */
    public void syncProgress() {
        progressRenderer.update(getPosition());
    }

    /**
     * Landscape half lives in topLayout and portrait half in bottomLayout; applyOrientation keeps
     * at most one of them visible.
     */
    private static class SlotPair {
        public final Slot landscape;
        public final Slot portrait;

        public SlotPair(Slot landscape, Slot portrait) {
            this.landscape = landscape;
            this.portrait = portrait;
        }

        public void release() {
            landscape.release();
            portrait.release();
        }

        public boolean isAnyVisible() {
            return landscape.isVisible() || portrait.isVisible();
        }

        /**
         * Empty only when both halves are empty, so a pair with just one companion is still
         * installed.
         */
        public boolean isEmpty() {
            return landscape.isEmpty() && portrait.isEmpty();
        }
    }

    /**
     * An empty slot has no view and no companion; its release and setVisibility calls do nothing,
     * and isVisible returns false.
     */
    private static class Slot {
        private final View view;
        private final CompanionAd companion;

        public Slot(View view, CompanionAd companion) {
            this.view = view;
            this.companion = companion;
        }

        public static Slot empty() {
            return new Slot(null, null);
        }

        public void release() {
            if (view != null) {
                ViewUtils.removeFromParent(view);
            }
        }

        public void setVisibility(int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        /**
         * Empty when either the view or the companion is absent.
         */
        public boolean isEmpty() {
            return view == null || companion == null;
        }

        public boolean isVisible() {
            return view != null && view.getVisibility() == View.VISIBLE;
        }
    }
}
