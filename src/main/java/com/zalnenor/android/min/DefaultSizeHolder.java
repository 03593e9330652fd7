package com.zalnenor.android.min;

/**
 * Observable width and height pair that starts at 0 by 0; Size is immutable, so changing the size
 * means replacing the whole value.
 */
public final class DefaultSizeHolder extends ObservableValue<DefaultSizeHolder.Size> {

    public DefaultSizeHolder() {
        super(new Size(0, 0));
    }

    public static final class Size {

        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Only width has a getter; height is read through the public field.
         */
        public final int getWidth() {
            return width;
        }
    }
}
