/*
 * Turns each active session's weakly held view into an on-screen share stored in that session. The
 * two runnables differ only in whether they reschedule.
 */
package com.iab.omid.library.yoc.walking;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.iab.omid.library.yoc.adsession.BaseAdSession;
import com.iab.omid.library.yoc.internal.AdSessionRegistry;

import java.util.ArrayList;

/**
 * Measures the ad views of the active sessions while the app is in the foreground. The volume
 * controller sets handler, posts walkRunnable once and timerRunnable 200 ms later; timerRunnable
 * walks again every 200 ms until the controller clears handler.
 */
public final class TreeWalker {
    static final long INTERVAL_MS = 200L;

    public static Handler handler;

    public static final Runnable walkRunnable = new Runnable() {
        @Override
        public void run() {
            walk();
        }
    };

    public static final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reading handler once into a local means a clear between the check and the post
            // cannot cause a null dereference. Once handler is cleared, the chain of posts ends.
            Handler current = handler;
            if (current != null) {
                walk();
                current.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    private TreeWalker() {
    }

    /**
     * Stores in each active session the share (0-100) of its ad view that is on screen; a view
     * that is gone, hidden or not attached counts as 0.
     */
    public static void walk() {
        // Iterates a copy, so sessions added to or removed from the registry during the walk do
        // not disturb the loop.
        for (BaseAdSession session : new ArrayList<BaseAdSession>(AdSessionRegistry.getInstance().activeSessions)) {
            View view = session.viewReference.get();
            double percent = 0;
            if (view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                Rect visible = new Rect();
                if (view.getGlobalVisibleRect(visible)) {
                    // Example: a 200 by 100 view with a 200 by 50 visible rect gives 100 * 200 *
                    // 50 / 20000 = 50. Both sides are doubles, so large sizes cannot overflow int.
                    percent = 100.0 * visible.width() * visible.height() / ((double) view.getWidth() * view.getHeight());
                }
            }
            session.exposedPercentage = percent;
        }
    }
}
