/*
 * Holds the settings of one ad request (mode, target orientation, delay, duration, priority and
 * the closable, rewardable and auto-close flags), set through chained setters that each return the
 * same instance. It implements Parcelable: writeToParcel emits eight values, and the private
 * Parcel constructor reads them back in the same order, so the two must always change together.
 * Mode and target travel as strings through AdConfig.toString and Orientation.toString and come
 * back through the matching fromString calls.
 */
package com.tappx.image;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequestBuilder implements Parcelable {
    /**
     * Starts as AdConfig.NONE, and setMode maps null back to NONE, so a setter call never makes it
     * null.
     */
    private AdConfig mode = AdConfig.NONE;
    /**
     * Has no default, so it stays null until setTarget is called.
     */
    private Orientation target;
    private int delay;
    private int duration;
    private boolean rewardable;
    private boolean closable;
    private boolean autoClose;
    private int priority;
    /**
     * The ad's size, format and type, set by OrientationAdLauncher; they aren't parcelled, as
     * nothing in the tree reads them on the other side.
     */
    private int width;
    private int height;
    private AdFormat format;
    private com.tappx.sdk.android.AdFormat adType;

    public int getPriority() {
        return priority;
    }

    public AdRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public AdConfig getMode() {
        return mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isClosable() {
        return closable;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isRewardable() {
        return rewardable;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public Orientation getTarget() {
        return target;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so this order must mirror the Parcel constructor exactly;
        // swapping two writes of the same type, such as duration and delay, would silently
        // exchange their values.
        dest.writeInt(priority);
        // Booleans go out as one byte, 1 or 0, and the reader turns any nonzero byte back into
        // true.
        dest.writeByte((byte) (closable ? 1 : 0));
        dest.writeString(AdConfig.toString(mode));
        dest.writeInt(duration);
        dest.writeInt(delay);
        dest.writeByte((byte) (rewardable ? 1 : 0));
        dest.writeByte((byte) (autoClose ? 1 : 0));
        dest.writeString(Orientation.toString(target));
    }

    public AdRequestBuilder setMode(AdConfig flavor) {
        mode = flavor == null ? AdConfig.NONE : flavor;
        return this;
    }

    public AdRequestBuilder setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    public AdRequestBuilder setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public AdRequestBuilder setDuration(int dur) {
        duration = dur;
        return this;
    }

    public AdRequestBuilder setClosable(boolean bool) {
        closable = bool;
        return this;
    }

    public AdRequestBuilder setRewardable(boolean rewardable) {
        this.rewardable = rewardable;
        return this;
    }

    public AdRequestBuilder setTarget(Orientation or) {
        target = or;
        return this;
    }

    public AdRequestBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public AdRequestBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public AdRequestBuilder setFormat(AdFormat format) {
        this.format = format;
        return this;
    }

    public AdRequestBuilder setAdType(com.tappx.sdk.android.AdFormat adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestBuilder() {
    }

    /**
     * Reads in the order writeToParcel wrote, so width, height, format and adType keep their
     * defaults (0 and null) on an instance rebuilt here.
     */
    private AdRequestBuilder(Parcel in) {
        priority = in.readInt();
        closable = in.readByte() != 0;
        mode = AdConfig.fromString(in.readString());
        duration = in.readInt();
        delay = in.readInt();
        rewardable = in.readByte() != 0;
        autoClose = in.readByte() != 0;
        target = Orientation.fromString(in.readString());
    }

    /**
     * Creator that Parcelable requires; newArray returns an array of the given size filled with
     * nulls.
     */
    public static final Creator<AdRequestBuilder> CREATOR = new Creator<AdRequestBuilder>() {
        @Override
        public AdRequestBuilder createFromParcel(Parcel in) {
            return new AdRequestBuilder(in);
        }

        @Override
        public AdRequestBuilder[] newArray(int size) {
            return new AdRequestBuilder[size];
        }
    };
}
