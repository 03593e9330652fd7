package com.soltebex.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.util.DeviceInfoProvider;
import com.soltebex.util.EventStore;
import com.soltebex.util.LocalStorage;
import com.soltebex.util.analytics.AnalyticsDispatcher;
import com.soltebex.util.analytics.AnalyticsEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class PendingEventsTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty("soltebex.dispatcherUrl");
    }

    private void goOnline() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    @Test
    public void storedEventsAreCompletedThenSentByTheAnalyticsService() throws Exception {
        try (EventServer server = new EventServer()) {
            System.setProperty("soltebex.dispatcherUrl", server.getUrl());
            LocalStorage storage = new LocalStorage(app);
            storage.savePendingEvents("[{\"type\":\"impression\"}]");
            storage.saveAnalyticsEvents("[{\"name\":\"init\"}]");

            new PendingEventsTask(EventStore.getInstance(), new DeviceInfoProvider(), app).run();
            new AnalyticsFlushTask(AnalyticsDispatcher.getInstance(),
                    new AnalyticsEvent("click", new JSONObject().put("placement", "p1")), app).run();

            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MNGAnalyticsService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(MNGAnalyticsService.class, started).create().startCommand(0, 1);

            String session = server.awaitBody("/v4.3.2/event/session", 10_000);
            String analytics = server.awaitBody("/v4.3.2/event/analytics", 10_000);
            assertNotNull(session);
            assertTrue(session.contains("impression") && session.contains("deviceInfo"));
            assertNotNull(analytics);
            assertTrue(analytics.contains("init") && analytics.contains("placement"));
        }
    }

    @Test
    public void withNothingEverStoredTheTasksSendAtOnceWithoutTheService() throws Exception {
        try (EventServer server = new EventServer()) {
            System.setProperty("soltebex.dispatcherUrl", server.getUrl());
            goOnline();

            new PendingEventsTask(EventStore.getInstance(), new DeviceInfoProvider(), app).run();
            new AnalyticsFlushTask(AnalyticsDispatcher.getInstance(), new AnalyticsEvent("click", null), app).run();

            assertNull(shadowOf(app).getNextStartedService());
            assertTrue(server.awaitBody("/v4.3.2/event/session", 10_000).contains("deviceInfo"));
            assertTrue(server.awaitBody("/v4.3.2/event/analytics", 10_000).contains("click"));
        }
    }

    @Test
    public void anEventFlushedAfterTheStoredOnesWereSentIsSentAtOnce() throws Exception {
        try (EventServer server = new EventServer()) {
            System.setProperty("soltebex.dispatcherUrl", server.getUrl());
            goOnline();
            new LocalStorage(app).saveAnalyticsEvents("[]");

            new AnalyticsFlushTask(AnalyticsDispatcher.getInstance(), new AnalyticsEvent("click", null), app).run();

            assertTrue(server.awaitBody("/v4.3.2/event/analytics", 10_000).contains("click"));
        }
    }
}
