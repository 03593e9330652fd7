package com.zalnenor.android.min;

public final class ConsentSetting extends BoundValue<DefaultSizeHolder.Size2> {

    public static ConsentSetting getInstance() {
        if (instance == null) {
            instance = new ConsentSetting();
        }
        return instance;
    }

    public static ConsentSetting instance;

    public ConsentSetting() {
        super(new DefaultSizeHolder.Size2(0, 0));
    }
}
