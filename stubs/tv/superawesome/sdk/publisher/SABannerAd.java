// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher): the banner view; once loaded, play()
// puts a plain view in that reports shown, and clicked when tapped.
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class SABannerAd extends FrameLayout {

    private static final int WIDTH_DP = 320;
    private static final int HEIGHT_DP = 50;

    private SAInterface listener;
    private boolean production;
    private boolean parentalGate;
    private boolean bumperPage;
    private Integer loadedPlacementId;

    public SABannerAd(Context context) {
        super(context);
    }

    public void setListener(SAInterface listener) {
        this.listener = listener;
    }

    public void setConfigurationProduction() {
        production = true;
    }

    public void setParentalGate(boolean enabled) {
        parentalGate = enabled;
    }

    public void setBumperPage(boolean enabled) {
        bumperPage = enabled;
    }

    public void setColorTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setColorGray() {
        setBackgroundColor(Color.GRAY);
    }

    public void load(int placementId) {
        AwesomeAds.load(placementId, listenerProxy(), () -> loadedPlacementId = placementId);
    }

    public void play(Context context) {
        SAInterface current = listener;
        if (loadedPlacementId == null) {
            if (current != null) {
                current.onEvent(0, SAEvent.adFailedToShow);
            }
            return;
        }
        int placementId = loadedPlacementId;
        float density = getResources().getDisplayMetrics().density;
        View ad = new View(context);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEvent(placementId, SAEvent.adClicked);
            }
        });
        removeAllViews();
        addView(ad, new LayoutParams((int) (WIDTH_DP * density), (int) (HEIGHT_DP * density)));
        if (current != null) {
            current.onEvent(placementId, SAEvent.adShown);
        }
    }

    /** Reads the listener when an event comes, so a listener cleared meanwhile gets nothing. */
    private SAInterface listenerProxy() {
        return (placementId, event) -> {
            SAInterface current = listener;
            if (current != null) {
                current.onEvent(placementId, event);
            }
        };
    }
}
