/*
 * Wraps a list of per-adapter statuses. The constructor and the setter store the given list
 * reference, and the getter returns that same reference.
 */
package com.soltebex.models;

import java.util.List;

public class BlueStackInitializationStatus {
    private List<BlueStackAdapterStatus> mAdapterStatus;

    public BlueStackInitializationStatus(List<BlueStackAdapterStatus> adapterStatus) {
        this.mAdapterStatus = adapterStatus;
    }

    public List<BlueStackAdapterStatus> getAdapterStatus() {
        return mAdapterStatus;
    }

    public void setAdapterStatus(List<BlueStackAdapterStatus> adapterStatus) {
        this.mAdapterStatus = adapterStatus;
    }
}
