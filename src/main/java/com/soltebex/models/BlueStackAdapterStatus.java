/*
 * Holds one adapter's initialization state, its provider string and a status description. All
 * three are set once in the constructor and are only read afterwards through the getters.
 */
package com.soltebex.models;

import com.soltebex.enumeration.BlueStackAdapterInitializationState;

public class BlueStackAdapterStatus {
    private BlueStackAdapterInitializationState mState;
    private String mProvider;
    private String mDescriptionStatus;

    public BlueStackAdapterStatus(BlueStackAdapterInitializationState state, String provider, String descriptionStatus) {
        this.mState = state;
        this.mProvider = provider;
        this.mDescriptionStatus = descriptionStatus;
    }

    public String getDescriptionStatus() {
        return mDescriptionStatus;
    }

    public String getProvider() {
        return mProvider;
    }

    public BlueStackAdapterInitializationState getState() {
        return mState;
    }
}
