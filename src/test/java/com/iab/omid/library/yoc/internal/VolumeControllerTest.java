/*
 * Registers one active ad session on a WebView in the shared AdSessionRegistry. It then checks
 * that a volume change and a background switch each reach that web view as a javascript: URL
 * calling omidBridge. Each call is read back as the shadow WebView's last loaded URL.
 */
package com.iab.omid.library.yoc.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.iab.omid.library.yoc.adsession.BaseAdSession;
import com.iab.omid.library.yoc.devicevolume.VolumeConfig;
import com.iab.omid.library.yoc.devicevolume.VolumeHolder;
import com.iab.omid.library.yoc.devicevolume.VolumeObserver;
import com.iab.omid.library.yoc.devicevolume.VolumeState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeControllerTest {
    private final AdSessionRegistry registry = AdSessionRegistry.getInstance();

    /**
     * The registry is one process-wide instance, so both its collections are emptied after each
     * test.
     */
    @After
    public void clearSessions() {
        registry.sessions.clear();
        registry.activeSessions.clear();
    }

    @Test
    public void volumeAndForegroundChangesReachTheActiveSessionsWebView() {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        BaseAdSession session = new BaseAdSession(webView);
        registry.registerSession(session);
        // Added to the active set by hand as well as registered, so the broadcasts below find it.
        registry.activeSessions.add(session);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Half the maximum, using integer division: a maximum of 15 sets 7, so the expected ratio
        // is 7/15.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // Read back from the audio manager rather than derived from the set value, so it matches
        // what was actually stored.
        float expected = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        VolumeController controller = new VolumeController(new VolumeConfig(), new VolumeState());
        // onChange is called directly, with no content observer registration or wait.
        new VolumeObserver(new Handler(Looper.getMainLooper()), context, new VolumeHolder(), controller).onChange(false);

        assertEquals(expected, controller.volume, 0f);
        // The float is joined into the string by Java's float formatting, so the controller must
        // print it the same way.
        assertEquals("javascript: if(window.omidBridge!==undefined){omidBridge.setDeviceVolume(" + expected + ")}",
                shadowOf(webView).getLastLoadedUrl());

        // The shared foreground monitor has no reference to this session; it reaches the web view
        // only through the registry.
        ForegroundStateMonitor.instance.onForegroundChanged(false);
        assertEquals("javascript: if(window.omidBridge!==undefined){omidBridge.setState(\"backgrounded\")}",
                shadowOf(webView).getLastLoadedUrl());
    }
}
