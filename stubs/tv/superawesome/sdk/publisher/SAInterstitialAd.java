// Stand-in for the SuperAwesome (AwesomeAds) SDK: the interstitial, driven through static calls.
// A loaded ad is available for its placement id until it is played once.
package tv.superawesome.sdk.publisher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class SAInterstitialAd {
    private static final Set<Integer> availableAds = new HashSet<>();
    private static SAInterface listener;
    private static boolean production;
    private static boolean parentalGate;
    private static boolean bumperPage;
    private static String orientation = "any";
    private static String closeButton = "delayed";

    public static void setListener(SAInterface value) {
        listener = value;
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
        orientation = "portrait";
    }

    public static void setOrientationLandscape() {
        orientation = "landscape";
    }

    public static void setOrientationAny() {
        orientation = "any";
    }

    public static void enableCloseButton() {
        closeButton = "delayed";
    }

    public static void enableCloseButtonNoDelay() {
        closeButton = "immediate";
    }

    public static void load(int placementId, Context context) {
        SAInterface current = listener;
        SAAdServer.request(placementId, current, () -> availableAds.add(placementId));
    }

    public static boolean hasAdAvailable(int placementId) {
        return availableAds.contains(placementId);
    }

    /**
     * Plays the loaded ad once, as a plain full-screen view that reports a tap on it as a click.
     * It is then no longer available.
     */
    public static void play(int placementId, Context context) {
        if (!availableAds.remove(placementId)) {
            if (listener != null) listener.onEvent(placementId, SAEvent.adFailedToShow);
            return;
        }
        // In this stub the screen has no close button and ignores orientation, closeButton,
        // parentalGate and bumperPage, and no adShown or adClosed is reported, unlike the
        // AwesomeAds interstitial.
        Dialog screen = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View creative = new View(context);
        creative.setOnClickListener(v -> {
            if (listener != null) listener.onEvent(placementId, SAEvent.adClicked);
        });
        screen.setContentView(creative);
        screen.show();
    }
}
