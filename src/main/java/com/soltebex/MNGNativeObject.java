package com.soltebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.util.MNGPriceType;
import com.soltebex.views.MAdvertiseNativeContainer;

/**
 * A loaded native ad: its texts and badge, filled by the adapter that loaded it; registering views
 * for interaction is handed to that adapter.
 */
public class MNGNativeObject {

    private MNGNativeObjectListener listener;
    private String title;
    private String body;
    private String callToAction;
    private String socialContext;
    private Bitmap badge;
    private MNGPriceType priceType;

    public MNGNativeObject(Context context, MNGNativeObjectListener listener) {
        this.listener = listener;
    }

    /**
     * The plain "Ad" label adapters draw into a native ad's badge.
     */
    public static View getBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setText("Ad");
        return badge;
    }

    public void registerViewForInteraction(MAdvertiseNativeContainer container, ViewGroup bodyView, ImageView iconView, View optOutView) {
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

    public MNGPriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(MNGPriceType priceType) {
        this.priceType = priceType;
    }
}
