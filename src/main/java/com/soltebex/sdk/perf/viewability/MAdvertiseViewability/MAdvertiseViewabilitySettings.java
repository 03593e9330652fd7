/*
 * Holds an ad's viewability thresholds (minimum visible width and height, visible percent, opacity
 * and viewing period), parsed from strings, and carries them between Android components as a
 * Parcelable. Each string setter falls back to 0 when the text is not a number, so a bad value
 * turns off that threshold instead of throwing. ViewSnapshot compares its measurements against
 * these fields, and ViewabilityTracker reads the period to time an impression.
 */
package com.soltebex.sdk.perf.viewability.MAdvertiseViewability;

import android.os.Parcel;
import android.os.Parcelable;

public class MAdvertiseViewabilitySettings implements Parcelable {
    private int width;
    private int height;
    private int percent;
    private float period;
    private float alpha;

    public float getAlpha() {
        return alpha;
    }

    /**
     * Parsed as a float, so "0.5" gives 0.5. Text that is not a number gives 0, which any
     * non-negative opacity meets.
     */
    public void setAlpha(String alpha) {
        try {
            this.alpha = Float.valueOf(alpha);
        } catch (NumberFormatException exe) {
            this.alpha = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Parsed as a whole number: "50" gives 50, while "50.5" or "50%" fail and give 0.
     */
    public void setPercent(String percent) {
        try {
            this.percent = Integer.valueOf(percent);
        } catch (NumberFormatException exe) {
            this.percent = 0;
        }
    }

    /**
     * The period is stored in seconds, so a period of "1.5" returns 1500. The cast truncates, so
     * "0.0005" gives 0.
     */
    public int getPeriodMillis() {
        return (int) (period * 1000);
    }

    public void setPeriod(String period) {
        try {
            this.period = Float.valueOf(period);
        } catch (NumberFormatException exe) {
            this.period = 0;
        }

    }

    public int getWidth() {
        return width;
    }

    /**
     * Expects "WIDTHxHEIGHT": "300x250" sets width 300 and height 250. Input that does not split
     * into exactly two parts, such as "300" or "300x250x1", leaves both values unchanged. A part
     * that is not a number sets only that side to 0.
     */
    public void parseSize(String size) {
        String[] splitedValue = size.split("x");
        if (splitedValue.length != 2) {
            return;
        }

        setWidth(splitedValue[0]);
        setHeight(splitedValue[1]);
    }

    public MAdvertiseViewabilitySettings() {
    }

    /**
     * Must read the fields in the same order writeToParcel writes them, or values land in the
     * wrong fields.
     */
    protected MAdvertiseViewabilitySettings(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        percent = in.readInt();
        period = in.readFloat();
        alpha = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(percent);
        dest.writeFloat(period);
        dest.writeFloat(alpha);
    }

    public static final Creator<MAdvertiseViewabilitySettings> CREATOR = new Creator<MAdvertiseViewabilitySettings>() {
        @Override
        public MAdvertiseViewabilitySettings createFromParcel(Parcel in) {
            return new MAdvertiseViewabilitySettings(in);
        }

        @Override
        public MAdvertiseViewabilitySettings[] newArray(int size) {
            return new MAdvertiseViewabilitySettings[size];
        }
    };

    @Override
    public String toString() {
        return "{" +
            "width=" + width +
            ", height=" + height +
            ", percent=" + percent +
            ", period=" + period +
            ", alpha=" + alpha +
            '}';
    }

    private void setWidth(String width) {
        try {
            this.width = Integer.valueOf(width);
        } catch (NumberFormatException exe) {
            this.width = 0;
        }
    }

    private void setHeight(String height) {
        try {
            this.height = Integer.valueOf(height);
        } catch (NumberFormatException exe) {
            this.height = 0;
        }
    }
}
