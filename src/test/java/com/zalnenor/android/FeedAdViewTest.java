package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taltator.addapptr.TestAATKit;
import com.zalnenor.android.core.FeedAdInitProvider;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import feedadserver.FeedAdServer;

/** The README's host of a FeedAdView, run against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdViewTest {
    private FeedAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedAdServer("stand-in-publisher", "stand-in-secret", "feed-video");
        System.setProperty("feedad.apiUrl", server.getUrl());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.mediaUrl("feed-video")),
                new ShadowMediaPlayer.MediaInfo(5_000, 0));
        FeedAdLifecycleManager.instance = null;
        ApiClient.instance = null;
        Robolectric.setupContentProvider(FeedAdInitProvider.class);
        // Robolectric runs no services: the activities' bindings get the binder of one created here
        FeedAdService service = Robolectric.buildService(FeedAdService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FeedAdService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("feedad.apiUrl");
    }

    @Test
    public void readmeExampleHostPlaysTheServedAdToCompletion() throws Exception {
        ActivityController<AdHostActivity> host = Robolectric.buildActivity(AdHostActivity.class,
                new Intent().putExtra("placement", "feed-video")).setup();

        // the 5 s video plays on the main looper's clock; the player polls its position every 110 ms
        for (int i = 0; i < 60 && !host.get().heard.contains("complete feed-video"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(150);
        }
        assertEquals(Arrays.asList("loaded feed-video", "complete feed-video"), host.get().heard);
        TestAATKit.waitFor(() -> server.eventKlasses().containsAll(Arrays.asList("vast_impression", "vast_start", "vast_complete")));
        assertTrue(server.requests().containsAll(Arrays.asList(
                "GET /track/impression", "GET /track/start", "GET /track/complete")));
        host.pause().stop().destroy();
    }

    @Test
    public void anUnservedPlacementEndsInTheListenersError() {
        AdHostActivity host = Robolectric.buildActivity(AdHostActivity.class,
                new Intent().putExtra("placement", "unknown-video")).setup().get();

        TestAATKit.waitFor(() -> !host.heard.isEmpty());
        assertEquals(Arrays.asList("error unknown-video"), host.heard);
    }

    @Test
    public void aVideoNotPreparedInTimeIsPreparedAgainAndPlays() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.mediaUrl("feed-video")),
                new ShadowMediaPlayer.MediaInfo(5_000, 1_000));
        AtomicInteger players = new AtomicInteger();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        AdHostActivity host = Robolectric.buildActivity(AdHostActivity.class,
                new Intent().putExtra("placement", "feed-video")).setup().get();
        // the first preparation is kept from finishing until the player's 5 s retry has run
        for (int i = 0; i < 300 && players.get() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        for (int i = 0; i < 80 && players.get() < 2 && !host.heard.contains("error feed-video"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        for (int i = 0; i < 60 && !host.heard.contains("complete feed-video"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(150);
        }
        assertEquals(Arrays.asList("loaded feed-video", "complete feed-video"), host.heard);
    }

    /** The README's example, with the placement handed in and what its listener heard kept. */
    public static class AdHostActivity extends Activity implements FeedAdListener {
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FeedAd.init(getApplication(), "Cg9zdGFuZC1pbi1zZWNyZXQSEnN0YW5kLWluLXB1Ymxpc2hlcg==", FeedAdSdkOptions.newBuilder().build());
            FeedAd.addListener(this);
            FrameLayout layout = new FrameLayout(this);
            layout.addView(new FeedAdView(this, getIntent().getStringExtra("placement")));
            setContentView(layout);
        }

        @Override
        protected void onDestroy() {
            FeedAd.removeListener(this);
            super.onDestroy();
        }

        @Override public void onAdLoaded(String placementId) { heard.add("loaded " + placementId); }

        @Override public void onError(String placementId, FeedAdError error) { heard.add("error " + placementId); }

        @Override public void onOpened(String placementId) { }

        @Override public void onPlacementComplete(String placementId) { heard.add("complete " + placementId); }
    }
}
