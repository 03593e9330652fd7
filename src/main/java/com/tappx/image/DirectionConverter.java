/*
 * Maps each SlideDirection to the AdConfig slide animation of the same side, bounce variants kept;
 * any direction without its own case gives AdConfig.NONE.
 */
package com.tappx.image;

public abstract class DirectionConverter {

    public static AdConfig convert(final SlideDirection slideDirection) {
        // Null becomes NONE first, since switching on a null enum throws NullPointerException.
        final SlideDirection direction =
                (slideDirection) != null ? slideDirection : SlideDirection.NONE;

        switch (direction) {
            case LEFT_TO_RIGHT:
                return AdConfig.FROM_LEFT;
            case LEFT_TO_RIGHT_BOUNCE:
                return AdConfig.FROM_LEFT_BOUNCE;
            case RIGHT_TO_LEFT:
                return AdConfig.FROM_RIGHT;
            case RIGHT_TO_LEFT_BOUNCE:
                return AdConfig.FROM_RIGHT_BOUNCE;
            case RANDOM:
                return AdConfig.RANDOM;
            default:
                return AdConfig.NONE;
        }
    }
}
