// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher): the video ad, driven through static
// calls; play() shows a plain full-screen view that reports shown, then ended (the video counts as
// watched once shown), clicked when tapped and closed when closed.
package tv.superawesome.sdk.publisher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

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
        AwesomeAds.load(placementId, (id, event) -> notify(id, event), () -> loaded.add(placementId));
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
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setOnClickListener(v -> notify(placementId, SAEvent.adClicked));
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> notify(placementId, SAEvent.adClosed));
        dialog.show();
        notify(placementId, SAEvent.adShown);
        notify(placementId, SAEvent.adEnded);
    }

    private static void notify(int placementId, SAEvent event) {
        SAInterface current = listener;
        if (current != null) {
            current.onEvent(placementId, event);
        }
    }
}
