package com.soltebex.sdk.perf;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdTracker;

/**
 * An <code>MNGPerfNativeAd</code> is used to request a native ad.
 */
public class MNGPerfNativeAd extends MNGNativeAd {

    /**
     * Constructor for loading <code>MNGPerfNativeAd</code> instances.
     *
     * @param context    The context associated with the ad objects instance.
     * @param publisherId The publisher id.
     */
    public MNGPerfNativeAd(Context context, String publisherId) {
        super(context, publisherId);
    }

    /**
     * Constructor for hydrating <code>MNGPerfNativeAd</code> instances from a {@link Parcel}.
     *
     * @param in <code>Parcel</code> data of a previously loaded <code>MNGPerfNativeAd</code> instance.
     */
    public MNGPerfNativeAd(Parcel in) {
        super(in);
    }

    /**
     * Build a native ad request with the locally-stored targeting parameters.
     *
     * @return An {@link MNGRequestBuilder} object to build ad requests.
     */
    @Override
    protected MNGRequestBuilder getNativeAdRequest() {

        // A new AdTracker is built on every request, so the native tracking id is read again each
        // time an ad is requested.
        AdTracker trackingId = new AdTracker(mContext);
        String trackingIdString = trackingId.getTrackingId();

        final MNGRequestBuilder request = new MNGRequestBuilder(mContext, mPublisherId, trackingIdString);
        // The format is fixed for this class and is sent on every native request, whatever
        // targeting is set.
        request.setAdFormat("android_app_native_json");
        // Each targeting field is optional. A null field is left out of the request rather than
        // sent empty.
        if (mKeyWord != null) {
            request.setKeyword(mKeyWord);
        }
        if (mLocation != null) {
            request.setLatitude(mLocation.getLatitude());
            request.setLongitude(mLocation.getLongitude());
        }
        if (mGender != null) {
            request.setGender(mGender);
        }
        if (mAge != null) {
            request.setAge(mAge);
        }
        // Native requests always enable large formats. Banners enable them only for sizes of at
        // least 267x150.
        request.enableLargeFormats();
        request.enableLargeFormatExtras();

        return request;
    }

    /**
     * Android requires this creator for Parcelable types. createFromParcel hands the parcel to the
     * Parcel constructor, which passes it on to MNGNativeAd.
     */
    public static final Parcelable.Creator<MNGPerfNativeAd> CREATOR =
            new Parcelable.Creator<MNGPerfNativeAd>() {
                @Override
                public MNGPerfNativeAd createFromParcel(final Parcel in) {
                    return new MNGPerfNativeAd(in);
                }

                @Override
                public MNGPerfNativeAd[] newArray(final int size) {
                    return new MNGPerfNativeAd[size];
                }
            };
}
