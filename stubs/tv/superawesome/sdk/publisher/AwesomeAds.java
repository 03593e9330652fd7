// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher): init, and the loads of its banner
// and interstitial stand-ins.
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AwesomeAds {

    /** Set by a test: every later load answers "empty" until cleared. */
    public static volatile boolean standInNoFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    private static volatile boolean loggingEnabled;

    private AwesomeAds() {
    }

    public static void init(Context context, boolean loggingEnabled) {
        AwesomeAds.loggingEnabled = loggingEnabled;
        initialized = true;
    }

    /** Answers on the main thread: adFailedToLoad before init, adEmpty on no fill, else adLoaded. */
    static void load(int placementId, SAInterface listener, Runnable onLoaded) {
        MAIN.post(() -> {
            SAEvent event;
            if (!initialized) {
                event = SAEvent.adFailedToLoad;
            } else if (standInNoFill) {
                event = SAEvent.adEmpty;
            } else {
                onLoaded.run();
                event = SAEvent.adLoaded;
            }
            if (listener != null) {
                listener.onEvent(placementId, event);
            }
        });
    }
}
