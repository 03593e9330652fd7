/*
 * Keeps an ad view's controls in step with the view's observable states. bind registers one shared
 * listener on each state and on the mute button, and every change calls refresh, which posts
 * render to the main thread. render reads all states fresh and sets the visibility and text of
 * each control, so the result depends only on the current values and not on the order in which
 * changes arrived. configure swaps the display config and renders again, and unbind removes the
 * same listeners.
 */
package com.zalnenor.android.min;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Keeps the controls of an ad view (loading indicator, shutter, mute button, countdown, learn-more
 * button and skip button) in step with the player, the ad's progress, its audio state and the
 * display configuration of the current tag.
 */
public final class ControlsPresenter<V extends BaseAdView & ControlsPresenter.ControlsView> {

    /**
     * What an ad view hands its controls: the ad and player states, the progress (position and
     * duration in ms), whether the shutter covers the renderer, the audio state and whether the
     * creative draws its own controls.
     */
    public interface ControlsView {
        ObservableValue<RenderableAd> getAdState();

        Observable<FeedAdMediaPlayer.PlayerState> getPlayerState();

        Observable<DefaultSizeHolder.Size> getProgress();

        Observable<Boolean> getShutterState();

        AudioModeController getVolume();

        Observable<Boolean> getAdHasOWnUI();
    }

    public final V view;
    /**
     * Starts as the default config, so render works before configure is ever called.
     */
    public VideoDisplayConfig config = VideoDisplayConfig.getDefault();
    /**
     * One instance is used for every add and every remove, so removeListener finds the same object
     * that bind added.
     */
    public final Consumer<Object> changeListener = value -> refresh();
    /**
     * Guards bind and unbind, so repeated calls neither add the listeners twice nor remove them
     * twice.
     */
    public boolean bound;

    public ControlsPresenter(V view) {
        this.view = view;
    }

    public final void bind() {
        if (bound) {
            return;
        }
        bound = true;
        view.getAdState().addListener((Consumer) changeListener);
        view.getPlayerState().addListener((Consumer) changeListener);
        view.getProgress().addListener((Consumer) changeListener);
        view.getShutterState().addListener((Consumer) changeListener);
        view.getVolume().addListener((Consumer) changeListener);
        view.getAdHasOWnUI().addListener((Consumer) changeListener);
        view.getBtnMute().setOnCheckedChangeListener(this::onMuteToggled);
        // Renders once at bind time, so the controls match states that were set before any change
        // arrives.
        refresh();
    }

    public final void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        view.getAdState().removeListener((Consumer) changeListener);
        view.getPlayerState().removeListener((Consumer) changeListener);
        view.getProgress().removeListener((Consumer) changeListener);
        view.getShutterState().removeListener((Consumer) changeListener);
        view.getVolume().removeListener((Consumer) changeListener);
        view.getAdHasOWnUI().removeListener((Consumer) changeListener);
        view.getBtnMute().setOnCheckedChangeListener(null);
    }

    public final void configure(VideoDisplayConfig config) {
        this.config = config;
        refresh();
    }

    /** The views are updated on the main thread, whichever thread reported the change. */
    public final void refresh() {
        MainThread.runOnMainThread(this::render);
    }

    /** The checked mute button means audible. */
    private void onMuteToggled(CompoundButton button, boolean checked) {
        // Only presses by the user change the audio; render calls setChecked as well, and that
        // programmatic change is ignored because the button is not pressed.
        if (button.isPressed()) {
            view.getVolume().setAudioState(checked ? AudioModeController.AudioState.AUDIBLE : AudioModeController.AudioState.MUTED);
        }
    }

    public final void render() {
        final FeedAdMediaPlayer.PlayerState state = view.getPlayerState().get();
        // Running means PLAYING or PAUSED, and most controls show only while the player is
        // running.
        final boolean running = state == FeedAdMediaPlayer.PlayerState.PLAYING || state == FeedAdMediaPlayer.PlayerState.PAUSED;
        final boolean shutter = Boolean.TRUE.equals(view.getShutterState().get());
        final boolean ownUi = Boolean.TRUE.equals(view.getAdHasOWnUI().get());
        // Width is the position and height the duration, both in ms; an unset progress counts as 0
        // of 0.
        final DefaultSizeHolder.Size progress = view.getProgress().getOrDefault(new DefaultSizeHolder.Size(0, 0));
        final VideoDisplayConfig config = this.config;

        // the shutter covers the renderer until the first frame shows
        view.getShutter().setImageDrawable(view.getShutterDrawable());
        setVisible(view.getShutter(), shutter && view.getShutterDrawable() != null);
        setVisible(view.getProgressBar(), shutter && view.isShowLoadingIndicator()
                && (state == FeedAdMediaPlayer.PlayerState.LOADING || state == FeedAdMediaPlayer.PlayerState.READY || running));

        // the muteable flag shows the mute button, unless the renderer hides it
        setVisible(view.getBtnMute(), !ownUi && running && config.showProgress && !view.isForceHideVolumeControl());
        view.getBtnMute().setChecked(view.getVolume().get() == AudioModeController.AudioState.AUDIBLE);

        // the countdown flag shows the remaining time
        setVisible(view.getCountdown(), !ownUi && running && config.autoPlay);
        // The remaining time is duration minus position, floored at 0: with a duration of 30000
        // and 12000 played, the label is formatted with 18000.
        view.getCountdown().setText(TimeMacroFormatter.formatTimeMacros(config.adLabelFormat,
                Math.max(0, progress.height - progress.width)));

        // a visible click-out button with a click-out opens the learn-more link
        setVisible(view.getBtnMore(), !ownUi && running && config.muteByDefault && config.closeOnClick);
        view.getBtnMoreText().setText(config.learnMoreText);

        // skippable ads count down to the skip offset, then offer the skip button
        final boolean skippable = !ownUi && running && config.allowSkip && config.skipOffsetMillis >= 0;
        // With a 5000 ms offset, at 3000 ms only the text shows, with 2000 left; from 5000 ms on
        // the text hides and the skip button shows.
        final boolean canSkip = skippable && progress.width >= config.skipOffsetMillis;
        setVisible(view.getSkipContainer(), skippable);
        setVisible(view.getSkipText(), skippable && !canSkip);
        view.getSkipText().setText(TimeMacroFormatter.formatTimeMacros(config.skipLabelFormat,
                Math.max(0, config.skipOffsetMillis - progress.width)));
        setVisible(view.getBtnSkip(), canSkip);
    }

    /**
     * Null views, such as ones missing from the layout, are skipped; hidden controls use GONE so
     * they take no space.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
