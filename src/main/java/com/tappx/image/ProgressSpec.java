/*
 * Holds a minimum, a maximum and a ratio fixed at construction, plus a closable flag that starts
 * false and may be set afterwards.
 */
package com.tappx.image;

public class ProgressSpec {
    private final int minValue;
    private final int maxValue;
    private boolean closable;
    private final float ratio;

    /**
     * Constructor
     * @param minValue minimum value
     * @param maxValue maximum value
     * @param ratio ratio
     */
    public ProgressSpec(int minValue, int maxValue, float ratio) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.ratio = ratio;
    }

    /**
     * @return ratio
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * Returns this, so a spec can be built and marked closable in one expression.
     */
    public ProgressSpec setClosable(boolean closable) {
        this.closable = closable;
        return this;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public boolean isClosable() {
        return closable;
    }
}
