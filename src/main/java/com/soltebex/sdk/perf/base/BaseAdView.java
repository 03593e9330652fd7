/*
 * Holds the fields that banner views share: the placement, the requested size, the current
 * AdRequest, the screen receiver and the targeting values that subclasses read when they build a
 * request. Both constructors turn a width of -1 into the screen width, convert the size to pixels
 * with AdUtils.dpToPx and set it as FrameLayout layout params. The targeting setters only store
 * values, so they take effect on the next request a subclass builds.
 */
package com.soltebex.sdk.perf.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.widget.FrameLayout;

import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.Gender;
import com.soltebex.sdk.perf.util.MNGAdSize;

/**
 * Base banner view; the size given in dp is converted to pixels once and set as layout params at
 * construction.
 */
public abstract class BaseAdView extends FrameLayout {

    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    protected Handler mainHandler;
    protected MNGAdSize adSize;
    protected String placementId;
    /**
     * Subclasses cancel this request and replace it whenever they start a new one.
     */
    protected AdRequest adRequest;
    protected String keyWords;
    protected String age;
    protected String zip;
    protected Gender gender;
    protected Location location;
    /**
     * width and height are set only by the int constructor. The MNGAdSize constructor leaves both
     * at 0.
     */
    protected int width;
    protected int height;
    /**
     * Subclasses register and unregister this receiver. The base class itself never touches it.
     */
    protected BroadcastReceiver receiver;


    /**
     * Constructor to set the placementId and the size of the AdView
     *
     * @param context
     * @param placementId String representation of the Placement
     * @param width       Width of the AdView, -1 for the full screen width
     * @param height      Height of the AdView
     */
    public BaseAdView(Context context, String placementId,int width,int height) {
        super(context);
        this.placementId = placementId;
        // A width of -1 is replaced by the screen width before the dp-to-pixel conversion, so the
        // stored width is never -1.
        this.width = width == -1 ? AdUtils.getScreenWidth(context) : width;
        // The height is stored as given, because only the width gets the -1 case.
        this.height = height;
        mainHandler = new Handler(context.getMainLooper());
        // The fields keep the dp values. Only the pixel results from dpToPx go into the layout
        // params.
        int widthPx = (int) AdUtils.dpToPx(this.width, context);
        int heightPx = (int) AdUtils.dpToPx(this.height, context);
        // These params only hold the start size. A subclass may later replace them, as
        // BannerAdView does from each response.
        setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
    }

    public BaseAdView(Context context, String placementId, MNGAdSize adSize) {
        super(context);
        this.placementId = placementId;
        // The size object is kept by reference and is not copied.
        this.adSize = adSize;
        // This mutates the caller's MNGAdSize object, so a size shared between views keeps the
        // resolved screen width afterwards.
        if(adSize.getWidth() == -1)
        this.adSize.setWidth(AdUtils.getScreenWidth(context));
        mainHandler = new Handler(context.getMainLooper());
        int width = (int) AdUtils.dpToPx(this.adSize.getWidth(), context);
        int height = (int) AdUtils.dpToPx(this.adSize.getHeight(), context);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public String getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public Location getLocation() {
        return location;
    }

    public String getZip() {
        return zip;
    }


    /**
     * These setters store values and nothing else. No request is sent until the subclass builds
     * its next one.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
