/*
 * Plays a video from a path or URL through a MediaPlayer into a centered TextureView that is
 * scaled to fit this layout without changing its aspect ratio. When blur is enabled, each new
 * frame is also copied into a bitmap, blurred with RenderScript and shown full-size behind the
 * video under a dimming layer. Mute, unmute and replay events from the companion control layer,
 * audio focus changes and the sound mode chosen in setMediaData all read and write the shared
 * volume and savedVolume fields. Playback, progress, buffering and volume changes are reported to
 * a VideoListener and a VideoInfoListener. The expected order is construction, listener setup,
 * setMediaData (which prepares asynchronously), play or pause, and finally release.
 */
package com.soltebex.sdk.perf.video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.soltebex.R;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.view.AdOverlayView;
import com.soltebex.sdk.perf.vast.VastAdView;
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;
import com.soltebex.util.MNGLogger;

import java.io.IOException;

/**
 * Children are stacked in insertion order: the blurred image at the bottom, a dimming or solid
 * background layer, the video texture, a transparent click layer, the loading spinner, the
 * companion controls and, when an ad response is given, the overlay on top.
 */
@SuppressLint("ViewConstructor")
public class BlurVideoView extends RelativeLayout {

    private TextureView textureView;
    private FrameLayout clickLayer;
    private View backgroundView;
    private VideoCompanionView controlLayer;
    private VideoListener videoListener;
    private VideoInfoListener videoInfoListener;
    private Bitmap coverPlaceholder;
    private MNGVideoSettings settings;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    /**
     * Player volume as last set by this class, either 0 or 1; it is zeroed while audio focus is
     * lost.
     */
    private float volume;
    /**
     * Set by the first play and never cleared, so focus and surface callbacks can tell a video
     * that has started from one that has only been prepared.
     */
    private boolean wasPlaying;
    private ImageView blurImage;
    private RenderScript renderScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private ScriptIntrinsicBlur blurScript;
    /**
     * Bitmap that receives each frame, is overwritten in place with the blurred result, and is the
     * bitmap shown by blurImage.
     */
    private Bitmap frameBitmap;
    private Bitmap blurredBitmap;
    private boolean paused;
    /**
     * False until the first play, so videoPlay can tell listeners whether this is the initial
     * start.
     */
    private boolean playStarted;
    private boolean hasWindowFocus = true;
    /**
     * Records whether the player was actually playing when window focus was lost.
     */
    private boolean resumeOnFocus;
    private AdOverlayView overlayView;
    private int backgroundColor = Color.BLACK;
    /**
     * Guards against registering more than one pending layout listener in scheduleResize.
     */
    boolean layoutPending = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    // Reports the playback position every 50 ms while the video is playing
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoListener != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                videoListener.videoProgress(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this, 50);
        }
    };
    /**
     * Volume to restore when audio focus comes back, captured at the moment focus is lost.
     */
    private float savedVolume;

    /**
     * bufferingStarted and bufferingDone make videoBufferStart and videoBufferEnd alternate, so
     * each buffer start is reported once and matched by one end.
     */
    private boolean bufferingStarted = false;
    private boolean bufferingDone = false;
    /**
     * Set once the player is prepared; stopPlayback calls MediaPlayer.stop only after this, since
     * stopping an unprepared player is an invalid state.
     */
    private boolean prepared = false;

    /**
     * Passes a null ad response, so no overlay is created and this layout's own background color
     * is left unchanged.
     */
    public BlurVideoView(Context context, MNGVideoSettings settings, int backgroundColor) {
        super(context);
        setKeepScreenOn(true);
        this.settings = settings;
        this.backgroundColor = backgroundColor;
        setupViews(context,null);
    }

    public BlurVideoView(Context context, MNGVideoSettings settings, int backgroundColor,  MNGRequestAdResponse adResponse) {
        super(context);
        setKeepScreenOn(true);
        this.settings = settings;
        this.backgroundColor = backgroundColor;
        setupViews(context,adResponse);
    }

    /**
     * Child order decides drawing order, so the addView calls must stay in this sequence for the
     * controls and overlay to sit above the video and the blur to sit below it.
     */
    private void setupViews(Context context,  MNGRequestAdResponse adResponse) {
        setupAudioManager(context);
        setupTextureView(context);
        setupControlLayer(context);
        backgroundView = new View(context);
        backgroundView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts black; once the surface is ready it is either dimmed to the overlay alpha over
        // the blur or repainted with backgroundColor at full opacity.
        backgroundView.setBackgroundColor(Color.BLACK);
        blurImage = new ImageView(context);
        blurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(GONE);
        addView(blurImage);
        addView(backgroundView);
        addView(textureView);
        addView(clickLayer);
        addView(progressBar);
        addView(controlLayer);
        if (adResponse != null) {
            // The overlay stays hidden until the player reports it is prepared.
            overlayView = new AdOverlayView(getContext(),adResponse.getOverlayConfig());
            overlayView.setOnClickListener(this::onOverlayClick);
            overlayView.setVisibility(GONE);
            addView(overlayView, AdUtils.getAdChoiceLayoutParams(adResponse.getOverlayPosition()));
            // Sets the background of this layout itself, which is separate from the
            // backgroundColor field used for the background layer and the end card.
            setBackgroundColor(adResponse.getBackgroundColor());
        }
    }

    /**
     * A click on the overlay tears down the whole view through release.
     */
    private void onOverlayClick(View view) {
        release();
    }

    private void invalidateBlur() {
        if (blurImage != null) {
            blurImage.invalidate();
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Defers resizeVideo to the next global layout pass, when the view and video sizes may be
     * known; the listener removes itself after one call.
     */
    private void scheduleResize() {
        if (layoutPending) return;
        layoutPending = true;
        final ViewTreeObserver vto = getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeVideo();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutPending = false;
            }
        };
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    private void requestAudioFocus() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * On the first call the RenderScript context, both allocations and the blur script are created
     * and bound to frameBitmap and blurredBitmap, so those bitmaps must already exist and keep
     * their size afterwards.
     */
    private void blurFrame() {
        if (renderScript == null) {
            renderScript = RenderScript.create(getContext());
            inputAllocation = Allocation.createFromBitmap(renderScript, frameBitmap);
            outputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            if (blurScript != null) {
                if (settings != null) {
                    // ScriptIntrinsicBlur accepts radii above 0 and up to 25; any exception from
                    // the blur is caught in updateBlur.
                    blurScript.setRadius(settings.getBlurRadius());
                }
                if (inputAllocation != null) {
                    blurScript.setInput(inputAllocation);
                }
            }
        }
        if (inputAllocation != null) {
            // Copies the frame just read from the texture into the input allocation before the
            // blur runs.
            inputAllocation.syncAll(Allocation.USAGE_SCRIPT);
        }
        if (outputAllocation != null && blurScript != null && frameBitmap != null) {
            // Blurs into the output allocation, then writes the result back over frameBitmap,
            // which is what blurImage displays.
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(frameBitmap);
        }
    }

    /**
     * Both bitmaps are created once at the video's native size; a zero width or height makes
     * createBitmap throw, frameBitmap stays null and creation is retried on the next frame.
     */
    private void ensureBitmaps() {
        if (frameBitmap == null) {
            int width = mediaPlayer.getVideoWidth();
            int height = mediaPlayer.getVideoHeight();
            try {
                frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                return;
            }
            blurredBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            if (blurImage != null) {
                blurImage.setImageBitmap(frameBitmap);
            }
        }
    }

    /**
     * Runs for each new video frame: read the texture into frameBitmap, blur it in place, then
     * redraw the image view; if blurring throws, the redraw is skipped for that frame.
     */
    private synchronized void updateBlur() {
        if (settings.isBlurEnabled()) {
            synchronized (this) {
                ensureBitmaps();
                if (textureView != null && frameBitmap != null && !frameBitmap.isRecycled()) {
                    // getBitmap scales the current texture content into the existing bitmap's size
                    // instead of allocating a new one per frame.
                    textureView.getBitmap(frameBitmap);
                }
                try {
                    blurFrame();
                } catch (Exception e) {
                    return;
                }
            }
            invalidateBlur();
        }
    }

    /**
     * Fits the video inside this view: for a 1080x1920 view and a 1280x720 video the ratio is
     * min(0.84375, 2.667) = 0.84375, giving a 1080x607 texture centered in the view.
     */
    private void resizeVideo() {
        float videoHeight = 0.0f;
        float videoWidth = 0.0f;
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
        }
        if (getHeight() == 0 || getWidth() == 0 || videoHeight == 0 || videoWidth == 0) {
            // With no layout yet or no video size known, the fit is retried after the next layout.
            scheduleResize();
            return;
        }
        float ratio = Math.min(getWidth() / videoWidth, getHeight() / videoHeight);
        if (ratio == 0) {
            return;
        }
        // clickLayer was given the same LayoutParams object as textureView, so these width and
        // height changes apply to it as well.
        RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        newParams.width = (int) (videoWidth * ratio);
        newParams.height = (int) (videoHeight * ratio);
        textureView.setLayoutParams(newParams);
        // The control layer receives the fitted size and the overlay alpha to position its fade
        // view.
        controlLayer.setFadeView(newParams, settings.getOverlayAlpha());
    }

    private void setupAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only transient and permanent loss and full gain are handled; other focus changes leave
        // playback unchanged.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (mediaPlayer != null) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // For example, with volume 1, a transient loss sets the player to 0,
                            // tells listeners 0, then stores savedVolume 1 and sets volume 0; a
                            // later gain restores 1.
                            mediaPlayer.setVolume(0f, 0f);
                            if (videoInfoListener != null && volume != 0) {
                                videoInfoListener.volumeChange(0f);
                            }
                            if (controlLayer != null) {
                                controlLayer.mute();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // restore the volume saved when focus was lost
                            mediaPlayer.setVolume(savedVolume, savedVolume);
                            // Listeners are told the restored volume whenever it differs from the
                            // volume in effect during the loss.
                            if (videoInfoListener != null && savedVolume != volume) {
                                videoInfoListener.volumeChange(savedVolume);
                            }
                            if (controlLayer != null) {
                                if (savedVolume == 0) {
                                    controlLayer.mute();
                                } else {
                                    controlLayer.unmute();
                                }
                            }
                            volume = savedVolume;
                            return;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            mediaPlayer.setVolume(0f, 0f);
                            if (videoInfoListener != null && volume != 0) {
                                videoInfoListener.volumeChange(0f);
                            }
                            if (controlLayer != null) {
                                controlLayer.mute();
                            }
                            break;
                        default:
                            return;
                    }
                    // Reached only from the two loss cases; the gain case returns before this so
                    // the restored volume is not saved again.
                    savedVolume = volume;
                    volume = 0;
                }
            }
        };
    }

    /**
     * Mute and unmute change the player volume and tie audio focus to it, requesting focus only
     * while sound is on; every control event is ignored until a player exists.
     */
    private void setupControlLayer(Context context) {
        controlLayer = new VideoCompanionView(context);
        controlLayer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlLayer.addEventListener(new VideoCompanionView.EventListener() {
            @Override
            public void onEvent(String event) {
                if (mediaPlayer != null) {
                    switch (event) {
                        case "video_audio_event_unmute":
                            volume = 1f;
                            mediaPlayer.setVolume(1f, 1f);
                            requestAudioFocus();
                            if(videoInfoListener != null) {
                                videoInfoListener.volumeChange(1f);
                            }
                            break;
                        case "video_audio_event_mute":
                            volume = 0f;
                            mediaPlayer.setVolume(0f, 0f);
                            abandonAudioFocus();
                            if(videoInfoListener != null) {
                                videoInfoListener.volumeChange(0f);
                            }
                            break;
                        case "video_audio_event_replay":
                            // Replay goes through play, so focus, progress updates and listener
                            // callbacks behave as for any other start.
                            play();
                            break;
                    }
                }
            }
        });
        // Clicks the control layer does not handle itself are forwarded as video clicks.
        controlLayer.setFallbackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.videoClicked();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTextureView(Context context) {
        textureView = new TextureView(context);
        // Width wraps and height matches the parent only until resizeVideo sets exact fitted
        // dimensions.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        textureView.setLayoutParams(params);
        textureView.setId(R.id.blurClickMaskId);
        clickLayer = new FrameLayout(context);
        // Shares the texture's LayoutParams so the click area always has the video's size and
        // position.
        clickLayer.setLayoutParams(params);
        clickLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.videoClicked();
                }
            }
        });
    }

    /**
     * stopPlayback runs before handler, progressRunnable and audioManager are nulled, because it
     * needs them to cancel pending progress posts and abandon focus.
     */
    public void release() {
        controlLayer.release();
        stopPlayback();
        progressRunnable = null;
        handler = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        videoListener = null;
        // Views are removed before the bitmaps are recycled, so blurImage no longer draws
        // frameBitmap once it is freed.
        removeAllViews();
        textureView = null;
        blurImage = null;
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        blurredBitmap = null;
        if (renderScript != null) {
            renderScript.destroy();
        }
        renderScript = null;
        if (inputAllocation != null) {
            inputAllocation.destroy();
        }
        inputAllocation = null;
        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
        outputAllocation = null;
        if (blurScript != null) {
            blurScript.destroy();
        }
        overlayView = null;
        blurScript = null;
        progressBar = null;
        backgroundView = null;
        clickLayer = null;
        audioManager = null;
    }

    public void seekTo(int msec) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(msec);
        }
    }

    public void configureCompanion(MNGVastConfiguration configuration, VastAdView basedOn) {
        controlLayer.setConfiguration(configuration, basedOn);
    }

    public void setControlListener(VideoCompanionView.EventListener eventListener) {
        controlLayer.addEventListener(eventListener);
    }

    /**
     * Returns null rather than false when no settings were supplied.
     */
    public Boolean getAutoPlay() {
        if (settings != null) {
            return settings.isAutoPlay();
        }
        return null;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Marks the view paused even without a player, so the next play reports videoResumed instead
     * of videoPlay.
     */
    public void pause() {
        paused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (videoListener != null) {
            videoListener.videoPaused();
        }
        stopProgressUpdates();
    }

    /**
     * Each call restarts the control layer, refits the video and starts the player if one exists;
     * listeners get videoResumed after a pause, otherwise videoPlay with false on the first start
     * and true afterwards.
     */
    public void play() {
        // Audio focus is only requested when sound is on, so a muted video does not interrupt
        // other audio.
        if (volume > 0) {
            requestAudioFocus();
        }
        controlLayer.restartVideo();
        resizeVideo();
        wasPlaying = true;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            startProgressUpdates();

            // Buffer start is reported once per buffering cycle; the buffering listener resets
            // bufferingStarted when it reports the end.
            if (!bufferingStarted && videoInfoListener != null) {
                videoInfoListener.videoBufferStart();
                bufferingStarted = true;
                bufferingDone = false;
            }
        }
        if (paused && videoListener != null) {
            videoListener.videoResumed();
        } else if (videoListener != null) {
            videoListener.videoPlay(playStarted);
        }
        paused = false;
        playStarted = true;
    }

    public void startProgressUpdates() {
        if (handler != null && progressRunnable != null) {
            // The runnable reposts itself every 50 ms until stopProgressUpdates removes it.
            handler.post(progressRunnable);
        }
    }

    public void stopPlayback() {
        if (prepared && mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // A failing stop is logged and ignored so progress updates and audio focus are
                // still cleaned up.
                MNGLogger.d("MNGBlurVideoView", "Exception" + e.getMessage());
            }
        }
        stopProgressUpdates();
        abandonAudioFocus();

    }

    public void stopProgressUpdates() {
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    public MNGCompanionAdConfiguration getCompanionConfig() {
        return controlLayer.getCompanionConfig();
    }

    /**
     * Returns -1 when no player exists; otherwise the player's duration in milliseconds.
     */
    public int getMediaDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * Returns 0 when no player exists; otherwise the current position in milliseconds.
     */
    public int getMediaProgress() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public float getMediaVolume() {
        return volume;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation or other configuration changes change this view's size, so the video is refit
        // after the new layout pass.
        scheduleResize();
    }

    /**
     * Losing window focus pauses and regaining it resumes, but only for a video that was actually
     * playing when focus was lost; wasPlaying is never cleared by pause.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
        if (hasWindowFocus) {
            if (wasPlaying && resumeOnFocus) {
                resumeOnFocus = false;
                play();
            }
        } else {
            if (wasPlaying) {
                resumeOnFocus = mediaPlayer != null && mediaPlayer.isPlaying();
                pause();
            }
        }
    }

    public void setCoverPlaceholder(Bitmap bitmap) {
        coverPlaceholder = bitmap;
    }

    /**
     * Must be called once, after construction and before release, since it uses progressBar,
     * settings and textureView; setDataSource may throw IOException, and playback starts only
     * after asynchronous preparation completes.
     */
    public void setMediaData(String videoMediaPath) throws IOException {
        progressBar.setVisibility(VISIBLE);
        mediaPlayer = new MediaPlayer();
        switch (settings.getSoundMode()) {
            case "auto":
                // In auto mode the video starts muted when the ringer stream volume is zero and
                // with full sound otherwise.
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                    volume = 0;
                    if (controlLayer != null) {
                        controlLayer.mute();
                    }
                } else {
                    volume = 1;
                    if (controlLayer != null) {
                        controlLayer.unmute();
                    }
                }
                mediaPlayer.setVolume(volume, volume);
                break;
            case "on":
                volume = 1;
                if (controlLayer != null) {
                    controlLayer.unmute();
                }
                mediaPlayer.setVolume(volume, volume);
                break;
            case "muted":
                volume = 0;
                if (controlLayer != null) {
                    controlLayer.mute();
                }
                mediaPlayer.setVolume(volume, volume);
                break;
            // Any other sound mode leaves both the volume field and the player's volume as they
            // are.
            default:
                break;
        }
        mediaPlayer.setDataSource(videoMediaPath);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                resizeVideo();
                if (progressBar != null) {
                    progressBar.setVisibility(GONE);
                }
                prepared = true;
                // Auto-play only restarts the control layer here; otherwise the control layer
                // shows its replay state.
                if (settings.isAutoPlay()) {
                    controlLayer.restartVideo();
                } else {
                    controlLayer.showReplay();
                }
                if(overlayView != null) {
                    overlayView.setVisibility(VISIBLE);
                }
                if (videoListener != null) {
                    videoListener.videoPrepared();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoListener != null) {
                    videoListener.videoError();
                }
                // Returning false marks the error as unhandled, so MediaPlayer then calls the
                // completion listener and the end card is shown after an error too.
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (controlLayer != null) {
                    Bitmap videoImage = null;
                    if (textureView != null) {
                        // The last rendered frame is captured so the end card can show it; a
                        // recycled placeholder is replaced by null.
                        videoImage = textureView.getBitmap();
                    }
                    controlLayer.showEndCard(videoImage, coverPlaceholder != null && !coverPlaceholder.isRecycled() ? coverPlaceholder : null, backgroundColor);
                }
                if (videoListener != null) {
                    videoListener.videoCompleted();
                }
                abandonAudioFocus();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Fires videoBufferEnd only once the buffer reaches 100 percent, and clears
                // bufferingStarted so the next play can report a new buffer start.
                if (!bufferingDone && percent == 100 && videoInfoListener != null) {
                    videoInfoListener.videoBufferEnd();
                    bufferingDone = true;
                    bufferingStarted = false;
                }
            }
        });
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Detaches any earlier surface before attaching one built from the new texture, so
                // a recreated texture keeps receiving video.
                mediaPlayer.setSurface(null);
                mediaPlayer.setSurface(new Surface(surface));
                // A video that had already started resumes when its surface comes back, for
                // example after the view is reattached.
                if (wasPlaying) {
                    play();
                }
                // With blur, the black layer is made partly transparent to dim the blurred frame;
                // without blur, it becomes an opaque layer in backgroundColor that hides
                // blurImage.
                if (settings.isBlurEnabled()) {
                    backgroundView.setAlpha(settings.getOverlayAlpha());
                } else {
                    backgroundView.setBackgroundColor(backgroundColor);
                    backgroundView.setAlpha(1);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Losing the surface pauses a started video; the available callback resumes it
                // when a new surface arrives.
                if (wasPlaying) {
                    pause();
                }
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // The surface is reattached after a size change only for a video that has started
                // playing.
                if (mediaPlayer != null && wasPlaying) {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Called for each new frame, which drives the per-frame blur.
                if (settings.isBlurEnabled()) {
                    updateBlur();
                }
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * Listener for video playback events.
     */
    public interface VideoListener {
        void videoError();
        void videoCompleted();
        void videoPrepared();
        void videoClicked();
        void videoPaused();
        void videoResumed();
        /**
         * start is false for the first play of this view and true for every later non-resume play.
         */
        void videoPlay(boolean start);
        /**
         * Receives the player position in milliseconds, sent every 50 ms while playing.
         */
        public void videoProgress(int progress);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /**
     * Receives volume changes as 0 or 1 and buffer start and end notifications, each start matched
     * by at most one end.
     */
    public interface VideoInfoListener {
        void volumeChange(float volume);
        void videoBufferStart();
        void videoBufferEnd();
    }

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }
}
