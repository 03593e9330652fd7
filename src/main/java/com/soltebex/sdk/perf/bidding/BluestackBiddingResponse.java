/*
 * Carries a bid's identifier, creative URL and impression URL as plain mutable strings, and lets
 * them cross Android component or process boundaries through Parcelable. CREATOR rebuilds an
 * instance with the Parcel constructor, which reads the three strings back in the same order
 * writeToParcel writes them.
 */
package com.soltebex.sdk.perf.bidding;

import android.os.Parcel;
import android.os.Parcelable;

public class BluestackBiddingResponse implements Parcelable {

    private String bidId;
    private String creativeUrl;
    private String impressionUrl;

    public BluestackBiddingResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side alone would put values into the wrong fields.
     */
    public BluestackBiddingResponse(Parcel parcel) {
        bidId = parcel.readString();
        creativeUrl = parcel.readString();
        impressionUrl = parcel.readString();
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String id) {
        bidId = id;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    public static final Creator<BluestackBiddingResponse> CREATOR = new Creator<BluestackBiddingResponse>() {
        @Override
        public BluestackBiddingResponse createFromParcel(Parcel in) {
            return new BluestackBiddingResponse(in);
        }

        @Override
        public BluestackBiddingResponse[] newArray(int size) {
            return new BluestackBiddingResponse[size];
        }
    };

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(bidId);
        dest.writeString(creativeUrl);
        dest.writeString(impressionUrl);
    }
}
