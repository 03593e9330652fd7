/*
 * Root config model; the JSON "init" array becomes adapterInitConfigs, empty when missing.
 */
package com.soltebex.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlueStackConfig internal constructor(
    @SerialName("init")
    val adapterInitConfigs: List<AdapterInitConfig> = emptyList()
)
