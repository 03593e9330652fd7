/*
 * Initializer whose flow completes without emitting, so this adapter adds no status to a merged
 * collection.
 */
package com.soltebex.initialization

import android.content.Context
import com.soltebex.config.AdapterInitConfig
import com.soltebex.models.BlueStackAdapterStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NullAdapterInitializer : AdapterInitializer {
    override fun initialize(
        context: Context,
        adapterInitConfig: AdapterInitConfig
    ): Flow<BlueStackAdapterStatus> {
        return flow {  }
    }
}
