package com.soltebex.initialization;

import android.content.Context;

import com.soltebex.config.AdapterConfig;
import com.soltebex.models.BlueStackAdapterStatus;

import tasks.AdapterTask;

public interface AdapterInitializer {

    /**
     * Initialization is asynchronous; the returned task completes with the adapter's status.
     */
    public AdapterTask<BlueStackAdapterStatus> initialize(Context ctx, AdapterConfig config);
}
