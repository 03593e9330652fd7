/*
 * Pairs a placement id with an availability flag, both returned unchanged by the AdRequestState
 * getters.
 */
package com.zalnenor.android.min;

public final class TaggedFlag implements AdRequestState {
    public final String value;
    public final boolean flag;

    public TaggedFlag(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public String getPlacementId() {
        return value;
    }

    @Override
    public boolean isAvailable() {
        return flag;
    }
}
