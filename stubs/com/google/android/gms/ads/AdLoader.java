// Stand-in for Google Mobile Ads' AdLoader (native ad requests), outside ad SDK: a load answers on the
// main thread with a plain native ad naming the ad unit (headline, body, call to action, an icon and
// one main image, no video; the images are solid squares in PNG files), or fails without an ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class AdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        // Answers on the next main-loop turn with a made-up ad and never goes to the network,
        // unlike the SDK's loader, which fetches a served ad.
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
                return;
            }
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new PlaceholderAd(context, adUnitId));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeAdListener = listener; return this; }

        /**
         * The options are dropped here, so the AdChoices corner, image URLs and video settings
         * change nothing; the SDK applies them to the request.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }

        public AdLoader build() { return new AdLoader(this); }
    }

    /**
     * A solid square of one colour, kept as a PNG file in the app's cache, as the ad's images come
     * as files here (the real SDK's come from its servers).
     */
    private static final class PlaceholderImage extends NativeAd.Image {
        private final Drawable drawable;
        private final Uri uri;

        PlaceholderImage(Context context, String name, int color) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(context.getCacheDir(), "native-ad-" + name + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            uri = Uri.fromFile(file);
        }

        @Override public Drawable getDrawable() { return drawable; }

        @Override public Uri getUri() { return uri; }
    }

    private static final class PlaceholderAd extends NativeAd {
        private final String adUnitId;
        private final Image icon;
        private final Image image;
        private final MediaContent mediaContent;

        PlaceholderAd(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
            icon = new PlaceholderImage(context, "icon", Color.BLUE);
            image = new PlaceholderImage(context, "image", Color.GRAY);
            mediaContent = new MediaContent() {
                private Drawable mainImage;

                @Override public VideoController getVideoController() { return new VideoController(false); }

                // Null until setMainImage is called, though the ad has an image; the SDK's
                // getMainImage gives the main image of a non-video ad.
                @Override public Drawable getMainImage() { return mainImage; }

                @Override public void setMainImage(Drawable drawable) { mainImage = drawable; }
            };
        }

        @Override public String getHeadline() { return "Ad " + adUnitId; }

        @Override public String getAdvertiser() { return null; }

        @Override public String getBody() { return "Placeholder ad of " + adUnitId; }

        @Override public String getCallToAction() { return "Open"; }

        @Override public List<Image> getImages() { return Collections.singletonList(image); }

        @Override public Image getIcon() { return icon; }

        @Override public String getPrice() { return null; }

        @Override public MediaContent getMediaContent() { return mediaContent; }

        @Override public void destroy() {}
    }
}
