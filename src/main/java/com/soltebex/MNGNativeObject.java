/*
 * Carries a native ad's texts, rating, price type, badge and image URLs, which an adapter fills in
 * before handing the object to the app. Registering views for clicks goes back to the listener
 * given at construction, and destroy clears that listener. Images are downloaded on a background
 * daemon thread started for each call and set on the view through the main looper, so loadImage
 * can be called from the main thread without blocking it.
 */
package com.soltebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.util.MNGDisplayType;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPriceType;
import com.soltebex.views.MAdvertiseNativeContainer;

import java.io.InputStream;
import java.net.URL;

/**
 * A loaded native ad: its texts and badge, filled by the adapter that loaded it; registering views
 * for interaction is handed to that adapter.
 */
public class MNGNativeObject {

    /**
     * The adapter side that receives the registered views; null after destroy.
     */
    private MNGNativeObjectListener listener;
    private String title;
    private String body;
    private String callToAction;
    private String socialContext;
    private Bitmap badge;
    private boolean useDefaultBadge;
    private MNGPriceType priceType;
    private String adIconUrl;
    private String adCoverImageUrl;
    private float starRating;
    private String priceText;
    private MNGDisplayType displayType;

    public MNGNativeObject(Context context, MNGNativeObjectListener listener) {
        this.listener = listener;
    }

    /**
     * The plain "Ad" label adapters draw into a native ad's badge.
     */
    public static View getBadge(Context context) {
        // A fresh TextView on every call, so each ad gets its own badge view to add to its layout.
        TextView badge = new TextView(context);
        badge.setText("Ad");
        return badge;
    }

    public void registerViewForInteraction(MAdvertiseNativeContainer container, ViewGroup bodyView, ImageView iconView, View optOutView) {
        // Without a listener, whether destroyed or null from construction, the views are not
        // registered anywhere.
        if (listener != null) {
            listener.registerViewForInteraction(container, bodyView, iconView, optOutView);
        }
    }

    /**
     * Drops the adapter and the badge; views registered afterwards are ignored.
     */
    public void destroy() {
        listener = null;
        badge = null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getSocialContext() {
        return socialContext;
    }

    public void setSocialContext(String socialContext) {
        this.socialContext = socialContext;
    }

    public Bitmap getBadge() {
        return badge;
    }

    public void setBadge(Bitmap badge) {
        this.badge = badge;
    }

    /**
     * Whether the badge is the SDK's default one; an adapter that sets the network's own badge
     * turns it off.
     */
    public void setUseDefaultBadge(boolean useDefaultBadge) {
        this.useDefaultBadge = useDefaultBadge;
    }

    public MNGPriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(MNGPriceType priceType) {
        this.priceType = priceType;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getAdCoverImageUrl() {
        return adCoverImageUrl;
    }

    public void setAdCoverImageUrl(String adCoverImageUrl) {
        this.adCoverImageUrl = adCoverImageUrl;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setDisplayType(MNGDisplayType displayType) {
        this.displayType = displayType;
    }

    public float getStarRating() {
        return starRating;
    }

    public void setStarRating(float starRating) {
        this.starRating = starRating;
    }

    /**
     * Shows the image at the URL in the icon view once it is downloaded.
     */
    public void displayIcon(ImageView iconView, String url) {
        loadImage(iconView, url);
    }

    /**
     * Leaves the icon view empty.
     */
    public void displayIconEmpty(ImageView iconView) {
        // Clears whatever the view showed before, so no earlier image stays in it.
        iconView.setImageDrawable(null);
    }

    /**
     * Puts an image view filling the cover view in it, showing the cover image once it is
     * downloaded; without a cover image URL nothing is added.
     */
    public void displayCover(ViewGroup coverView) {
        if (adCoverImageUrl == null) {
            return;
        }
        ImageView cover = new ImageView(coverView.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image view fills the cover view and center-crops, so the image covers it fully and
        // its overflow is cut off; each call adds another image view.
        coverView.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage(cover, adCoverImageUrl);
    }

    /**
     * Shows the image at the URL in the view once downloaded; the view keeps what it shows until
     * then.
     */
    public static void loadImage(final ImageView view, final String url) {
        // Made here so the download thread can reach the main thread, since views may only be
        // touched on the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // openStream goes over the network, which is why this runs off the main thread;
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream answers null for data it cannot decode; the view is then left
                    // untouched.
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, such as a bad URL, no network or a read error, is only logged
                    // at debug level; nothing is reported to the caller.
                    MNGLogger.d("MNGNativeObject", "Image not loaded: " + e.getMessage());
                }
            }
        }, "MNGNativeImage");
        // A daemon thread does not keep the process alive while a download hangs.
        thread.setDaemon(true);
        thread.start();
    }
}
