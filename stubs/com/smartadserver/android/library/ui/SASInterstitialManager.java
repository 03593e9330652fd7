// Stand-in for the SmartAdServer display SDK's SASInterstitialManager, outside ad SDK: loading a
// header bidding answer makes the won ad ready on the main thread, once the SDK is configured.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASInterstitialManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SASBiddingAdResponse biddingAdResponse;
    private boolean ready;

    public SASInterstitialManager(Context context, SASBiddingAdResponse biddingAdResponse) {
        this.biddingAdResponse = biddingAdResponse;
    }

    public void loadAd() {
        MAIN.post(() -> ready = SASConfiguration.getSharedInstance().isConfigured() && biddingAdResponse != null);
    }

    public boolean isShowable() {
        return ready;
    }
}
