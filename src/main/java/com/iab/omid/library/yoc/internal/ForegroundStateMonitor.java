/*
 * This lifecycle tracker is tied to AdSessionRegistry. Each foreground change becomes a setState
 * call on every registered session whose WebView is still alive. The app also counts as foreground
 * while any active session's view has window focus.
 */
package com.iab.omid.library.yoc.internal;

import android.annotation.SuppressLint;
import android.view.View;

import com.iab.omid.library.yoc.adsession.BaseAdSession;
import com.iab.omid.library.yoc.publisher.AdSessionStatePublisher;

import java.util.Collections;

public class ForegroundStateMonitor extends ActivityLifecycleTracker {

    @SuppressLint("StaticFieldLeak")
    public static final ForegroundStateMonitor instance = new ForegroundStateMonitor();

    @Override
    public final void onForegroundChanged(boolean b) {
        // Notify every ad session that this event has occurred.
        for (BaseAdSession session : Collections.unmodifiableCollection(AdSessionRegistry.getInstance().sessions)) {
            AdSessionStatePublisher adSessionStatePublisher = session.adSessionStatePublisher;
            // Skips sessions whose weak WebView reference has been cleared.
            if (adSessionStatePublisher.webViewReference.get() != null) {
                String state = b ? "foregrounded" : "backgrounded";
                WebViewJsBridge.callJavascript(adSessionStatePublisher.getWebView(), "setState", state);
            }
        }
    }

    @Override
    public final boolean hasFocusedView() {
        // Returns on the first active session whose view is still alive and focused. With no
        // active sessions, or none focused, the result is false.
        for (BaseAdSession adSession : Collections.unmodifiableCollection(AdSessionRegistry.getInstance().activeSessions)) {
            View view = adSession.viewReference.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
