/*
 * Initializes the Google Mobile Ads SDK and turns its per-adapter statuses into a flow of
 * BlueStackAdapterStatus values. The flow suspends until the SDK's completion callback fires, then
 * emits each collected status. Nothing is emitted before that, and adapterInitConfig is not read.
 */
package com.soltebex.initialization

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.soltebex.config.AdapterInitConfig
import com.soltebex.enumeration.BlueStackAdapterInitializationState
import com.soltebex.models.BlueStackAdapterStatus
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class AdMobAdapterInitializer : AdapterInitializer {
    override fun initialize(context: Context, adapterInitConfig: AdapterInitConfig): Flow<BlueStackAdapterStatus> = flow {
        // suspendCoroutine bridges the callback API: the list is filled inside the callback and
        // handed back through a single resume.
        val initializationStatus: List<BlueStackAdapterStatus> = suspendCoroutine { continuation ->
            val adapterStatuses = arrayListOf<BlueStackAdapterStatus>()
            MobileAds.initialize(context, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                    val adapterStatusMap = initializationStatus.adapterStatusMap
                    for (key: String in adapterStatusMap.keys) {
                        // The key comes from the map's own key set, so the lookup is expected to
                        // find a value.
                        val admobAdapterStatus = adapterStatusMap[key]!!
                        // Only the SDK's READY state maps to READY; every other state becomes
                        // NOT_READY, keeping the SDK's description text.
                        val blueStackAdapterStatus = BlueStackAdapterStatus(
                            if (admobAdapterStatus.initializationState == AdapterStatus.State.READY) BlueStackAdapterInitializationState.READY else BlueStackAdapterInitializationState.NOT_READY,
                            key,
                            admobAdapterStatus.description
                        )
                        adapterStatuses.add(blueStackAdapterStatus)
                    }
                    continuation.resume(adapterStatuses)
                }
            })
        }
        // Statuses are emitted one by one, after the whole list has been collected.
        emitAll(initializationStatus.asFlow())
    }
}
