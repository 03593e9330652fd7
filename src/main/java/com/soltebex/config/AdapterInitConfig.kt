/*
 * Holds one adapter's entry from the JSON config: its name and its raw parameter object.
 */
package com.soltebex.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AdapterInitConfig internal constructor(
    @SerialName("adapter")
    val adapter: String,
    val params: JsonObject
)
