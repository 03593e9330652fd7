package com.zalnenor.android.min;

public final class ConsentSetting extends BoundValue<PlaybackProgress.Size2> {

    public static ConsentSetting instance;

    public ConsentSetting() {
        super(new PlaybackProgress.Size2(0, 0));
    }
}
