package com.soltebex.initialization

import android.content.Context
import com.soltebex.config.AdapterConfig
import com.soltebex.models.BlueStackAdapterStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NullAdapterInitializer : AdapterInitializer {
    override fun initialize(
        context: Context,
        adapterInitConfig: AdapterConfig
    ): Flow<BlueStackAdapterStatus> {
        // Completes without emitting, so this adapter never appears in the aggregated statuses.
        return flow {  }
    }
}
