// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): a banner size by type; width and height count
// only for types other than the fixed ones.
package com.mbridge.msdk.out;

public class BannerSize {

    public static final int LARGE_TYPE = 1;
    public static final int MEDIUM_TYPE = 2;
    public static final int STANDARD_TYPE = 4;

    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    /** Width in dp. */
    public int getWidth() {
        switch (type) {
            case LARGE_TYPE:
            case STANDARD_TYPE:
                return 320;
            case MEDIUM_TYPE:
                return 300;
            default:
                return width;
        }
    }

    /** Height in dp. */
    public int getHeight() {
        switch (type) {
            case LARGE_TYPE:
                return 100;
            case MEDIUM_TYPE:
                return 250;
            case STANDARD_TYPE:
                return 50;
            default:
                return height;
        }
    }
}
