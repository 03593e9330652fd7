/*
 * Rewarded video flow. PlacementAdLoader fetches VAST markup, and VastParser turns it into a
 * VastConfig. A shared single-thread executor downloads the media file into the cache, and the
 * result is posted back to the main thread, where the config gets its local path and becomes
 * loadedAd. show() registers presenterListener in CallbackRegistry and passes only the key to
 * RewardedVideoController.start, so playback events return through that registry.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tappx.image.PlacementAdLoader;
import com.tappx.image.AdResult;
import com.tappx.image.FullscreenAdPresenter;
import com.tappx.image.CallbackRegistry;
import com.tappx.image.AdRequestFactory;
import com.tappx.image.RewardedVideoController;
import com.tappx.image.ServiceLocator;
import com.tappx.image.VastConfig;
import com.tappx.image.VastParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A rewarded video of the app key: its VAST document is requested from the ad server, its media
 * file downloaded to the app's cache; once on disk the video is ready, and show() plays it in
 * {@link RewardedVideoActivity}. The reward comes with the video's completion, once.
 */
public class TappxRewardedVideo {
    /**
     * Static and single-threaded, so the downloads of every instance run one at a time, in the
     * order they were submitted.
     */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String appKey;
    private final PlacementAdLoader adLoader;
    /**
     * Download results come back on the main looper, so field updates and listener calls happen on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TappxRewardedVideoListener listener;
    private VastConfig loadedAd;
    /**
     * CallbackRegistry key of presenterListener for the current show. It is removed on the next
     * show, on destroy and when the ad is destroyed.
     */
    private int callbackKey;
    /**
     * Only destroy sets this and nothing in the class clears it, so after destroy every finished
     * download is dropped.
     */
    private boolean destroyed;

    public TappxRewardedVideo(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.adLoader = new PlacementAdLoader(ServiceLocator.getInstance(context).getRequestManager(), new AdRequestFactory());
    }

    public TappxRewardedVideoListener getListener() {
        return listener;
    }

    public void setListener(TappxRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Any ready ad is forgotten as soon as a new load starts, so isReady stays false until the
        // new file is on disk.
        loadedAd = null;
        adLoader.load(appKey, AdFormat.REWARDED, new AdRequest(), null, new PlacementAdLoader.LoadCallback() {
            @Override
            public void onLoaded(AdResult result) {
                VastConfig config = VastParser.parse(result.getCreative().getMarkup());
                // Markup that VastParser cannot turn into a config counts as a load failure.
                if (config == null) {
                    loadFailed();
                    return;
                }
                download(config);
            }

            @Override
            public void onError() {
                loadFailed();
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void show() {
        VastConfig ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            return;
        }
        // The earlier registration is removed first, so each instance has at most one presenter
        // listener registered.
        CallbackRegistry.remove(callbackKey);
        callbackKey = CallbackRegistry.register(presenterListener);
        RewardedVideoController.start(context, ad, callbackKey);
        if (listener != null) {
            // Start is reported as soon as the launch call returns.
            listener.onRewardedVideoStart(this);
        }
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        listener = null;
        // Also drops the presenter listener's registry entry for the current show.
        CallbackRegistry.remove(callbackKey);
    }

    /**
     * The media file goes to the app's cache directory, one file per media URL.
     */
    private void download(final VastConfig config) {
        // The name comes from the media URL's hash code in hex; for example, hash 255 gives
        // tappx-video-ff.mp4, so loading the same URL again writes the same file.
        final File file = new File(context.getCacheDir(), "tappx-video-" + Integer.toHexString(config.getUrl().hashCode()) + ".mp4");
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                // The blocking network read and file write run on the executor thread, off the
                // main thread.
                final boolean saved = save(config.getUrl(), file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread after the download, so an instance destroyed
                        // mid-download neither stores the ad nor calls the listener.
                        if (destroyed) {
                            return;
                        }
                        if (!saved) {
                            loadFailed();
                            return;
                        }
                        // The local path is set before the config becomes loadedAd, so a ready ad
                        // already points at its file.
                        config.setVideoPath(file.getAbsolutePath());
                        loadedAd = config;
                        if (listener != null) {
                            listener.onRewardedVideoLoaded(TappxRewardedVideo.this);
                        }
                    }
                });
            }
        });
    }

    private static boolean save(String url, File file) {
        // try-with-resources closes both streams whether the copy succeeds or fails.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
            return true;
        } catch (IOException e) {
            // A failed download removes the partly written file before reporting false.
            file.delete();
            return false;
        }
    }

    private void loadFailed() {
        if (listener != null) {
            listener.onRewardedVideoLoadFailed(this, TappxAdError.UNSPECIFIED);
        }
    }

    private final FullscreenAdPresenter.Listener presenterListener = new FullscreenAdPresenter.Listener() {
        @Override
        public void onFailed() {
            if (listener != null) {
                listener.onRewardedVideoPlaybackFailed(TappxRewardedVideo.this);
            }
        }

        @Override
        public void onEndcard() {
            if (listener != null) {
                listener.onRewardedVideoCompleted(TappxRewardedVideo.this);
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onRewardedVideoClicked(TappxRewardedVideo.this);
            }
        }

        @Override
        public void onAdPaused() {
        }

        @Override
        public void onAdDestroyed() {
            // The registry entry ends with the ad, so a later show registers afresh.
            CallbackRegistry.remove(callbackKey);
            if (listener != null) {
                listener.onRewardedVideoClosed(TappxRewardedVideo.this);
            }
        }
    };
}
