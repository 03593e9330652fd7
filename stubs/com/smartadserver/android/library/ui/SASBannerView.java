// Stand-in for the SmartAdServer display SDK's SASBannerView, outside ad SDK: loading a header
// bidding answer shows the won ad as a plain text view naming its placement, on the main thread,
// once the SDK is configured.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASBannerView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SASBannerView(Context context) {
        super(context);
    }

    public void loadAd(final SASBiddingAdResponse biddingAdResponse) {
        MAIN.post(() -> {
            if (!SASConfiguration.getSharedInstance().isConfigured() || biddingAdResponse == null) return;
            SASAdPlacement placement = biddingAdResponse.getAdPlacement();
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad " + placement.getSiteId() + "/" + placement.getPageId() + "/" + placement.getFormatId());
            addView(ad);
        });
    }
}
