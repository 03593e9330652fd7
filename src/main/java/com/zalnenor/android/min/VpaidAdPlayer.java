package com.zalnenor.android.min;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The AD player interface implemented using a webview
 */
public final class VpaidAdPlayer implements VideoPlayer {

    /** the bridge interface to the webview */
    public final WebViewBridge playerBridge;

    /** the supplier of the placement id */
    public final ValueProvider<String> placementIdProvider;

    /** the click listener to use */
    public final Runnable clickListener;

    /** the given placement id */
    public final String placementId;

    /** the stored ad info */
    public final NativeAdContext adInfo;

    /** the context to use to open the click url */
    public final Context context;

    /** the error listener */
    public final Consumer<Exception> errorListener;

    /** the state listener */
    public final Consumer<Boolean> stateListener;

    /** the listener receiving the types of all otherwise unhandled events */
    public final Consumer<String> logListener;

    /** the safe wrapper around the initializer */
    public final SafeRunnable handler;

    /** the audio mode controller receiving the volume changes */
    public final AudioModeController audioController;

    /** the mute change listener */
    public final Consumer<Boolean> mutedListener;

    /** the latest reported player config */
    public VpaidConfig currentConfig;

    /** the timer keeping track of the progress in case no progress events are received */
    public final CountdownTimer timer;

    /** the filter dispatching events */
    public final CountdownGate dispatcher;

    /** the source of the player events */
    public final JsToNativeBridge eventSource;

    /** flag containing the current local timer state */
    public boolean localTimer = true;

    /**
     * The default constructor for the ad player
     *
     * @param context           the context to open the click url from
     * @param eventSource       the event source to track the current events
     * @param playerBridge      the bridge to the javascript player
     * @param info              the stored ad info
     * @param delay             the delay to use
     * @param placementIdHandle a handle to access the placement id
     * @param requestId         the request id to use
     * @param error             the error listener
     * @param state             the state listener
     * @param click             the click listener
     * @param initializer       the initializer to use if the ad is initialized
     * @param audioReceiver     audio state change receiver
     * @param mutedNotifier     muted notifier
     * @param logMessage        the logger to log vpaid messages
     * @param storedConfig      the stored config used as fallback
     */
    public VpaidAdPlayer(@NonNull final Context context,
                         @NonNull final JsToNativeBridge eventSource,
                         @NonNull final WebViewBridge playerBridge,
                         @NonNull final NativeAdContext info,
                         final int delay,
                         @NonNull final ValueProvider<String> placementIdHandle,
                         @Nullable final String requestId,
                         @Nullable final Consumer<Exception> error,
                         @Nullable final Consumer<Boolean> state,
                         @Nullable final Runnable click,
                         @Nullable final Runnable initializer,
                         @NonNull final AudioModeController audioReceiver,
                         @NonNull final Consumer<Boolean> mutedNotifier,
                         @NonNull final Consumer<String> logMessage,
                         @NonNull final VpaidConfig storedConfig) {
        // just bind all members of this object
        this.context = context;
        this.eventSource = eventSource;
        this.playerBridge = playerBridge;
        this.adInfo = info;
        this.placementIdProvider = placementIdHandle;
        this.placementId = requestId;
        this.errorListener = error;
        this.stateListener = state;
        this.clickListener = click;
        this.handler = new SafeRunnable(initializer);
        this.audioController = audioReceiver;
        this.mutedListener = mutedNotifier;
        this.logListener = logMessage;
        this.currentConfig = null;

        // create the timer
        this.timer = new CountdownTimer((int) info.getAdInfo().getDuration(), delay, this::notifyEnded);

        // create the filter dispatching events
        this.dispatcher = new CountdownGate();

        // setup the event source
        this.eventSource.setErrorListener(error);
        // Listeners are registered before the stored config is applied, so later player configs go
        // through the same path.
        this.eventSource.setEventListener(this::handleEvent);
        this.eventSource.setConfigListener(this::applyConfig);

        // update the config
        this.applyConfig(storedConfig);
    }

    /**
     * Handle the given event
     *
     * @param event the event to dispatch
     */
    public final void handleEvent(VpaidEvent event) {
        switch (event.type) {
            case "AdLog":
                Logger.logDebug("VPAID", "ad log: " + event.payload);
                break;
            case "AdClickThru":

                // notify the listener, if any is given
                if (this.clickListener != null) {
                    this.clickListener.run();
                }

                // only handle the click event, if the player has not yet handled it itself
                if (!event.handlesSelf) {
                    // Opening the click URL must not crash the player; any failure, such as no
                    // activity for the URI, is only logged.
                    try {
                        // open the click url
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.payload))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Throwable t) {
                        Logger.logDebug("VPAID", "error opening click out " + event.payload);
                    }
                }
                break;
            default:
                logListener.accept(event.type);
                break;
        }
    }

    /**
     * Apply the new config
     *
     * @param config the config to store
     */
    public final void applyConfig(@NonNull final VpaidConfig config) {
        // store the previous state
        final VpaidConfig oldConfig = this.currentConfig;

        // store the latest config
        this.currentConfig = config;

        // stop the local timer once the player reports a duration
        if (config.duration >= 0) {
            // Once the player reports a duration of zero or more, its own position and duration
            // replace the local countdown for good, since nothing sets the flag back.
            this.localTimer = false;
            this.timer.stop();
        }

        // run the handler if the config reports the ad as ended
        final SafeRunnable safeRunnable = this.handler;
        // The handler is wrapped in a SafeRunnable, so repeated ended configs go through that
        // wrapper each time.
        if (config.ended) {
            safeRunnable.run();
        }

        // prepare the event method to use here
        final Consumer<Boolean> booleanReceiver = this::postBooleanEvent;

        // if the current position reached the duration or the ad is finished, report the completion
        if ((config.duration > 0 && config.position >= config.duration) || config.finished) {

            // dispatch the completion event
            if (TextUtils.isEmpty(config.message)) {
                // Completion and error are exclusive: an empty message reports completion, a
                // non-empty one reports an error under the same condition.
                booleanReceiver.accept(config.fired);
            }
        }

        // prepare the error reception method here
        final Consumer<String> errorReceiver = this::postStringEvent;

        // if the current position reached the duration or the ad is finished, report the error message
        if ((config.duration > 0 && config.position >= config.duration) || config.finished) {

            // dispatch the error event
            if (!TextUtils.isEmpty(config.message)) {
                errorReceiver.accept(config.message);
            }
        }

        // report the volume, if there is no previous config or the volume differs
        if (oldConfig == null || oldConfig.volume != config.volume) {
            // Any volume above zero counts as audible; zero or below is muted.
            this.audioController.setAudioState(
                    config.volume > 0 ? AudioModeController.AudioState.AUDIBLE : AudioModeController.AudioState.MUTED);
        }

        // update the muted state in case it changed
        if (oldConfig == null || oldConfig.muted != config.muted) {
            // The listener receives the inverse of muted, that is whether sound is on.
            this.mutedListener.accept(!config.muted);
        }
    }

    /**
     * Notify the state listener that the local timer has ended
     */
    public final void notifyEnded() {
        // only report, if the player is using a local timer
        if (this.localTimer) {
            // Only fires while the local timer is active; once the player reports its own duration
            // the countdown end is ignored.
            if (this.stateListener != null) {
                this.stateListener.accept(Boolean.FALSE);
            }
        }
    }

    /**
     * Uses the player-reported duration only after the local timer was disabled, otherwise the
     * local countdown.
     */
    @Override
    public final int getDuration() {
        // in case the local timer is not running anymore
        if (!localTimer && this.currentConfig != null) {
            // return the actual duration as provided by the player
            return this.currentConfig.duration;
        }

        // get the countdown based on the situation
        return this.timer.getProgress().height;
    }

    @Override
    public final int getCurrentPosition() {
        // in case the local timer is not running anymore
        if (!localTimer && this.currentConfig != null) {
            // return the actual current position as provided by the player
            return this.currentConfig.position;
        }

        // return the local position
        return this.timer.getProgress().width;
    }

    @Override
    public final void resume() {
        // execute the resume command
        this.playerBridge.executeScript(1, "resume");

        // only resume the countdown, if the player is using a local timer
        if (this.localTimer) {
            this.timer.stopped = false;
        }
    }

    /**
     * Notify the boolean listeners
     *
     * @param state the new state posted by an event, which already has been filtered accordingly
     */
    private void notifyBooleanListener(@NonNull final Boolean state) {
        // if the state listener is present, forward the state
        if (this.stateListener != null) {
            this.stateListener.accept(state);
        }
    }

    /**
     * Notify the in boolean listeners
     *
     * @param state the new state posted by an event, which already has been filtered accordingly
     */
    private void postBooleanEvent(@NonNull final Boolean state) {
        // Goes through the gate so the state change is only delivered when the dispatcher allows
        // it.
        this.dispatcher.runIfAvailable(() -> notifyBooleanListener(state));
    }

    /**
     * Report an player error
     *
     * @param error the error reason
     */
    private void reportError(String error) {
        // if the error listener is present, forward the state
        if (this.errorListener != null) {
            this.errorListener.accept(new VpaidException(error, this.placementIdProvider.get(),
                    this.placementId, this.adInfo.getResponse()));
        }
    }

    /**
     * Notify the in error listeners
     *
     * @param error the new error posted
     */
    private void postStringEvent(@NonNull final String error) {
        // Errors pass the same gate as completions, so completion and error events are dispatched
        // under one rule.
        this.dispatcher.runIfAvailable(() -> reportError(error));
    }

    @Override
    public final void pause() {
        // call pause on the player
        this.playerBridge.executeScript(1, "pause");

        // only pause the countdown, if the player is using a local timer
        if (this.localTimer) {
            this.timer.stopped = true;
        }
    }

    /**
     * Start the timer
     */
    @Override
    public final void start() {
        // start the player
        this.playerBridge.executeScript(1, "start");

        // only resume the countdown, if the player is using a local timer
        if (this.localTimer) {
            this.timer.stopped = false;
        }
    }

    /**
     * Clears the event source listeners so later callbacks from the webview no longer reach this
     * player.
     */
    @Override
    public final void stop() {
        // free all remaining handler instances
        final JsToNativeBridge source = this.eventSource;
        source.configListener = null;
        source.errorListener = null;
        source.eventListener = null;

        // stop the countdown timer
        this.timer.stop();
    }

    /**
     * Volume is sent as 1 for audible and 0 for muted, and only when it differs from the last
     * reported config.
     */
    @Override
    public final void addListener(@NonNull final AudioModeController.AudioState state) {
        // convert the current state to the given method value
        final int audioMode = state.isAudible() ? 1 : 0;

        // check the current state
        final VpaidConfig config = this.currentConfig;

        // if the config is unset yet or the new audio mode is different from the current mode, update it
        if (config == null || config.volume != audioMode) {
            // update the audio mode to the desired value
            this.playerBridge.executeScript(1, "setVolume", audioMode);
        }
    }
}
