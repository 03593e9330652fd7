/*
 * Tests the SDK's start, triggered when AATKit starts a placement backed by the SDK, with the
 * DispatcherRule giving the configuration answer. Each test first arranges dispatcher answers,
 * permissions and stored data. It then calls startBluestackBanner, since the configuration is
 * fetched as soon as the placement starts. The effects are awaited through shared state:
 * initializer log lines, the app id stored in preferences, a started analytics service or a body
 * posted to a local event server. TrackingManager is a singleton, so it is cleared before each
 * test.
 */
package com.soltebex;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.dravolin.helper.data.PreferenceSharedHelper;
import com.google.android.gms.ads.MobileAds;
import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.trackings.TrackingManager;
import com.soltebex.util.LocalStorage;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import eventserver.EventServer;

/**
 * The SDK's start, from a Bluestack placement of AATKit: SolteBexFactory.initialize fetches the
 * app's config from the stand-in dispatcher and acts on its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SolteBexStartTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(SolteBexStartTest.class, "dispatcher_banner.json");
    /**
     * Robolectric's application for the test; permissions, started services and stored preferences
     * are all read and set on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        // The singleton keeps its trackings across tests in the same JVM, so each test starts with
        // none.
        TrackingManager.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    /**
     * Must be called only after the test's arrangements, because the configuration fetch starts
     * with the placement.
     */
    private void startBluestackBanner() throws Exception {
        aatKit = new TestAATKit("/com/soltebex/bluestack_rules.json");
        AATKit.createStickyBannerPlacement("bluestack_banner", BannerPlacementSize.Banner320x53).startAutoReload();
    }

    @Test
    public void theAdaptersThatTheConfigListsAreInitialized() throws Exception {
        // Overrides the configuration path's answer; other paths keep dispatcher_banner.json's
        // answers.
        dispatcher.answer("/v4.3.2/app1", "config_init.json");
        startBluestackBanner();

        // Each initializer logs the adapters it reports on (AdMob reports for MobileAds).
        Set<String> initialized = new HashSet<>();
        // Each poll rereads every log item for the tag; the set removes repeats and the wait ends
        // once three distinct names are logged.
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdaptersInitializer")) {
                initialized.add(item.msg);
            }
            return initialized.size() >= 3;
        });
        assertTrue(dispatcher.server.getPaths().contains("/v4.3.2/app1"));
        // Exactly these three, so an extra or missing initializer fails the test.
        assertEquals(new HashSet<>(Arrays.asList(MobileAds.class.getName(), "improveDigital", "criteo")), initialized);
    }

    @Test
    public void theConfigsTrackingsStartTheLocationLibraryWithTheirAppId() throws Exception {
        dispatcher.answer("/v4.3.2/app1", "config_trackings.json");
        // With coarse location granted, the configuration's trackings start the location library,
        // which stores the app id read from config_trackings.json.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        startBluestackBanner();

        waitFor(() -> "app-7".equals(PreferenceSharedHelper.getInstance(app).getAppId()));
    }

    /**
     * An answer that is not JSON: the answer stored by an earlier start stands in.
     */
    @Test
    public void anUnreadableConfigAnswerFallsBackToTheStoredOne() throws Exception {
        dispatcher.answer("/v4.3.2/app1", "config_unreadable.txt");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String stored = new String(Files.readAllBytes(Paths.get(SolteBexStartTest.class.getResource("config_trackings.json").toURI())), StandardCharsets.UTF_8);
        // The stored configuration is the one a previous successful start would have saved, so the
        // fallback has an app id to apply.
        new LocalStorage(app).saveConfig(stored, null);

        startBluestackBanner();

        waitFor(() -> "app-7".equals(PreferenceSharedHelper.getInstance(app).getAppId()));
    }

    /**
     * No answer at all, the dispatcher being out of reach: the stored answer stands in too.
     */
    @Test
    public void anUnreachableDispatcherFallsBackToTheStoredConfig() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String stored = new String(Files.readAllBytes(Paths.get(SolteBexStartTest.class.getResource("config_trackings.json").toURI())), StandardCharsets.UTF_8);
        new LocalStorage(app).saveConfig(stored, null);
        int closedPort;
        // Binding to port 0 gets a free port, and closing the socket at once leaves it unbound, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Replaces the rule's URL for this test; the rule's after() clears the property either
        // way.
        System.setProperty("soltebex.dispatcherUrl", "http://127.0.0.1:" + closedPort + "/");

        startBluestackBanner();

        waitFor(() -> "app-7".equals(PreferenceSharedHelper.getInstance(app).getAppId()));
    }

    @Test
    public void aStoredEventIsSentOnceTheConfigAnswered() throws Exception {
        try (EventServer events = new EventServer()) {
            // The config, the ad requests and the events share one host: here the event stand-in
            // answers them all, the config with an empty answer.
            System.setProperty("soltebex.dispatcherUrl", events.getUrl());
            // One pending impression event, stored before start so that the answered configuration
            // triggers its sending.
            new LocalStorage(app).savePendingEvents("[{\"type\":\"impression\"}]");

            startBluestackBanner();

            // Waits until the app has started a service; only then is the intent taken off the
            // queue.
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MNGAnalyticsService.class.getName(), started.getComponent().getClassName());
            // Robolectric records started services without running them, so the test builds the
            // service from the intent and runs startCommand itself.
            Robolectric.buildService(MNGAnalyticsService.class, started).create().startCommand(0, 1);
            // Waits up to ten seconds for a body posted to the session path, and expects the
            // stored impression in it.
            assertTrue(events.awaitBody("/v4.3.2/event/session", 10_000).contains("impression"));
        }
    }
}
