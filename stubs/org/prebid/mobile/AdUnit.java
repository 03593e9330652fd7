// Stand-in for Prebid Mobile's AdUnit, outside ad SDK: d (fetch demand) asks the auction for bids
// and answers on the main thread. This stand-in has no Prebid server, so a configured account gets
// no bids. The member names are the ones the first commit's callers use.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

public abstract class AdUnit {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String configId;

    protected AdUnit(String configId) {
        this.configId = configId;
    }

    public String getConfigId() { return configId; }

    /** Fetches demand for the ad request; the listener gets the outcome. */
    public void d(Object adRequest, OnCompleteListener listener) {
        final ResultCode code;
        if (PrebidMobile.getPrebidServerAccountId() == null || PrebidMobile.getPrebidServerAccountId().isEmpty()) {
            code = ResultCode.INVALID_ACCOUNT_ID;
        } else if (configId == null || configId.isEmpty()) {
            code = ResultCode.INVALID_CONFIG_ID;
        } else {
            code = ResultCode.NO_BIDS;
        }
        MAIN.post(() -> listener.onComplete(code));
    }
}
