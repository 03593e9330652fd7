/*
 * Reads Criteo settings from the config params and starts the Criteo SDK through a bridge class
 * found by reflection, reporting the outcome as an adapter status. The params are re-encoded as
 * text and parsed with org.json to read publisherId and adunits. Each path ends with a status:
 * NOT_READY for an empty publisher id, a missing class or any exception, and UNKNOWN after the
 * bridge is constructed.
 */
package com.soltebex.initialization.criteo

import android.content.Context
import com.soltebex.config.AdapterInitConfig
import com.soltebex.enumeration.BlueStackAdapterInitializationState
import com.soltebex.initialization.AdapterInitializer
import com.soltebex.models.BlueStackAdapterStatus
import com.soltebex.util.MNGLogger
import com.soltebex.util.MNGUtils
import com.soltebex.util.ReflectionUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

class CriteoAdapterInitializer : AdapterInitializer {

    private val name = "CriteoAdapterInitializer"

    override fun initialize(
        context: Context,
        adapterInitConfig: AdapterInitConfig
    ): Flow<BlueStackAdapterStatus> {
        return flow {
            try {
                // Converts the kotlinx JsonObject to text so org.json can parse it, since the
                // bridge constructor takes an org.json JSONArray.
                val jsonParams =
                    Json.encodeToString(
                        JsonObject.serializer(),
                        adapterInitConfig.params
                    )
                val jsonObject = JSONObject(jsonParams)
                // optString gives an empty string when the key is absent, which the empty check
                // below catches.
                val publisherId = jsonObject.optString("publisherId")
                // Null when the key is missing or not an array; that null is passed on to the
                // constructor unchanged.
                val adUnits = jsonObject.optJSONArray("adunits")

                if (publisherId.isEmpty()) {
                    emit(
                        BlueStackAdapterStatus(
                            BlueStackAdapterInitializationState.NOT_READY,
                            adapterInitConfig.adapter,
                            "Criteo publisher id can not be empty"
                        )
                    )
                    // Ends the flow after the single NOT_READY status, so no class lookup is
                    // tried.
                    return@flow
                }

                // Both the Criteo SDK class and the bridge class must exist at runtime; each
                // missing one gives its own NOT_READY message.
                if (MNGUtils.isClass("com.criteo.publisher.Criteo")) {
                    if (MNGUtils.isClass("com.madvertise.mediation.criteo.BluestackCriteoInit")) {
                        val cls =
                            Class.forName("com.madvertise.mediation.criteo.BluestackCriteoInit")

                        val constructor = ReflectionUtils.getConstructor(
                            cls,
                            String::class.java,
                            Context::class.java,
                            JSONArray::class.java
                        )

                        // Building the bridge object is the whole init step; no result is read
                        // back, hence the UNKNOWN state that follows.
                        constructor.newInstance(publisherId, context, adUnits)
                        emit(
                            BlueStackAdapterStatus(
                                BlueStackAdapterInitializationState.UNKNOWN,
                                adapterInitConfig.adapter,
                                "Adapter Criteo has init state UNKNOWN"
                            )
                        )
                    } else {
                        emit(
                            BlueStackAdapterStatus(
                                BlueStackAdapterInitializationState.NOT_READY,
                                adapterInitConfig.adapter,
                                "BluestackCriteoInit class not found"
                            )
                        )
                    }
                } else {
                    emit(
                        BlueStackAdapterStatus(
                            BlueStackAdapterInitializationState.NOT_READY,
                            adapterInitConfig.adapter,
                            "Criteo class not found"
                        )
                    )
                }
            } catch (e: Exception) {
                // Parse, reflection and constructor failures all land here and become NOT_READY
                // carrying the exception message, which may be null.
                MNGLogger.d(name, "Criteo Exception $e")

                emit(
                    BlueStackAdapterStatus(
                        BlueStackAdapterInitializationState.NOT_READY,
                        adapterInitConfig.adapter,
                        e.message
                    )
                )
            }
        }
    }

    companion object
}
