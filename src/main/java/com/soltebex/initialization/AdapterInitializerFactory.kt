/*
 * Maps an adapter name from the config to its initializer. Matching is exact and case-sensitive,
 * and any unrecognized name gets a NullAdapterInitializer instead of an error.
 */
package com.soltebex.initialization

import com.soltebex.initialization.criteo.CriteoAdapterInitializer
import com.soltebex.initialization.improvedigital.ImproveDigitalAdapterInitializer

internal object AdapterInitializerFactory {

    fun getInitializer(adapterName: String): AdapterInitializer {
        return when (adapterName) {
            "criteo" -> CriteoAdapterInitializer()
            "improveDigital" -> ImproveDigitalAdapterInitializer()
            "adMob" -> AdMobAdapterInitializer()
            else -> NullAdapterInitializer()
        }
    }

}
