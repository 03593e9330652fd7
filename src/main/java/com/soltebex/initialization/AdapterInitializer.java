package com.soltebex.initialization;

import android.content.Context;

import com.soltebex.config.AdapterInitConfig;
import com.soltebex.models.BlueStackAdapterStatus;

import kotlinx.coroutines.flow.Flow;

public interface AdapterInitializer {

    /**
     * Initialization is asynchronous; the returned flow emits the adapter's status.
     */
    public Flow<BlueStackAdapterStatus> initialize(Context ctx, AdapterInitConfig config);
}
