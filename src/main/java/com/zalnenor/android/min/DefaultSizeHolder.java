package com.zalnenor.android.min;

public final class DefaultSizeHolder extends ObservableValue<DefaultSizeHolder.Size2> {

    public DefaultSizeHolder() {
        // The initial size is 0x0 until a real size is observed.
        super(new Size2(0, 0));
    }

    public static final class Size2 {

        public final int width;
        public final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
