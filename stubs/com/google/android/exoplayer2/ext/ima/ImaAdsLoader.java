// Stand-in for ExoPlayer's IMA extension loader (no registry here serves it), over the IMA SDK, an
// outside ad service. start() reads the VAST of the ad tag it is given. A tag without a linear ad
// answers an ad load error; one with an ad reports LOADED, then, while a player is set that was
// told to play, STARTED, the quartiles, COMPLETED and ALL_ADS_COMPLETED along the ad's duration on
// the main thread's clock; a stop of its source or a removed player pauses that clock. Either way
// it publishes an ad playback state without ad groups, so the content plays (the ad's media file
// is not played).
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

public final class ImaAdsLoader implements AdsLoader {
    public static final class Builder {
        private final Context context;
        private AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(context, adEventListener);
        }
    }

    /** The events of a linear ad in playing order, and the share of its duration each comes at. */
    private static final AdEvent.AdEventType[] PLAYBACK = {AdEvent.AdEventType.STARTED,
            AdEvent.AdEventType.FIRST_QUARTILE, AdEvent.AdEventType.MIDPOINT, AdEvent.AdEventType.THIRD_QUARTILE,
            AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.ALL_ADS_COMPLETED};
    private static final int[] QUARTERS = {0, 1, 2, 3, 4, 4};

    private final Context context;
    private final AdEvent.AdEventListener adEventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextEvent = this::reportNext;
    private Player player;
    private AdsMediaSource source;
    /** The tag whose ad is loaded, its duration, the events reported and the time it has played. */
    private DataSpec adTag;
    private long durationMs;
    private int reported;
    private long playedMs;
    private long playingSinceMs = -1;

    private ImaAdsLoader(Context context, AdEvent.AdEventListener adEventListener) {
        this.context = context;
        this.adEventListener = adEventListener;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
        if (player == null) {
            pause();
        }
    }

    @Override
    public void release() {
        pause();
        player = null;
        adTag = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        source = adsMediaSource;
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        if (adTag == null || !adTag.uri.equals(adTagDataSpec.uri)) {
            try {
                // The ad tag is read synchronously inside start here, unlike the IMA SDK, which
                // requests ads in the background and answers later.
                durationMs = linearAdDurationMs(adTagDataSpec);
            } catch (IOException e) {
                adTag = null;
                eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(e), adTagDataSpec);
                return;
            }
            adTag = adTagDataSpec;
            reported = 0;
            playedMs = 0;
            report(AdEvent.AdEventType.LOADED);
        }
        if (player != null && player.getPlayWhenReady() && playingSinceMs < 0) {
            playingSinceMs = SystemClock.uptimeMillis();
            scheduleNext();
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        if (adsMediaSource == source) {
            pause();
        }
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {
    }

    private void pause() {
        handler.removeCallbacks(nextEvent);
        if (playingSinceMs >= 0) {
            playedMs += SystemClock.uptimeMillis() - playingSinceMs;
            playingSinceMs = -1;
        }
    }

    private void scheduleNext() {
        if (reported < PLAYBACK.length) {
            long dueMs = durationMs * QUARTERS[reported] / 4;
            long elapsedMs = playedMs + SystemClock.uptimeMillis() - playingSinceMs;
            handler.postDelayed(nextEvent, Math.max(0, dueMs - elapsedMs));
        }
    }

    private void reportNext() {
        report(PLAYBACK[reported++]);
        scheduleNext();
    }

    private void report(AdEvent.AdEventType type) {
        if (adEventListener != null) {
            adEventListener.onAdEvent(() -> type);
        }
    }

    /** Reads the ad tag's VAST: the duration of its first linear ad, or an error when it has none. */
    private long linearAdDurationMs(DataSpec adTagDataSpec) throws IOException {
        DefaultDataSource dataSource = new DefaultDataSource.Factory(context).createDataSource();
        String vast;
        try {
            dataSource.open(adTagDataSpec);
            vast = new String(DataSourceUtil.readToEnd(dataSource), StandardCharsets.UTF_8);
        } finally {
            dataSource.close();
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(vast));
            boolean inAd = false;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("Ad".equals(parser.getName())) {
                    inAd = true;
                } else if (inAd && "Duration".equals(parser.getName())) {
                    // Only the first Duration inside an Ad counts here, so a VAST wrapper, which
                    // has none, ends in the no-linear-ad error, unlike the IMA SDK, which follows
                    // wrappers to the ad they point to.
                    return durationMs(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            throw new IOException("VAST can't be read: " + e.getMessage(), e);
        }
        throw new IOException("No linear ad in the VAST response");
    }

    /** HH:MM:SS or HH:MM:SS.mmm in milliseconds. */
    private static long durationMs(String duration) {
        String[] parts = duration.split(":");
        return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                + Double.parseDouble(parts[2])) * 1000);
    }
}
