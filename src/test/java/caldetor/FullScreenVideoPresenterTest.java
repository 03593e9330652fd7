/*
 * Drives a FullScreenVideoPresenter built on a real Robolectric AdsActivity and collects
 * everything it emits into the events list through a method reference. One test walks the
 * lifecycle: ON_START creates the player, attaches it to the view and builds the ad manager and ad
 * player without emitting events. ON_STOP then releases the player and detaches it from the view,
 * and ON_DESTROY drops the ad manager, after which createAdView gives null. The other test maps
 * IMA ad events and player failures to the SDK's own event types.
 */
package caldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.azerion.improvedigital.sdk.fullscreenad.AdsActivity;
import com.azerion.improvedigital.sdk.fullscreenad.FullScreenCaldeTor.LifecycleEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import addata.FullScreenAdData;
import aderrors.AdErrorType;
import adevents.AdCompletedEvent;
import adevents.AdErrorEvent;
import adevents.AdLoadedEvent;
import adevents.AdProgressEvent;
import logging.Logger;
import urllauncher.ActivityUrlLauncher;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPresenterTest {
    private final List<adevents.AdEvent> events = new ArrayList<>();
    /**
     * JUnit makes a new test instance per method, so each test gets its own set-up activity and
     * event list.
     */
    private final AdsActivity host = Robolectric.buildActivity(AdsActivity.class).setup().get();

    private FullScreenVideoPresenter presenter(FullScreenAdData ad) {
        return new FullScreenVideoPresenter(host, events::add, new ActivityUrlLauncher(), host, ad,
                new PlayerFactory(), new Handler(Looper.getMainLooper()), Logger.INSTANCE);
    }

    private static AdEvent event(AdEvent.AdEventType type) {
        // A lambda can implement AdEvent here because it has one abstract method, so each fake
        // event carries only its type.
        return () -> type;
    }

    @Test
    public void startPlaysTheAdThroughOnePlayerAndStopAndDestroyTearItDown() {
        FullScreenVideoPresenter p = presenter(new FullScreenAdData("<VAST version=\"3.0\"/>", false));
        // Before start, createAdView returns the presenter's own player view.
        assertSame(p.playerView, p.createAdView());

        p.onLifecycleEvent(LifecycleEvent.ON_START);
        assertNotNull(p.player);
        assertSame(p.player, p.playerView.getPlayer());
        assertNotNull(p.adManager);
        assertNotNull(p.adPlayer);
        assertTrue(events.isEmpty());

        p.onLifecycleEvent(LifecycleEvent.ON_STOP);
        assertNull(p.player);
        assertNull(p.playerView.getPlayer());

        p.onLifecycleEvent(LifecycleEvent.ON_DESTROY);
        assertNull(p.adManager);
        assertNull(p.createAdView());
    }

    @Test
    public void adEventsAndFailuresBecomeTheirOwnEvents() {
        FullScreenVideoPresenter p = presenter(new FullScreenAdData("<VAST/>", false));
        p.onAdEvent(event(AdEvent.AdEventType.STARTED));
        p.onAdEvent(event(AdEvent.AdEventType.MIDPOINT));
        p.onAdEvent(event(AdEvent.AdEventType.ALL_ADS_COMPLETED));
        // Without a countdown, these events turn back press on; the counted presenter below shows
        // it stays off with one.
        assertTrue(p.backPressAllowed);
        // Three ad events give four SDK events in this order: loaded, progress 4, progress 6 and
        // completed.
        assertTrue(events.get(0) instanceof AdLoadedEvent);
        assertEquals(4, ((AdProgressEvent) events.get(1)).progress);
        assertEquals(6, ((AdProgressEvent) events.get(2)).progress);
        assertTrue(events.get(3) instanceof AdCompletedEvent);

        // with a countdown, back press stays as it was
        FullScreenVideoPresenter counted = presenter(new FullScreenAdData("<VAST/>", true));
        counted.onAdEvent(event(AdEvent.AdEventType.STARTED));
        assertFalse(counted.backPressAllowed);

        // Cleared so the three error events below start at index 0.
        events.clear();
        // A load error handed to the listener becomes a PlayerError carrying the IOException's
        // message.
        new PlayerErrorListener(p).onLoadError(0, null, null, null, new IOException("no route"), true);
        p.adData = null;
        p.startPlayer();
        p.activity = null;
        // Both the ad data and the activity are null on this second call, yet NonActivityContext
        // is reported, so the activity is checked before the ad data.
        p.startPlayer();
        assertEquals(AdErrorType.PlayerError, ((AdErrorEvent) events.get(0)).error.type);
        assertEquals("no route", ((AdErrorEvent) events.get(0)).error.message);
        assertEquals(AdErrorType.NoAdData, ((AdErrorEvent) events.get(1)).error.type);
        assertEquals(AdErrorType.NonActivityContext, ((AdErrorEvent) events.get(2)).error.type);
    }
}
