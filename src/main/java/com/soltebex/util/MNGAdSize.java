/*
 * Shared constant frames. MNGFrame has setters, so code that changes one of these objects changes
 * it for every user.
 */
package com.soltebex.util;

/**
 * The standard banner frames, in dp.
 */
public final class MNGAdSize {

    public static final MNGFrame MNG_BANNER = new MNGFrame(320, 50);
    public static final MNGFrame MNG_LARGE_BANNER = new MNGFrame(320, 100);
    public static final MNGFrame MNG_FULL_BANNER = new MNGFrame(468, 60);
    public static final MNGFrame MNG_LEADERBOARD = new MNGFrame(728, 90);
    public static final MNGFrame MNG_MEDIUM_RECTANGLE = new MNGFrame(300, 250);

    private MNGAdSize() {
    }
}
