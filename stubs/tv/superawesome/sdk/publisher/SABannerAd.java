// Stand-in for the SuperAwesome (AwesomeAds) SDK: a banner view that loads one ad per placement
// id and shows its placeholder creative once played.
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SABannerAd extends FrameLayout {
    private SAInterface listener;
    private boolean parentalGate;
    private boolean bumperPage;
    private boolean production;
    private int loadedPlacementId;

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
        setBackgroundColor(Color.LTGRAY);
    }

    public void load(int placementId) {
        loadedPlacementId = 0;
        SAAdServer.request(placementId, listener, () -> loadedPlacementId = placementId);
    }

    /**
     * Shows the loaded creative; without one the listener hears adFailedToShow.
     */
    public void play(Context context) {
        if (loadedPlacementId == 0) {
            if (listener != null) listener.onEvent(0, SAEvent.adFailedToShow);
            return;
        }
        removeAllViews();
        TextView creative = new TextView(getContext());
        creative.setText("Ad " + loadedPlacementId);
        addView(creative);
        // In this stub a tap is reported as a click at once, whatever parentalGate and bumperPage
        // hold, while AwesomeAds puts its parental gate or bumper page in front of the click when
        // they are enabled.
        setOnClickListener(v -> {
            if (listener != null) listener.onEvent(loadedPlacementId, SAEvent.adClicked);
        });
    }

    /**
     * Stops the shown creative and drops the loaded ad.
     */
    public void close() {
        loadedPlacementId = 0;
        removeAllViews();
        setOnClickListener(null);
    }
}
