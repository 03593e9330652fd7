// Stand-in for AppLovin MAX's MaxNativeAdView (the layout a native ad is rendered into), outside
// ad SDK: a title, a body and a call-to-action view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final Button callToActionButton;

    /**
     * Builds a fixed column of title, body and button here, whereas the real view is laid out from
     * a binder or template.
     */
    public MaxNativeAdView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleTextView = new TextView(context);
        bodyTextView = new TextView(context);
        callToActionButton = new Button(context);
        column.addView(titleTextView);
        column.addView(bodyTextView);
        column.addView(callToActionButton);
        addView(column);
    }

    public TextView getTitleTextView() { return titleTextView; }

    public TextView getBodyTextView() { return bodyTextView; }

    public Button getCallToActionButton() { return callToActionButton; }
}
