/*
 * Starts one status flow per adapter config, merges them, and republishes every adapter update as
 * a snapshot of all statuses seen so far. initializeAdapters only builds the merged flow and wraps
 * it in InitializationFlow, whose collect routes each update through StatusMapCollector. That
 * collector records the latest status per provider in adapterStatuses and sends the whole list
 * downstream. initialize collects that flow on a Default-dispatcher scope and forwards each
 * snapshot to the optional listener via ListenerCollector.
 */
package com.soltebex.initialization

import android.content.Context
import android.util.Log
import com.soltebex.config.AdapterInitConfig
import com.soltebex.listener.SolteBexSDKFactoryListener
import com.soltebex.models.BlueStackAdapterStatus
import com.soltebex.models.BlueStackInitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class MediationAdaptersInitializer {

    /**
     * Latest status per provider key, shared by every collection of this instance's flows; a later
     * status for the same provider replaces the earlier one.
     */
    private val adapterStatuses: MutableMap<String, BlueStackAdapterStatus> = mutableMapOf()

    fun initializeAdapters(
        context: Context,
        adapterInitConfigs: List<AdapterInitConfig>
    ): Flow<BlueStackInitializationStatus> {
        // Gives one flow per config, in list order; an empty list leads to a merge of nothing,
        // which completes without emitting.
        val adapterTasks = adapterInitConfigs.map { config ->
            AdapterInitializerFactory.getInitializer(config.adapter)
                .initialize(context, config)
        }

        // merge collects all adapter flows concurrently, so updates arrive in the order adapters
        // report, not the config order.
        val mergedFlow = merge(*adapterTasks.toTypedArray())

        return InitializationFlow(mergedFlow)
    }

    fun initialize(
        context: Context,
        adapterInitConfigs: List<AdapterInitConfig>,
        listener: SolteBexSDKFactoryListener?
    ) {
        // A new scope per call, cancelled in the finally block once collection ends or fails; the
        // call itself returns at once.
        val scope = CoroutineScope(Dispatchers.Default)

        scope.launch {
            try {
                initializeAdapters(context, adapterInitConfigs).collect(ListenerCollector(listener))
            } finally {
                scope.cancel()
            }
        }

    }

    /**
     * With a null listener, snapshots are still collected but dropped.
     */
    private class ListenerCollector(private val listener: SolteBexSDKFactoryListener?) :
        FlowCollector<BlueStackInitializationStatus> {

        override suspend fun emit(value: BlueStackInitializationStatus) {
            callListeners(value)
        }

        private fun callListeners(status: BlueStackInitializationStatus) {
            listener?.onSolteBexSDKFactoryAdapterInitializationStatus(status)
        }
    }


    /**
     * Inner class so it can write the outer instance's status map.
     */
    private inner class StatusMapCollector(private val downstream: FlowCollector<BlueStackInitializationStatus>) :
        FlowCollector<BlueStackAdapterStatus> {

        override suspend fun emit(value: BlueStackAdapterStatus) {
            val adapterName = value.provider
            adapterStatuses[adapterName] = value
            Log.d("AdaptersInitializer", value.provider)
            // Example: Criteo reports, then provider X, giving snapshots [Criteo] and then
            // [Criteo, X], in insertion order; toList copies the values, so later map changes
            // don't alter a list already sent.
            downstream.emit(BlueStackInitializationStatus(adapterStatuses.values.toList()))
        }
    }

    private inner class InitializationFlow(private val flow: Flow<BlueStackAdapterStatus>) :
        Flow<BlueStackInitializationStatus> {
        override suspend fun collect(collector: FlowCollector<BlueStackInitializationStatus>) {
            flow.collect(StatusMapCollector(collector))
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): MediationAdaptersInitializer {
            // Returns a fresh instance on every call, each with its own empty status map.
            return MediationAdaptersInitializer()
        }
    }
}
