// Stand-in for the SuperAwesome (AwesomeAds) SDK: its initialisation.
package tv.superawesome.sdk.publisher;

import android.content.Context;

public class AwesomeAds {
    private static boolean initialized;
    private static boolean loggingEnabled;

    public static void init(Context context, boolean loggingEnabled) {
        // Only a flag is set in this stub, while the SDK's own init sets up its services.
        initialized = true;
        AwesomeAds.loggingEnabled = loggingEnabled;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
