package com.soltebex.mediation

import android.os.Bundle

/**
 * Holds the parameters received from the mediation server,
 * along with the extras provided by the SDK.
 *
 * @property serverParameters Parameters from the mediation server.
 * @property mediationExtras Extras from the SDK, such as targeting info or user preferences.
 */
internal open class MediationConfiguration(val serverParameters: Bundle, val mediationExtras: Bundle)
