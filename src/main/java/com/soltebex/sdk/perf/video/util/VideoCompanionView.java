/*
 * Builds the overlay shown over a video ad: a mute toggle, a replay button, a black fade layer,
 * and a container holding the portrait and landscape companion web views plus a fallback image.
 * setConfiguration creates the companion views hidden. showEndCard then reveals the replay button,
 * fades the black layer in, and shows the companion that suits the current orientation, or the
 * fallback bitmap if none has loaded. A replay click hides every companion, fades the layer back
 * out and reports a replay event. Every user action and end-card choice goes to each registered
 * EventListener as a plain string, and release detaches everything so the null-guarded methods
 * become no-ops.
 */
package com.soltebex.sdk.perf.video.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltebex.R;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.vast.CompanionWebView;
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class VideoCompanionView extends RelativeLayout {

    /**
     * Receives each event string this view emits for mute, unmute, replay and the kind of end card
     * shown.
     */
    public interface EventListener {
        public void onEvent(String event);
    }

    /**
     * Kept so getCompanionConfig can map the visible companion view back to its configuration; it
     * is null until setConfiguration runs and again after release.
     */
    private MNGVastConfiguration vastConfiguration;

    private ImageView soundButton;
    private ImageView replayButton;
    private RelativeLayout companionContainer;
    private CompanionWebView portraitCompanion;
    private CompanionWebView landscapeCompanion;
    private ImageView fallbackImage;
    private View fadeView;
    /**
     * Created by the first setFadeView call; until then showReplay and restartVideo only toggle
     * the fade layer's visibility without animating it.
     */
    private FadeAnimation fadeAnimation;

    /**
     * Tracks only the icon state: mute and unmute flip it and swap the drawable, and the sound
     * button click reads it to decide which event to send.
     */
    private boolean muted;

    /**
     * Listeners are called in insertion order and can be added more than once, in which case each
     * registration receives every event; release clears the list.
     */
    public ArrayList<EventListener> listeners = new ArrayList<>();

    /**
     * Children are added in this order and later ones draw above earlier ones, so the replay
     * button sits over the fade layer, which sits over the companion container.
     */
    public VideoCompanionView(Context context) {
        super(context);
        muted = false;
        setupSoundButton(context);
        setupCompanion(context);
        setupFadeView(context);
        setupReplayButton(context);
    }

    private void setupReplayButton(Context context){
        replayButton = new ImageView(context);
        // Hidden until showReplay marks the end of playback.
        replayButton.setVisibility(GONE);
        RelativeLayout.LayoutParams replayParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        replayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        replayButton.setLayoutParams(replayParams);
        replayButton.setImageResource(R.drawable.video_replay_normal);
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are told before the view resets, so they see the replay while the end
                // card is still visible.
                for (EventListener listener : listeners) {
                    listener.onEvent("video_audio_event_replay");
                }
                restartVideo();
            }
        });
        addView(replayButton);
    }

    private void setupSoundButton(Context context) {
        soundButton = new ImageView(context);
        RelativeLayout.LayoutParams soundParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom right corner of this layout.
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soundButton.setLayoutParams(soundParams);
        soundButton.setImageResource(R.drawable.video_unmuted);
        soundButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listeners != null) {
                    // The icon flag decides the event: a muted view sends unmute and switches
                    // back, otherwise it sends mute.
                    if (muted) {
                        for (EventListener listener : listeners) {
                            listener.onEvent("video_audio_event_unmute");
                        }
                        unmute();
                    } else {
                        for (EventListener listener : listeners) {
                            listener.onEvent("video_audio_event_mute");
                        }
                        mute();
                    }
                }
            }
        });
        addView(soundButton);
    }
    private void setupFadeView(Context context) {
        this.fadeView = new View(context);
        this.fadeView.setBackgroundColor(Color.BLACK);
        // Starts fully transparent and gets no layout params of its own until setFadeView supplies
        // them.
        this.fadeView.setAlpha(0f);
        addView(this.fadeView);
    }


    private void setupCompanion(Context context) {
        companionContainer = new RelativeLayout(context);
        companionContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        fallbackImage = new ImageView(context);
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        fallbackImage.setLayoutParams(imageLayout);
        // Lets the image keep its bitmap's aspect ratio when showCompanion later resizes it.
        fallbackImage.setAdjustViewBounds(true);
        fallbackImage.setVisibility(View.GONE);

        // The fallback image is the container's first child, so companion web views added later by
        // setConfiguration draw above it.
        companionContainer.addView(fallbackImage);
        addView(companionContainer);
    }

    /**
     * Returns null for a missing configuration, which leaves that orientation to the fallback
     * image in showCompanion.
     */
    private CompanionWebView createCompanionView(MNGCompanionAdConfiguration companionConfig, CompanionWebView.CompanionClickListener listener) {

        if (companionConfig == null) {
            return null;
        }
        CompanionWebView companionView = new CompanionWebView(getContext(), companionConfig, listener);

        // The sizes in the configuration are in dp and are converted with AdUtils.dpToPx, so the
        // web view gets a fixed pixel size.
        int width = (int) AdUtils.dpToPx(companionConfig.getWidth(), getContext());
        int height = (int) AdUtils.dpToPx(companionConfig.getHeight(), getContext());
        companionView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Stays hidden until showCompanion picks it for the matching orientation and its page has
        // loaded.
        companionView.setVisibility(View.GONE);
        companionContainer.addView(companionView);

        return companionView;
    }

    public void release() {
        // Removing the children first detaches every view from the layout; the field clears below
        // only drop this object's references, and the null checks elsewhere make later calls do
        // nothing.
        this.removeAllViews();

        if (listeners != null) {
            listeners.clear();
        }

        if (soundButton != null) {
            soundButton = null;
        }

        if (replayButton != null) {
            replayButton = null;
        }

        if (companionContainer != null) {
            companionContainer = null;
        }

        if (portraitCompanion != null) {
            portraitCompanion = null;
        }

        if (landscapeCompanion != null) {
            landscapeCompanion= null;
        }

        if (fallbackImage != null) {
            fallbackImage= null;
        }

        if (vastConfiguration != null) {
            vastConfiguration= null;
        }

        if (fadeView != null) {
            fadeView = null;
        }
    }

    /**
     * Order matters: showReplay starts the fade-in before the end card is chosen, and
     * showCompanion then hides the fade layer whenever a web companion is displayed.
     */
    public void showEndCard(Bitmap portrait, Bitmap landscape, int background) {
        showReplay();
        showCompanion(portrait, landscape, background);
    }

    /**
     * Applies the size and final opacity at once, but the animation is built only on the first
     * call, so later calls change the layout and current alpha while the animation keeps its first
     * target alpha.
     */
    public void setFadeView(LayoutParams layoutParams, float endAlpha) {
        if (this.fadeView != null) {
            this.fadeView.setLayoutParams(layoutParams);
            this.fadeView.setAlpha(endAlpha);
            if (this.fadeAnimation == null) {
                this.fadeAnimation = new FadeAnimation(this.fadeView, endAlpha);
            }
        }
    }

    /**
     * A null configuration leaves any previously created companion views in place; otherwise each
     * orientation gets a hidden web view, or null where the configuration has none.
     */
    public void setConfiguration(MNGVastConfiguration configuration, CompanionWebView.CompanionClickListener listener) {
        this.vastConfiguration = configuration;
        if (this.vastConfiguration != null) {
            portraitCompanion = createCompanionView(
                    this.vastConfiguration.getPortraitCompanion(),
                    listener);
            landscapeCompanion = createCompanionView(
                    this.vastConfiguration.getLandscapeCompanion(),
                    listener);
        }
    }

    /**
     * Portrait is checked first, so if both companions were visible the portrait configuration
     * wins; the result is null when neither is visible or no configuration is set.
     */
    public MNGCompanionAdConfiguration getCompanionConfig() {
        if (vastConfiguration != null) {
            if (portraitCompanion != null && portraitCompanion.getVisibility() == VISIBLE) {
                return vastConfiguration.getPortraitCompanion();
            }
            if (landscapeCompanion != null && landscapeCompanion.getVisibility() == VISIBLE) {
                return vastConfiguration.getLandscapeCompanion();
            }
        }
        return null;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Changes only the flag and the sound button icon; no audio is touched here.
     */
    public void mute() {
        muted = true;
        if (soundButton != null) {
            soundButton.setImageResource(R.drawable.video_muted);
        }
    }

    public void showCompanion(Bitmap portrait, Bitmap landscape, int background) {
        // Orientations other than portrait and landscape match neither branch below and so always
        // end in the fallback image.
        int orientation = getContext().getResources().getConfiguration().orientation;
        boolean displayed = false;
        // A companion is shown only if its web page has finished loading; a companion that was
        // created but has not loaded counts as absent.
        if (orientation == Configuration.ORIENTATION_PORTRAIT
                && (portraitCompanion != null && portraitCompanion.isPageLoaded())) {
            portraitCompanion.setVisibility(VISIBLE);
            if (fadeView != null) {
                // The black overlay is hidden so it does not dim the companion.
                fadeView.setVisibility(View.GONE);
            }
            displayed = true;
            for (EventListener listener : listeners) {
                listener.onEvent("video_companion_event_portrait");
            }
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                && (landscapeCompanion != null && landscapeCompanion.isPageLoaded())) {
            landscapeCompanion.setVisibility(VISIBLE);
            if (fadeView != null) {
                fadeView.setVisibility(View.GONE);
            }
            displayed = true;
            for (EventListener listener : listeners) {
                listener.onEvent("video_companion_event_landscape");
            }
        }

        // No loaded companion for this orientation: show the fallback image instead
        if (!displayed) {
            if (fallbackImage != null) {
                fallbackImage.setVisibility(VISIBLE);
                fallbackImage.setBackgroundColor(background);
            }

            // Despite the name, these are the fallback image's params: they fill the parent unless
            // a bitmap size is applied below.
            RelativeLayout.LayoutParams replayParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
            replayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // With both bitmaps the landscape one is shown, and their size is used only when they
            // match: two 320 by 480 bitmaps give a 320 by 480 image, while 320 by 480 and 480 by
            // 320 leave it filling the parent.
            if (landscape != null && portrait != null) {
                if (landscape.getHeight() == portrait.getHeight() &&
                    landscape.getWidth() == portrait.getWidth()) {
                    replayParams.height = portrait.getHeight();
                    replayParams.width = portrait.getWidth();
                }

                if (fallbackImage != null) {
                    fallbackImage.setImageBitmap(landscape);
                }
            } else {
                // A lone portrait bitmap sets the image to its own size, while a lone landscape
                // bitmap fills the parent; with neither, no bitmap is set here and only the
                // background colour is applied.
                if (portrait != null) {
                    replayParams.height = portrait.getHeight();
                    replayParams.width = portrait.getWidth();
                    if (fallbackImage != null) {
                        fallbackImage.setImageBitmap(portrait);
                    }
                } else if (landscape != null) {
                    if (fallbackImage != null) {
                        fallbackImage.setImageBitmap(landscape);
                    }
                }
            }
            if (fallbackImage != null) {
                fallbackImage.setLayoutParams(replayParams);
            }
            // The fallback event fires even when fallbackImage is null after release.
            for (EventListener listener : listeners) {
                listener.onEvent("video_companion_event_fallback");
            }
        }
    }

    /**
     * Hides every container child, including the fallback image and both companions, then shows
     * the fade layer and runs the reversed animation, which takes it from the target alpha back to
     * transparent.
     */
    public void restartVideo() {
        if (replayButton != null) {
            replayButton.setVisibility(GONE);
        }
        if (companionContainer != null) {
            for (int i = 0; i < companionContainer.getChildCount(); i++) {
                companionContainer.getChildAt(i).setVisibility(GONE);
            }
        }
        if (fadeView != null) {
            fadeView.setVisibility(View.VISIBLE);
        }
        if (fadeAnimation !=null) {
            fadeAnimation.start();
        }
    }

    /**
     * Makes the fade layer visible and animates it from transparent up to the target alpha set by
     * setFadeView.
     */
    public void showReplay() {
        if (replayButton != null) {
            replayButton.setVisibility(VISIBLE);
        }
        if (fadeView != null) {
            fadeView.setVisibility(VISIBLE);
        }
        if (fadeAnimation !=null) {
            fadeAnimation.fadeIn();
        }
    }

    public void unmute() {
        muted = false;
        if (soundButton != null) {
            soundButton.setImageResource(R.drawable.video_unmuted);
        }
    }

    /**
     * Has no effect after release, since fallbackImage is null then.
     */
    public void setFallbackClick(OnClickListener onClickListener) {
        if (fallbackImage != null) {
            fallbackImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * Animates the view's alpha directly over one second rather than through the Transformation,
     * scaling it linearly with the interpolated time.
     */
    private class FadeAnimation extends Animation {

        private boolean reversed;
        private View view;
        private float targetAlpha;

        public FadeAnimation(View view, float targetAlpha) {
            setDuration(1000);
            this.view = view;
            this.targetAlpha = targetAlpha;
        }

        public void fadeIn() {
            reversed = false;
            this.view.startAnimation(this);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Checks the outer fadeView field rather than this.view, so once release clears that
            // field the animation stops changing the alpha.
            if (fadeView != null) {
                if (!reversed) {
                    // Fading in: at half time with a target of 0.6 the alpha is 0.3.
                    this.view.setAlpha(targetAlpha * interpolatedTime);
                } else {
                    // Fading out: at a quarter of the time with a target of 0.6 the alpha is 0.6
                    // minus 0.15, which is 0.45.
                    this.view.setAlpha(targetAlpha - targetAlpha * interpolatedTime);
                }
            }
        }

        /**
         * Overrides Animation.start to mean the reversed fade, so any caller that starts this
         * animation gets a fade back to transparent.
         */
        @Override
        public void start() {
            reversed = true;
            this.view.startAnimation(this);
        }
    }
}
