// Stand-in for Google Ad Manager's AdManagerAdView, outside ad SDK: the stand-in AdView (a load shows
// a plain text ad naming the ad unit), of the first of the sizes it is given.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManagerAdView extends AdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        // Only the first size counts; the SDK can serve any given size.
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }
}
