// Stand-in for the SuperAwesome (AwesomeAds) SDK: where its ads come from. The real SDK asks its
// ad server; here every load of a valid placement id is answered on the main thread, after the
// call returns, with a plain placeholder creative.
package tv.superawesome.sdk.publisher;

import android.os.Handler;
import android.os.Looper;

class SAAdServer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void request(int placementId, SAInterface listener, Runnable onLoaded) {
        MAIN.post(() -> {
            if (!AwesomeAds.isInitialized()) {
                if (listener != null) listener.onEvent(placementId, SAEvent.adFailedToLoad);
            } else if (placementId <= 0) {
                if (listener != null) listener.onEvent(placementId, SAEvent.adEmpty);
            } else {
                onLoaded.run();
                if (listener != null) listener.onEvent(placementId, SAEvent.adLoaded);
            }
        });
    }
}
