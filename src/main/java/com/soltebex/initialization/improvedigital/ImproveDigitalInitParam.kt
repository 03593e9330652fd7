package com.soltebex.initialization.improvedigital

import kotlinx.serialization.Serializable

/**
 * Flags use 1 for enabled. Missing keys decode to 0, meaning disabled.
 */
@Serializable
data class ImproveDigitalInitParam(
    /**
     * If device applicable for check consent in TCFv2 format
     */
    val checkConsent: Int = 0,
    /**
     * If device COPPA compliant
     */
    val coppaCompliant: Int = 0,
)
