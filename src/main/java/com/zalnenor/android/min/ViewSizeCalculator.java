package com.zalnenor.android.min;

import android.view.View;

/**
 * The view size calculator finding a pretty size to render the view
 */
public final class ViewSizeCalculator {

    /**
     * Minimum size is the preferred content size; maximum size caps the result.
     */
    public final int minWidth, minHeight, maxWidth, maxHeight;
    public final boolean fixedAspect, allowScaleUp;

    /**
     * Creates a preferred dimension calculator, allowing certain configuration options to reflect
     * the simple behaviour used for the dimension measure call.
     *
     * @param minWidth      The minimum width of the view.
     * @param minHeight     The minimum height of the view.
     * @param fixedAspect   <code>true</code> if the view will scale maintaining it's aspect ratio (and this
     *                      method should also).
     * @param scaleUp       <code>true</code> if the view may be scaled up to be larger than it's minimum
     *                      dimensions (to fill the view).
     * @param maxWidth      The maximum width that this preferred dimension measurement should honour.
     * @param maxHeight     The maximum height that this preferred dimension measurement should honour.
     */
    public ViewSizeCalculator(
            int minWidth, int minHeight, boolean fixedAspect, boolean scaleUp, int maxWidth, int maxHeight) {
        // store the given bounds
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.fixedAspect = fixedAspect;
        this.allowScaleUp = scaleUp;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * The measure method calculating the final size of the widget
     *
     * @param widthMeasureSpec  the width spec of the measuring strategy
     * @param heightMeasureSpec the height spec of the measuring strategy
     * @param result            result array of the result
     */
    public final void measure(int widthMeasureSpec, int heightMeasureSpec, int[] result) {
        // check if the result array is too small
        if (result.length < 2) {
            // the array must have at least length 2, which is not the case
            throw new IllegalArgumentException("the output array must have minimum length of two");
        }

        // Use max bounds, with the measure spec (if not UNSPECIFIED, as
        // UNSPECIFIED may return an size).
        int expectedWidth = maxWidth;
        // An unspecified spec may carry any size, so only the other modes narrow the maximum.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            // if the available space is smaller, use it
            expectedWidth = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), expectedWidth);
        }
        int expectedHeight = maxHeight;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            // if the available space is smaller, use it
            expectedHeight = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), expectedHeight);
        }

        // the check if the sizes are exact specs
        final boolean heightExact = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY;
        final boolean widthExact = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;

        // calculate the number of exact specs
        final int minFixCount = (widthExact ? 1 : 0) + (heightExact ? 1 : 0);
        // Counts how many minimum dimensions fit into the available space.
        final int maxFixCount = (minWidth <= expectedWidth ? 1 : 0) + (minHeight <= expectedHeight ? 1 : 0);

        // if all sizes are fixed
        if (minFixCount == 2 && fixedAspect && !allowScaleUp) {
            // set the exact sizes and return
            result[0] = expectedWidth;
            result[1] = expectedHeight;

            // do not evaluate further
            return;
        }

        // if the minimum size fits into the available space
        if (maxFixCount == 2 && (!fixedAspect || minFixCount == 0)) {

            // no need to scale, use actual size and return
            result[0] = minWidth;
            result[1] = minHeight;

            // do not evaluate further
            return;
        }

        // Determine the best fit
        // Expected size can be unspecified making the max size result too big
        final float maxFactor = (float) expectedWidth / (float) minWidth;
        // A zero minimum height or width yields infinity or NaN here, so callers should keep
        // minimums positive.
        final float maxView = (float) expectedHeight / (float) minHeight;
        // The smaller ratio limits scaling; for 400x300 available and a 200x100 minimum, factors 2
        // and 3 give 400x200.
        if (maxFactor < maxView) {
            // go for max width (as max height too tight), but max dimensions, so maybe reduce height
            result[0] = expectedWidth;
            result[1] = Math.min(expectedHeight, Math.round((float) minHeight * maxFactor));
        } else {
            // go for max height (as max width too tight), but max dimensions, so maybe reduce width
            result[0] = Math.min(expectedWidth, Math.round((float) minWidth * maxView));
            // Width is capped at the available width even though the scaled value would keep the
            // aspect ratio.
            result[1] = expectedHeight;
        }
    }

}
