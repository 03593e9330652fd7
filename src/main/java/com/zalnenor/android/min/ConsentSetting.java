/*
 * Shares one BoundValue holding a size that starts at 0 by 0; it is created on the first
 * getInstance call and reused afterwards.
 */
package com.zalnenor.android.min;

public final class ConsentSetting extends BoundValue<DefaultSizeHolder.Size> {

    public static ConsentSetting getInstance() {
        if (instance == null) {
            instance = new ConsentSetting();
        }
        return instance;
    }

    public static ConsentSetting instance;

    public ConsentSetting() {
        super(new DefaultSizeHolder.Size(0, 0));
    }
}
