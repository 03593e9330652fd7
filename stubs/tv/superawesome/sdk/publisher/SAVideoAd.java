// Stand-in for the SuperAwesome (AwesomeAds) SDK: the video ad, driven through static calls. A loaded ad
// is available for its placement id until it is played once; playing reports that the video ended
// (it counts as watched).
package tv.superawesome.sdk.publisher;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class SAVideoAd {

    private static final Set<Integer> loaded = new HashSet<>();
    private static SAInterface listener;
    private static boolean production;
    private static boolean parentalGate;
    private static boolean bumperPage;
    private static int orientation;
    private static boolean closeButton;
    private static boolean closeButtonNoDelay;
    private static boolean closeAtEnd;
    private static boolean smallClick;
    private static boolean closeButtonWarning;

    private SAVideoAd() {
    }

    public static void setConfigurationProduction() {
        production = true;
    }

    public static void setParentalGate(boolean enabled) {
        parentalGate = enabled;
    }

    public static void setBumperPage(boolean enabled) {
        bumperPage = enabled;
    }

    public static void setOrientationPortrait() {
        orientation = 1;
    }

    public static void setOrientationLandscape() {
        orientation = 2;
    }

    public static void setOrientationAny() {
        orientation = 0;
    }

    public static void enableCloseButton() {
        closeButton = true;
        closeButtonNoDelay = false;
    }

    public static void disableCloseButton() {
        closeButton = false;
        closeButtonNoDelay = false;
    }

    public static void enableCloseButtonNoDelay() {
        closeButton = true;
        closeButtonNoDelay = true;
    }

    public static void setCloseAtEnd(boolean enabled) {
        closeAtEnd = enabled;
    }

    public static void setSmallClick(boolean enabled) {
        smallClick = enabled;
    }

    public static void setCloseButtonWarning(boolean enabled) {
        closeButtonWarning = enabled;
    }

    public static void setListener(SAInterface listener) {
        SAVideoAd.listener = listener;
    }

    public static void load(int placementId, Context context) {
        SAAdServer.request(placementId, listener, () -> loaded.add(placementId));
    }

    public static boolean hasAdAvailable(int placementId) {
        return loaded.contains(placementId);
    }

    public static void removeAd(int placementId) {
        loaded.remove(placementId);
    }

    public static void play(int placementId, Context context) {
        if (!loaded.remove(placementId)) {
            notify(placementId, SAEvent.adFailedToShow);
            return;
        }
        // Nothing is shown in this stub and none of the settings above take effect: play reports
        // adEnded at once, while AwesomeAds plays the video, honours those settings and reports
        // adEnded when the video finishes.
        notify(placementId, SAEvent.adEnded);
    }

    private static void notify(int placementId, SAEvent event) {
        SAInterface current = listener;
        if (current != null) {
            current.onEvent(placementId, event);
        }
    }
}
