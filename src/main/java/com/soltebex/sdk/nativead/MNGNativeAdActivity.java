/*
 * Builds the full-screen content of a native ad as one FrameLayout: a screenshot that fills the
 * frame, with a fixed-size icon over it in the top-start corner. Each image first shows its
 * placeholder drawable and is replaced only when a bitmap decodes from the path in the intent's
 * bundle. getAdView overrides the BaseAdActivity hook, and a tap on the frame goes to
 * notfiyAdClicked.
 */
package com.soltebex.sdk.nativead;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltebex.R;
import com.soltebex.sdk.appsfire.util.ResourceManager;
import com.soltebex.sdk.perf.base.BaseAdActivity;
import com.soltebex.sdk.perf.util.AdUtils;

/**
 * Shows a native ad full screen: its screenshot with its icon in a corner, under the close button
 * of the base activity (which also reports the close and the impression). A tap on the ad is its
 * click. The ad's images come as the "icon" and "screenshot" paths of the "bundle_ad_extra" bundle,
 * the files that the ad's load downloaded; a placeholder shows where a file does not decode.
 */
public class MNGNativeAdActivity extends BaseAdActivity {

    private static final String AD_BUNDLE_EXTRA = "bundle_ad_extra";

    @Override
    public View getAdView() {
        // This is null when the intent has no such bundle. Both decode steps check for that, so
        // the view is still built and shows only placeholders.
        Bundle ad = getIntent().getBundleExtra(AD_BUNDLE_EXTRA);
        FrameLayout view = new FrameLayout(this);
        ImageView screenshot = new ImageView(this);
        screenshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is set before any decode, so a missing path or a null bitmap leaves it
        // on screen.
        screenshot.setImageResource(R.drawable.default_screenshot);
        // The screenshot is added first because FrameLayout draws children in the order they were
        // added, which keeps it under the icon.
        view.addView(screenshot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.default_icon);
        // The 64 from AdUtils.dpToPx is used twice: as the icon's layout size and as the decode
        // bounds, so the icon bitmap is requested at the size it is shown.
        int iconSize = (int) AdUtils.dpToPx(64, this);
        view.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.START));
        if (ad != null && ad.getString("screenshot") != null) {
            // The decode gets -1 as its width argument and the display height in pixels as its
            // height argument.
            Bitmap bitmap = ResourceManager.decodeSampledBitmap(this, ad.getString("screenshot"), -1, getResources().getDisplayMetrics().heightPixels);
            if (bitmap != null) screenshot.setImageBitmap(bitmap);
        }
        if (ad != null && ad.getString("icon") != null) {
            Bitmap bitmap = ResourceManager.decodeSampledBitmap(this, ad.getString("icon"), iconSize, iconSize);
            if (bitmap != null) icon.setImageBitmap(bitmap);
        }
        // The image views have no listeners of their own, so a tap anywhere on them reaches this
        // listener on the frame.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notfiyAdClicked();
            }
        });
        return view;
    }
}
