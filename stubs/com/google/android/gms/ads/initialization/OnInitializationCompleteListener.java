// Stand-in for Google Mobile Ads' OnInitializationCompleteListener, outside ad SDK.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
