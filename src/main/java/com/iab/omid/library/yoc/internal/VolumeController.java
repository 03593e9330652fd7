/*
 * Reacts to two inputs. Foreground changes start or stop TreeWalker's main-thread handler, and
 * TreeWalker.handler being non-null marks walking as started. Volume changes are stored in volume
 * and sent as setDeviceVolume to the WebView of each active session. The config and state objects
 * are only held.
 */
package com.iab.omid.library.yoc.internal;

import android.os.Handler;
import android.os.Looper;

import com.iab.omid.library.yoc.adsession.BaseAdSession;
import com.iab.omid.library.yoc.devicevolume.VolumeConfig;
import com.iab.omid.library.yoc.devicevolume.VolumeListener;
import com.iab.omid.library.yoc.devicevolume.VolumeObserver;
import com.iab.omid.library.yoc.devicevolume.VolumeState;
import com.iab.omid.library.yoc.publisher.AdSessionStatePublisher;
import com.iab.omid.library.yoc.walking.TreeWalker;

import java.util.Collections;

public class VolumeController implements ActivityLifecycleTracker.AppStateListener, VolumeListener {

    public static VolumeController instance;
    public final VolumeConfig config;
    public final VolumeState state;
    public AdSessionRegistry sessionRegistry;
    public VolumeObserver volumeObserver;
    public float volume = 0;

    public VolumeController(VolumeConfig volumeConfig, VolumeState volumeState) {
        this.config = volumeConfig;
        this.state = volumeState;
    }

    @Override
    public final void onStateChanged(boolean b) {
        if (b) {
            // Start the tree walker on the main thread if it is not running yet.
            if (TreeWalker.handler == null) {
                TreeWalker.handler = new Handler(Looper.getMainLooper());
                TreeWalker.handler.post(TreeWalker.walkRunnable);
                // The timer runnable first runs 200 ms after the walk runnable is queued.
                TreeWalker.handler.postDelayed(TreeWalker.timerRunnable, 200L);
            }
        } else {
            Handler handler = TreeWalker.handler;
            if (handler != null) {
                // Only the timer runnable is removed. Clearing the handler lets the next
                // foreground event start walking again.
                handler.removeCallbacks(TreeWalker.timerRunnable);
                TreeWalker.handler = null;
            }
        }
    }


    @Override
    public final void onVolumeChanged(float f) {
        volume = f;

        // The registry is looked up on the first volume change and then reused.
        if (sessionRegistry == null) {
            sessionRegistry = AdSessionRegistry.getInstance();
        }
        for (BaseAdSession session : Collections.unmodifiableCollection(sessionRegistry.activeSessions)) {
            // Let everyone know that the volume has changed.
            AdSessionStatePublisher adSessionStatePublisher = session.adSessionStatePublisher;
            // The float is appended as a number, so 0.5 becomes setDeviceVolume(0.5).
            WebViewJsBridge.callJavascript(adSessionStatePublisher.getWebView(), "setDeviceVolume", f);
        }
    }
}
