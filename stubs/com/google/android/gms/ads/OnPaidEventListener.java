// Stand-in for Google Mobile Ads' OnPaidEventListener, outside ad SDK.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
