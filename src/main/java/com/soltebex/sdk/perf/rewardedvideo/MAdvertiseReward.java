/*
 * Holds a reward as two strings, amount and currency, and carries them across Android Parcels.
 * writeToParcel writes amount then currency, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which reads them back in that same order. toString renders both
 * fields, nulls included, as {Amount=..., Currency=...}.
 */
package com.soltebex.sdk.perf.rewardedvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class MAdvertiseReward implements Parcelable {
    public MAdvertiseReward() {

    }
    private String amount;
    private String currency;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "{Amount=" + this.amount + ", Currency=" + this.currency + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(this.amount);
        parcel.writeString(this.currency);
    }

    /**
     * Reads must follow the write order in writeToParcel, or the currency string would land in
     * amount.
     */
    protected MAdvertiseReward(Parcel parcel) {
        this.amount = parcel.readString();
        this.currency = parcel.readString();
    }

    public static final Parcelable.Creator<MAdvertiseReward> CREATOR = new Parcelable.Creator<MAdvertiseReward>() {
        @Override
        public MAdvertiseReward createFromParcel(Parcel parcel) {
            return new MAdvertiseReward(parcel);
        }

        @Override
        public MAdvertiseReward[] newArray(int n) {
            return new MAdvertiseReward[n];
        }
    };
}
