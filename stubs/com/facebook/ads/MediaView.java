// Stand-in for Meta Audience Network's MediaView (a native ad's media), outside ad SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class MediaView extends LinearLayout {
    public MediaView(Context context) {
        // Stays empty here; Audience Network's media view shows the ad's image or video.
        super(context);
    }
}
