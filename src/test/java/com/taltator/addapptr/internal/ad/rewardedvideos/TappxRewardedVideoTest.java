/*
 * Tests the rewarded video adapter and SDK together against two local servers. TappxAdServer
 * answers ad requests and is reached through a system property set in setUp. EventServer receives
 * the tracking calls named in the VAST. The first test serves one VAST ad, starts AATKit through
 * AdapterTestRule with one rule, and drives the SDK's RewardedVideoActivity by hand: it fires the
 * video's prepared and completion listeners itself and checks the close button, the reward and the
 * tracker after each step. The second test loads three unplayable answers directly through
 * TappxRewardedVideo, without AATKit, and expects each to fail.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRule;
import com.tappx.image.CloseButtonView;
import com.tappx.sdk.android.RewardedVideoActivity;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.TappxRewardedVideoListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eventserver.EventServer;
import tappxserver.TappxAdServer;

@RunWith(RobolectricTestRunner.class)
public class TappxRewardedVideoTest {
    /**
     * Owns the AATKit run; the test starts it with the network and placement it needs.
     */
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();
    private TappxAdServer adServer;
    /**
     * Its URL is written into the VAST's complete tracker, so that tracker's request can be
     * awaited here.
     */
    private EventServer trackers;

    @Before
    public void setUp() throws Exception {
        adServer = new TappxAdServer();
        trackers = new EventServer();
        // Set before any load. tearDown clears it so later tests do not reach a closed server.
        System.setProperty("tappx.adServerUrl", adServer.getUrl());
    }

    @After
    public void tearDown() {
        adServer.close();
        trackers.close();
        System.clearProperty("tappx.adServerUrl");
    }

    /**
     * The ad server's VAST video is downloaded and played in the SDK's video activity; its end hands
     * the reward once (closing after it hands none more) and sends its complete tracker, and only
     * then can it be closed.
     */
    @Test
    public void videoPlaysHandsItsRewardOnceThenCloses() throws Exception {
        // Arbitrary bytes for the served file. The test later checks that the player was handed
        // exactly these bytes.
        byte[] media = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // Served through its file: URI, so fetching it reads from disk.
        File mediaFile = File.createTempFile("media", ".mp4");
        Files.write(mediaFile.toPath(), media);
        // The VAST gives a duration of 00:00:10, matched by the 10000 ms set on the player. Its
        // complete tracker is the event server's URL plus "complete", which is awaited as
        // "/complete".
        adServer.addAd("tappx-key", "REWARDED_VIDEO", "<VAST version=\"3.0\"><Ad id=\"video-1\"><InLine>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration>"
                + "<TrackingEvents><Tracking event=\"complete\">" + trackers.getUrl() + "complete</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">" + mediaFile.toURI()
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        // One rule with network TAPPX and type REWARDED. "tappx-key" is the key the ad was added
        // under, and "rewarded" is the placement name used next.
        Activity activity = aatkit.start("TAPPX", "REWARDED", "tappx-key", "rewarded", null, null);
        RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("rewarded");
        RewardedVideoAdaptersTest.Rewards rewards = new RewardedVideoAdaptersTest.Rewards();
        placement.setListener(rewards);
        placement.startAutoReload();
        waitFor(placement::hasAd);

        assertTrue(placement.show());
        // Robolectric records the intent instead of launching it. The activity is then built from
        // that intent so it gets the same extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardedVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<RewardedVideoActivity> ad = Robolectric.buildActivity(RewardedVideoActivity.class, started).setup();
        // The SDK's layout sits in a single container under the content frame. Its direct children
        // are searched for the player and the close button.
        ViewGroup container = (ViewGroup) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        VideoView video = find(container, VideoView.class);
        CloseButtonView close = find(container, CloseButtonView.class);
        ShadowVideoView player = shadowOf(video);
        // The path the player was given holds the same bytes as the served file.
        assertArrayEquals(media, Files.readAllBytes(new File(player.getVideoPath()).toPath()));
        // ShadowVideoView does not play, so the test sets the duration and fires the listeners
        // itself. 10000 ms is the VAST's 00:00:10.
        player.setDuration(10000);
        MediaPlayer mediaPlayer = new MediaPlayer();
        // A plain MediaPlayer is enough to hand to both listeners.
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        // Before the end the close button is hidden and no reward has been given.
        assertEquals(View.GONE, close.getVisibility());
        assertTrue(rewards.earned.isEmpty());

        // Firing completion is the end of the video. The reward, the complete tracker and the
        // visible close button all follow from this one call.
        player.getOnCompletionListener().onCompletion(mediaPlayer);
        // One reward, and it is null: this adapter passes on no reward object.
        assertEquals(Collections.singletonList(null), rewards.earned);
        // Waits up to 5000 ms for the tracker request. Null would mean it never arrived.
        assertNotNull(trackers.awaitBody("/complete", 5000));
        assertEquals(View.VISIBLE, close.getVisibility());
        // The activity stays open after the end; only the close click finishes it.
        assertFalse(ad.get().isFinishing());

        close.performClick();
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        // Closing after the end added no second reward.
        assertEquals(Collections.singletonList(null), rewards.earned);
    }

    /**
     * An answer without a playable video is no ad: an empty VAST, a media file that can't be
     * downloaded, or only a VPAID (JavaScript) media file.
     */
    @Test
    public void answerWithoutAPlayableVideoFailsToLoad() throws Exception {
        // "empty" is a VAST with no Ad element.
        adServer.addAd("empty", "REWARDED_VIDEO", "<VAST version=\"3.0\"/>");
        // "lost" is a file: URI to a file that does not exist in the working directory, so
        // fetching the media fails.
        adServer.addAd("lost", "REWARDED_VIDEO", "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + new File("missing.mp4").getAbsoluteFile().toURI()
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        // "vpaid" is a real file, but it is typed application/javascript with the VPAID API
        // framework instead of being a video.
        File script = File.createTempFile("vpaid", ".js");
        adServer.addAd("vpaid", "REWARDED_VIDEO", "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear>"
                + "<MediaFiles><MediaFile type=\"application/javascript\" apiFramework=\"VPAID\">" + script.toURI()
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        for (String key : new String[]{"empty", "lost", "vpaid"}) {
            // Loaded without AATKit, so the failure comes from the SDK itself.
            TappxRewardedVideo video = new TappxRewardedVideo(RuntimeEnvironment.getApplication(), key);
            List<TappxAdError> errors = new ArrayList<>();
            video.setListener(new LoadListener(errors));
            video.loadAd();
            // Waits for onRewardedVideoLoadFailed. A load that succeeded would never end this
            // wait.
            waitFor(() -> !errors.isEmpty());
            // The key is the assertion message, so a failure names the answer that became ready.
            assertFalse(key, video.isReady());
        }
    }

    /**
     * Searches only the direct children of parent, not deeper levels, and returns the first match.
     * If nothing matches, the test fails with the type's simple name.
     */
    private static <T extends View> T find(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Records the load failures of a rewarded video. */
    private static class LoadListener implements TappxRewardedVideoListener {
        /**
         * The test's own list. Only the load-failure callback adds to it.
         */
        private final List<TappxAdError> errors;

        LoadListener(List<TappxAdError> errors) {
            this.errors = errors;
        }

        @Override public void onRewardedVideoLoadFailed(TappxRewardedVideo video, TappxAdError error) { errors.add(error); }

        @Override public void onRewardedVideoLoaded(TappxRewardedVideo video) {}

        @Override public void onRewardedVideoStart(TappxRewardedVideo video) {}

        @Override public void onRewardedVideoPlaybackFailed(TappxRewardedVideo video) {}

        @Override public void onRewardedVideoClicked(TappxRewardedVideo video) {}

        @Override public void onRewardedVideoCompleted(TappxRewardedVideo video) {}

        @Override public void onRewardedVideoClosed(TappxRewardedVideo video) {}
    }
}
