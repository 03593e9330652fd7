// Stand-in for the SmartAdServer display SDK's SASBiddingManager (header bid request), outside ad
// SDK: load answers on the main thread with a bid at the stand-in's price in the requested
// currency, or the error a test sets; none before the SDK is configured.
package com.smartadserver.android.library.headerbidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASBiddingManager {
    /** Stand-in control: when a test sets it, bids fail with this message. */
    public static String loadError;
    /** Stand-in control: the CPM every bid carries. */
    public static double bidCpm = 1.0;

    public interface SASBiddingManagerListener {
        void onBiddingManagerAdLoaded(SASBiddingAdResponse biddingAdResponse);

        void onBiddingManagerAdFailedToLoad(Exception exception);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SASAdPlacement placement;
    private final String currency;
    private final SASBiddingManagerListener listener;

    public SASBiddingManager(Context context, SASAdPlacement placement, SASBiddingFormatType formatType,
                             String currency, SASBiddingManagerListener listener) {
        // The format type and context are ignored here; the SmartAdServer SDK requests a bid for
        // the given format.
        this.placement = placement;
        this.currency = currency;
        this.listener = listener;
    }

    public void load() {
        final String error = !SASConfiguration.getSharedInstance().isConfigured() ? "SDK not configured" : loadError;
        final SASBiddingAdPrice price = new SASBiddingAdPrice(bidCpm, currency);
        MAIN.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onBiddingManagerAdFailedToLoad(new Exception(error));
            } else {
                listener.onBiddingManagerAdLoaded(new SASBiddingAdResponse(placement, price));
            }
        });
    }
}
