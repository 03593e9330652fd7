/*
 * Turns the adapter's JSON init params into Improve Digital SDK options, starts the SDK, and emits
 * exactly one BlueStackAdapterStatus per collection. The flow parses params through ConfigParser,
 * maps the two integer flags onto SdkOptions, suspends until the SDK's InitializationListener
 * reports back, then converts the SDK state into a BlueStack state. If no params are available,
 * the SDK is not started and NOT_READY is emitted instead.
 */
package com.soltebex.initialization.improvedigital

import android.content.Context
import com.soltebex.config.AdapterInitConfig
import com.soltebex.enumeration.BlueStackAdapterInitializationState
import com.soltebex.initialization.AdapterInitializer
import com.soltebex.models.BlueStackAdapterStatus
import com.soltebex.util.MNGUtilsCmp
import com.azerion.improvedigital.sdk.initialization.InitializationListener
import com.azerion.improvedigital.sdk.initialization.InitializationResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.azerion.improvedigital.sdk.config.SdkConfig
import com.azerion.improvedigital.sdk.config.SdkOptions

/**
 * Initializes the Improve Digital SDK for BlueStack.
 */
class ImproveDigitalAdapterInitializer : AdapterInitializer {
    /**
     * @param context an Android [Context]
     * @param adapterInitConfig BlueStack initialization configuration
     */
    override fun initialize(
        context: Context,
        adapterInitConfig: AdapterInitConfig,
    ): Flow<BlueStackAdapterStatus> =
        flow {
            // ConfigParser returns its last successfully parsed value when the current parse
            // fails, so params is null only if no parse has ever succeeded.
            val params = ConfigParser.parse(adapterInitConfig.params.toString())
            if (params != null) {
                val options = SdkOptions()
                // Only the exact value 1 enables COPPA; 0 (the default) or any other number
                // disables it.
                options.isCoppa = params.coppaCompliant == 1
                // With checkConsent 1, GDPR applies and the TCF consent string is read from the
                // context; any other value sets gdprApplies false and leaves the consent string
                // unset.
                if (params.checkConsent == 1) {
                    options.gdprApplies = true
                    options.consentString = MNGUtilsCmp.getConsentStringTCF(context)
                } else {
                    options.gdprApplies = false
                }
                // suspendCoroutine bridges the callback, so nothing is emitted until onInitialized
                // resumes the continuation.
                val adapterStatus: BlueStackAdapterStatus =
                    suspendCoroutine { continuation ->
                        SdkConfig.init(
                            context,
                            options,
                            object : InitializationListener {
                                override fun onInitialized(initResult: InitializationResult) {
                                    continuation.resume(
                                        BlueStackAdapterStatus(
                                            toBlueStackState(initResult.getState()),
                                            adapterInitConfig.adapter,
                                            initResult.getMessage(),
                                        ),
                                    )
                                }
                            },
                        )
                    }
                emit(adapterStatus)
            } else {
                // The failure message embeds the adapter value's string form.
                val adapterStatus =
                    BlueStackAdapterStatus(
                        BlueStackAdapterInitializationState.NOT_READY,
                        adapterInitConfig.adapter,
                        "Couldn't able to parse ${adapterInitConfig.adapter} init params",
                    )
                emit(adapterStatus)
            }
        }

    /**
     * Transform to Blue Stack Adapter initialization state.
     */
    private fun toBlueStackState(state: InitializationResult.State): BlueStackAdapterInitializationState =
        when (state) {
            InitializationResult.State.READY -> BlueStackAdapterInitializationState.READY
            // Every SDK state other than READY or NOT_READY maps to UNKNOWN.
            InitializationResult.State.NOT_READY -> BlueStackAdapterInitializationState.NOT_READY
            else -> BlueStackAdapterInitializationState.UNKNOWN
        }
}
